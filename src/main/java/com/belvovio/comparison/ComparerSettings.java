/*
 * Holds the log sink used during comparison; it starts as ComparisonLogger.getLogger() and the
 * setter can replace it.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.logging.LogSink;

public class ComparerSettings {

	private LogSink logger = ComparisonLogger.getLogger();

	final public LogSink getLogger() {
		return logger;
	}

	final public void setLogger(LogSink logger) {
		this.logger = logger;
	}

}
