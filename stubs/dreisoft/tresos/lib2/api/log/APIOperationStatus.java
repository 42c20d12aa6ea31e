/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.lib2.api.log;

import java.util.Date;

/**
 * A status that keeps what it is made with, for the tool to read.
 */
public abstract class APIOperationStatus {
	private final String code;

	private final int severity;

	private final Object[] parameters;

	private final boolean userStatus;

	private final Date timestamp;

	/**
	 * Makes a status stamped with the current time.
	 */
	protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
		this(code, severity, parameters, userStatus, new Date());
	}

	/**
	 * Makes a status with the given timestamp.
	 */
	protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
		this.code = code;
		this.severity = severity;
		this.parameters = parameters;
		this.userStatus = userStatus;
		this.timestamp = timestamp;
	}

	/**
	 * Returns the name under which the status's message bundle is registered.
	 */
	public abstract String getResourceBundleName();

	/**
	 * Returns the code.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Returns the severity.
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * Returns the message parameters.
	 */
	public Object[] getParameters() {
		return parameters;
	}

	/**
	 * Returns whether a user made the status.
	 */
	public boolean isUserStatus() {
		return userStatus;
	}

	/**
	 * Returns the timestamp.
	 */
	public Date getTimestamp() {
		return timestamp;
	}
}
