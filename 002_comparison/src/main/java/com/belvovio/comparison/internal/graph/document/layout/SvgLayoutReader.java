/*
 * Converts an SVG element tree into drawing state on a Shape2 and computes bounding rectangles for
 * the path shapes that state holds. processElement reads size, viewBox clip and inline style from
 * svg elements, then walks the children in order. Along the way it expands use and tref references
 * through the elementsById list, records clipPath elements in clipPaths and renders the rest
 * before recursing into them. getShapeBounds chooses a rule by shape type; for ClipPath groups it
 * recurses through computeGroupBounds. Points sampled from curves and polylines widen the
 * rectangle through extendBounds.
 */
package com.belvovio.comparison.internal.graph.document.layout;

import com.belvovio.comparison.internal.external.shared.pdf.engine.collections.Entry;
import com.belvovio.comparison.internal.external.shared.pdf.engine.collections.ValueList;
import com.belvovio.comparison.internal.external.shared.pdf.engine.curves.PathUtil;
import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.external.shared.pdf.engine.geometry.Point2;
import com.belvovio.comparison.internal.external.shared.pdf.engine.system.util.ArrayHelper;
import com.belvovio.comparison.internal.external.shared.pdf.engine.system.util.FloatHelper;
import com.belvovio.comparison.internal.external.shared.pdf.engine.system.util.StringUtils;
import com.belvovio.comparison.internal.external.shared.pdf.engine.system.util.StyleParseException;
import com.belvovio.comparison.internal.external.shared.pdf.engine.xml.ElementNode;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.CircleShape;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.ClipRectangle;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.graph.document.RectangleShape;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.StyleReader;

public final class SvgLayoutReader {
	/**
	 * Pairs a name with a float array; the constructor replaces both empty defaults.
	 */
	static final class NamedFloats {
		String name = "";
		float[] values = new float[0];

		public NamedFloats(String name, float[] values)
		{
			this.name = name;
			this.values = values;
		}
	}

	/**
	 * Each name is enclosed by commas, the first and last included.
	 */
	private static String presentationAttributes =
			",fill,stroke,stroke-width,font-size,font-family,font-weight," +
			"transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y," +
			"glyph-orientation-horizontal,glyph-orientation-vertical," +
			"bounding-box-width,bounding-box-height," +
			"view-clip-id,clip-path,";

	/**
	 * clipPath elements met during the walk, keyed by their id attribute.
	 */
	private ValueList clipPaths = new ValueList();
	public boolean enabled;
	/**
	 * Lookup table for use and tref references, keyed by the id without its '#'.
	 */
	private ValueList elementsById = new ValueList();


