/*
 * Holds one geometry record in private fields: a label, ints, doubles, four strings, nine Measure
 * bounds and six DateTime paths. The constructor and every setter are package-private, so only
 * code in this package can build and fill a record. Outside code reads a smaller public set:
 * label, scale X and Y, ratio P, mode, texts T and U, depth, weight and kind. Measure and DateTime
 * values pass through copy() both when a setter stores them and when a getter returns them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.types.DateTime;
import com.belvovio.comparison.internal.layout5.support.types.Measure;

public final class GeometryState
{
	private String label;
	private int slot;
	/**
	 * Each Measure field starts as a new Measure, so a bounds getter called before its setter
	 * still has an object to copy instead of throwing NullPointerException.
	 */
	private Measure firstBounds = new Measure();
	private Measure secondBounds = new Measure();
	private double scaleX;
	private Measure thirdBounds = new Measure();
	private double scaleY;
	private Measure fourthBounds = new Measure();
	private Measure fifthBounds = new Measure();
	private Measure sixthBounds = new Measure();
	private Measure seventhBounds = new Measure();
	private Measure eighthBounds = new Measure();
	private double ratioM;
	private int count;
	private int countO;
	private double ratioP;
	/**
	 * The DateTime paths are also created up front, so getSecondPath, getThirdPath and
	 * getSixthPath never call copy() on null.
	 */
	private DateTime firstPath = new DateTime();
	/**
	 * Mode and kind are set to 0 explicitly; an int field would hold 0 without this.
	 */
	private int mode = 0;
	private String textS;
	private String textT;
	private String textU;
	private String textV;
	private DateTime secondPath = new DateTime();
	private DateTime thirdPath = new DateTime();
	private Measure ninthBounds = new Measure();
	private double depth;
	private DateTime fourthPath = new DateTime();
	private DateTime fifthPath = new DateTime();
	private double weight;
	private DateTime sixthPath = new DateTime();
	private int kind = 0;
	private int extra;

	/**
	 * With no public constructor, only classes in this package can create a GeometryState.
	 */
	GeometryState()
	{
	}

	public final String getLabel()
	{
		return this.label;
	}

	final void setLabel(String value)
	{
		this.label = value;
	}

	final void setSlot(int value)
	{
		this.slot = value;
	}

	/**
	 * Stores the result of value.copy(), not the caller's reference; a null value throws
	 * NullPointerException at that call. The other Measure and DateTime setters follow the same
	 * rule.
	 */
	final void setFirstBounds(Measure value)
	{
		this.firstBounds = value.copy();
	}

	/**
	 * Hands back firstBounds.copy() rather than the field, so a caller that changes the returned
	 * Measure leaves this record untouched as far as the code shows. The other bounds and path
	 * getters work the same way.
	 */
	Measure getFirstBounds()
	{
		return this.firstBounds.copy();
	}

	final void setSecondBounds(Measure value)
	{
		this.secondBounds = value.copy();
	}

	Measure getSecondBounds()
	{
		return this.secondBounds.copy();
	}

	public final double getScaleX()
	{
		return this.scaleX;
	}

	final void setScaleX(double value)
	{
		this.scaleX = value;
	}

	final void setThirdBounds(Measure value)
	{
		this.thirdBounds = value.copy();
	}

	Measure getThirdBounds()
	{
		return this.thirdBounds.copy();
	}

	public final double getScaleY()
	{
		return this.scaleY;
	}

	final void setScaleY(double value)
	{
		this.scaleY = value;
	}

	final void setFourthBounds(Measure value)
	{
		this.fourthBounds = value.copy();
	}

	Measure getFourthBounds()
	{
		return this.fourthBounds.copy();
	}

	final void setFifthBounds(Measure value)
	{
		this.fifthBounds = value.copy();
	}

	Measure getFifthBounds()
	{
		return this.fifthBounds.copy();
	}

	final void setSixthBounds(Measure value)
	{
		this.sixthBounds = value.copy();
	}

	Measure getSixthBounds()
	{
		return this.sixthBounds.copy();
	}

	final void setSeventhBounds(Measure value)
	{
		this.seventhBounds = value.copy();
	}

	Measure getSeventhBounds()
	{
		return this.seventhBounds.copy();
	}

	final void setEighthBounds(Measure value)
	{
		this.eighthBounds = value.copy();
	}

	Measure getEighthBounds()
	{
		return this.eighthBounds.copy();
	}

	final void setRatioM(double value)
	{
		this.ratioM = value;
	}

	final void setCount(int value)
	{
		this.count = value;
	}

	final void setCountO(int value)
	{
		this.countO = value;
	}

	public final double getRatioP()
	{
		return this.ratioP;
	}

	final void setRatioP(double value)
	{
		this.ratioP = value;
	}

	final void setFirstPath(DateTime value)
	{
		this.firstPath = value.copy();
	}

	public final int getMode()
	{
		return this.mode;
	}

	final void setMode(int value)
	{
		this.mode = value;
	}

	final void setTextS(String value)
	{
		this.textS = value;
	}

	public final String getTextT()
	{
		return this.textT;
	}

	final void setTextT(String value)
	{
		this.textT = value;
	}

	public final String getTextU()
	{
		return this.textU;
	}

	final void setTextU(String value)
	{
		this.textU = value;
	}

	final void setTextV(String value)
	{
		this.textV = value;
	}

	final void setSecondPath(DateTime value)
	{
		this.secondPath = value.copy();
	}

	DateTime getSecondPath()
	{
		return secondPath.copy();
	}

	final void setThirdPath(DateTime value)
	{
		this.thirdPath = value.copy();
	}

	DateTime getThirdPath()
	{
		return thirdPath.copy();
	}

	final void setNinthBounds(Measure value)
	{
		this.ninthBounds = value.copy();
	}

	Measure getNinthBounds()
	{
		return ninthBounds.copy();
	}

	public final double getDepth()
	{
		return this.depth;
	}

	final void setDepth(double value)
	{
		this.depth = value;
	}

	final void setFourthPath(DateTime value)
	{
		this.fourthPath = value.copy();
	}

	final void setFifthPath(DateTime value)
	{
		this.fifthPath = value.copy();
	}

	public final double getWeight()
	{
		return this.weight;
	}

	final void setWeight(double value)
	{
		this.weight = value;
	}

	/**
	 * Unlike the other Measure and DateTime getters, this one is final, so a subclass in this
	 * package cannot override it.
	 */
	final DateTime getSixthPath()
	{
		return sixthPath.copy();
	}

	final void setSixthPath(DateTime value)
	{
		this.sixthPath = value.copy();
	}

	public final int getKind()
	{
		return this.kind;
	}

	final void setKind(int value)
	{
		this.kind = value;
	}

	final void setExtra(int value)
	{
		this.extra = value;
	}
}
