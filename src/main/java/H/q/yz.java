package H.q;

/**
 * The painter component of a realizer configuration.
 */
public interface yz {
}
