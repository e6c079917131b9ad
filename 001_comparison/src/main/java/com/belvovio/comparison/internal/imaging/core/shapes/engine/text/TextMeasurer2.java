/*
 * Measures characters and strings for one text style. The constructor picks the font: for each
 * character the current match has no glyph for, it switches to the first standard family that the
 * catalog finds with the same style flags and that covers that character.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.text;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontcatalog.FontCatalog;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.fontcatalog.FontMatch;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.drawing.StandardFontFamily;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.typography.FontHandle;
import com.belvovio.comparison.internal.imaging.core.shapes.system.lang.RectangleKind;

public abstract class TextMeasurer2 implements TextMeasurer
{
	/**
	 * This field is not final because the constructor may replace it. It can be replaced again for
	 * a later missing character, so the last switch decides the font.
	 */
	private FontHandle font;
	private final TextStyle style;

	/**
	 * textStyle.textContent must be non-null. If no standard family covers a missing character,
	 * the font stays as it was and the scan moves on; a replacement keeps the original size.
	 */
	protected TextMeasurer2(FontHandle fontHandle, TextStyle textStyle)
	{
		this.font = fontHandle;
        this.style = textStyle;

		FontMatch currentFontMatch = fontHandle.getMatch();

        // Switch to a standard family that has a glyph for any character the current font lacks
        for (int i = 0; i < style.textContent.length(); i++)
        {
            if (currentFontMatch.getCharMap().getGlyph(style.textContent.charAt(i)) == null)
            {
                for (StandardFontFamily fdov : StandardFontFamily.getAll())
                {
                    FontMatch candidate = FontCatalog.getInstance().findFont(fdov.getName(), fontHandle.getStyleFlags());
                    if (candidate != null && candidate.getCharMap().getGlyph(style.textContent.charAt(i)) != null)
                    {
                        currentFontMatch = candidate;
						this.font = new FontHandle(fontHandle.getSize(), fontHandle.getStyleFlags(), currentFontMatch);
                        break;
                    }
                }
            }
        }
	}


	public final FontHandle getFont()
	{
		return this.font;
	}

	public final TextStyle getStyle()
	{
		return this.style;
	}

	@Override
	public final float getKerning(char char1, char char2)
	{
		// Always 0, so no kerning pairs are applied.
		return 0;
	}

	@Override
	public final float getCharAdvance(char c)
	{
		float extra = 0f;

		// For non-space characters, when the style is bold and the matched font lacks flag bit 1,
		// the extra is 0.022 × size. At size 10 that adds 0.22.
		if (!RectangleKind.isSpace(c) && this.style.isBold() && (this.font.getMatch().getFlags() & 1) == 0)
		{
			// Simulated bold adds spacing after each character
			extra = 0.022f * this.font.getSize();
		}

		return this.font.getCharWidth(c) + extra;
	}

	@Override
	public final float getStringWidth(String text)
	{
		// Uses the font's own measurement, so the bold extra from getCharAdvance is not included.
		return this.font.measure(text).getWidth();
	}
}
