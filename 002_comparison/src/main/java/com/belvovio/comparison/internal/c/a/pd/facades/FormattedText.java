/*
 * Holds text lines, a custom spacing table keyed by Integer, two color styles and a font at size
 * 10 for drawing formatted text. The constructor fills all of these through initialize.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.Font;
import com.belvovio.comparison.internal.c.a.pd.TextStamp;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

import java.util.logging.Logger;

/** 
 Class represents formatted text for drawing on PDF
*/
public final class FormattedText
{
	private static final Logger logger = Logger.getLogger(FormattedText.class.getName());

	static
	{
		logger.setUseParentHandlers(false);
	}
	ErrorList<String> lines;
	public Dictionary<Integer, Float> mpCustomLineSpacing;
	private final Object lock = new Object();

	private void initialize()
	{
		this.lines = new ErrorList<String>();
		this.mpCustomLineSpacing = new Dictionary<Integer, Float>();
		// styleContext starts from the empty color value, and the copyTo on the next line writes
		// the empty value into it again.
		this.styleContext = ColorValue.getEmpty().copy();
		ColorValue.getEmpty().copyTo(styleContext);
		this.defaultStyle = ColorValue.DEFAULT.copy();
		// The font is whatever TextStamp reports as its default font.
		this.font = TextStamp.getDefaultFont();
		this.fontSize = 10;
	}

	public FormattedText()
	{
		initialize();
	}
	private ColorValue styleContext;
	private ColorValue defaultStyle;
	private Font font;
	private float fontSize;
}
