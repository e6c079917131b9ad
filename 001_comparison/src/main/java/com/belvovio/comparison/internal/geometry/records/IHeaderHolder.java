/*
 * Declares access to an ObjectHeader, implemented by records that carry one.
 */
package com.belvovio.comparison.internal.geometry.records;

public interface IHeaderHolder
{
	ObjectHeader getHeader();
}
