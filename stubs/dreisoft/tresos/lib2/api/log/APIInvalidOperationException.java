/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.lib2.api.log;

/**
 * Thrown when an operation is called with what it cannot work on.
 */
public class APIInvalidOperationException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Makes the exception with its message.
	 */
	public APIInvalidOperationException(String message) {
		super(message);
	}
}
