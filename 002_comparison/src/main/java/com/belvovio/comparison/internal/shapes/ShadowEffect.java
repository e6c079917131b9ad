/*
 * Holds mutable shadow settings (direction, distance, preset and color) under a parent node. Each
 * setter, and setParent, increments a private version counter. getVersionHash combines that
 * counter with the color's own version, so a change to either shows up. copy gives the clone its
 * own color, and create passes the current values into a new ShadowEffect6.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;

// Represents a shadow effect.
public class ShadowEffect implements IShadowEffect, ParentNode, RendererFactory, Cloneable
{
	private float direction;
	private double distance;
	private ColorFormat shadowColor;
	private int preset = 0;
	private ParentNode parent;
	private long version;

	ShadowEffect(ParentNode parent)
	{
		this.parent = parent;
		// The color is owned by this effect from construction.
		this.shadowColor = new ColorFormat(this, 7);
	}
	
	// Gets the direction to offset the shadow.
	@Override
	public float getDirection()
	{
		return direction;
	}

	@Override
	public void setDirection(float value)
	{
		this.direction = value;
		touch();
	}

	// Gets the distance to offset the shadow.
	@Override
	public double getDistance()
	{
		return distance;
	}

	@Override
	public void setDistance(double value)
	{
		this.distance = value;
		touch();
	}

	// Gets the ColorFormat object that specifies the color.
	@Override
	public ColorTransform getColor()
	{
		return shadowColor;
	}
	
	// Gets preset.
	@Override
	public int getPreset()
	{
		return preset;
	}

	// Sets preset.
	@Override
	public void setPreset(int value)
	{
		this.preset = value;
		touch();
	}
	
	ShadowEffect copy()
	{
		// Object.clone copies the parent and version shallowly, so the color is replaced to avoid
		// sharing it with the original; the new color has no owner until setParent attaches it.
		ShadowEffect r = (ShadowEffect)memberwiseClone();
		r.shadowColor = new ColorFormat(null);
		r.shadowColor.mergeFrom((ColorTransform)shadowColor);
		return r;
	}
	
	void setParent(ParentNode parent)
	{
		this.parent = parent;
		// Reattaches the color so that it is owned by this effect, including a copy's ownerless
		// color.
		shadowColor.attach(this);
		touch();
	}
	
	@Override
	public final BaseEffect create()
	{
		return new ShadowEffect6(this.direction, this.distance, this.preset, this.shadowColor);
	}
	
	// Gets a parent node of Effect object.
	@Override
	public ParentNode getParent()
	{
		return parent;
	}
	
	private void touch()
	{
		version += 1L;
	}
	
	long getVersionHash()
	{
		// Combines this effect's counter with the color's version.
		return BitOps.encode(BitOps.encode(version, 10) + BitOps.encode(shadowColor.getVersion(), 10), 10);
	}	

	protected Object memberwiseClone()
	{
	    try
	    {
	        return super.clone();
	    }
	    catch (CloneNotSupportedException ex)
	    {
	        // Object.clone throws this only for classes that are not Cloneable, and this one is.
	        throw new IllegalStateException(ex);
	    }
	}
}
