/*
 * Base type for moniker records. Subclasses report their class ID and byte size, read and write
 * their own body, and supply a display name.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.ClassId;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordReader;
import com.belvovio.comparison.internal.core.formats.ppt.runtime.system.io.RecordWriter;

public abstract class Moniker
{
	public abstract ClassId getClsid();

	/**
	 * Gets packet size in bytes.
	 */
	public abstract long getSize();

	public abstract void read(RecordReader reader);

	public abstract void write(RecordWriter writer);

	/**
	 * Gets string representation of the moniker.
	 */
	public abstract String getDisplayName();

}
