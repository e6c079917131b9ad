/*
 * Abstract byte record holding a resolution, which defaults to 100, and a visibility flag, which
 * defaults to true; concrete subclasses supply createView to build the color object.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.CadColor;

public abstract class ViewOptions extends ByteRecord {
	private int resolution;

	public final int getResolution() {
		return resolution;
	}

	public final void setResolution(int value) {
		resolution = value;
	}

	private boolean visible = true;

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean value) {
		visible = value;
	}

	protected ViewOptions() {
		this.resolution = 100;
	}

	public abstract CadColor createView();

	@Override
	public int getSignature() {
		// Fixed value for every instance, whatever its state; the method is not final, so
		// subclasses may replace it.
		return 1885890156;
	}
}
