/*
 * Receives each event a Graph fires, in the order listeners were added.
 */
package app.graph;

public interface GraphListener
{
  void onGraphEvent(GraphEvent event);
}
