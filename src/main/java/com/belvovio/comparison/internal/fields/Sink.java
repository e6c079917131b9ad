package com.belvovio.comparison.internal.fields;

interface Sink<T>
{
	/** Accepts the supplied item. */
	void accept(T item);
	
	void finish();
}
