package H.q;

/**
 * The router component of a realizer configuration.
 */
public interface Hh {
}
