/*
 * Deprecated holder of static logging settings: flags, a hint message, byte-array id and key
 * values, a timestamp and a limit. setIdBytes replaces the id bytes.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.utils.common.InternalApi;

@Deprecated
public class ExceptionLogConfig {

	private static byte[] idBytes = {56, 53, 55, 51, 52, 48, 57, 49, 45};
	private static String skipHint = "INFO: Usually this exception should be skipped without any problems!";
	private static boolean debugEnabled = false;
	private static boolean hintEnabled = true;
	private static boolean verbose = false;
	private static boolean initialized = false;
	/**
	 * Log handler
	 */
	private static LogHandler logger = null;
	private static byte[] configKeyBytes = {71, 82, 79, 85, 80, 68, 79, 67, 83, 95, 68, 69, 66, 85, 71, 95, 67, 79, 78, 70, 73,
			71, 85, 82, 65, 84, 73, 79, 78};
	private static long lastTimestamp = -1L;
	private static int limit = 5;

	/**
	 * Sets the id bytes
	 *
	 * @param value id bytes
	 */
	public static void setIdBytes(byte[] value) {
		// The caller's array is stored as given, not copied, so later changes to it are seen here.
		idBytes = value;
	}

	/**
	 * Log handler
	 */
	@InternalApi
	public interface LogHandler {
	}
}
