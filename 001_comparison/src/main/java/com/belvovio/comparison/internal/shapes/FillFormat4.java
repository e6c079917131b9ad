/*
 * Holds formatting data for one element: a color transform with alpha, start and end points,
 * rotation, opacity mode, visibility flags and a list of named attribute entries. getAnchor,
 * getScale and getInkEffects each read their value from that list through findProperty and fall
 * back to a fixed default when the entry is absent. The constructor creates the three lists and
 * sets alpha to 255, opacity mode to 1 and rotation to 0. The points stay null until setStartPoint
 * and setEndPoint are called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.core.api.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.core.api.shapes.common.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.api.shapes.system.array.DoubleParser;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class FillFormat4 implements MessageFileReader
{
	ColorRef copyTransform()
	{
		return ColorRef.withAlpha(alpha, transform.getColorValue());
	}

	void applyTransform(ColorRef src)
	{
		src.copyFrom(transform);
	}

	SizeF getSize()
	{
		// Needs both points to be set first, or the getX call throws NullPointerException. The
		// width comes from packing the start point's coordinates and the height from packing the
		// end point's.
		return new SizeF((float)PointMath.pack(startPoint.getX(), startPoint.getY()),
			(float)PointMath.pack(endPoint.getX(), endPoint.getY()));
	}

	final SizeF getAnchor()
	{
		// Each axis stays at 0 when its entry is missing.
		double x = 0, y = 0;
		AttributeEntry attributeX = findProperty("anchorX");
		if (attributeX != null)
		{
			x = DoubleParser.parse(attributeX.getValue(), FontStyleFlags.getDefaultValue());
		}

		AttributeEntry attributeY = findProperty("anchorY");
		if (attributeY != null)
		{
			y = DoubleParser.parse(attributeY.getValue(), FontStyleFlags.getDefaultValue());
		}

		return new SizeF((float)x, (float)y);
	}

	final float getScale()
	{
		// Defaults to 100. A present scaleFactor is multiplied by 100, so an entry that parses to
		// 1.5 gives 150.
		double x = 100;
		AttributeEntry attributeX = findProperty("scaleFactor");
		if (attributeX != null)
		{
			x = DoubleParser.parse(attributeX.getValue(), FontStyleFlags.getDefaultValue()) * 100;
		}
		return (float)x;
	}

	/**
	 * A name's position here is the number that getInkEffects returns, in the same order as the
	 * values 0 to 7 registered in TextureStyle.
	 */
	private static final NameIndex STYLE_NAMES =
		new NameIndex(
			"bronze",
			"galaxy",
			"gold",
			"lava",
			"ocean",
			"rainbowglitter",
			"rosegold",
			"silver");

	public final int getInkEffects()
	{
		AttributeEntry attributeEntry = findProperty("inkEffects");
		if (attributeEntry == null)
		{
			return -1;
		}

		// Returns the name's position, 0 to 7. A name outside this list falls through to -1, as
		// does a missing entry.
		switch (STYLE_NAMES.indexOf(attributeEntry.getValue()))
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
		}

		return -1;
	}

	private ItemList<FillItem> animations;

	final ItemList<FillItem> getAnimations()
	{
		return animations;
	}

	private ItemList<ShapeItem> triggers;

	final ItemList<ShapeItem> getTriggers()
	{
		return triggers;
	}

	private BrushData startPoint;

	final BrushData getStartPoint()
	{
		return startPoint;
	}

	final void setStartPoint(BrushData value)
	{
		startPoint = value;
	}

	private BrushData endPoint;

	final BrushData getEndPoint()
	{
		return endPoint;
	}

	final void setEndPoint(BrushData value)
	{
		endPoint = value;
	}

	/**
	 * Transform for color.
	 */
	private ColorRef transform = new ColorRef();

	/**
	 * Rotation angle.
	 */
	private int rotation;

	final int getRotation()
	{
		return rotation;
	}

	final void setRotation(int value)
	{
		rotation = value;
	}

	private int alpha;

	final int getAlpha()
	{
		return alpha;
	}

	final void setAlpha(int value)
	{
		alpha = value;
	}

	/**
	 * Opacity mode.
	 */
	private int opacityMode;

	final int getOpacityMode()
	{
		return opacityMode;
	}

	final void setOpacityMode(int value)
	{
		opacityMode = value;
	}

	/**
	 * Gets or sets the typeface.
	 */
	private String typeface;

	final String getTypeface()
	{
		return typeface;
	}

	final void setTypeface(String value)
	{
		typeface = value;
	}

	private String title;

	final String getTitle()
	{
		return title;
	}

	final void setTitle(String value)
	{
		title = value;
	}

	/**
	 * Gets or sets a value indicating whether this instance is visible.
	 */
	private boolean visible;

	final boolean isVisible()
	{
		return visible;
	}

	final void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Gets or sets a value indicating whether this instance is locked.
	 */
	private boolean locked;

	final boolean isLocked()
	{
		return locked;
	}

	final void setLocked(boolean value)
	{
		locked = value;
	}

	/**
	 * Gets or sets a value indicating whether this instance is hidden.
	 */
	private boolean hidden;

	final boolean isHidden()
	{
		return hidden;
	}

	final void setHidden(boolean value)
	{
		hidden = value;
	}

	/**
	 * Gets properties.
	 */
	private ItemList<AttributeEntry> properties;

	final ItemList<AttributeEntry> getProperties()
	{
		return properties;
	}

	private AttributeEntry findProperty(String name)
	{
		// Requires properties to be non-null, which the constructor ensures.
		Iterator iterator = getProperties().iterator();
		try
		{
			while (iterator.hasNext())
			{
				AttributeEntry pair = (AttributeEntry)iterator.next();
				// Both sides are lower-cased and also compared ignoring case, so the lookup is
				// case-insensitive and the first matching entry wins.
				if (StringUtil.equalsIgnoreCase(
					StringUtil.toLowerInvariant(pair.getName()),
					StringUtil.toLowerInvariant(name)))
				{
					return pair;
				}
			}
		}
		finally
		{
			// Runs on the early return too, so a disposable iterator is released whether or not a
			// match is found.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return null;
	}

	FillFormat4()
	{
		animations = new ItemList<FillItem>();
		triggers = new ItemList<ShapeItem>();
		properties = new ItemList<AttributeEntry>();
		rotation = 0;
		opacityMode = 1;
		alpha = 255;
	}
}