	/**
	 * Applies svg-level settings to currentShape2, then handles each child: it skips it, expands
	 * it as a reference, registers it, or renders it and recurses. A StyleParseException anywhere
	 * stops the walk for this subtree.
	 */
	private Shape2 processElement(ElementNode element, Section2 parentSection, Shape2 currentShape2)
	{
	   try
		{
			if ("svg".equals(element.tagName))
			{
				// A parsed width replaces the graph width only when larger; otherwise 200 is used
				// only if the width is still not positive. Example: width "150" against a graph
				// width of 300 keeps 300, and no width with graph width 0 gives 200.
				if (element.attributes.containsKey("width") && parseLength(element.attributes.get_Item("width").toString(), "width", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize) > currentShape2.getGraphWidth())
				{
					currentShape2.setGraphWidth(parseLength(element.attributes.get_Item("width").toString(), "width", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize));
				}
				else if (currentShape2.getGraphWidth() <= 0)
				{
					currentShape2.setGraphWidth( 200);
				}

				if ( element.attributes.containsKey("height") && parseLength(element.attributes.get_Item("height").toString(), "height", (float) currentShape2.getFontSize(), (float) currentShape2.viewportSize )	> currentShape2.getGraphHeight() )
				{
					currentShape2.setGraphHeight (parseLength(element.attributes.get_Item("height").toString(), "height", (float) currentShape2.getFontSize(), (float) currentShape2.viewportSize));
				}
				else if (currentShape2.getGraphHeight() <= 0)
				{
					currentShape2.setGraphHeight(100);
				}

				if (element.attributes.containsKey("viewBox"))
				{
					if (element.attributes.containsKey("preserveAspectRatio"))
					{
						element.attributes.get_Item("preserveAspectRatio").toString();
					}

					// The viewBox is split on spaces or commas and is ignored unless exactly four
					// parts (min-x, min-y, width, height) result.
					String[] viewBoxParts = StringUtils.split(element.attributes.get_Item("viewBox").toString(), new String[] { " ", "," }, 1);
					if (ArrayHelper.wrap(viewBoxParts).length() == 4)
					{
						// A clip is added only when the font size exceeds the viewBox width or
						// viewportSize exceeds its height; every viewBox value is truncated to an
						// int first.
						if (currentShape2.getFontSize() > (int)parseLength(viewBoxParts[2], "", (float) currentShape2.getFontSize(), (float) currentShape2.viewportSize) || currentShape2.viewportSize > (int)parseLength(viewBoxParts[3], "", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize))
						{
							float minX = (int)parseLength(viewBoxParts[0], "", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize);
							float minY = (int)parseLength(viewBoxParts[1], "", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize);
							float vbWidth = (int)parseLength(viewBoxParts[2], "", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize);
							float vbHeight = (int)parseLength(viewBoxParts[3], "", (float)currentShape2.getFontSize(), (float) currentShape2.viewportSize);

							// Example: font size 400 and viewBox width 200 give sx 2, so a min-x
							// of 10 becomes a clip left of 20 and a clip width of 400.
							float sx = (float) currentShape2.getFontSize() / vbWidth;
							float sy = currentShape2.viewportSize / vbHeight;

							RectangleShape rect = new RectangleShape(minX * sx, minY * sy, vbWidth * sx, vbHeight * sy);
							currentShape2.addShape(new ClipRectangle( rect));
						}
					}
				}

				if (element.attributes.containsKey("style"))
				{
					// The style attribute is parsed only while the styles map is empty, so styles
					// already present are not merged with it.
					if (element.styles.size() == 0)
					{
						String styleContent = stripWhitespace(element.attributes.get_Item("style").toString());

						for (String current : StringUtils.split(styleContent, new String[]{";"}, 1))
						{
							// Each declaration is split at ':' into name and value; a name already
							// in the map keeps its first value.
							String[] prop = StringUtils.split(current, ':');

							if (!element.styles.containsKey(StringUtils.trim(prop[0])))
								element.styles.addItem(StringUtils.trim(prop[0]), StringUtils.trim(prop[1]));
						}

						// position:absolute switches the shape to positioning type 1 and reads
						// left and top as lengths.
						if (element.styles.containsKey("position") && "absolute".equals(element.styles.get_Item("position").toString()))
						{
							currentShape2.setPositioningType(1);

							if (element.styles.containsKey("left"))
								currentShape2.setLeft(parseLength(element.styles.get_Item("left").toString(), "left", (float) currentShape2.getFontSize(), (float) currentShape2.viewportSize));
							if (element.styles.containsKey("top"))
								currentShape2.setTop(parseLength(element.styles.get_Item("top").toString(), "top", (float) currentShape2.getFontSize(), (float) currentShape2.viewportSize));
						}
					}
				}

			}

			// Siblings are handled in document order, and each one sees the shape left by the
			// siblings before it.
			for (int i = 0; i < ((ValueList) element.children).size(); i++)
			{
				boolean useElem = false;
				ElementNode child = (ElementNode) ((ValueList) element.children).get_Item(i);

				// Patterns and elements with hidden or collapse visibility are skipped together
				// with their whole subtree.
				if ("pattern".equals(child.tagName) ||
						(child.attributes.containsKey("visibility") && ("hidden".equals( FloatHelper.asString(child.attributes.get_Item("visibility")) ) || "collapse".equals( FloatHelper.asString( child.attributes.get_Item("visibility"))  )  ))
						)
				{
					continue;
				}

				if ("use".equals(child.tagName))
				{
					// Every '#' is stripped from the href, so "#a" and "a" both resolve to id "a".
					// An unresolved use keeps its own tag and falls through to the render branch.
					if (child.attributes.containsKey("xlink:href") && elementsById.containsKey(
							StringUtils.replace(child.attributes.get_Item("xlink:href").toString(), "#", "")))
					{
						String name = StringUtils.replace(child.attributes.get_Item("xlink:href").toString(), "#", "");
						ElementNode elem = (ElementNode) elementsById.get_Item(name);
						// the referenced element is copied, so each reference may be styled on its own
						ElementNode element2 = (ElementNode) elem.copy();
						// A referenced rect without x or y gets 0 for them.
						if ("rect".equals(element2.tagName) )
						{
							if (!element2.attributes.containsKey("x"))
							{
								element2.attributes.addItem("x",0);
							}
						}

						if ("rect".equals(element2.tagName) )
						{
							if (!element2.attributes.containsKey("y"))
							{
								element2.attributes.addItem("y",0);
							}
						}

						((ValueList) child.children).addItem(((ValueList) child.children).size(), element2);

						// The use element's width and height become bounding-box sizes unless
						// those are already set.
						if (child.attributes.containsKey("width") && !child.attributes.containsKey("bounding-box-width"))
						{
							child.attributes.addItem("bounding-box-width", child.attributes.get_Item("width").toString());
						}
						if (child.attributes.containsKey("height") && !child.attributes.containsKey("bounding-box-height"))
						{
							child.attributes.addItem("bounding-box-height", child.attributes.get_Item("height").toString());
						}

						float x = 0;
						if ( child.attributes.containsKey("x"))
							x = parseLength(child.attributes.get_Item("x").toString(), "", 0, 0);
						float y = 0;
						if( child.attributes.containsKey("y"))
							y = parseLength(child.attributes.get_Item("y").toString(), "", 0, 0);

						// A non-zero x or y offset is appended as a translate after any existing
						// transform. Example: transform "scale(2)" with x 5 becomes scale(2)
						// followed by a translate of 5 and 0. A zero offset leaves the transform
						// untouched.
						if (x != 0 || y != 0)
						{
							String newTransform = StringUtils.concatAll(new Object[]{" translate(" , x ," " ,y,")"});

							if (child.attributes.containsKey("transform"))
							{
								String oldTransform = child.attributes.get_Item("transform") + newTransform;
								child.attributes.set_Item("transform", oldTransform);
							}
							else
							{
								child.attributes.addItem("transform",newTransform);
							}
						}

						// Every use attribute except x and y is merged into the copy. fill and
						// stroke overwrite the copy's values, and other attributes are added only
						// when the copy lacks them.
						for (Entry kv : (Iterable<Entry>) child.attributes)
						{
							if (!"x".equals(kv.getKey().toString()) && !"y".equals(kv.getKey().toString()))
							{
								// fill and stroke of the <use> element replace those of the referenced element
								if ("fill".equals(kv.getKey().toString()) && element2.attributes.containsKey( kv.getKey().toString()))
								{
									element2.attributes.removeItem(kv.getKey().toString());
								}

								if ("stroke".equals(kv.getKey().toString()) && element2.attributes.containsKey(kv.getKey().toString()))
								{
									element2.attributes.removeItem(kv.getKey().toString());
								}
								if (!element2.attributes.containsKey(kv.getKey().toString()))
									element2.attributes.addItem( kv.getKey().toString(), kv.getValue().toString());

							}
						}
						// From here on the merged copy stands for the use element, and useElem
						// tells renderElement that it came from a reference.
						child = element2;
						useElem = true;
						processReference(child, currentShape2, true);
					}
				}
				// A resolved tref is replaced by a copy of its target. The copy gains the tref's
				// attributes, and then those of a text-tagged textNode, where it lacks them;
				// xlink:href itself is never copied.
				if ("tref".equals(child.tagName) )
				{
					// Get Text
					if (child.attributes.containsKey("xlink:href") && elementsById.containsKey(StringUtils.replace(child.attributes.get_Item("xlink:href").toString(), "#", "")))
					{
						ElementNode tagRef = (ElementNode) ((ElementNode) elementsById.get_Item(StringUtils.replace(child.attributes.get_Item("xlink:href").toString(), "#", ""))).copy();

						for (Entry kv : (Iterable<Entry>) child.attributes)
						{
							if (!tagRef.attributes.containsKey(kv.getKey()) && !"xlink:href".equals(kv.getKey().toString()))
							{
								tagRef.attributes.addItem(kv.getKey().toString(), kv.getValue().toString());
							}
						}

						if ("text".equals(child.textNode.tagName))
						{
							for (Entry kv : (Iterable<Entry>) child.textNode.attributes)
							{
								if (!tagRef.attributes.containsKey(kv.getKey()) && !"xlink:href".equals(kv.getKey().toString()))
								{
									tagRef.attributes.addItem(kv.getKey().toString(), kv.getValue().toString());
								}
							}
						}
						processReference(tagRef, currentShape2, true);
						child = tagRef;
					}
				}
				// A clipPath is recognised by exact tag or by a match against the normalised name.
				// It is only registered, and is neither rendered nor recursed into.
				if ("clipPath".equals(child.tagName) ||
						StringUtils.matches(child.tagName, StringUtils.normalize("clipPath")))
					clipPaths.addItem(child.attributes.get_Item("id"), child);
				else if ("defs".equals(child.tagName))
				{
					// defs content goes to collectFontsAndIds and is not rendered here.
					this.collectFontsAndIds(child);
				}
				else if ("style".equals(child.tagName))
				{
					new StyleReader(parentSection.styleSheet.getTextContent());

					String text = "";
					for (Object linkText : (Iterable) child.children)
						text = StringUtils.concat(text, ((ElementNode) ((Entry) linkText).getValue()).text);
				}
				else
				{
					// The child is rendered before its own children are walked.
					renderElement(child, parentSection, currentShape2, useElem, true);
					// Each recursive call hands back the shape it was given, so this assignment
					// keeps the same object.
					currentShape2 = processElement(child, parentSection, currentShape2);
				}

			}
		}
		catch (StyleParseException ex)
		{
			// malformed input ends the walk; the shape built so far is returned
		}

		return currentShape2;
	}



