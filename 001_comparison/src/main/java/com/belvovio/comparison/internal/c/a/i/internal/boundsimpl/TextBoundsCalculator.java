package com.belvovio.comparison.internal.c.a.i.internal.boundsimpl;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.graphics.engine.drawing.Graphics;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.graphics.engine.drawing.TextFont;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.SpecBoundsCalculator;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.helpers.CharClassifier;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.helpers.StringFormatter;
import com.belvovio.comparison.internal.graphics.engine.drawing.regions.BoundsUtil;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.specs.TextSpec;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

/**
 * Encapsulates bounding polygon calculation logic for strings of text.
 */
public class TextBoundsCalculator extends SpecBoundsCalculator<TextSpec>
{
	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param spec String spec object.
	 */
	public TextBoundsCalculator(TextSpec spec)
	{
		super(spec);
	}
	
	/**
	 * Accumulates bounding points.
	 * 
	 * @param style Item brush.
	 * @param min Minimum point to extend.
	 * @param max Maximum point to extend.
	 * @param found Value indicating whether any points were extended.
	 */
	@Override
	public void accumulate(StrokeStyle style, Curve2[] min, Curve2[] max, boolean[] found)
	{
		TextFont font = spec.getFont();

		Bounds textBounds = Bounds.empty();
		String text = spec.getText();
		// Character positions are indexed by position in the text, so there must be one per
		// character, whitespace included.
		Curve2[] charPositions = spec.getCharBounds();
		for (int i = 0, length = text.length(); i < length; i++)
		{
			char character = text.charAt(i);

			// ignore whitespaces and control characters
			if (CharClassifier.isWhitespace(character) || CharClassifier.isControl(character))
			{
				// Skipped characters add nothing, so text made only of them leaves found
				// unchanged.
				continue;
			}

			// get character string
			String s = StringFormatter.substring(text, i, 1);

			// get position for the current point
			Curve2 point = charPositions[i].copy();

			// align point with the bottom of the baseline
			point.setY(point.getY() - font.getSize() / 4f);

			// calculate substring dimensions
			SizeF size = Graphics.measureStringSize(font, s);

			// The first visible character seeds the box, so empty bounds never enter the union.
			// Each glyph's y was lowered by a quarter of the font size, for example 3 for size 12.
			if (textBounds.isEmpty())
			{
				textBounds = new Bounds(point, size);
			}
			else
			{
				textBounds = BoundsUtil.union(textBounds, new Bounds(point, size));
			}
		}

		// don't process empty bounds
		if (textBounds.isEmpty())
		{
			// Returning here leaves found untouched, so text with no visible characters gives
			// empty bounds.
			return;
		}

		// transform the corner points by the spec transform
		Curve2[] points = new Curve2[]
			{
				new Curve2(textBounds.getX(), textBounds.getY()),
				new Curve2(textBounds.getRight(), textBounds.getY()),
				new Curve2(textBounds.getRight(), textBounds.getBottom()),
				new Curve2(textBounds.getX(), textBounds.getBottom())
			};
		// The box is built in text space and its four corners are transformed, so a rotated string
		// gets a box around its rotated outline.
		spec.getTransform().transform(points);

		// The stroke widens the transformed corners, not the text-space box.
		final float lineWidth = style != null ? style.getWidth() : 0f;
		for (Curve2 point : points)
		{
			extendMax(min, point.getX(), point.getY(), lineWidth);
			extendMin(max, point.getX(), point.getY(), lineWidth);
		}
		
		found[0] = true;
	}
}
