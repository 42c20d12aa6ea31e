/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.lib2.util.eclipse;

/**
 * Gives the severity of a status code. No severities are declared here, so every code is an error.
 */
public final class OperationStatusRegistry {
	/**
	 * The severity of an error.
	 */
	private static final int ERROR = 4;

	private OperationStatusRegistry() {
	}

	/**
	 * Returns the severity of the code of the given status kind: always error.
	 */
	public static int getSeverity(Class<?> statusClass, String code) {
		return ERROR;
	}
}
