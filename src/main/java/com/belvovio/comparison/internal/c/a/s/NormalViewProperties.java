/*
 * Normal view settings: outline icons, splitter snapping, vertical and horizontal bar states,
 * single-view preference, and restored properties for the left and top regions. Each flag is a
 * plain field that its getter and setter read and write without validation. The restored objects
 * have getters only.
 */
package com.belvovio.comparison.internal.c.a.s;

public class NormalViewProperties implements INormalViewProperties
{
	private boolean showOutlineIcons;
	private boolean snapVerticalSplitter;
	/**
	 * The bar states default to vertical 1 and horizontal 2; the booleans start false.
	 */
	private int verticalBarState = 1;
	private int horizontalBarState = 2;
	private boolean preferSingleView;
	private INormalViewRestoredProperties restoredLeft = new NormalViewRestoredProperties();
	/**
	 * Each instance creates its own restored objects, and the getters return them live, so callers
	 * edit them in place.
	 */
	private INormalViewRestoredProperties restoredTop = new NormalViewRestoredProperties();

	NormalViewProperties()
	{
		// Only the left region's dimension size is set, to 16.0; the top keeps whatever
		// NormalViewRestoredProperties starts with.
		restoredLeft.setDimensionSize(16.0f);
	}

	@Override
	public final boolean getShowOutlineIcons()
	{
		return this.showOutlineIcons;
	}

	@Override
	public final void setShowOutlineIcons(boolean value)
	{
		this.showOutlineIcons = value;
	}

	@Override
	public final boolean getSnapVerticalSplitter()
	{
		return this.snapVerticalSplitter;
	}

	@Override
	public final void setSnapVerticalSplitter(boolean value)
	{
		this.snapVerticalSplitter = value;
	}

	@Override
	public final int getVerticalBarState()
	{
		return this.verticalBarState;
	}

	@Override
	public final void setVerticalBarState(int value)
	{
		this.verticalBarState = value;
	}

	@Override
	public final int getHorizontalBarState()
	{
		return this.horizontalBarState;
	}

	@Override
	public final void setHorizontalBarState(int value)
	{
		this.horizontalBarState = value;
	}

	@Override
	public final boolean getPreferSingleView()
	{
		return this.preferSingleView;
	}

	@Override
	public final void setPreferSingleView(boolean value)
	{
		this.preferSingleView = value;
	}

	@Override
	public final INormalViewRestoredProperties getRestoredLeft()
	{
		return this.restoredLeft;
	}

	@Override
	public final INormalViewRestoredProperties getRestoredTop()
	{
		return this.restoredTop;
	}
}
