/*
 * Holds comparison switches and numeric settings as package-visible fields; only level starts at a
 * non-default value, 7.
 */
package com.belvovio.comparison.internal.css;

final class CompareOptions2
{
	boolean strict;
	boolean verbose;
	int depth;
	int level;
	boolean ignoreCase;
	boolean trimText;
	boolean keepOrder;
	boolean skipHidden;
	boolean useCache;
	boolean failOnError;
	boolean recursive;
	ExtraOptions options;
	
	CompareOptions2() {
		this.level = 7;
	}
}
