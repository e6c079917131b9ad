package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.c.LineBounds;

/**
 	Represents a view of a Gantt chart.
 */
public class GanttChartView extends View {
	private List<Gridlines> gridlines;
	private TimescaleTier middleTier;
	private List<TextStyle> textStyles;
	private TimescaleTier topTier;
	private LineBounds pool;

	public GanttChartView() {
		pool = new LineBounds();
		this.setTopTimescaleTier(new TimescaleTier());
		this.setMiddleTimescaleTier(new TimescaleTier());
		this.setBottomTimescaleTier(new TimescaleTier());
		this.setBarRounding(true);
		initDefaults();
	}

	/**
	 	Whether to apply rounding effects on the bars of the tasks; true by default.
	 */
	private boolean barRounding;

	public final void setBarRounding(boolean value) {
		barRounding = value;
	}

	/**
	 	Gets or sets the bottom tier of the timescale.
	 */
	private TimescaleTier bottomTier;

	public final TimescaleTier getBottomTimescaleTier() {
		return bottomTier;
	}

	public final void setBottomTimescaleTier(TimescaleTier value) {
		bottomTier = value;
	}

	/**
	 	Sets the gridlines of the view.
	 */
	void setGridlines(List<Gridlines> value) {
		gridlines = value;
	}

	/**
	 	Gets or sets the middle tier of the timescale.
	 */
	public final TimescaleTier getMiddleTimescaleTier() {
		return middleTier;
	}

	public final void setMiddleTimescaleTier(TimescaleTier value) {
		middleTier = value;
	}

	/**
	 	Sets the text styles of the view.
	 */
	void setTextStyles(List<TextStyle> value) {
		textStyles = value;
	}

	/**
	 	Gets or sets the top tier of the timescale.
	 */
	public final TimescaleTier getTopTimescaleTier() {
		return topTier;
	}

	public final void setTopTimescaleTier(TimescaleTier value) {
		topTier = value;
	}

	private void initDefaults() {
		setSequence(1);
		setGridlines(new List<Gridlines>(16));
		setTextStyles(new List<TextStyle>(20));
		getBottomTimescaleTier().setLabel(20);
		getBottomTimescaleTier().setUnit(2);
		getMiddleTimescaleTier().setLabel(13);
		getMiddleTimescaleTier().setUnit(3);
		getTopTimescaleTier().setUnit(-1);
		setName(defaultName);
	}
}
