package H.q;

/**
 * The border component of a realizer configuration.
 */
public interface Pq {
}
