package app.view;

/**
 * The selected flag of subject changed in graph.
 */
public class ViewSelectionEvent
{
  private final ViewGraph graph;
  private final Object subject;

  ViewSelectionEvent(ViewGraph graph, Object subject)
  {
    this.graph = graph;
    this.subject = subject;
  }

  public Object getSubject()
  {
    return this.subject;
  }

  public ViewGraph getGraph()
  {
    return this.graph;
  }
}
