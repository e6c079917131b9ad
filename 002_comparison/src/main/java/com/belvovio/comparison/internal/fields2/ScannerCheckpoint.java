/*
 * Records a TextScanner position so that TextScanner.reset can later return the scanner to it.
 */
package com.belvovio.comparison.internal.fields2;

final class ScannerCheckpoint
{
	private TextScanner scanner;
	private int index;

	ScannerCheckpoint(TextScanner scanner, int position)
	{
		this.scanner = scanner;
		this.index = position;
	}

	final int getPosition()
	{
		return this.index;
	}
}
