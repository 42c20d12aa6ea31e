/*
 * Stand-in for the configuration tool's API (dreisoft.tresos), which no registry serves.
 */
package dreisoft.tresos.lib2.util;

import java.util.Date;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

/**
 * Makes the statuses of one kind.
 */
public interface IOperationStatusFactory<T extends APIOperationStatus> {
	/**
	 * Makes a status with the code and message parameters.
	 */
	T newStatus(String code, Object[] params);

	/**
	 * Makes a status with the code, message parameters and timestamp.
	 */
	T newStatus(String code, Object[] params, Date timestamp);
}
