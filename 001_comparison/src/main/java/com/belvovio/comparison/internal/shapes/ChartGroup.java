package com.belvovio.comparison.internal.shapes;

//* Contains chart series data and series collection.
public class ChartGroup extends ChartGroupBase implements IChartGroup
{
		/// <summary>
		/// Layout information that is used to layout the series.
		/// </summary>
		private LayoutManager layout;

		final LayoutManager getLayout() {
			return layout;
		}

		private void setLayout(LayoutManager value) {
			layout = value;
		}

		private int index;

		//* Index of the chart group.
		public final int getIndex() {
			return index;
		}

		final void setIndex(int value) {
			index = value;
		}

		//* A collection of series.
		private ItemList series = new SeriesCollection(this);
		public final ItemList getSeries() {
			return series;
		}

		/**
		 * The series field initializer has already run here, after super(chart), so the collection
		 * is bound to this group before the layout, axis manager and observer are created.
		 */
		ChartGroup(ChartHost chart) {
			super(chart);
			this.setLayout(new LayoutManager(this));
			this.getLayout().setMode(1);

			this.axisManager = new AxisManager(this);

			setObserver(new ChartEventHandler(this));
		}
}
