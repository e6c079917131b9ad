/*
 * Reads and writes an annotation's appearance characteristics held in its MK dictionary:
 * background colour (BG), border colour (BC) and rotation (R). Getters return an empty colour or 0
 * when the entry is missing. Setters create MK if needed, write or remove the colour, repeat the
 * write on each widget of a Field that has any, and then call updateAppearances so that the drawn
 * appearance matches.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.conversion.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.graphics.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

public final class Characteristics {
	Annotation annotation;

	/**
	 * A missing MK dictionary or a missing key both give ColorValue.Empty.
	 */
	private ColorValue getMkColor(String key) {
		if (annotation.getEngineObj().toDictionary().containsKey("MK")) {
			PdfDictionary mk = (PdfDictionary) annotation.getEngineObj().toDictionary().getValue("MK").toDictionary();
			if ((mk != null) && (mk.containsKey(key))) {
				return DocumentIdentifier.toColorValue(mk.getValue(key).toArray());
			} else {
				return ColorValue.Empty;
			}
		} else {
			return ColorValue.Empty;
		}
	}

	/**
	 * Adds an MK entry only when none exists, so an existing dictionary is kept as it is.
	 */
	static void ensureMkDictionary(EngineAnnotation a) {
		if (!a.toDictionary().containsKey("MK")) {
			PdfActionDictionary mk = new PdfActionDictionary((PdfDocument)
					TypeHelper.castTo(a, PdfDocument.class));
			a.toDictionary().addValue("MK", mk);
		}
	}

	private void setMkColor(String key, java.awt.Color color) {
		setMkColor(annotation, key, color);
	}

	private static void setMkColor(Annotation annotation, String key, java.awt.Color color) {
		// Ensures MK exists before it is read back, so the lookup below finds a dictionary.
		ensureMkDictionary(annotation.getEngineObj());
		PdfDictionary mk = (PdfDictionary) annotation.getEngineObj().toDictionary().getValue("MK").toDictionary();
		if (mk != null) {
			// A fully transparent colour removes the key instead of writing it, so the getter then
			// returns an empty colour.
			if ((color.getAlpha() & 0xFF) == 0) {
				mk.removeKey(key);
			} else {
				mk.setValue(key, DocumentIdentifier.toPdfColor(annotation.getEngineObj(), color));
			}
		}

		// A Field with widgets gets the same key and colour written on each widget annotation too.
		if ((annotation instanceof Field) && (TypeHelper.castTo(annotation, Field.class).size() > 0)) {
			for (WidgetAnnotation a : TypeHelper.<Field>castTo(annotation, Field.class)) {
				setMkColor(a, key, color);
			}
		}
	}

	public java.awt.Color getBackground() {
		return getMkColor("BG").toAwtColor();
	}

	/**
	 * Accepts an AWT colour, the library's own Color or a ColorValue, and converts each to AWT;
	 * any other type throws before appearances are updated.
	 */
	public void setBackground(Object value) {
		if (value instanceof java.awt.Color) {
			setMkColor("BG", (java.awt.Color) value);
		} else if (TypeHelper.isInstanceOf(value, Color.class)) {
			setMkColor("BG", ((Color) value).toRgb());
		} else if (TypeHelper.isInstanceOf(value, ColorValue.class)) {
			setMkColor("BG", ((ColorValue) value).toAwtColor());
		} else {
			throw new ArgumentException2("Background value must have Color type");
		}
		annotation.updateAppearances();
	}

	public java.awt.Color getBorder() {
		return getMkColor("BC").toAwtColor();
	}

	public void setBorder(java.awt.Color value) {
		setMkColor("BC", value);
		annotation.updateAppearances();
	}

	/**
	 * The R entry is mapped through Page.intToRotation; a missing MK dictionary or a missing R
	 * entry gives 0.
	 */
	public int getRotate() {
		if (annotation.getEngineObj().toDictionary().containsKey("MK")) {
			PdfDictionary mk = (PdfDictionary) annotation.getEngineObj().toDictionary().getValue("MK").toDictionary();
			if (mk.containsKey("R")) {
				return Page.intToRotation(DocumentIdentifier.getInt(mk.toDictionary(), "R", 0));
			}
			return 0;
		} else {
			return 0;
		}
	}

	Characteristics(Annotation annotation) {
		this.annotation = annotation;
	}
}
