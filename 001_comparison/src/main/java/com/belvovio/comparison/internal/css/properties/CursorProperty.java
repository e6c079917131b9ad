/*
 * Declares the inherited cursor property on the keyword-or-URL base class. It supplies seventeen
 * keywords in a static table, AUTO as the default and a fixed id of 90. The table is built once
 * when the class loads, and all instances share it through getValueMap. AUTO is also the constant
 * registered under "auto", so an omitted cursor and an explicit auto give the same value object.
 */
package com.belvovio.comparison.internal.css.properties;

public class CursorProperty extends com.belvovio.comparison.internal.core.markup.shapes.css.base.KeywordOrUrlProperty {
	/**
	 * Static and final, so one table serves every instance. Only the static block below adds to
	 * it.
	 */
	private static final com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> cursorValues = new com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<>();

	static {
		// Each add registers one literal keyword text against a shared constant. The seventeen
		// keys are distinct, so none overwrites another.
		cursorValues.add("auto", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO);
		cursorValues.add("crosshair", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.CROSSHAIR);
		cursorValues.add("default", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.DEFAULT);
		cursorValues.add("pointer", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.POINTER);
		cursorValues.add("move", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.MOVE);
		// Eight resize keywords follow, four for single directions and four for diagonals, each
		// with its own constant.
		cursorValues.add("e-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.E_RESIZE);
		cursorValues.add("ne-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NE_RESIZE);
		cursorValues.add("nw-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.NW_RESIZE);
		cursorValues.add("n-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.N_RESIZE);
		cursorValues.add("se-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SE_RESIZE);
		cursorValues.add("sw-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.SW_RESIZE);
		cursorValues.add("s-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.S_RESIZE);
		cursorValues.add("w-resize", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.W_RESIZE);
		// The remaining keywords (text, wait, help and progress) each map to their own constant.
		cursorValues.add("text", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.TEXT);
		cursorValues.add("wait", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.WAIT);
		cursorValues.add("help", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.HELP);
		cursorValues.add("progress", com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.PROGRESS);
	}

	@Override
	public String getName() {
		return "cursor";
	}

	@Override
	public int getId() {
		// A fixed numeric id that is returned on every call.
		return 90;
	}

	@Override
	public boolean isInherited() {
		// Returns true, so cursor is flagged as inherited.
		return true;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue getDefaultValue() {
		// This is the same constant stored under "auto".
		return com.belvovio.comparison.internal.core.markup.shapes.css.values.Keywords.Constants.AUTO;
	}

	@Override
	public com.belvovio.comparison.internal.core.markup.shapes.css.collections.KeywordMap<com.belvovio.comparison.internal.core.markup.shapes.css.values.FontFaceValue> getValueMap() {
		// Returns the shared static table directly, not a copy.
		return cursorValues;
	}
}
