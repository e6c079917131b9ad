/*
 * Reads an operator's character, its int limit location, and flags for growing and hiding sub- and
 * superscripts.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathNaryOperatorProperties
{
	char getOperator();

	int getLimitLocation();

	boolean getGrowToMatchOperandHeight();

	boolean getHideSubscript();

	boolean getHideSuperscript();
}
