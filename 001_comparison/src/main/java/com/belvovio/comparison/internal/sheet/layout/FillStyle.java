package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.port.system.drawing.Brush;
import com.belvovio.comparison.internal.sheet.layout.port.system.drawing.Frame;
import com.belvovio.comparison.internal.sheet.layout.port.system.drawing.SolidBrush;
import com.belvovio.comparison.internal.sheet.layout.port.system.drawing.geometry.FramePath;
import com.belvovio.comparison.internal.sheet.layout.render.brushes.DrawStyle;
import com.belvovio.comparison.internal.sheet.layout.render.brushes.PatternBrush;

class FillStyle {
	/**
	 * Mode 1 is gradient, 2 solid and 3 pattern. Any other mode, including this default 5, yields
	 * an empty solid brush.
	 */
	private int mode = 5;
	private SolidFill solidFill;
	private PatternBrush patternFill = null;
	private GradientFill gradientFill;

	SolidFill getSolidFill() {
		if (solidFill == null) solidFill = new SolidFill();
		return solidFill;
	}

	GradientFill getGradientFill() {
		if (gradientFill == null) gradientFill = new GradientFill();
		return gradientFill;
	}

	int getMode() {
		return mode;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * This is the only place patternFill is assigned, which mode 3 below relies on.
	 */
	void setPatternColors(ArgbColor foreColor, ArgbColor backColor, int style) {
		mode = 3;
		patternFill = new PatternBrush(style, foreColor, backColor);
	}

	public Brush paintShape(RenderContext graphics, FramePath path,
			float scale, float alpha) throws Exception {
		switch (mode) {
		case 1:
			return getGradientFill().createContextBrush(graphics, path, scale, alpha);
		case 2:
		case 3:
			// alpha is used only by the gradient branch. Solid and pattern ignore it.
			return createShapeFromFrame(path, false, scale);
		default:
			return new SolidBrush(ArgbColor.getEmpty());
		}
	}

	/**
	 * Creates a brush that fills the specified frame.
	 * 
	 * @param frame
	 *            The frame to fill.
	 * @return Brush
	 */
	public Brush createShape(Frame frame) throws Exception {
		FramePath path = new FramePath();
		path.addFrame(frame);
		return createShapeFromFrame(path, false, 1.0f);
	}

	/**
	 * Creates a brush that fills the specified path.
	 * 
	 * @param path
	 *            The path to fill.
	 * @param accurate
	 * @param scale
	 *            The factor applied to the color channels.
	 * @return Brush
	 */
	public Brush createShapeFromFrame(
			FramePath path, boolean accurate,
			float scale) throws Exception {
		return createShapeWithStyle(path, null, accurate, scale);
	}

	/**
	 * Creates a brush that fills the specified path.
	 * 
	 * @param path
	 *            The path to fill.
	 * @param style
	 * @param accurate
	 * @param scale
	 *            The factor applied to the color channels.
	 * @return Brush
	 */
	public Brush createShapeWithStyle(FramePath path, DrawStyle style, boolean accurate, float scale) throws Exception {
		switch (mode) {
		case 1:
			return getGradientFill().createBrush(path, style, accurate, scale);
		case 2:
			return getSolidFill().createBrush(path, scale);
		case 3:
			// & 255 reads each channel as 0..255. Only RGB is scaled, alpha is kept. For example,
			// scale 0.5 turns R 200 into 100. A scale above 1 can push a channel past 255.
			ArgbColor foreColor = ArgbColor.fromArgb(patternFill.getForeColor().getA() & 255,
					(int) ((patternFill.getForeColor().getR() & 255) * scale),
					(int) ((patternFill.getForeColor().getG() & 255) * scale),
					(int) ((patternFill.getForeColor().getB() & 255) * scale));
			ArgbColor backColor = ArgbColor.fromArgb(patternFill.getBackColor().getA() & 255,
					(int) ((patternFill.getBackColor().getR() & 255) * scale),
					(int) ((patternFill.getBackColor().getG() & 255) * scale),
					(int) ((patternFill.getBackColor().getB() & 255) * scale));
			// Builds a fresh brush on every call. The stored patternFill keeps its unscaled
			// colors.
			return new PatternBrush(patternFill.getStyle(), foreColor, backColor);
		default:
			return new SolidBrush(ArgbColor.getEmpty());
		}
	}
}
