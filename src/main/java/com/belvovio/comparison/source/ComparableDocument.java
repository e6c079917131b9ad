/*
 * Contract for a closeable document that reports its length and compares itself with a list of
 * other such documents, using compare and save options.
 */
package com.belvovio.comparison.source;

import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;

import java.io.Closeable;
import java.util.List;

public interface ComparableDocument extends Closeable {
	
	long getLength();
	
	ComparisonResult compare(List<? extends ComparableDocument> documents, CompareOptions compareOptions, SaveOptions saveOptions);
	
}
