package H.q;

/**
 * The fill component of a realizer configuration.
 */
public interface Hg {
}
