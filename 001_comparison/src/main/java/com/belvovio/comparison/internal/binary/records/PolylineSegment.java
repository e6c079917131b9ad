/*
 * Holds one polyline vertex record with a deletion value, an index, X and Y dimension holders and
 * a string holder, all starting in their unset state. Each instance creates a
 * PolylineSegmentManager, which places it in the ElementContainer tree under the type name
 * "PolylineTo", hands isDefault to it and labels it with the index. It is visited through accept
 * with a ShapeVisitor.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.StringUtil;

public class PolylineSegment extends Coordinate
{
	private ElementContainer manager;
	private int del = 0;
	private int ix = Integer.MIN_VALUE;
	/**
	 * -1.7976931348623157E308 is the negative of Double.MAX_VALUE, paired with Integer.MIN_VALUE
	 * as the unset markers for a dimension.
	 */
	private Dimension2 xProp = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private Dimension2 yProp = new Dimension2(-1.7976931348623157E308D, Integer.MIN_VALUE);
	private StrValue strProp = new StrValue("");
	
	/**
	 * Package-visible position that starts at -1; none of the methods here read it.
	 */
	int index = -1;
	
	/**
	 * The manager built here has no parent container.
	 */
	public PolylineSegment()
	{
		this.manager = new PolylineSegment.PolylineSegmentManager(this);
	}
	
	PolylineSegment(ElementContainer manager)
	{
		this.manager = new PolylineSegment.PolylineSegmentManager(this, manager);
	}
	
	@Override
	void accept(ShapeVisitor v) throws Exception
	{
		v.visit(this);
	}
	
	/**
	 * True when at least one of X, Y or the string holder carries Property text that is neither
	 * empty nor "Inh"; X text "Inh" with Y text "2" gives true.
	 */
	boolean hasValues()
	{
		return (this.xProp.getProperty().getText().length() > 0 && !"Inh".equals(this.xProp.getProperty().getText())) || (this.yProp.getProperty().getText().length() > 0 && !"Inh".equals(this.yProp.getProperty().getText())) || (this.strProp.getProperty().getText().length() > 0 && !"Inh".equals(this.strProp.getProperty().getText()));
	}
	
	@Override
	ElementContainer getNode()
	{
		return this.manager;
	}
	
	String getTypeName()
	{
		return "PolylineTo";
	}
	
	/**
	 * Requires del 0, an unset index and all three holders unset; setX, setY and setStrProp
	 * replace the holders, so the check follows whatever objects were set last.
	 */
	boolean isDefault()
	{
		return this.del == 0 && this.ix == Integer.MIN_VALUE && this.xProp.isUnset() && this.yProp.isUnset() && this.strProp.isUnset();
	}
	
	@Override
	public int getIX()
	{
		return this.ix;
	}
	
	@Override
	public void setIX(int value)
	{
		this.ix = value;
	}
	
	@Override
	public int getDel()
	{
		return this.del;
	}
	
	@Override
	public void setDel(int value)
	{
		this.del = value;
	}
	
	public Dimension2 getX()
	{
		return this.xProp;
	}
	
	public void setX(Dimension2 value)
	{
		this.xProp = value;
	}
	
	public Dimension2 getY()
	{
		return this.yProp;
	}
	
	public void setY(Dimension2 value)
	{
		this.yProp = value;
	}
	
	public StrValue getStrProp()
	{
		return this.strProp;
	}
	
	public void setStrProp(StrValue value)
	{
		this.strProp = value;
	}
	
	class PolylineSegmentManager extends ElementContainer
	{
		private PolylineSegment owner;
		
		PolylineSegmentManager(PolylineSegment owner, ElementContainer parent)
		{
			super(owner.getTypeName(), parent);
			this.owner = owner;
		}
		
		PolylineSegmentManager(PolylineSegment owner)
		{
			this(owner, null);
		}
		
		@Override
		boolean isDefault()
		{
			return this.owner.isDefault();
		}
		
		/**
		 * Appends the index in square brackets, so an unset index shows Integer.MIN_VALUE.
		 */
		@Override
		protected String getLabel()
		{
			return super.getLabel() + StringUtil.format("[{0}]", new Object[] {Integer.valueOf(this.owner.getIX())});
		}
	}
}
