/*
 * Base for SVG marker placement. applyMarkers resolves the marker element referenced by the
 * subclass's attribute and reads its size, orientation, units and reference point. It attaches a
 * marker settings object to s, then lets the subclass hook prepareMarkers and then drawMarker set
 * the transforms from the outline's points. The optional handler then renders every shape.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.common.imaging.engine.collectors.PathCollector;
import com.belvovio.comparison.internal.core.common.imaging.engine.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.common.imaging.engine.dom.ElementContext;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.common.imaging.engine.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.common.imaging.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.core.common.imaging.engine.handlers.MarkerHandler;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.common.imaging.engine.units.UnitParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

abstract class MarkerRenderer
{
	/**
	 * Implementations receive the outline points and adjust the transforms in marker; dx and dy
	 * are the negated refX and refY.
	 */
	protected abstract void drawMarker(Vector2[] points, float dx, float dy, ItemList<Matrix2> marker,
			float scaleX, float scaleY, float angle, boolean isAuto, float scale);

	protected abstract String getSvgAttribute();

	/**
	 * Does nothing here; the one-element arrays let an override replace the shape and transform
	 * lists.
	 */
	protected void prepareMarkers(CadSettingsObject s, Vector2[] points, ItemList<CadSettingsObject>[] shape, ItemList<Matrix2>[] matrix)
	{
	}

	final void applyMarkers(ElementContext element, CompositePath pathOutline, CadSettingsObject s, Border size, ReferenceContext context,
			LengthResolver length, MarkerHandler markerHandler)
	{
		String id = (String) element.attributes.get(getSvgAttribute());

		if (id == null)
			return;

		// Only url references found in the document's element index produce a marker; anything
		// else leaves the path untouched.
		if (context.isUrlReference(id))
		{
			String urlID = context.getUrlId(id);
			if (context.getDocument().getElementIndex().contains(urlID))
			{
				ElementContext markerNode = (ElementContext)context.getDocument().getElementIndex().get(urlID);

				// markerWidth and markerHeight default to 3 when absent.
				float width = 3;
				if (markerNode.attributes.containsKey("markerWidth"))
				{
					width = TypeUtils.castToFloat(DoubleParser.parse((String) markerNode.attributes.get("markerWidth"),
							CultureInfo2.getInvariantCulture()), 15);
				}

				float height = 3;
				if (markerNode.attributes.containsKey("markerHeight"))
				{
					height = TypeUtils.castToFloat(DoubleParser.parse((String) markerNode.attributes.get("markerHeight"),
							CultureInfo2.getInvariantCulture()), 15);
				}

				float scale = 1f;
				if (element.attributes.containsKey("stroke-width"))
				{
					// The stroke width, resolved as a length, becomes the marker scale, but
					// drawMarker receives it only when markerUnits is 0.
					scale = (float)length.resolveLength(StringUtils.trim(element.attributes.get("stroke-width").toString()), "xy", element);
				}

				float angle = 0;
				boolean isAuto = false;
				if (markerNode.attributes.containsKey("orient"))
				{
					String v = (String) markerNode.attributes.get("orient");
					float[] parsedAngle = { 0 };
					// A numeric orient sets a fixed angle. When parsing fails, only the trimmed
					// word auto turns on automatic direction, and the angle keeps whatever
					// parseAngle wrote.
					boolean tempVar = !AngleParser.parseAngle(v, parsedAngle);
					angle = parsedAngle[0];
					if (tempVar)
					{
						isAuto = "auto".equals(StringUtils.trim(v));
					}
				}

				// 0 scales the marker by the stroke width.
				int unitType = 0;

				if (markerNode.attributes.containsKey("markerUnits"))
				{
					int[] ut = new int[1];
					UnitParser.tryParse((String) markerNode.attributes.get("markerUnits"), ut);
					unitType = ut[0];
				}

				ItemList<CadSettingsObject> shape = new ItemList<CadSettingsObject>();
				ItemList<Matrix2> matrix = new ItemList<Matrix2>();

				// The marker is attached to s and its transform is put in matrix before any points
				// are checked, so an outline with fewer than two points still gets a marker with
				// its fresh, unchanged transform.
				CadSettingsObject marker = new CadSettingsObject();
				marker.setTransform(new Matrix2());
				shape.addItem(marker);
				matrix.addItem(marker.getTransform());
				s.addChild(marker);

				// Объект не имеет точек, нечего выдавать.
				if (pathOutline.getCount() > 0)
				{
					PathCollector collector = new PathCollector();
					pathOutline.accept(collector);

					// Marker direction needs at least two points, and drawMarker relies on that.
					if (collector.getPath().getPoints().length > 1)
					{
						Vector2[] points = collector.getPath().getPoints();

						ItemList<CadSettingsObject>[] shapeCopy = new ItemList[1];
						shapeCopy[0] = shape;
						
						ItemList<Matrix2>[] matrixCopy = new ItemList[1];
						matrixCopy[0] = matrix;						
						
						prepareMarkers(s, points, shapeCopy, matrixCopy);

						shape = shapeCopy[0];
						matrix = matrixCopy[0];

						double refX = 0, refY = 0;

						// refX and refY are resolved against the marker element, not the
						// referencing path.
						if (markerNode.attributes.containsKey("refX"))
						{
							refX = context.getLengthResolver().resolveLength(markerNode.attributes.get("refX").toString(), "x", markerNode);
						}
						if (markerNode.attributes.containsKey("refY"))
						{
							refY = context.getLengthResolver().resolveLength(markerNode.attributes.get("refY").toString(), "y", markerNode);
						}

						drawMarker(points, (float)-refX, (float)-refY, matrix, width, height, angle, isAuto,
							unitType == 0 ? scale : 1.0f);
					}
				}

				if (markerHandler != null)
				{
					int i, count = shape.size();
					for (i = 0; i < count; ++i)
					{
						// size goes into a one-element array and is copied back after each call,
						// so whatever the handler writes carries over to the next shape and to the
						// caller.
						Border[] size1 = { size };
						markerHandler.renderMarker(markerNode, shape.get_Item(i), MarkerPosition.EMPTY.copy(), size1);
						size1[0].copyTo(size);
					}
				}
			}
		}
	}
}
