/*
 * Base for legend builders. Subclasses supply the text lines through getLabels, and this class
 * stacks them at the element's position and rotation. createGraphic lays each line out as text
 * paths, while getPoints builds outline points instead. Both build the same base transform and the
 * same per-line offset, so the text and its points line up. getLabels is called on every pass, so
 * labels are recomputed each time.
 */
package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2OutputDescribing;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Abstract legend element describing meanings for some values on CF2 drawings
 */
/* package */abstract class TextLegend extends DrawnElementBuilder
{
	public TextLegend(CF2OutputDescribing describing, Transform2 transform)
	{
		super(describing, transform);
	}

	/**
	 * Gets a list of descriptions
	 *
	 * @param image CF2 image.
	 * @return List of descriptions.
	 */
	public abstract ItemList<String> getLabels(CF2Image image);

	/**
	 * Creates vector graphics path
	 *
	 * @param converter Image converter.
	 * @return Vector graphics path.
	 */
	@Override
	public PathElement createGraphic(Cf2ImageConverter converter)
	{
		CF2OutputDescribing legendDescribing = (CF2OutputDescribing)element;
		CompositePath drawing = new CompositePath();
		// Composes the builder transform, a y scale of -1, the translation to the legend position
		// and the legend rotation, in this order.
		Transform2 baseTransform = Transform2.multiply(
				Transform2.multiply(
						Transform2.multiply(
								transform, Transform2.scale(1.0, -1, 1.0)),
						Transform2.translation(legendDescribing.position.getX(), legendDescribing.position.getY(), 0.0)),
				Transform2.rotation(legendDescribing.rotation));
		ItemList<String> legend = getLabels(converter.getCf2Image());
		float verticalSpace = 0;
		float lineHeight = legendDescribing.getFontSize() * 1.5F; // line height approximated as 1.5 x font size
		Iterator<String> lineIterator = legend.iterator();
		try
		{
			while (lineIterator.hasNext())
			{
				final String line = lineIterator.next();
				// Each line is shifted by verticalSpace in the legend's local frame before the
				// base transform; for example font size 10 gives a line height of 15, so lines sit
				// at 0, 15, 30.
				drawing.addChild(CadTextLayout.layoutText(converter, new DimensionParams(legendDescribing.getTextStyle(), 0.0f), legendDescribing
								.getFontName(), line, legendDescribing.getFontSize(),
						Transform2.multiply(baseTransform, Transform2.translation(0, verticalSpace, 0)), true));
				verticalSpace += lineHeight;
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable.
			if (TypeUtils.isOfType(lineIterator, Disposable.class))
			{
				((Disposable)lineIterator).dispose();
			}
		}
		return drawing;
	}

	/**
	 * Gets list of points
	 *
	 * @param image CF2Image
	 * @return List of vector point list.
	 */
	@Override
	public ItemList<Vector3D> getPoints(CF2Image image)
	{
		CF2OutputDescribing ldescribing = (CF2OutputDescribing)element;
		ItemList<Vector3D> points = new ItemList<Vector3D>();
		Transform2 baseTransform = Transform2.multiply(
				Transform2.multiply(
						Transform2.multiply(
								transform, Transform2.scale(1.0, -1, 1.0)),
						Transform2.translation(ldescribing.position.getX(), ldescribing.position.getY(), 0.0)),
				Transform2.rotation(ldescribing.rotation));
		ItemList<String> legend = getLabels(image);
		float verticalSpace = 0;
		float lineHeight = ldescribing.getFontSize() * 1.5F; // line height approximated as 1.5 x font size
		Iterator<String> lineIterator = legend.iterator();
		try
		{
			while (lineIterator.hasNext())
			{
				String line = lineIterator.next();
				// No converter is passed in here, so a new one is built from the image with 0 as
				// its second argument.
				points.addRange(CadTextLayout.buildOutline(new Cf2ImageConverter(image, 0), ldescribing.getFontName(), line, ldescribing
						.getFontSize(), true, Transform2.multiply(baseTransform, Transform2.translation(0, verticalSpace, 0))));
				verticalSpace += lineHeight;
			}
		}
		finally
		{
			if (TypeUtils.isOfType(lineIterator, Disposable.class))
			{
				((Disposable)lineIterator).dispose();
			}
		}

		return points;
	}
}
