package com.belvovio.comparison.internal.vendor.graphics.cad.core.builders;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cf2drawing.Cf2ImageConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.materials.Color2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.materials.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.cf2.CF2LinearElement;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Abstract drawn element builder
 */
public abstract class DrawnElementBuilder
{
	/**
	 * Element
	 */
	protected CF2DrawnElement element;
	/**
	 * Transform
	 */
	protected Transform2 transform;

	/**
	 * Drawn element builder constructor.
	 * @param element Element
	 * @param transform Drawn element builder transform.
	 */
	public DrawnElementBuilder(CF2DrawnElement element, Transform2 transform)
	{
		// Both references are stored as given, not copied.
		this.element = element;
		this.transform = transform;
	}

	/**
	 * Creates vector graphics path
	 *
	 * @param converter Image converter.
	 * @return Vector graphics path.
	 */
	public abstract PathElement createGraphic(Cf2ImageConverter converter);

	/**
	 * Gets list of points
	 *
	 * @param image CF2Image
	 * @return List of vector point list.
	 */
	public abstract ItemList<Vector3D> getPoints(CF2Image image);

	/**
	 * Creates drawing
	 * @param converter Image converter.
	 * @return Composite path, or null if the element is not a linear element
	 */
	protected final CompositePath createDrawing(Cf2ImageConverter converter)
	{
		// Returns null for elements that are not CF2LinearElement, so no material or colour can be
		// derived for them.
		CF2LinearElement keyelement = TypeUtils.<CF2LinearElement>tryCast(element, CF2LinearElement.class);
		if (keyelement == null)
		{
			return null;
		}

		// A line type with no entry in lineTypeColors is drawn in Color2.DEFAULT.
		Color2 color = Color2.DEFAULT;
		if (converter.getCf2Image().lineTypeColors.containsKey(keyelement.lineType))
		{
			color = converter.getCf2Image().lineTypeColors.get_Item(keyelement.lineType);
		}

		// The material pairs the colour with the dash pattern chosen by lineStyle.
		MaterialBinding material = DashPatterns.createMaterial(color, keyelement.lineStyle);
		return new CompositePath(material);
	}

	/**
	 * Transforms point
	 *
	 * @param x X coordinate.
	 * @param y Y coordinate.
	 * @param z Z coordinate.
	 * @param transform Transform2.
	 * @return Vector point.
	 */
	public static Vector3D createPoint(float x, float y, float z, Transform2 transform)
	{
		// w is 1.0, so the translation part of the transform applies to the point.
		return transformPoint(new HomogeneousPoint(x, y, z, 1.0), transform);
	}

	/**
	 * Transforms point
	 *
	 * @param p Homogeneous point.
	 * @param transform Transform2.
	 * @return Vector point.
	 */
	public static Vector3D transformPoint(HomogeneousPoint p, Transform2 transform)
	{
		// transformHomogeneous changes p itself, so a caller's point is altered. x, y and z are
		// copied out as they are, with no division by w.
		p.transformHomogeneous(transform);
		return new Vector3D(p.getX(), p.getY(), p.getZ());
	}
}
