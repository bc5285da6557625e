package app.graph;

/**
 * What a graph tells its listeners. Types: 0 node created, 1 node removed, 2 node changed,
 * 6 node moved in from another graph, 12 a batch opens, 13 it closes. The data is the node, or
 * null for a batch.
 */
public class GraphEvent
{
  private final int type;
  private final Object data;

  GraphEvent(int type, Object data)
  {
    this.type = type;
    this.data = data;
  }

  public int getType()
  {
    return this.type;
  }

  public Object getData()
  {
    return this.data;
  }
}
