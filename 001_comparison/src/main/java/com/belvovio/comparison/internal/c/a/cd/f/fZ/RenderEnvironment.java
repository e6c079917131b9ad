/*
 * Stores environment options for a render object tagged RENDERENVIRONMENT at construction, as
 * independent fields read and written through getters and setters. No setter checks its argument
 * or updates another field, and unset fields keep the Java defaults of 0, 0.0, false and null.
 * accept passes the object to a CadObjectVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fZ;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class RenderEnvironment extends CadBaseObject
{
	private int sampleCount;
	/**
	 * fogEnabled does not gate fogDensity, fogStart or fogEnd; those values are kept and returned
	 * even while fog is off.
	 */
	private boolean fogEnabled;
	private boolean groundPlaneEnabled;
	/**
	 * shadowType, sunType and skyType are raw short codes, stored as given with no range check.
	 */
	private short shadowType;
	private short sunType;
	private short skyType;
	private double fogDensity;
	/**
	 * No ordering is enforced between the pair, so a fogStart of 100.0 with a fogEnd of 10.0 is
	 * stored as is.
	 */
	private double fogStart;
	private double fogEnd;
	private double groundLevel;
	/**
	 * sunEnabled is independent of sunType, and groundPlaneEnabled is likewise independent of
	 * groundLevel.
	 */
	private boolean sunEnabled;
	/**
	 * Null until setBackgroundName runs; null and empty strings are both accepted.
	 */
	private String backgroundName;

	public RenderEnvironment()
	{
		super();
		this.setTypeName(CadObjectTypeName.RENDERENVIRONMENT);
	}

	public final int getSampleCount()
	{
		return this.sampleCount;
	}

	public final void setSampleCount(int value)
	{
		this.sampleCount = value;
	}

	public final boolean isFogEnabled()
	{
		return this.fogEnabled;
	}

	public final void setFogEnabled(boolean value)
	{
		this.fogEnabled = value;
	}

	public final boolean isGroundPlaneEnabled()
	{
		return this.groundPlaneEnabled;
	}

	public final void setGroundPlaneEnabled(boolean value)
	{
		this.groundPlaneEnabled = value;
	}

	public final short getShadowType()
	{
		return this.shadowType;
	}

	public final void setShadowType(short value)
	{
		this.shadowType = value;
	}

	public final short getSunType()
	{
		return this.sunType;
	}

	public final void setSunType(short value)
	{
		this.sunType = value;
	}

	public final short getSkyType()
	{
		return this.skyType;
	}

	public final void setSkyType(short value)
	{
		this.skyType = value;
	}

	public final double getFogDensity()
	{
		return this.fogDensity;
	}

	public final void setFogDensity(double value)
	{
		this.fogDensity = value;
	}

	public final double getFogStart()
	{
		return this.fogStart;
	}

	public final void setFogStart(double value)
	{
		this.fogStart = value;
	}

	public final double getFogEnd()
	{
		return this.fogEnd;
	}

	public final void setFogEnd(double value)
	{
		this.fogEnd = value;
	}

	public final double getGroundLevel()
	{
		return this.groundLevel;
	}

	public final void setGroundLevel(double value)
	{
		this.groundLevel = value;
	}

	public final boolean isSunEnabled()
	{
		return this.sunEnabled;
	}

	public final void setSunEnabled(boolean value)
	{
		this.sunEnabled = value;
	}

	public final String getBackgroundName()
	{
		return this.backgroundName;
	}

	public final void setBackgroundName(String value)
	{
		this.backgroundName = value;
	}

	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
