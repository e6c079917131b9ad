/*
 * Adds access to a ShapeDescriptor body to the header holder contract.
 */
package com.belvovio.comparison.internal.geometry.records;

public interface IBodyHolder extends IHeaderHolder
{
	ShapeDescriptor getBody();
}
