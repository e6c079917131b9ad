/*
 * Turns the unit settings of an AxisScaleCalculator2 axis into pixel positions for its ticks. Each
 * method divides a length by getSegmentCount() to get pixels per base unit. It then walks unit
 * values with AxisLabelSizer, adding each step's pixel width, or subtracting it when the plot
 * order is reversed. Major positions follow the points list that beginLayout built; the second
 * method steps by the minor unit from the minimum and drops ticks that land on a major step.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.drawing.shapes.runtime.util.BinaryUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.system.collections.ItemList;

class AxisTickPositions extends AxisTickLayout {
	AxisTickPositions(AxisLayoutBase axis) {
		super(axis);
	}

	/**
	 * The delta applied before each point is the width of the previous point's major step, so the
	 * first tick sits at the start offset, or at the full length when reversed. With 10 pixels per
	 * unit and each major step spanning 2 units, ticks land at start, start + 20 and start + 40.
	 */
	@Override
	public ItemList<Float> getMajorTickPositions() {
		ItemList<Float> positions = new ItemList<Float>();
		AxisModel model = this.getAxis().getModel();
		int segmentCount = BitOps.castAs(this.getAxis(), AxisScaleCalculator2.class).getSegmentCount();
		double step = this.getPlotLength() / segmentCount;
		float length = this.barLike ? this.getAxis().getHeight() : this.getAxis().getWidth();
		float delta = 0.0F;
		float position = model.getAxisSettings().isPlotOrderReversed() ? length : this.getStartOffset();

		for (int i = 0; i < this.getAxis().points.size(); ++i) {
			int value = BinaryUtil.toInt32(this.getAxis().points.get_Item(i).maxLevel());
			if (model.getAxisSettings().isPlotOrderReversed()) {
				position -= delta;
			} else {
				position += delta;
			}

			delta = (float) (step * AxisLabelSizer.getUnitDifference(model.getAxisSettings().getBaseUnitScale(),
					AxisLabelSizer.addInterval(model.getAxisSettings().getBaseUnitScale(), model.getMajorUnitScale(),
							BitOps.unboxToInt(Double.valueOf(model.getMajorUnit()), 14), value, false),
					value, false));
			positions.addItem(Float.valueOf(position));
		}

		return positions;
	}

	/**
	 * Walks minor steps from the minimum until the position leaves 0..length; that last
	 * out-of-range position is not added. Unlike the major ticks, it uses the axis width or height
	 * rather than the plot length as its length, and starts at 0 rather than the start offset.
	 */
	@Override
	public ItemList<Float> getSortedDescendants() {
		ItemList<Float> positions = new ItemList<Float>();
		AxisModel model = this.getAxis().getModel();
		int segmentCount = BitOps.castAs(this.getAxis(), AxisScaleCalculator2.class).getSegmentCount();
		float length = this.barLike ? this.getAxis().getHeight() : this.getAxis().getWidth();
		double step = length / segmentCount;
		float position = model.getAxisSettings().isPlotOrderReversed() ? length : 0.0F;
		int previous = BitOps.castToInt(model.getMinValue(), 14);
		int nextMajor = AxisLabelSizer.addInterval(model.getAxisSettings().getBaseUnitScale(), model.getMajorUnitScale(),
				BitOps.unboxToInt(Double.valueOf(model.getMajorUnit()), 14),
				BitOps.unboxToInt(Double.valueOf(model.getMinValue()), 14), false);

		do {
			// Minor ticks that coincide with a major tick are skipped
			boolean visible = true;
			int current = AxisLabelSizer.addInterval(model.getAxisSettings().getBaseUnitScale(), model.getMinorUnitScale(),
					BitOps.unboxToInt(Double.valueOf(model.getMinorUnit()), 14), previous, false);
			// A minor step landing exactly on the next major value is hidden, and the major target
			// moves one major step on; the second check advances it again once the minor walk has
			// passed it.
			if (current == nextMajor) {
				visible = false;
				nextMajor = AxisLabelSizer.addInterval(model.getAxisSettings().getBaseUnitScale(), model.getMajorUnitScale(),
						BitOps.unboxToInt(Double.valueOf(model.getMajorUnit()), 14), nextMajor, false);
			}

			if (current >= nextMajor) {
				nextMajor = AxisLabelSizer.addInterval(model.getAxisSettings().getBaseUnitScale(), model.getMajorUnitScale(),
						BitOps.unboxToInt(Double.valueOf(model.getMajorUnit()), 14), nextMajor, false);
			}

			float delta = (float) (step * AxisLabelSizer.getUnitDifference(model.getAxisSettings().getBaseUnitScale(), current, previous, false));
			if (model.getAxisSettings().isPlotOrderReversed()) {
				position -= delta;
			} else {
				position += delta;
			}

			if (visible && position >= 0.0F && position <= length) {
				positions.addItem(Float.valueOf(position));
			}

			previous = current;
		} while (position >= 0.0F && position <= length);

		return positions;
	}
}
