/*
 * Lists three fitting modes, each storing a fixed integer code from 0 to 2.
 */
package com.belvovio.comparison.internal.pdf;

public enum FitMode
{
	Customized(0),
	AutoFitToContent(1),
	AutoFitToWindow(2);

	private final int value;

	private FitMode(int value)
	{
		this.value = value;
	}
}
