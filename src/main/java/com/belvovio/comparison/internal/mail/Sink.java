/*
 * Receives string values one at a time through append.
 */
package com.belvovio.comparison.internal.mail;

public interface Sink {
	void append(String value);
}
