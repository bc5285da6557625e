package H.q;

/**
 * The stroke component of a realizer configuration.
 */
public interface eW {
}
