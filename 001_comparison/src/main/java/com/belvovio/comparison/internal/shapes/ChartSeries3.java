/*
 * Holds one chart series as a node with a name, a label and four layout percentages.
 * SeriesCollection.layoutItems reads the percentages to place and size the series inside its grid
 * cell.
 */
package com.belvovio.comparison.internal.shapes;

public class ChartSeries3 extends NodeCursor implements ListItem
{

		private String name;

		//* Name of the series.
		public final String getName() {
			return name;
		}

		public final void setName(String value) {
			name = value;
		}


		/**
		 * The series starts enabled and at 100% width and height, so it fills its cell. Both
		 * offsets start at 0, so it sits at the cell's own position.
		 */
		ChartSeries3(ChartContext context) {
			super(context);
			this.setEnabled(true);
			this.setWidthPercent(100);
			this.setHeightPercent(100);
		}

		public final String getLabel() {
			return label;
		}

		public final void setLabel(String label) {
			this.label = label;
		}

		/**
		 * layoutItems subtracts this percentage of X from X: at 10, X = 50 becomes 45.
		 */
		private float offsetXPercent;

		final float getOffsetXPercent() {
			return offsetXPercent;
		}

		final void setOffsetXPercent(float offsetXPercent) {
			this.offsetXPercent = offsetXPercent;
		}

		/**
		 * layoutItems adds this percentage of Y to Y: at 10, Y = 50 becomes 55.
		 */
		private float offsetYPercent;

		final float getOffsetYPercent() {
			return offsetYPercent;
		}

		final void setOffsetYPercent(float offsetYPercent) {
			this.offsetYPercent = offsetYPercent;
		}

		private float widthPercent;

		final float getWidthPercent() {
			return widthPercent;
		}

		final void setWidthPercent(float widthPercent) {
			this.widthPercent = widthPercent;
		}

		private float heightPercent;

		final float getHeightPercent() {
			return heightPercent;
		}

		final void setHeightPercent(float heightPercent) {
			this.heightPercent = heightPercent;
		}

		private String label;

}
