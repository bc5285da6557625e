package H.q;

/**
 * The cursor style component of a realizer configuration.
 */
public interface Z8 {
}
