package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class TextScanner
{
	private String text;
	private int index;
	private char currentChar;
	private char nextChar;

	TextScanner(String text)
	{
		StringBuilder temp = new StringBuilder(text);

		// Normalize CR LF to LF
		CharUtil.replace(temp, "\r\n", "\n");

		// Process CR the same way as LF
		CharUtil.replaceChar(temp, '\r', '\n');

		// '\uffff' marks a position outside the text, so it must not occur inside it
		CharUtil.replaceChar(temp, '\uffff', '\0');

		this.text = temp.toString();
		setIndex(-1);
	}

	final void consumeChar()
	{
		advance(1);
	}

	final void advance(int characters)
	{
		setIndex(index + characters);
	}

	final void retreat()
	{
		setIndex(index - 1);
	}

	/**
	 * Returns the length characters after the current one, or empty if any of them falls outside
	 * the text. On "abc" at index 0, lookAhead(2) gives "bc" and lookAhead(3) gives "".
	 */
	final String lookAhead(int length)
	{
		if (length <= 0)
			return "";

		// Keep track of start and ending look ahead indices
		int front = index + 1;
		int back = front + length - 1;

		if (!isValidIndex(front) || !isValidIndex(back))
			return "";
		return text.substring(front, front + length);
	}

	final ScannerCheckpoint mark()
	{
		return new ScannerCheckpoint(this, index);
	}

	final void reset(ScannerCheckpoint mark)
	{
		setIndex(mark.getPosition());
	}

	final char getCurrentChar()
	{
		return this.currentChar;
	}

	final char getNextChar()
	{
		return this.nextChar;
	}

	private void setIndex(int value)
	{
		this.index = value;
		currentChar = isValidIndex(index) ? text.charAt(index) : '\uffff';
		nextChar = isValidIndex(index + 1) ? text.charAt(index + 1) : '\uffff';
	}

	private boolean isValidIndex(int position)
	{
		return position >= 0 && position < text.length();
	}
}
