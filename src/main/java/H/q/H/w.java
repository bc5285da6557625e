package H.q.H;

/**
 * The label component of a realizer configuration.
 */
public interface w {
}
