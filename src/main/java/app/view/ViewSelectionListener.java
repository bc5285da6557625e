/*
 * ViewGraph.setSelected calls this only when a node's selected flag actually changes.
 */
package app.view;

public interface ViewSelectionListener
{
  void onGraph2DSelectionEvent(ViewSelectionEvent event);
}
