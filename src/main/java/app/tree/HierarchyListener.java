/*
 * Receives each HierarchyEvent that a HierarchyManager fires to its listeners.
 */
package app.tree;

interface HierarchyListener
{
  void dispatch(HierarchyEvent e);
}
