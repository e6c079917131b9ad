/*
 * Holds a container's contents: lists of text frames, pictures, tables, groups, shapes and
 * connectors, a background and a style set. The constructor creates the shape, table and group
 * lists and installs a DefaultStyleSet built on this container. The other lists come from field
 * initializers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.styles.StyleSet;

public class SlideContainer extends ChartGroupBase implements ShapeHolder
{
	final ItemList<Fill> getTextFrames()
	{
		return textFrames;
	}

	final Background getBackground()
	{
		return background;
	}

	final ItemList<Picture> getPictures()
	{
		return pictures;
	}

	final ItemList<FillItem> getTables()
	{
		return tables;
	}

	final ItemList<ShapeItem> getGroups()
	{
		return groups;
	}

	SlideContainer(ChartHost settings)
	{
		super(settings);
		shapeList = new ItemList<PathGuideEvaluator>();
		tables = new ItemList<FillItem>();
		groups = new ItemList<ShapeItem>();
		// Field initializers have already run by this point, so the DefaultStyleSet receives a
		// container whose lists all exist.
		setStyleSet(new DefaultStyleSet(this));
	}

	private ItemList<Fill> textFrames = new ItemList<Fill>();

	private Background background;

	private ItemList<PathGuideEvaluator> shapeList;

	final ItemList<PathGuideEvaluator> getShapeList()
	{
		return shapeList;
	}

	private ItemList<Connector> connectors = new ItemList<Connector>();

	final ItemList<Connector> getConnectors()
	{
		return connectors;
	}

	private ItemList<Picture> pictures = new ItemList<Picture>();

	private ItemList<FillItem> tables;

	private ItemList<ShapeItem> groups;

	/**
	 * Static, so a single integer-keyed cache is shared by every SlideContainer.
	 */
	private static Dictionary2<Integer, Document2> instanceCache = new Dictionary2<Integer, Document2>();

	public static Dictionary2<Integer, Document2> getInstanceCache()
	{
		return instanceCache;
	}

	private StyleSet styleSet;

	final StyleSet getStyleSet()
	{
		return styleSet;
	}

	final void setStyleSet(StyleSet value)
	{
		styleSet = value;
	}
}
