package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

/**
 * Table data break height.
 */
@CadSerializable
public class TableDataBreakHeight
{
	/**
	 * Table data break height.*/
	public TableDataBreakHeight()
	{
		// Position starts as a fresh point and is non-null until setPosition replaces it. Height
		// and flags start at zero.
		this.setPosition(new Cad3DPoint());
	}

	/**
	 * Position (3D point).*/
	private Cad3DPoint position;

	/**
	 * Position (3D point).*/
	public final Cad3DPoint getPosition()
	{
		return position;
	}

	/**
	 * Position (3D point).*/
	public final void setPosition(Cad3DPoint value)
	{
		// Stores the reference as given, so a null passed here is kept.
		position = value;
	}

	/**
	 * Break height.*/
	private double height;

	/**
	 * Break height.*/
	public final double getHeight()
	{
		return height;
	}

	/**
	 * Break height.*/
	public final void setHeight(double value)
	{
		height = value;
	}

	/**
	 * Break flags.*/
	private int flags;

	/**
	 * Break flags.*/
	public final int getFlags()
	{
		return flags;
	}

	/**
	 * Break flags.*/
	public final void setFlags(int value)
	{
		flags = value;
	}

}
