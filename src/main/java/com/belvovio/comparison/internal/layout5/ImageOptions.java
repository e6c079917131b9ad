package com.belvovio.comparison.internal.layout5;

public class ImageOptions
{
	private boolean flagA;
	private int sizeB;
	private byte[] buffer;
	private int sizeD;
	private int sizeE;
	private int sizeF;
	private boolean flagG;
	private boolean flagH;
	private boolean flagI;
	private boolean flagJ;
	private int sizeK;
	private int sizeL;

	public ImageOptions()
	{
		setFlagA(true);
		setFlagJ(true);
		setFlagI(true);
	}

	public final boolean isFlagA()
	{
		return flagA;
	}

	public final void setFlagA(boolean value)
	{
		flagA = value;
	}

	public final int getSizeB()
	{
		return this.sizeB;
	}

	public final void setSizeB(int value)
	{
		this.sizeB = value;
	}

	final byte[] getBuffer()
	{
		return buffer;
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later writes to that array show through
	 * getBuffer. Both buffer accessors are package-private.
	 */
	final void setBuffer(byte[] value)
	{
		this.buffer = value;
	}

	public final int getSizeD()
	{
		return this.sizeD;
	}

	public final void setSizeD(int value)
	{
		this.sizeD = value;
	}

	public final int getSizeE()
	{
		return this.sizeE;
	}

	public final void setSizeE(int value)
	{
		this.sizeE = value;
	}

	public final int getSizeF()
	{
		return this.sizeF;
	}

	public final void setSizeF(int value)
	{
		this.sizeF = value;
	}

	public final boolean isFlagG()
	{
		return flagG;
	}

	public final void setFlagG(boolean value)
	{
		flagG = value;
	}

	public final void setFlagH(boolean value)
	{
		this.flagH = value;
	}

	public final void setFlagI(boolean value)
	{
		this.flagI = value;
	}

	public final void setFlagJ(boolean value)
	{
		flagJ = value;
	}

	public final int getSizeK()
	{
		return this.sizeK;
	}

	public final void setSizeK(int value)
	{
		this.sizeK = value;
	}

	public final int getSizeL()
	{
		return this.sizeL;
	}

	public final void setSizeL(int value)
	{
		this.sizeL = value;
	}
}
