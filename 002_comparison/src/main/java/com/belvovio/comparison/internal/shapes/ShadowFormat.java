package com.belvovio.comparison.internal.shapes;

import java.awt.Color;

// Represents the shadow format of the effect.
public class ShadowFormat extends ColorFormatBase implements IShadowFormat
{
	float direction;
	double distance;
	/**
	 * Each instance keeps its own record. The constructor writes the given color into it through
	 * copyTo rather than keeping the argument.
	 */
	com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory shadowColorRecord = new com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory();
	int preset;

	ShadowFormat(float direction, double distance, int preset, com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory shadowColor)
	{
		this.direction = direction;
		this.distance = distance;
		this.preset = preset;
		shadowColor.copyTo(shadowColorRecord);
	}

	// Gets the direction to offset the shadow.
	@Override
	public float getDirection()
	{
		return direction;
	}

	// Gets the distance to offset the shadow.
	@Override
	public double getDistance()
	{
		return distance;
	}

	com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory getShadowColorRecord()
	{
		return shadowColorRecord;
	}
	
	// Gets the shadow color.
	@Override
	public Color getShadowColor()
	{
		// Converts the stored record to a Color on every call.
		return com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.toColor(getShadowColorRecord());
	}

	// Gets preset.
	@Override
	public int getPreset()
	{
		return preset;
	}
}
