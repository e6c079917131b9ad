package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PathItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeContainerItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextBoxItem;
import com.belvovio.comparison.internal.c.a.n.b.ar.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.au.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.au.Offset;
import com.belvovio.comparison.internal.c.a.n.b.au.Size2;
import com.belvovio.comparison.internal.c.a.n.b.b.BrushColor;
import com.belvovio.comparison.internal.c.a.n.b.b.SolidBrush;
import com.belvovio.comparison.internal.c.a.n.b.cC.TypeUtil;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsElement;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsGeometry;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsPage;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsPath;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsPoints;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsShape;
import com.belvovio.comparison.internal.c.a.n.b.p.GraphicsText;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for page layout implementations.
 */
abstract class PageLayoutBase
{
	/**
	 * Arranges content on the page.
	 *
	 * @param document Page publication object.
	 * @param pageSettings Current page settings.
	 * @param content Content element of the page.
	 */
	public abstract void layoutPage(Document2 document, PageSetup pageSettings,
									GraphicsPage content);

	/**
	 * Aligns layout elements in the page coordinate system.
	 *
	 * @param elements Visual layout collection.
	 * @param originY Vertical offset for position.
	 * @return Updated collection.
	 */
	protected final Iterable<LayoutItem> alignShapes(Iterable<LayoutItem> elements, float originY)
	{
		// The minimums start at Float.MAX_VALUE so the first item sets them. elements is iterated
		// twice, so it must be re-iterable.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		for (LayoutItem observable : elements)
		{
			minX = Math.min(minX, observable.getOrigin().getX());
			minY = Math.min(minY, observable.getOrigin().getY());
		}

		// X shifts only when content extends left of zero: a minX of -15 moves everything right by
		// 15. For Y with originY 100: a minY of 150 gives -100, so the top lands at 50; a minY of
		// 40 gives +60.
		Offset delta = new Offset(minX >= 0 ? 0 : -minX, (minY - originY) >= 0 ? -originY
				: -(minY - originY));
		// A zero delta skips the second pass entirely.
		if (!delta.IsZero())
		{
			for (LayoutItem observable : elements)
			{
				observable.translate(delta);
			}
		}

		return elements;
	}

	/**
	 * Extracts visual layout elements from the graphics compilation.
	 *
	 * @param group Visual component group.
	 * @return Collection of extracted layout elements.
	 */
	protected final Iterable<LayoutItem> collectShapes(GraphicsPage group)
	{
		// The three type checks are independent, not else-if, so an element matching several types
		// yields one layout item per match, in the order text, path, shape.
		List<LayoutItem> components = new ArrayList<>();
		for (int i = 0; i < group.size(); i++)
		{
			GraphicsElement item = group.get(i);

			GraphicsText textBox = TypeUtil.find(item, GraphicsText.class);
			if (textBox != null)
				components.add(new TextBoxItem(textBox));

			GraphicsPath path = TypeUtil.find(item, GraphicsPath.class);
			if (path != null)
				components.add(new PathItem(path));

			GraphicsShape shape = TypeUtil.find(item, GraphicsShape.class);
			if (shape != null)
				components.add(new ShapeContainerItem(shape));
		}
		return components;
	}

	/**
	 * Adds a background shape to the layout.
	 *
	 * @param layout The layout to which the background is added.
	 * @param color The background color.
	 * @param size The size of the background.
	 */
	protected final void addBackground(LayoutLine layout, ColorValue2 color, Size2 size)
	{
		// A transparent color adds nothing to the layout.
		if (color.isTransparent())
			return;

		GraphicsGeometry shapeEl = new GraphicsGeometry();
		shapeEl.setName(StringHelper.EMPTY);
		// The flat x,y pairs give the corners (0,0), (w,0), (w,h) and (0,h), covering the whole
		// given size.
		shapeEl.setPath(new GraphicsPoints(new float[]{0, 0, size.getWidth(), 0, size.getWidth(), size.getHeight(), 0, size.getHeight()}));

		GraphicsShape shape = new GraphicsShape();
		shape.setName(StringHelper.EMPTY);
		shape.setFill(new SolidBrush(new BrushColor(color.getColor())));
		shape.addChild(shapeEl);
		// Inserting at index 0 puts the background ahead of all content already in the layout, so
		// callers may add it after placing shapes.
		layout.insert(0, shape);
	}
}
