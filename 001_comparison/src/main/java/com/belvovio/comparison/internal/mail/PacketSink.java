/*
 * Abstract sink that accepts PacketData writes, reports a flag byte and opens a PacketStream.
 */
package com.belvovio.comparison.internal.mail;

abstract class PacketSink
{
	abstract byte getFlags();

	public abstract void write(PacketData data);

	abstract PacketStream openStream();
}
