package common.errors;

/**
 * An unchecked exception that carries another failure.
 */
public class WrappedException extends RuntimeException {
}
