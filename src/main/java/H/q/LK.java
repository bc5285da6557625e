package H.q;

/**
 * The shaper component of a realizer configuration.
 */
public interface LK {
}
