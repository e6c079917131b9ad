/*
 * Holds a shape's drawing settings as plain fields on a Shape2 with type code 70: counters, a
 * label, float transform and appearance values, dash and gap arrays, and several byte-coded
 * settings. Each field has a matching getter and setter that store and return the value as given,
 * with no range, null or consistency checks, so negative numbers and null are kept too.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ShapeStyle extends Shape2
{
	private int count;
	private int index;
	private int level;
	private String label;
	private float weight;
	private float opacity;
	/**
	 * Scale, skew, angle, origin and offset are stored independently; nothing in this class
	 * combines them into a transform.
	 */
	private float scaleX;
	private float scaleY;
	private float skew;
	private float angle;
	private float originX;
	private float originY;
	private float offsetX;
	private float offsetY;
	/**
	 * Dashes and gaps are separate arrays with no check that their lengths match.
	 */
	private int[] dashes;
	private int[] gaps;
	/**
	 * The byte settings are raw codes; any byte value is accepted and this class gives them no
	 * meaning.
	 */
	private byte flags;
	private byte align;
	private byte lineStyle;
	private byte cap;
	private byte join;
	private byte fill;
	private byte pen;
	private byte mode;

	public final int getCount()
	{
		return count;
	}
	public final void setCount(int value)
	{
		count = value;
	}
	public final int getIndex()
	{
		return index;
	}
	public final void setIndex(int value)
	{
		index = value;
	}
	public final int getLevel()
	{
		return level;
	}
	public final void setLevel(int value)
	{
		level = value;
	}
	public final String getLabel()
	{
		return label;
	}
	public final void setLabel(String value)
	{
		label = value;
	}
	public final float getWeight()
	{
		return weight;
	}
	public final void setWeight(float value)
	{
		weight = value;
	}
	public final float getOpacity()
	{
		return opacity;
	}
	/**
	 * Accepted as any float, with no clamp to a range.
	 */
	public final void setOpacity(float value)
	{
		opacity = value;
	}
	public final float getScaleX()
	{
		return scaleX;
	}
	public final void setScaleX(float value)
	{
		scaleX = value;
	}
	public final float getScaleY()
	{
		return scaleY;
	}
	public final void setScaleY(float value)
	{
		scaleY = value;
	}
	public final float getSkew()
	{
		return skew;
	}
	public final void setSkew(float value)
	{
		skew = value;
	}
	public final float getAngle()
	{
		return angle;
	}
	public final void setAngle(float value)
	{
		angle = value;
	}
	public final float getOriginX()
	{
		return originX;
	}
	public final void setOriginX(float value)
	{
		originX = value;
	}
	public final float getOriginY()
	{
		return originY;
	}
	public final void setOriginY(float value)
	{
		originY = value;
	}
	public final float getOffsetX()
	{
		return offsetX;
	}
	public final void setOffsetX(float value)
	{
		offsetX = value;
	}
	public final float getOffsetY()
	{
		return offsetY;
	}
	public final void setOffsetY(float value)
	{
		offsetY = value;
	}
	public final int[] getDashes()
	{
		return dashes;
	}
	/**
	 * Keeps the caller's array itself, so later changes to it show through getDashes.
	 */
	public final void setDashes(int[] value)
	{
		dashes = value;
	}
	public final int[] getGaps()
	{
		return gaps;
	}
	/**
	 * Keeps the caller's array itself, so later changes to it show through getGaps.
	 */
	public final void setGaps(int[] value)
	{
		gaps = value;
	}
	public final byte getFlags()
	{
		return flags;
	}
	public final void setFlags(byte value)
	{
		flags = value;
	}
	public final byte getAlign()
	{
		return align;
	}
	public final void setAlign(byte value)
	{
		align = value;
	}
	public final byte getLineStyle()
	{
		return lineStyle;
	}
	public final void setLineStyle(byte value)
	{
		lineStyle = value;
	}
	public final byte getCap()
	{
		return cap;
	}
	public final void setCap(byte value)
	{
		cap = value;
	}
	public final byte getJoin()
	{
		return join;
	}
	public final void setJoin(byte value)
	{
		join = value;
	}
	public final byte getFill()
	{
		return fill;
	}
	public final void setFill(byte value)
	{
		fill = value;
	}
	public final byte getPen()
	{
		return pen;
	}
	public final void setPen(byte value)
	{
		pen = value;
	}
	public final byte getMode()
	{
		return mode;
	}
	public final void setMode(byte value)
	{
		mode = value;
	}

    @Override
    public byte getTypeCode()
	{
		// Constant for every instance, independent of the field values.
		return HandleParser.toByte(70);
	}
}
