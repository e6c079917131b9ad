/*
 * Text element holding a fixed string. copy keeps both text and flags, and getTokens returns a new
 * one-item list holding a TextToken built from them.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;

import com.belvovio.comparison.internal.sheet.core.layout.common.text.TextToken;
import com.belvovio.comparison.internal.sheet.core.layout.runtime.lang.collections.ContinuationWriter;

public class NamedConnection extends TextElement
{
	private String text;

	public NamedConnection(String text)
	{
		// The public constructor uses flags 0.
		this(text, 0);
	}

	NamedConnection(String text, int flag)
	{
		super(flag);
		this.text = text;
	}

	@Override
	TextElement copy()
	{
		return new NamedConnection(text, getFlags());
	}

	@Override
	ArrayList getTokens()
	{
		ArrayList oh = new ArrayList();
		ContinuationWriter.add(oh, new TextToken(text, getFlags()));
		return oh;
	}
}
