package H.q;

/**
 * The selector component of a realizer configuration.
 */
public interface HE {
}
