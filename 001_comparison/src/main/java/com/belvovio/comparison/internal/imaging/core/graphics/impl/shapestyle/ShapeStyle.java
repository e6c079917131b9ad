/*
 * Mutable holder for the drawing attributes of a shape: title, fill and stroke sources, font
 * family, visibility and an effect. Each field has a plain getter and setter with no checks, so
 * nulls are stored as given. A new instance starts with null references and visible set to false.
 * Callers must call setVisible(true) before relying on it being shown.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.shapestyle;

public class ShapeStyle {
	private String title;
	private com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 fill;
	private com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 stroke;
	private String fontFamily;
	private boolean visible;
	private com.belvovio.comparison.internal.imaging.core.graphics.options.effects.Effect effect;
	public String getTitle() {
		return title;
	}
	public void setTitle(String value) {
		title = value;
	}
	public com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 getFill() {
		return fill;
	}
	public void setFill(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 value) {
		fill = value;
	}
	public com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 getStroke() {
		return stroke;
	}
	public void setStroke(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 value) {
		stroke = value;
	}
	public String getFontFamily() {
		return fontFamily;
	}
	public void setFontFamily(String value) {
		fontFamily = value;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean value) {
		visible = value;
	}
	public com.belvovio.comparison.internal.imaging.core.graphics.options.effects.Effect getEffect() {
		return effect;
	}
	public void setEffect(com.belvovio.comparison.internal.imaging.core.graphics.options.effects.Effect value) {
		effect = value;
	}
}
