/*
 * Callback interface whose single method, visit, receives one Graph.
 */
package app.tree;

import app.graph.Graph;

abstract interface GroupListener {
	 void visit(Graph graph);
}
