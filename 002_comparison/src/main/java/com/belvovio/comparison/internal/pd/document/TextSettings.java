/*
 * Holds text settings: a list of font names, a map from integer keys to float sizes, and copies of
 * the default and fallback display modes. The constructor calls init, which applies the default
 * display mode onto this instance's copy, takes the default font from DefaultTextFormat and sets
 * the size to 10. getFontSize and getTextHeight both return that size.
 */
package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.pdf.annotation2.DefaultTextFormat;
import com.belvovio.comparison.internal.core.engine.pd.DocumentFont;
import com.belvovio.comparison.internal.core.engine.pd.impl.drawing.DisplayMode;
import com.belvovio.comparison.internal.core.engine.pd.impl.lists.ArrayList2;
import com.belvovio.comparison.internal.core.engine.pd.impl.lists.FieldMap;

import java.util.logging.Logger;

/**
 * Class contains and provides access to the text settings.
 * 
 */
public final class TextSettings
{
	private final static Logger logger = Logger.getLogger(TextSettings.class.getName()); 
	static
	{
        logger.setUseParentHandlers(false);
	}
	
	ArrayList2<String> fontNames = new ArrayList2<String>();
	public FieldMap<Integer, Float> fontSizes = new FieldMap<Integer, Float>();
	private Object lock = new Object();

	public ArrayList2<String> getFontNames()
	{
		return fontNames;
	}

	private void init(){
		// Field initializers run before the constructor body, so defaultFont already exists when
		// init applies the default to it.
		DisplayMode.getDefault().applyTo(defaultFont);
		fontSet = DefaultTextFormat.getDefaultFont();
		fontSize = 10f;
	}

	private DisplayMode defaultFont = DisplayMode.getDefault().copy();
	private DisplayMode fallbackFont = DisplayMode.FALLBACK.copy();
	public DisplayMode getDefaultFont()
	{
		return defaultFont;
	}

	public float getFontSize()
	{
		return fontSize;
	}

	public float getTextHeight()
	{
		return fontSize;
	}

	private DocumentFont fontSet;
	private float fontSize;
	public TextSettings(){
		init();
	}
}
