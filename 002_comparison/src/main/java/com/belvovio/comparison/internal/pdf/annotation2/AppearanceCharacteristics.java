/*
 * Reads and writes the widget annotation's "MK" (appearance characteristics) dictionary:
 * background ("BG") and border ("BC") colours, plus the rotation ("R"). Each getter returns a
 * default (null or 0) when MK or the key is absent. Each colour setter creates MK if needed,
 * writes the value to the widget and, for form fields, to every child widget, then rebuilds the
 * appearances. All state lives in the wrapped annotation's dictionary, so instances hold only the
 * widget reference.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shapes.DisplayMode;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.lib.pd.engine.types.CssUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.util.DictionaryUtils;

import java.awt.Color;
import java.awt.Transparency;

/**
 * The 'appearance characteristics' dictionary.
 */
public final class AppearanceCharacteristics
{
	/**
	 * Returns null unless both MK and the named key exist; otherwise the stored array is converted
	 * to a colour by DictionaryUtils.toColor.
	 */
	private Object getEntry(String name)
	{
		if (widget.getAnnotationDict().toDictionary().containsKey("MK"))
		{
			PdfDictionary mk = widget.getAnnotationDict().toDictionary().get("MK").toDictionary();
			if (mk != null && mk.containsKey(name))
				return DictionaryUtils.toColor(mk.get(name).toArray());
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * Adds an empty MK dictionary only when it is missing, so existing colour and caption entries
	 * are kept; applyColor relies on this before its unguarded get("MK").
	 */
	static void ensureMarkDict(PdfFieldRef dict)
	{
		if (!dict.toDictionary().containsKey("MK"))
		{
			PdfDictionaryCopy mkDict = new PdfDictionaryCopy(
					CssUtils.castTo(dict, PdfDocumentRef.class));
			dict.toDictionary().add("MK", mkDict);
		}
	}

	private void setColorEntry(String key, Color value)
	{
		applyColor(widget, key, value);
	}

	/**
	 * The colour is written to this widget's MK first and then pushed recursively into each child
	 * widget of a form field, so a field and its kids end up with the same entry.
	 */
	private static void applyColor(PdfAnnotation widget, String key, Color value)
	{
		AppearanceCharacteristics.ensureMarkDict(widget.getAnnotationDict());

		PdfDictionary mk = widget.getAnnotationDict().toDictionary().get("MK").toDictionary();
		if (mk != null)
		{
			// A colour whose transparency mode is BITMASK deletes the key instead of writing an
			// array, so a getter afterwards returns null for it.
			if (value.getTransparency() == Transparency.BITMASK)
			{
				mk.remove(key);
			}
			else
			{
				mk.set(key, DictionaryUtils.toColorArray(widget.getAnnotationDict(), value));
			}
		}
		if (widget instanceof FormField && CssUtils.castTo(widget, FormField.class).size() > 0)
			for (ChildWidget annot : (Iterable<ChildWidget>) (Iterable) CssUtils.castTo(widget, FormField.class))
				applyColor(annot, key, value);
	}

	public Object getBackground()
	{
		return getEntry("BG");
	}

	/**
	 * Accepts a java.awt.Color, an AnnotationColor (converted with toRgb) or a DisplayMode
	 * (converted with toColor). Any other type, null included, throws AnnotationException before
	 * anything is written.
	 */
	public void setBackground(Object value)
	{
		if (value instanceof Color)
		{
			setColorEntry("BG", (Color) value);
		}
		else if (CssUtils.isInstance(value, AnnotationColor.class))
		{
			setColorEntry("BG", ((AnnotationColor) value).toRgb());
		}
		else if (CssUtils.isInstance(value, DisplayMode.class))
		{
			setColorEntry("BG", ((DisplayMode) value).toColor());
		}
		else
		{
			throw new AnnotationException("Background value must have Color type");
		}
		// Runs only after a successful write, so rendered appearances reflect the new MK colour.
		widget.updateAppearances();
	}

	public Object getBorder()
	{
		return getEntry("BC");
	}

	public void setBorder(Object value)
	{
		if (value instanceof Color)
		{
			setColorEntry("BC", (Color) value);
		}
		else if (CssUtils.isInstance(value, AnnotationColor.class))
		{
			setColorEntry("BC", ((AnnotationColor) value).toRgb());
		}
		else if (CssUtils.isInstance(value, DisplayMode.class))
		{
			setColorEntry("BC", ((DisplayMode) value).toColor());
		}
		else
		{
			throw new AnnotationException("Border value must have Color type");
		}
		widget.updateAppearances();
	}

	/**
	 * Reads "R" (default 0 if unreadable) and normalises it with PdfPage.intToRotation. Returns 0
	 * when MK or R is absent.
	 */
	public int getRotate()
	{
		if (widget.getAnnotationDict().toDictionary().containsKey("MK"))
		{
			PdfDictionary mk = widget.getAnnotationDict().toDictionary().get("MK").toDictionary();

			if (mk.containsKey("R"))
				return PdfPage.intToRotation(DictionaryUtils.getInt(mk.toDictionary(), "R", 0));
			else
				return 0;
		}
		else
			return 0;
	}

	/********************** Constructors *************************/

	PdfAnnotation widget;

	/**
	 * Package-private; the characteristics always act on the given annotation's dictionary and
	 * cache nothing themselves.
	 */
	AppearanceCharacteristics(PdfAnnotation form)
	{
		widget = form;
	}
}
