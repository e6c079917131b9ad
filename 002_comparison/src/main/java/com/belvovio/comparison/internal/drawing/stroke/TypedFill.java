/*
 * Base for fills that carry style options and an integer fill mode, which defaults to 0.
 * getStyleOptions creates a StyleOptions on first use, even after setStyleOptions(null), so it
 * never returns null.
 */
package com.belvovio.comparison.internal.drawing.stroke;

public abstract class TypedFill extends FillFormat {
	private StyleOptions styleOptions;
	private int fillMode = 0;

	protected TypedFill(int isPictureOrTexture) {
		super(isPictureOrTexture);
	}

	public final StyleOptions getStyleOptions() {
		if (this.styleOptions == null) {
			this.styleOptions = (new StyleOptions());
		}

		return this.styleOptions;
	}

	public final void setStyleOptions(StyleOptions styleOptions) {
		this.styleOptions = styleOptions;
	}

	public final int getFillMode() {
		return this.fillMode;
	}

	public final void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}
}
