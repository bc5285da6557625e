/*
 * Callback receiving a graph source, a flag and two nodes.
 */
package app.tree;

import app.graph.GraphSource;
import app.graph.Node;

public abstract interface NodeStateListener {
	 void stateChanged(GraphSource source, boolean exp, Node n, Node tg);
}
