package H.q;

/**
 * The decorator component of a realizer configuration.
 */
public interface eN {
}
