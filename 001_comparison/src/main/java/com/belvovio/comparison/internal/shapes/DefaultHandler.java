/*
 * Declares RecordList as implemented while adding no fields or methods.
 */
package com.belvovio.comparison.internal.shapes;

public class DefaultHandler implements RecordList
{
	
}
