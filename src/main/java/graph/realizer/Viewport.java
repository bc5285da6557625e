package graph.realizer;

/**
 * The view in which input arrives.
 */
public interface Viewport {
}