	/**
	 * Builds a fresh rectangle from the shape's type; a shape matching none of the checked types
	 * yields the untouched new BoundingRect.
	 */
	private BoundingRect getShapeBounds(PathCommand shape)
	{
		Point2 position;
		float x;
		float y;

		BoundingRect rect = new BoundingRect();

		if (shape instanceof RectangleShape)
		{
			RectangleShape rectangle = (RectangleShape)shape;

			rect.setLeft( rectangle.getLeft());
			rect.setBottom(rectangle.getBottom());
			rect.setWidth(rectangle.getWidth());
			rect.setHeight(rectangle.getHeight());
		}
		else if (shape instanceof DashedLineAnnotation)
		{
			DashedLineAnnotation polyLine = (DashedLineAnnotation)shape;


			// The dash array is read as x,y pairs. The first pair sets left and bottom, and each
			// later pair widens the rectangle through extendBounds.
			for (int i = 0; i < polyLine.getDashArray().getLength(); i += 2)
			{
				if (i == 0)
				{
					rect.setLeft( polyLine.getDashArray().get_Item(i));
					rect.setBottom( polyLine.getDashArray().get_Item(i + 1));
				}
				else
				{
					position = new Point2(polyLine.getDashArray().get_Item(i), polyLine.getDashArray().get_Item(i + 1));
					extendBounds(position, rect.getBounds()).unionWith(rect);
				}
			}
		}
		else
		{
			if (shape instanceof CircleShape)
			{
				CircleShape ellipse = (CircleShape)shape;
				// Example: centre (10, 20) with radius 5 gives left 5, bottom 15, width 10 and
				// height 10.
				x = ellipse.getPosX() - ellipse.getRadius();
				y = ellipse.getPosY() - ellipse.getRadius();
				float w = ellipse.getRadius() * 2;
				float h = ellipse.getRadius() * 2;
				rect.setLeft( x);
				rect.setBottom( y);
				rect.setWidth( w);
				rect.setHeight( h);
			}
			else if (shape instanceof BorderedShape)
			{
				BorderedShape boundingRectShape = (BorderedShape)shape;

				rect.setLeft( boundingRectShape.getLeft());
				rect.setBottom(boundingRectShape.getBottom());
				rect.setWidth( boundingRectShape.getWidth());
				rect.setHeight(boundingRectShape.getHeight());
				}
				else if (shape instanceof BezierSegment)
				{
					BezierSegment curve = (BezierSegment)shape;

					// Curve bounds come from 1000 sampled points rather than the control points,
					// so they approximate the curve's extent.
					Point2[] shapePoints = sampleCubicCurve(curve, 1000);
					for (int i = 0; i < ArrayHelper.wrap(shapePoints).length(); i++)
					{
						if (i == 0)
						{
							rect.setLeft(shapePoints[i].getX());
							rect.setBottom(shapePoints[i].getY());
						}
						else
							extendBounds(shapePoints[i].toPoint(), rect.getBounds()).unionWith(rect);
					}
				}
				else if (shape instanceof ClipPath)
				{
					ClipPath group = (ClipPath)shape;
					// computeGroupBounds calls back into getShapeBounds for each member, so nested
					// groups are measured depth-first.
					BoundingRect groupRect = computeGroupBounds(group);
					BoundingRect bRect = groupRect.getBounds();

					rect.setLeft( bRect.getLeft());
					rect.setBottom( bRect.getBottom());
					rect.setWidth( bRect.getWidth());
					rect.setHeight( bRect.getHeight());
				}
			}

		return rect;
	}

