/*
 * Contract that writes a property set with a stream header into a Storage and reports a timeout.
 */
package com.belvovio.comparison.internal.mail;

interface TimedWriter
{
	void write(PropertySet2 properties, StreamHeader encryption, Storage ms);

	long getTimeout();
}
