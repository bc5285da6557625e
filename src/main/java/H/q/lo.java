package H.q;

/**
 * The outline component of a realizer configuration.
 */
public interface lo {
}
