package com.belvovio.comparison.internal.c.a.s;

/**
 * Holds the up and down bar formats for one series group. Both formats use this manager as their
 * parent.
 */
public class UpDownBarsManager implements IUpDownBarsManager, IShapeParent
{

	/// <summary>
	/// Gets the up bar formatting.
	/// Read-only IFormat.
	/// </summary>
	private Format upBarsFormat;
	@Override
	public IFormat getUpBarsFormat()
	{
		return upBarsFormat;
	}

	/// <summary>
	/// Gets the down bar formatting.
	/// Read-only IFormat.
	/// </summary>
	private Format downBarsFormat;
	@Override
	public IFormat getDownBarsFormat()
	{
		return downBarsFormat;
	}

	/// <summary>
	/// Determines whether this chart has up-down bars.
	/// Read/write bool
	/// </summary>
	private boolean upDownBars = false;
	@Override
	public boolean hasUpDownBars()
	{
		return this.upDownBars;
	}
	@Override
	public void setUpDownBars(boolean value)
	{
		this.upDownBars = value;
	}

	/// <summary>
	/// Gets or sets the gap between up-down bars.
	/// Read/write integer
	/// </summary>
	private int gapWidth = 150;
	/**
	 * The gap width defaults to 150. The setter stores any int without a range check.
	 */
	@Override
	public int getGapWidth()
	{
		return this.gapWidth;
	}
	@Override
	public void setGapWidth(int value)
	{
		this.gapWidth = value;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="UpDownBarsManager"/> class.
	/// </summary>
	/// <param name="parentImmediate">The parent immediate.</param>
	UpDownBarsManager(ChartSeriesGroup parentImmediate)
	{
		parentGroup = parentImmediate;
		// Both formats are created here, so their getters never return null.
		upBarsFormat = new Format(this);
		downBarsFormat = new Format(this);
	}

	private DataStore dataStore = new DataStore();
	DataStore getDataStore()
	{
		return dataStore;
	}

	private ChartSeriesGroup parentGroup;
	@Override
	public IShapeParent getParent_Immediate()
	{
		return parentGroup;
	}
}
