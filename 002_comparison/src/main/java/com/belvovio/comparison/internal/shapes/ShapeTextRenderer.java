/*
 * A BaseRenderer that draws shape paths, images and text onto a bitmap anchor, scaling from a
 * logical width and height to the anchor's size. The constructor derives per-axis scales using the
 * factor 576 (96 * 6) and installs a default StyleOptions. Every later setShapeTransform rebuilds
 * the graphics transform from that scale and the supplied options, cancelling the translation
 * captured on the first call. drawText splits text into runs of symbol-mapped and ordinary
 * characters and passes each run to drawTextRun. drawTextRun builds a glyph path and paints it
 * with optional shadow, emboss, synthetic bold, outline and underline, disposing the brushes, pens
 * and path it creates.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.BulletCharMapper;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.shapes.system.core.drawing.BrushDefaults;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FontFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.system.core.text.TextBuilder;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.bidi2.BidiAlgorithm;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.util.TransformConverter;

final class ShapeTextRenderer extends BaseRenderer {
	/**
	 * Keeps the anchor so device sizes can be derived from its pixel dimensions.
	 */
	private final Bitmap source;
	private final float scaleX;
	private final float scaleY;
	private StyleOptions transform;
	private float originX;
	private float originY;
	private float shiftX;
	private float shiftY;
	/**
	 * Set by the first non-null transform, which is the one installed by the constructor, so the
	 * shift is captured once at construction.
	 */
	private boolean initialized;
	private float pivot;

	public ShapeTextRenderer(Anchor anchor, float width, float height) {

		super(anchor);
		source = anchor;
		// Example: an anchor 200 wide with width 100 gives scaleX = 576 * 200 / 100 = 1152.
		// getDeviceWidth then returns 200 * 576 / 1152 = 100, reporting the logical width back.
		scaleX = ((96 * 6) * anchor.getWidth()) / width;
		scaleY = ((96 * 6) * anchor.getHeight()) / height;
		setShapeTransform(new StyleOptions());
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	@Override
	public int getDeviceWidth() {
		return BitOps.castToInt(source.getWidth() * 576.0 / scaleX, 14);
	}

	@Override
	public int getDeviceHeight() {
		return BitOps.castToInt(source.getHeight() * 576.0 / scaleY, 14);
	}

	@Override
	protected StyleOptions getShapeTransform() {
		return transform;
	}

	@Override
	protected void setShapeTransform(StyleOptions value) {
		if (value != null) {
			transform = value.copy();
			Matrix m = TransformConverter.toMatrix(value.copy());
			graphics.setTransform(m);
			graphics.rotateTransform(-pivot, 1);
			// Dividing by 576 gives the factor per logical unit (2 in the example above). The
			// opposite rotations by pivot apply the scale in pivot's rotated frame and do nothing
			// when pivot is 0.
			graphics.scaleTransform(getScaleX() / (96 * 6), getScaleY() / (96 * 6), 1);
			graphics.rotateTransform(pivot, 1);
			// the translation of the first transform is remembered and cancelled out afterwards
			if (!initialized) {
				// Elements 4 and 5 of the matrix array are its translation components.
				shiftX = graphics.getTransform().toArray()[4] - originX;
				shiftY = graphics.getTransform().toArray()[5] - originY;
				initialized = true;
			}
			// Every later call subtracts this same captured shift, whatever that call's own
			// translation is.
			graphics.translateTransform(-shiftX, -shiftY, 1);
		} else {
			transform = null;
			// Without options, the transform is pure scaling with no translation.
			graphics.setTransform(new Matrix(getScaleX() / (96 * 6), 0, 0, getScaleY() / (96 * 6), 0, 0));
		}

		super.onTransformChanged();
	}

	@Override
	public void drawShapePath(Path2 path, ShapeLineHandler lineFormat, ShapeFillHandler fillFormat) {
		Painter imageBrush = null;
		Pen pen = null;
		try {
			// A fill type of 0 skips filling, and the outline is still drawn if the line format
			// has one.
			if (fillFormat != null && fillFormat.getFillType() != 0) {
				RenderContext renderer = new RenderContext(fillFormat, path, this);
				imageBrush = renderer.renderFinal();
				graphics.fillPath(imageBrush, path);
			}
			if (lineFormat != null) {
				if (lineFormat.hasLine()) {
					pen = lineFormat.createPen();
					graphics.drawPath(pen, path);
				}
			}
		} finally {
			if (imageBrush != null)
				imageBrush.dispose();
			if (pen != null)
				pen.dispose();
		}
	}

	@Override
	public void drawImage(Image image, Rect srcRect, Rect dstRect, ImageLayout alignment) {
		// The image must be a NodeKey; any other Image type fails the cast with a
		// ClassCastException.
		graphics.drawImage(((NodeKey) image).getNativeImage(), srcRect.copy(), dstRect.copy(), 2);
	}

	@Override
	public void drawText(String text, Rect rect, TextStyle defStyle) {
		drawText(text, rect, defStyle, false);
	}

	public void drawText(String text, Rect rect, TextStyle defStyle, boolean parseTags) {
		if (StringUtil.isNullOrEmpty(text))
			return;

		ResolvedFont normalFont = defStyle.getResolvedFont();

		// Only symbol mode 1 splits the text into symbol and ordinary runs.
		if (defStyle.getSymbolMode() != 1) {
			drawTextRun(text, rect.copy(), defStyle, normalFont, parseTags);
		} else {
			TextStyle symbolStyle = defStyle.getSymbolStyle();

			// The symbol style's font size is scaled by the normal font's line height whenever
			// that height is a number.
			if (!BoundsChecker.isNaN(normalFont.getLineHeight()))
				symbolStyle.setFontSize(symbolStyle.getFontSize() * normalFont.getLineHeight());

			ResolvedFont symbolFont = symbolStyle.getResolvedFont();

			TextBuilder sb = new TextBuilder(text.length());

			int index = 0;

			boolean switchToSymbol = isSpecialChar(text, 0);

			// draw the text as alternating runs of symbol and ordinary characters
			do {
				// Each pass gathers the longest run of characters of the same kind. For example,
				// an ordinary letter, a mappable bullet and another letter become three runs drawn
				// one after another.
				while (index < text.length() && switchToSymbol == isSpecialChar(text, index))
					sb.append(text.charAt(index++));

				String s = null;
				TextStyle st = null;
				ResolvedFont f = null;
				if (switchToSymbol) {
					s = StringUtil.toSymbolText(sb.toString());
					st = symbolStyle;
					f = symbolFont;
				} else {
					s = sb.toString();
					st = defStyle;
					f = normalFont;
				}

				// The run is measured before drawing so the rectangle can be moved right by its
				// width for the next run.
				SizeF size = measureText(s, rect.getLocation().copy(), st).getSize();
				drawTextRun(s, rect.copy(), st, f, parseTags);

				if (index < text.length()) {
					rect.offset(size.getWidth(), 0);
					switchToSymbol = isSpecialChar(text, index);

					// The buffer is cleared only when characters remain; otherwise the loop ends.
					sb.remove(0, sb.getLength());
				}
			} while (index < text.length());
		}
	}

	private static boolean isSpecialChar(String text, int index) {
		char chr = text.charAt(index);
		// A character counts as special only when it is a symbol candidate and also has a mapping.
		return BulletCharMapper.isSymbolCandidate(chr) && BulletCharMapper.hasSymbolMapping(chr);
	}

	private void drawTextRun(String text, Rect rect, TextStyle defStyle, ResolvedFont font, boolean parseTags) {
		// symbol fonts keep their glyphs at U+F000 and above
		if (text.length() == 1 && text.charAt(0) < 61440
				&& (font.getGlyphSource().getFamily2().getFamily3().equalsIgnoreCase("Wingdings")
						|| font.getGlyphSource().getFamily2().getFamily3().equalsIgnoreCase("Wingdings 2")
						|| font.getGlyphSource().getFamily2().getFamily3().equalsIgnoreCase("Wingdings 3")
						|| font.getGlyphSource().getFamily2().getFamily3().equalsIgnoreCase("Webdings"))) {
			// Example: 'A' (0x41) becomes 0xF041.
			text = String.valueOf((char) (text.charAt(0) + 0xf000));
		}

		// text between LEFT-TO-RIGHT OVERRIDE and POP DIRECTIONAL FORMATTING is written out in reverse
		if (text.length() > 2 && text.charAt(0) == 0x202d && text.charAt(text.length() - 1) == 0x202c) {
			char[] chars = new char[text.length() - 2];

			// Example: for U+202D followed by "abc" and U+202C, 'a' goes to chars[2] and 'c' to
			// chars[0], giving "cba".
			for (int i = 1; i < (text.length() - 1); i++)
				chars[chars.length - i] = text.charAt(i);

			text = StringUtil.fromChars(chars);
		}

		StyledFont usedFont = font.getGlyphSource();
		int fontStyle = usedFont.getStyle();

		FontFamily fontFamily = usedFont.getFamily2();

		float emSize = defStyle.getFontSize();

		RenderContext renderer = new RenderContext(defStyle.getFill());
		Painter fillBrush = defStyle.getFill() != null ? renderer.renderFinal() : BrushDefaults.getDefaultBrush();

		Pen lineBrush = defStyle.getLine() != null ? defStyle.getLine().createPen() : null;

		// The baseline offset is the ascent's share of the line height times the scaled size. For
		// example, ascent 80, line height 100 and scaled size 20 give 16.
		float baseOffset = (BitOps.castToFloat(fontFamily.getAscent(fontStyle), 9)
				/ BitOps.castToFloat(fontFamily.getLineHeight(fontStyle), 9)) * usedFont.getScaledSize(graphics);

		// The rectangle's y is moved up by the baseline offset plus the shift as a percentage of
		// emSize. For example, emSize 20 with shift 30 adds 6.
		rect.setY(rect.getY() - (baseOffset + (emSize * BitOps.castToFloat(defStyle.getBaselineShift(), 7)) / 100));

		// Shifted text shrinks to 66% only after its vertical offset was computed from the full
		// size.
		if (defStyle.getBaselineShift() != 0)
			emSize *= 0.66f;

		FloatPoint currentPoint = rect.getLocation().copy();

		Path2 path = new Path2(1);
		// Clusters are added one by one only when the spacing magnitude exceeds 0.005 or a stretch
		// is set. The cluster branch does not pass parseTags.
		if (text.length() > 0 && ((MathHelper.abs(defStyle.getSpacing()) > 0.005)
				|| !BoundsChecker.isNaN(defStyle.getStretch()))) {
			// add the text cluster by cluster, advancing the pen position after each one
			TextBuilder sb = new TextBuilder();
			int index = 0;
			int length = text.length();
			// A lone leading or trailing direction mark is skipped here, since the reversal above
			// only strips the two marks when both are present.
			if (text.charAt(0) == 0x202d)
				index++;
			if (text.charAt(text.length() - 1) == 0x202c)
				length--;

			do {
				// A cluster is flushed at the end or when a non-joining character starts. For
				// "ab", "a" is flushed on reaching 'b', then "b" is flushed at the end, and the
				// now-empty buffer ends the loop.
				if (index == length || !BidiAlgorithm.isJoiningChar(text.charAt(index))) {
					String s = null;
					if (sb.getLength() > 0) {
						s = sb.toString();
						sb.remove(0, sb.getLength());

						path.addString(s, fontFamily, fontStyle, emSize, currentPoint.copy(), textFormat);
						currentPoint.setX(
								currentPoint.getX() + measureText(s, currentPoint.copy(), defStyle).getWidth());
					}
				}

				if (index < length) {
					// Characters of joining type 4 are wrapped in zero-width joiners (U+200D) so
					// they keep their joined form when added alone.
					if (BidiAlgorithm.getJoiningType(text.charAt(index)) == 4) {
						sb.append('\u200d');
						sb.append(text.charAt(index++));
						sb.append('\u200d');
					} else
						sb.append(text.charAt(index++));
				}
			} while (sb.getLength() > 0);
		} else
			path.addString(text, fontFamily, fontStyle, emSize, currentPoint.copy(), textFormat, parseTags);

		if (defStyle.hasShadow()) {
			FloatPoint offset = getShadowOffset().copy();
			Matrix old = graphics.getTransform();

			// the shadow is drawn first, moved by the shadow offset
			graphics.translate((offset.getX() * emSize) / 15, (offset.getY() * emSize) / 15);
			StrokeFactory f = (toShadowColor((defStyle.getShadowColor()).copy())).copy();

			SolidBrush sb = new SolidBrush(f.copy());
			try {
				SolidBrush fb = fillBrush instanceof SolidBrush ? (SolidBrush) fillBrush : null;
				// The fill casts a shadow only when it is a solid brush with non-zero alpha; other
				// fills get no fill shadow.
				if (fb != null && BitOps.castToInt(fb.getColor().getA(), 6) > 0) {
					graphics.fillPath(sb, path);
					if (font.isSyntheticBold()) {
						Pen pen = new Pen(sb, font.getSize() * 0.02f);
						try {
							graphics.drawPath(pen, path);
						} finally {
							if (pen != null)
								pen.dispose();
						}
					}
				}

				if (lineBrush != null) {
					// The pen is cloned so its brush can be swapped for the shadow brush while
					// lineBrush keeps its own for the outline drawn later.
					Pen lpb = (Pen) lineBrush.deepClone();

					try {
						lpb.setBrush(sb);

						graphics.drawPath(lpb, path);
					} finally {
						if (lpb != null)
							lpb.dispose();
					}
				}
			} finally {
				if (sb != null)
					sb.dispose();
			}

			// The transform is restored so the real text is painted, without offset, over its
			// shadow.
			graphics.setTransform(old);

			graphics.fillPath(fillBrush, path);

			if (font.isSyntheticBold()) {
				Pen pen = new Pen(fillBrush, font.getSize() * 0.02f);
				try {
					graphics.drawPath(pen, path);
				} finally {
					if (pen != null)
						pen.dispose();
				}
			}
			if (lineBrush != null)
				graphics.drawPath(lineBrush, path);
		} else if (defStyle.isEmbossed()) {
			FloatPoint offset = getShadowOffset().copy();
			StrokeFactory f = (defStyle.getEmbossColor()).copy();

			// Each channel is scaled to about 60%, so 200 becomes about 120.
			SolidBrush darkBrush = new SolidBrush(
					StrokeFactory
							.fromArgb(BitOps.castToInt(f.getA(), 6),
									BitOps.castToInt(0.5 + ChecksumFormat.toUnsigned(f.getR()) * 0.6, 14),
									BitOps.castToInt(0.5 + ChecksumFormat.toUnsigned(f.getG()) * 0.6, 14),
									BitOps.castToInt(0.5 + ChecksumFormat.toUnsigned(f.getB()) * 0.6, 14))
							.copy());

			// Each channel moves 40% toward white, so 200 becomes about 255 - 33 = 222.
			SolidBrush lightBrush = new SolidBrush(
					StrokeFactory
							.fromArgb(BitOps.castToInt(f.getA(), 6),
									255 - BitOps.castToInt(0.5 + (((byte) (255 - (f.getR() & 255))) & 255) * 0.6, 14),
									255 - BitOps.castToInt(0.5 + (((byte) (255 - (f.getG() & 255))) & 255) * 0.6, 14),
									255 - BitOps.castToInt(0.5 + (((byte) (255 - (f.getB() & 255))) & 255) * 0.6, 14))
							.copy());

			Matrix old = graphics.getTransform();

			// a lighter copy moved against the offset and a darker copy moved along it
			graphics.translate((-offset.getX() * emSize) / 60, (-offset.getY() * emSize) / 60);
			graphics.fillPath(lightBrush, path);

			if (font.isSyntheticBold()) {
				Pen pen = new Pen(lightBrush, font.getSize() * 0.02f);
				try {
					graphics.drawPath(pen, path);
				} finally {
					if (pen != null)
						pen.dispose();
				}
			}
			graphics.setTransform(old);

			graphics.translate((offset.getX() * emSize) / 60, (offset.getY() * emSize) / 60);

			graphics.fillPath(darkBrush, path);
			if (font.isSyntheticBold()) {
				Pen pen = new Pen(darkBrush, font.getSize() * 0.02f);
				try {
					graphics.drawPath(pen, path);
				} finally {
					if (pen != null)
						pen.dispose();
				}
			}
			// Painting order is light copy, dark copy, then the real text on top.
			graphics.setTransform(old);

			graphics.fillPath(fillBrush, path);
			if (font.isSyntheticBold()) {
				Pen pen = new Pen(fillBrush, font.getSize() * 0.02f);
				try {
					graphics.drawPath(pen, path);
				} finally {
					if (pen != null)
						pen.dispose();
				}
			}

			// These brushes are disposed only on the normal path, not in a finally block.
			darkBrush.dispose();
			lightBrush.dispose();
		} else {
			graphics.fillPath(fillBrush, path);
			if (font.isSyntheticBold()) {
				Pen pen = new Pen(fillBrush, font.getSize() * 0.02f);
				try {
					graphics.drawPath(pen, path);
				} finally {
					if (pen != null)
						pen.dispose();
				}
			}
			if (lineBrush != null)
				graphics.drawPath(lineBrush, path);
		}

		if (defStyle.getUnderlineType() != 0) {
			// With a shadow, the shadow underline is drawn before the real one so the real one
			// ends up on top.
			if (defStyle.hasShadow())
				drawUnderline(rect.copy(), baseOffset, defStyle, true);

			drawUnderline(rect.copy(), baseOffset, defStyle, false);

		}

		path.dispose();

		fillBrush.dispose();

		if (lineBrush != null)
			lineBrush.dispose();
	}

	@Override
	Rect getClip() {
		return graphics.getClipBounds();
	}

	@Override
	void setClip(Rect rect) {
		// The clip is set from a copy of the given rectangle.
		graphics.setClip(rect.copy());
	}
}
