/*
 * Creates one instance of each byte table class on construction and keeps them in an array ordered
 * two, one, three.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public class TableSet
{
	private final ByteTableThree tableThree = new ByteTableThree();
	private final ByteTableOne tableOne = new ByteTableOne();
	private final ByteTableTwo tableTwo = new ByteTableTwo();
	private final ByteTableBase[] tables = {tableTwo, tableOne, tableThree};
}
