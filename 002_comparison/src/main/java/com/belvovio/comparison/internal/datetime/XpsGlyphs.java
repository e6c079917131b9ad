package com.belvovio.comparison.internal.datetime;

import java.util.ArrayList;

/**
 * Carries one run of glyph text for layout. The text list, font size, style, offset and enabled
 * flag are fixed at construction, and accept hands the run to a ContentVisitor through
 * visitGlyphs.
 */
public final class XpsGlyphs extends Layout
{
	private GlyphStyle style;
	private ArrayList children;
	private int value;
	private long offset;
	private boolean enabled;
	
	public XpsGlyphs(TextNode entry, String index, ArrayList text, int fontSize, ColorValue backgroundColor, ColorValue color, GlyphStyle style, long offset, boolean enabled)
	{
		super(entry, index, backgroundColor, color);
		// The list is stored as given, so later changes by the caller show through getChildren.
		this.children = text;
		this.value = fontSize;
		this.style = style;
		this.offset = offset;
		this.enabled = enabled;
	}
	
	@Override
	public final void accept(ContentVisitor v) throws Exception
	{
		v.visitGlyphs(this);
	}
	
	public final GlyphStyle getStyle()
	{
		return this.style;
	}
	
	public final ArrayList getChildren()
	{
		return this.children;
	}
	
	public final int getValue()
	{
		return this.value;
	}
	
	public final long getOffset()
	{
		return this.offset;
	}
	
	public final boolean isEnabled()
	{
		return this.enabled;
	}
}
