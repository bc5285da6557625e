package H.q;

/**
 * The port component of a realizer configuration.
 */
public interface lJ {
}
