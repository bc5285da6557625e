package H.q;

/**
 * The mapper component of a realizer configuration.
 */
public interface Y5 {
}