	/**
	 * The first member seeds groupRect, and each later member's rectangle is compared edge by
	 * edge, growing groupRect only outward. The group is expected to hold at least one shape.
	 */
	private BoundingRect computeGroupBounds(ClipPath group)
	{
		BoundingRect groupRect = new BoundingRect();
		BoundingRect bRect = new BoundingRect();

		getShapeBounds((PathCommand) group.getShapes().get_Item(0)).unionWith(groupRect);
		for (int i = 1; i < group.getShapes().size(); i++)
		{
			getShapeBounds((PathCommand) group.getShapes().get_Item(i)).unionWith(bRect);
			if (bRect.getMinX() < groupRect.getMinX())
			{
				// Example: a group at left 0 and width 10, with a member whose min X is -5,
				// becomes left -5 and width 15.
				groupRect.setWidth(groupRect.getWidth() + groupRect.getMinX() - bRect.getMinX());
				groupRect.setLeft(bRect.getMinX());
			}
			if (bRect.getMinY() < groupRect.getMinY())
			{
				groupRect.setHeight(groupRect.getHeight() + groupRect.getMinY() - bRect.getMinY());
				groupRect.setBottom(bRect.getMinY());
			}
			if (bRect.getMinX() + bRect.getWidth() > groupRect.getMinX() + groupRect.getWidth())
			{
				// Example: a group at left 0 and width 10, with a member at min X 8 and width 10,
				// grows to width 10 + 18 - 10 = 18.
				groupRect.setWidth(groupRect.getWidth() + bRect.getMinX() + bRect.getWidth() - (groupRect.getMinX() + groupRect.getWidth()));
			}
			if (bRect.getMinY() + bRect.getHeight() > groupRect.getMinY() + groupRect.getHeight())
			{
				groupRect.setHeight(groupRect.getHeight() + bRect.getMinY() + bRect.getHeight() - (groupRect.getMinY() + groupRect.getHeight()));
			}
		}

		return groupRect;
	}

