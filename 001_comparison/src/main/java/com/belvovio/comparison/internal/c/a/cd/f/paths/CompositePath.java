/*
 * Builds and holds a tree of path elements with an optional pen, brush, fill mode and clip, and
 * turns text into glyph outline paths. The static factories wrap a single Subpath for a polygon,
 * rectangle or line. buildText adds one child per glyph, each with its own scaling and offset
 * transform. Visiting calls enter, then the children through the base class, then leave. The
 * overridden base-class hooks put the pen in place of the target and derive half the pen width.
 * They also copy the first processed target into the pen, using the dirty flag so this happens
 * once per pen.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Border;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Font2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.fonts.FontData;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.fonts.GlyphCollector;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.fonts.GlyphMetrics;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.fonts.GlyphOutline;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.globalization.TextElementIterator;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.globalization.TextElementSplitter;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.layout.LayoutRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.maps.StringMap;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.UnitConverter;
import com.belvovio.comparison.internal.core.engine.drawing.framework.pdf.PdfTextWriter;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public class CompositePath extends LayoutRenderer implements Transformable
{
	private MaterialBinding pen;
	private Border brush;
	/**
	 * Set by the first markProcessed call; setPen clears it so that a new pen is recorded again.
	 */
	private boolean dirty = false;
	private int fillMode = 0;
	private Fragment clip;

	public CompositePath()
	{
	}

	/**
	 * @param pen Pen
	 */
	public CompositePath(MaterialBinding pen)
	{
		this.pen = pen;
	}

	public MaterialBinding getPen()
	{
		return this.pen;
	}

	public void setPen(MaterialBinding value)
	{
		this.pen = value;
		// Clearing the flag lets the next markProcessed replace this pen with a copy of the
		// processed target.
		this.dirty = false;
	}

	public Border getBrush()
	{
		return this.brush;
	}

	public void setBrush(Border value)
	{
		this.brush = value;
	}

	public final int getFillMode()
	{
		return this.fillMode;
	}

	public final void setFillMode(int value)
	{
		this.fillMode = value;
	}

	public final boolean isClosed2()
	{
		// Only the last child decides: a Subpath reports its own flag and a nested CompositePath
		// is asked recursively. An empty path, or a last child of any other type, counts as open.
		if (childCount() == 0)
		{
			return false;
		}
		PathElement last = getChild(childCount() - 1);
		Subpath subpath = TypeUtils.castOrNull(last, Subpath.class);
		if (subpath != null)
		{
			return subpath.isClosed();
		}
		CompositePath path = TypeUtils.castOrNull(last, CompositePath.class);
		if (path != null)
		{
			return path.isClosed2();
		}
		return false;
	}

	public Fragment getClip()
	{
		return this.clip;
	}

	@Override
	public void setClip(Fragment value)
	{
		this.clip = value;
	}

	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Disabled paths are skipped unless the visitor asks to visit everything; leave is only
		// called when enter was.
		if (getEnabled() || visitor.shouldVisitAll())
		{
			visitor.enter(this);
			super.accept(visitor);
			visitor.leave(this);
		}
	}

	public static CompositePath fromPoints(Vector3D[] pts, boolean closed)
	{
		CompositePath result = new CompositePath();
		result.addChild(Subpath.fromPolygon(pts, closed));
		return result;
	}

	/**
	 * @param rect Rectangle
	 */
	public static CompositePath fromRect(Box rect)
	{
		CompositePath result = new CompositePath();
		result.addChild(Subpath.fromRect(rect.copy()));
		return result;
	}

	/**
	 * @param p1 Point 1
	 * @param p2 Point 2
	 */
	public static CompositePath fromLine(Vector3D p1, Vector3D p2)
	{
		CompositePath result = new CompositePath();
		result.addChild(Subpath.fromLine(p1, p2));
		return result;
	}

	/**
	 * @param info Text information structure
	 */
	public static CompositePath fromTextInfo(TextItem info)
	{
		Font2 font = info.getFont();
		// When the item's font cannot encode the text, a substitute font chosen for that text is
		// used instead. The path is then built with no brush or pen and a letter spacing of 1.
		if (!PdfTextWriter.canEncodeWithFont(font, info.getText()))
		{
			font = PdfTextWriter.selectFontFor(font, info.getText());
		}
		return fromText(info.getText(), font);
	}

	/**
	 * @param text Text
	 * @param font Font
	 * @param brush Brush (for text characters)
	 * @param pen Pen (for outline)
	 */
	public static CompositePath buildText(String text, Font2 font, Border brush, MaterialBinding pen)
	{
		return buildText(text, font, brush, pen, 1.0f);
	}

	/**
	 * @param text Text
	 * @param font Font
	 * @param brush Brush (for text characters)
	 * @param pen Pen (for outline)
	 * @param letterSpacing Additional spacing between letters
	 */
	public static CompositePath buildText(String text, Font2 font, Border brush, MaterialBinding pen,
		float letterSpacing)
	{
		// Compute conversion factor Font Units -> Char Space
		float fontSize = (float)font.getSize();
		// A 12-point font gives 12 / 20480, about 0.000586; every glyph transform below scales by
		// this factor.
		float fontUnitToCharSpace = fontSize / 20480.0f;
		MaterialBinding scaledPen = null;
		// A pen of width exactly 1 leaves scaledPen null, so the glyph children get no pen while
		// the result keeps the original. Any other width is divided by the factor; for example,
		// width 2 at size 12 becomes about 3413.3.
		if ((pen != null) && (pen.getWidth() != 1.0f))
		{
			scaledPen = new MaterialBinding(pen.getBrush());
			scaledPen.setWidth(pen.getWidth() / fontUnitToCharSpace);
		}
		FontData dict = font.getFontData();
		GlyphCollector glyphDictionary;
		StringMap glyphDict;
		// Fill in the glyphs
		synchronized (dict)
		{
			// Adding every character and reading the outlines both happen under the FontData lock,
			// so builders sharing one font do not interleave their additions.
			glyphDictionary = dict.createGlyphCollector();
			for (int i = 0; i < text.length(); ++i)
			{
				glyphDictionary.addChar(text.charAt(i));
			}
			glyphDict = glyphDictionary.getOutlines();
		}
		CompositePath result = new CompositePath();
		float fLeft = 0;
		// Text is walked by the elements that TextElementSplitter returns. All characters of one
		// element are drawn at the same fLeft, and fLeft advances once per element.
		TextElementIterator elements = TextElementSplitter.enumerate(text);
		while (elements.hasNext())
		{
			String data = elements.nextElement();
			GlyphMetrics metrics = dict.getMetrics().getGlyphMetrics(data.charAt(0));
			short[] sMax = {0};
			short[] sMin = {0};
			// Bounds come back through one-element arrays. When none are found, the glyph is
			// treated as spanning 0 to its advance width.
			boolean found = dict.tryGetBounds(data.charAt(0), sMin, sMax);
			short symbolLeft = sMin[0];
			short symbolRight = sMax[0];
			if (!found)
			{
				symbolLeft = 0;
				symbolRight = (short)metrics.getAdvanceWidth();
			}
			float glyphWidth = (symbolRight - symbolLeft);
			// Take bounds 100 to 900, an advance of 1000 and a letterSpacing of 1. The width of
			// 800 gives 100 + 720 + 80 + 100 = 1000, which is the plain advance. A larger spacing
			// only widens the 0.9 share of the glyph width.
			float lsbDelta = (symbolLeft + (letterSpacing * glyphWidth * 0.9f) + (0.1f * glyphWidth) + (
				metrics.getAdvanceWidth() - symbolRight));
			// The value is rescaled by 1024 over the font's units per em, so 1000 at 2048 units
			// gives 500. pointsToTwips then turns it into the step added after the element.
			float advance = lsbDelta * 1024.0f / dict.getUnitsPerEm();
			float step = (float)UnitConverter.pointsToTwips(advance);
			for (int indChar = 0; indChar < data.length(); ++indChar)
			{
				// A continuation character in second position is skipped; characters further along
				// the element still produce glyphs.
				if ((indChar == 1) && CharClassifier.isContinuation(data.charAt(indChar)))
				{
					continue;
				}
				char chCode = data.charAt(indChar);
				CompositePath glyphPath = null;
				// The space and 0xA0 characters get no outline, but they still receive an empty
				// child and still advance fLeft.
				if ((chCode == ' ') || (chCode == (char)0xA0))
				{
					glyphPath = null;
				}
				else
				{
					int index = glyphDictionary.addChar(chCode);
					// An index of -1, or no outline stored at that index, also falls back to an
					// empty path.
					if (index != -1 && (null != glyphDict.get(Integer.valueOf(index))))
					{
						glyphPath = ((GlyphOutline)glyphDict.get(Integer.valueOf(index))).toPath();
					}
				}
				if (glyphPath == null)
				{
					glyphPath = new CompositePath();
				}
				// Every glyph child, even an empty one, gets the brush and the possibly null
				// scaled pen. It also gets a fresh matrix, scaled by the factor and offset by
				// fLeft and 20480.
				glyphPath.setBrush(brush);
				glyphPath.setPen(scaledPen);
				glyphPath.setTransform(new Matrix2());
				glyphPath.getTransform().scale(fontUnitToCharSpace, fontUnitToCharSpace, InsertMode.Prepend);
				glyphPath.getTransform().translate(fLeft, 20480.0, InsertMode.Prepend);
				result.addChild(glyphPath);
			}
			fLeft += step;
		}
		// An empty trailing child carries the transform for the position after the last element,
		// so the result has at least one child even for empty text.
		CompositePath tail = new CompositePath();
		tail.setTransform(new Matrix2());
		tail.getTransform().scale(fontUnitToCharSpace, fontUnitToCharSpace, InsertMode.Prepend);
		tail.getTransform().translate(fLeft, 20480.0, InsertMode.Prepend);
		result.addChild(tail);
		result.setBrush(brush);
		// The outer path keeps the unscaled pen, unlike its glyph children.
		result.setPen(pen);
		return result;
	}

	public static CompositePath fromText(String text, Font2 font)
	{
		return buildText(text, font, 1.0f);
	}

	/**
	 * @param text Text
	 * @param font Font
	 * @param letterSpacing Additional spacing between letters
	 */
	public static CompositePath buildText(String text, Font2 font, float letterSpacing)
	{
		return buildText(text, font, null, null, letterSpacing);
	}

	public final void applyTo(Matrix2 m)
	{
		// Every child must be a Subpath; a child of any other type causes a ClassCastException.
		for (int i = 0; i < childCount(); i++)
		{
			Subpath subpath = (Subpath)getChild(i);
			subpath.applyTo(m);
		}
	}

	@Override
	protected boolean shouldProcess(boolean stroke)
	{
		// A brush turns processing off; without one, the stroke argument is passed through.
		return (getBrush() == null) ? stroke : false;
	}

	@Override
	protected double scaleValue(double value)
	{
		// With a pen, the result is half its width and value is ignored; for example, width 3
		// gives 1.5.
		return (this.pen != null) ? (this.pen.getWidth() / 2.0) : value;
	}

	@Override
	protected MaterialBinding adjustTarget(MaterialBinding target, Matrix2 matrix)
	{
		// The path's own pen, when set, replaces the target before the base class adjusts it.
		if (getPen() != null)
		{
			target = getPen();
		}
		return super.adjustTarget(target, matrix);
	}

	@Override
	protected void markProcessed(MaterialBinding target, Matrix2 matrix)
	{
		super.markProcessed(target, matrix);
		// Runs once per pen, copying the target into the pen. Because setPen clears dirty, the
		// flag must be set after that call.
		if (!this.dirty)
		{
			if (getPen() != null)
			{
				this.setPen(target.copy());
			}
			this.dirty = true;
		}
	}

	/**
	 * Copies path along with the children
	 */
	public final CompositePath copy()
	{
		CompositePath result = new CompositePath();
		// Pen, brush, shared state and shared options are shared by reference, while children are
		// deep-copied. The clip and the dirty flag are not carried over.
		result.pen = this.pen;
		result.brush = this.brush;
		result.sharedState = this.sharedState;
		result.sharedOptions = this.sharedOptions;
		result.setFillMode(this.getFillMode());
		for (int i = 0; i < this.childCount(); i++)
		{
			result.addChild(copyChild(this.getChild(i)));
		}
		return result;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("ApsPath Pen = \"{0}\", Brush = \"{1}\", FillMode =\"{2}\"",
			new Object[]{this.getPen(), this.getBrush(), Integer.valueOf(this.getFillMode())});
	}

	private static PathElement copyChild(PathElement child)
	{
		Subpath subpath = TypeUtils.castOrNull(child, Subpath.class);
		if (subpath != null)
		{
			return subpath.copy();
		}
		// Any child that is not a Subpath is cast to CompositePath, so other element types cause a
		// ClassCastException.
		return ((CompositePath)child).copy();
	}
}
