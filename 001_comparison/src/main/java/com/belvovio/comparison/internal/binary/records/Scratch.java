package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

/**
 * Provides access to the scratch values
 * 
 */
public class Scratch implements com.belvovio.comparison.internal.binary.records.common.system.DeepCloneable, Cloneable
{
	private int delta = 0;
	/**
	 * index starts at Integer.MIN_VALUE, and isDefault accepts only that value as unset.
	 */
	private int index = Integer.MIN_VALUE;
	private ElementContainer rootNode;
	private CellValue cellA;
	private CellValue cellB;
	private CellValue cellC;
	private CellValue cellD;
	/**
	 * Both ranges start from -Double.MAX_VALUE and Integer.MIN_VALUE; isDefault requires them
	 * still to report isUndefined.
	 */
	private Dimension2 xRange = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
	private Dimension2 yRange = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);

	ArrayList extras = null;
	ArrayList items = null;

	public Scratch()
	{
		this(null);
	}

	/**
	 * The node must exist before the cells, because each CellValue is attached to rootNode.
	 */
	Scratch(ElementContainer parent)
	{
		this.rootNode = new ScratchNode(this, parent);
		initCells();
	}

	ElementContainer getRoot()
	{
		return this.rootNode;
	}

	String getTypeName()
	{
		return "Scratch";
	}

	/**
	 * True only when delta is 0, index is unset, X and Y are undefined and all four cells are
	 * blank. The node's isActive returns this value.
	 */
	boolean isDefault()
	{
		return this.delta == 0
			&& this.index == Integer.MIN_VALUE
			&& this.xRange.isUndefined()
			&& this.yRange.isUndefined()
			&& this.getA().isBlank()
			&& this.getA().isBlank()
			&& this.getB().isBlank()
			&& this.getB().isBlank()
			&& this.getC().isBlank()
			&& this.getC().isBlank()
			&& this.getD().isBlank()
			&& this.getD().isBlank();
	}

	/**
	 * Gets the index.
	 * 
	 */
	public int getIX()
	{
		return this.index;
	}

	public void setIX(int value)
	{
		this.index = value;
	}

	/**
	 * Gets the del.
	 * 
	 */
	public int getDel()
	{
		return this.delta;
	}

	public void setDel(int value)
	{
		this.delta = value;
	}

	/**
	 * Gets a reference to the A formula.
	 * 
	 */
	public CellValue getA()
	{
		return this.cellA;
	}

	public void setA(CellValue value)
	{
		this.cellA = value;
	}

	/**
	 * Gets a reference to the B formula.
	 * 
	 */
	public CellValue getB()
	{
		return this.cellB;
	}

	public void setB(CellValue value)
	{
		this.cellB = value;
	}

	/**
	 * Gets a reference to the C formula.
	 * 
	 */
	public CellValue getC()
	{
		return this.cellC;
	}

	public void setC(CellValue value)
	{
		this.cellC = value;
	}

	/**
	 * Gets a reference to the D formula.
	 * 
	 */
	public CellValue getD()
	{
		return this.cellD;
	}

	public void setD(CellValue value)
	{
		this.cellD = value;
	}

	/**
	 * Gets a reference to the X value.
	 * 
	 */
	public Dimension2 getX()
	{
		return this.xRange;
	}

	public void setX(Dimension2 value)
	{
		this.xRange = value;
	}

	/**
	 * Gets a reference to the Y value.
	 * 
	 */
	public Dimension2 getY()
	{
		return this.yRange;
	}

	public void setY(Dimension2 value)
	{
		this.yRange = value;
	}

	/**
	 * The list is created on the first add and stays null until then.
	 */
	void addItem(FormatState value)
	{
		if (this.items == null)
			this.items = new ArrayList();

		com.belvovio.comparison.internal.binary.records.common.system.collections.ByteListUtil.add(this.items, value);
	}

	private void initCells()
	{
		this.cellA = new CellValue("A", this.rootNode);
		this.cellB = new CellValue("B", this.rootNode);
		this.cellC = new CellValue("C", this.rootNode);
		this.cellD = new CellValue("D", this.rootNode);
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 */
	@Override
	public Object deepClone() throws Exception
	{
		// memberwiseClone copies field references only. Before CloneHelper.completeClone is
		// applied, the clone shares rootNode, the cells, the ranges and the lists with this
		// instance.
		Object clone = memberwiseClone();
		CloneHelper.completeClone(clone);
		return clone;
	}

	/**
	 * Creates a shallow copy of this object.
	 * 
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		} // Class already implements Cloneable.
	}

	class ScratchNode extends ElementContainer
	{
		private Scratch owner;

		ScratchNode(Scratch owner, ElementContainer parent)
		{
			super(owner.getTypeName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isActive()
		{
			return this.owner.isDefault();
		}

		@Override
		protected String describe()
		{
			// Appends the index in brackets, e.g. "[3]" for index 3.
			return super.describe()
				+ com.belvovio.comparison.internal.binary.records.common.system.StringUtil.format("[{0}]", new Object[] { this.owner.getIX() });
		}
	}
}
