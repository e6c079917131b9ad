/*
 * Mutable set of stroke, fill, font and clip attributes used for drawing. copy makes a
 * field-by-field clone in which only the clip is duplicated; the dash pattern array, brushes and
 * font stay shared with the original. mergeClip narrows the current clip, or installs a copy of
 * the given clip when none is set.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.html.drawing.AccessorAnnotation;
import com.belvovio.comparison.internal.core.lib.html.drawing.StyleNode;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.DeepCloneable;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.drawing.clipping.Clip;

public class GraphicsState implements DeepCloneable, Cloneable {
	public int getLineCap() {
		return this.lineCap;
	}

	public void setLineCap(int value) {
		this.lineCap = value;
	}

	public float getLineDashOffset() {
		return this.lineDashOffset;
	}

	public void setLineDashOffset(float value) {
		this.lineDashOffset = value;
	}

	public float[] getLineDashPattern() {
		return this.lineDashPattern;
	}

	public void setLineDashPattern(float[] value) {
		this.lineDashPattern = value;
	}

	public int getLineDashStyle() {
		return this.lineDashStyle;
	}

	public void setLineDashStyle(int value) {
		this.lineDashStyle = value;
	}

	public int getLineJoin() {
		return this.lineJoin;
	}

	public void setLineJoin(int value) {
		this.lineJoin = value;
	}

	public float getLineWidth() {
		return this.lineWidth;
	}

	public void setLineWidth(float value) {
		this.lineWidth = value;
	}

	public float getMiterLimit() {
		return this.miterLimit;
	}

	public void setMiterLimit(float value) {
		this.miterLimit = value;
	}

	public AccessorAnnotation getFillBrush() {
		return this.fillBrush;
	}

	public void setFillBrush(AccessorAnnotation value) {
		this.fillBrush = value;
	}

	public AccessorAnnotation getStrokeBrush() {
		return this.strokeBrush;
	}

	public void setStrokeBrush(AccessorAnnotation value) {
		this.strokeBrush = value;
	}

	public StyleNode getFont() {
		return this.font;
	}

	public void setFont(StyleNode value) {
		this.font = value;
	}

	public float getFontSize() {
		return this.fontSize;
	}

	public void setFontSize(float value) {
		this.fontSize = value;
	}

	public int getFontStyle() {
		return this.fontStyle;
	}

	public void setFontStyle(int value) {
		this.fontStyle = value;
	}

	public float getCharacterSpacing() {
		return this.characterSpacing;
	}

	public void setCharacterSpacing(float value) {
		this.characterSpacing = value;
	}

	public Clip getClip() {
		return this.clip;
	}

	public void setClip(Clip value) {
		this.clip = value;
	}

	/**
	 * Intersecting works in place, so a Clip obtained earlier from getClip changes too. When no
	 * clip is set, newClip must be non-null because copy is called on it, and copying it keeps
	 * later changes to the argument from reaching this state.
	 */
	public void mergeClip(Clip newClip) {
		if (this.getClip() != null) {
			this.getClip().intersect(newClip);
		} else {
			this.setClip(newClip.copy());
		}
	}

	public int getLineDashCap() {
		return this.lineDashCap;
	}

	public void setLineDashCap(int value) {
		this.lineDashCap = value;
	}

	/**
	 * Nothing is set here, so every field keeps its Java default (zero or null) until a setter is
	 * called.
	 */
	public GraphicsState() {
	}

	/**
	 * A shallow clone is made first and only the clip is then replaced by its own copy. Narrowing
	 * the copy's clip therefore leaves the original untouched, but elements written into
	 * lineDashPattern through one state are seen by the other.
	 */
	public GraphicsState copy() {
		GraphicsState inst = (GraphicsState) memberwiseClone();
		if (this.getClip() != null) {
			inst.setClip(this.getClip().copy());
		}
		return inst;
	}

	/**
	 * The class implements Cloneable, so clone is not expected to throw; wrapping the checked
	 * exception keeps copy free of throws clauses.
	 */
	protected Object memberwiseClone() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates a deep copy
	 */
	@Override
	public Object deepClone() {
		return copy();
	}

	/**
	 * The float dash pattern below is stored by reference in the setter and returned as the same
	 * array by the getter.
	 */
	private float lineWidth;
	private int lineCap;
	private int lineJoin;
	private float miterLimit;
	private int lineDashStyle;
	private float[] lineDashPattern;
	private float lineDashOffset;
	private AccessorAnnotation fillBrush;
	private AccessorAnnotation strokeBrush;
	private StyleNode font;
	private float fontSize;
	private int fontStyle;
	private float characterSpacing;
	private Clip clip;
	private int lineDashCap;
}
