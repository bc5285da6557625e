package H.q;

/**
 * The tooltip component of a realizer configuration.
 */
public interface vA {
}
