package com.belvovio.comparison.internal.drawing.records2;

/**
 * Base class of the optional data objects of metafile records.
 */
public abstract class ObjectDataBase extends RecordBase {
	/**
	 * Does nothing here; subclasses that need a context override it.
	 */
	public void setContext(Object arg) {
	}
}
