package graph.realizer;

/**
 * A handle by which a drawable is grabbed.
 */
interface Handle {
}