	private static Point2[] sampleCubicCurve(BezierSegment curve, int numPoints)
	{
		// Point i lies at t = i / (numPoints - 1), so t = 0 and t = 1 are both included; with 1000
		// points the step is 1/999. Each slot is allocated before computeInto receives it as its
		// target.
		Point2[] ret = new Point2[numPoints];

		for (int i = 0; i < numPoints; i++)
		{
			ret[i] = new Point2(0, 0);
			PathUtil.pointOnCubic(
					new Point2(curve.getPosition1X(), curve.getPosition1Y()),
					new Point2(curve.getPosition2X(), curve.getPosition2Y()),
					new Point2(curve.getPosition3X(), curve.getPosition3Y()),
					new Point2(curve.getPosition4X(), curve.getPosition4Y()),
					(float)i / (numPoints - 1))
					.computeInto(ret[i]);
		}

		return ret;

	}

	/**
	 * Widens rect in place so that it covers position, and returns the same object.
	 */
	private static BoundingRect extendBounds(Point2 position, BoundingRect rect)
	{
		float delta;
		// A point past the right or top edge raises width or height to its distance from the
		// minimum. Example: min X 10 and width 5 with point x 20 gives width 10; a point inside
		// changes nothing.
		if (position.getX() > rect.getMinX())
		{
			delta = position.getX() - rect.getMinX();
			if (delta > rect.getWidth())
			{
				rect.setWidth(delta);
			}
		}
		if (position.getY() > rect.getMinY())
		{
			delta = position.getY() - rect.getMinY();
			if (delta > rect.getHeight())
			{
				rect.setHeight(delta);
			}
		}

		// A point left of or below the rectangle moves that edge to the point and adds the gap to
		// the size. Example: min X 10 and width 5 with point x 4 gives left 4 and width 11.
		if (position.getX() < rect.getMinX())
		{
			delta = rect.getMinX() - position.getX();
			rect.setLeft( rect.getMinX() - delta);
			rect.setWidth( rect.getWidth() + delta);
		}
		if (position.getY() < rect.getMinY())
		{
			delta = rect.getMinY() - position.getY();
			rect.setBottom(rect.getMinY() - delta);
			rect.setHeight(rect.getHeight() + delta);
		}
		return rect;
	}
}
