/*
 * Holds global render options for an object tagged RENDERGLOBAL at construction, each as a
 * separate field behind a getter and setter. Setters store values unchecked and never touch each
 * other's fields, and a new instance reads 0, false or null everywhere. accept requires a
 * CadObjectVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fZ;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class RenderGlobal extends CadBaseObject
{
	/**
	 * photonCount, shadowDepth and tileSize take any int, 0 and negatives included.
	 */
	private int photonCount;
	private int shadowDepth;
	private int tileSize;
	private boolean lightingEnabled;
	/**
	 * Null until setOutputPath is called; the path is only stored, never opened or checked.
	 */
	private String outputPath;
	/**
	 * No ordering check between the frame fields: setStartFrame(50) with setEndFrame(10) keeps
	 * both numbers as given.
	 */
	private int startFrame;
	private int endFrame;
	/**
	 * progressiveEnabled and threadEnabled are independent booleans, both false on a new instance.
	 */
	private boolean progressiveEnabled;
	private boolean threadEnabled;

	public RenderGlobal()
	{
		super();
		this.setTypeName(CadObjectTypeName.RENDERGLOBAL);
	}

	public final int getPhotonCount()
	{
		return this.photonCount;
	}

	public final void setPhotonCount(int value)
	{
		this.photonCount = value;
	}

	public final int getShadowDepth()
	{
		return this.shadowDepth;
	}

	public final void setShadowDepth(int value)
	{
		this.shadowDepth = value;
	}

	public final int getTileSize()
	{
		return this.tileSize;
	}

	public final void setTileSize(int value)
	{
		this.tileSize = value;
	}

	public final boolean isLightingEnabled()
	{
		return this.lightingEnabled;
	}

	public final void setLightingEnabled(boolean value)
	{
		this.lightingEnabled = value;
	}

	public final String getOutputPath()
	{
		return this.outputPath;
	}

	public final void setOutputPath(String value)
	{
		this.outputPath = value;
	}

	public final int getStartFrame()
	{
		return this.startFrame;
	}

	public final void setStartFrame(int value)
	{
		this.startFrame = value;
	}

	public final int getEndFrame()
	{
		return this.endFrame;
	}

	public final void setEndFrame(int value)
	{
		this.endFrame = value;
	}

	public final boolean isProgressiveEnabled()
	{
		return this.progressiveEnabled;
	}

	public final void setProgressiveEnabled(boolean value)
	{
		this.progressiveEnabled = value;
	}

	public final boolean isThreadEnabled()
	{
		return this.threadEnabled;
	}

	public final void setThreadEnabled(boolean value)
	{
		this.threadEnabled = value;
	}

	@Override
	public void accept(CadVisitor visitor)
	{
		((CadObjectVisitor) visitor).visit(this);
	}
}
