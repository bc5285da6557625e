package H.q;

/**
 * The sizer component of a realizer configuration.
 */
public interface YW {
}
