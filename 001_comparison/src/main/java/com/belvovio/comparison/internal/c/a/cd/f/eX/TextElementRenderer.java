/*
 * Turns text and multi-line text elements into outline paths, or only grows the page renderer's
 * bounds when asked to measure. renderElement picks a path by the element's runtime type and hands
 * each single text element to renderTextElement. That method cleans the string and builds a world
 * transform from the element's origin, rotation and size multipliers. It then either adds an
 * outline to the renderer's bounds or lays the text out in a fixed monospace font. The renderer
 * supplies the color palette, the font lookup and the base transform that every step shares.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eX;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnStyleHelper;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.TextHelper;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTextElement;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class TextElementRenderer extends DgnElementConverter
{
	@Override
	public ItemList<Integer> getElementCodes()
	{
		// Returns a fresh list holding the single element code this converter handles.
		ItemList<Integer> e = new ItemList<Integer>();
		e.addItem(17);
		return e;
	}

	@Override
	public CompositePath renderElement(DgnDrawableEntityBase element, DgnPageRenderer renderer, boolean computeBoundsOnly)
	{
		CompositePath paths = null;
		// A multi-text element renders each child and joins the results into one path; an element
		// of neither text type yields null.
		if (TypeUtils.isInstanceOf(element, DgnMultiTextElement.class))
		{
			DgnMultiTextElement multi = (DgnMultiTextElement) element;
			paths = new CompositePath();
			Iterator iterator = multi.getTextElements().iterator();
			try
			{
				while (iterator.hasNext())
				{
					paths.append(this.renderTextElement((DgnTextElement) iterator.next(), renderer, multi, computeBoundsOnly));
				}
			}
			finally
			{
				// The finally block disposes the iterator even when rendering a child throws.
				if (TypeUtils.isOfType(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		else if (TypeUtils.isInstanceOf(element, DgnTextElement.class))
		{
			paths = this.renderTextElement((DgnTextElement) element, renderer, null, computeBoundsOnly);
		}
		return paths;
	}

	private CompositePath renderTextElement(DgnTextElement text, DgnPageRenderer renderer, DgnMultiTextElement multi, boolean computeBoundsOnly)
	{
		// Children of a multi-text element take the parent's color index rather than their own.
		int colorIndex = multi == null ? (text.getMetadata().getColorIndex()) : (multi.getMetadata().getColorIndex());
		Color2 baseColor = DgnStyleHelper.resolveDrawColor(colorIndex, renderer);

		// Map unsupported characters to '*' and '^' to the degree sign
		String s = TextHelper.normalize(text.getText());
		s = StringUtils.replace(s, (char) 201, (char) 42);
		s = StringUtils.replace(s, (char) 200, (char) 42);
		s = StringUtils.replace(s, (char) 216, (char) 42);
		String textString = StringUtils.replace(s, (char) 94, (char) 176);

		// Text that is empty after cleaning draws nothing and returns before the bounds step, so
		// it leaves the bounds untouched too.
		if (StringUtils.isEmpty(textString))
		{
			return null;
		}

		// 1. Prepare transform parts
		Transform2 baseTransform = this.createBaseTransform(renderer);

		// 2. Measure the text to scale it to its nominal width
		double baseRotation = text.getQuaternionRotations() == null ? text.getRotation() : text.getQuaternionRotations().getAngle();
		// When quaternion rotations are present, their angle takes precedence over the plain
		// rotation value.
		float fontSize = 6;
		Font2 gdiFont = new Font2(fontSize, 0, CadTextLayout.resolveFont(renderer, "FreeMono", textString));
		float actualTextWidth = CadTextLayout.measureTextWidth(renderer, gdiFont, gdiFont, textString, fontSize);
		// xScale rescales the font's natural width so each character spans 4 units at size 6; for
		// example, 10 characters measuring 30 units give 4 * 10 / 30, about 1.33.
		float xScale = 4 * textString.length() / actualTextWidth;

		// 3. Build the world transform
		Transform2 worldTransform = Transform2.multiply(Transform2.multiply(Transform2.scale(1.0, -1.0, 1.0), baseTransform), Transform2.translate(text.getOrigin().getX() - text.getTextSize().getHeight() / 5F, text.getOrigin().getY(), text.getOrigin().getZ()));
		// The base flips Y, applies the renderer transform and moves to the origin shifted left by
		// a fifth of the text height (height 10 shifts by 2). Rotation, the length and height
		// multipliers and the width correction are then composed in that order.
		worldTransform = Transform2.multiply(worldTransform,Transform2.rotateZ(baseRotation));
		worldTransform = Transform2.multiply(worldTransform,Transform2.scale(text.getLengthMultiplier(), text.getHeightMultiplier(), 1f));
		worldTransform = Transform2.multiply(worldTransform,Transform2.scale(xScale, 1, 1));

		// 4. Extend the bounds only, or lay out the text
		if (computeBoundsOnly)
		{
			// The outline uses the same font name, size and transform as the layout below, so the
			// bounds match what would be drawn.
			renderer.extendBounds(CadTextLayout.buildTextOutline(renderer, "FreeMono", textString, fontSize, false, worldTransform));
			return null;
		}

		// Drawing returns the laid-out path in the resolved base color, with the same false flag
		// the outline builder receives.
		return CadTextLayout.layoutText(renderer, new DimensionParams(baseColor, 0), "FreeMono", textString, fontSize, worldTransform, false);
	}
}
