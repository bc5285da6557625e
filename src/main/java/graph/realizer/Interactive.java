package graph.realizer;

/**
 * Something that takes input.
 */
public interface Interactive {
}
