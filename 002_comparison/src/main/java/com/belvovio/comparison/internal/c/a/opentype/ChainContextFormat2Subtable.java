/*
 * Reuses the chain context positioning format 2 reader unchanged for GSUB chain context format 2
 * subtables; only the name reported by getName differs.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class ChainContextFormat2Subtable extends ChainContextPositioningFormat2
{
	ChainContextFormat2Subtable(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Chain context substitution Format2";
	}
}
