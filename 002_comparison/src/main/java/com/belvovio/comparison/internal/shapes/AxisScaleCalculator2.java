/*
 * Lays out an axis whose values are integer unit indices on scale levels 0, 1 and 2. It picks
 * major and minor step sizes, builds the axis points, counts ticks and segments, and clamps the
 * crossing point. All state lives in the AxisModel from getModel() and in the inherited points and
 * categories lists, so every method reads or writes that shared model and results depend on what
 * earlier calls stored there. applyAxisValues can set the minimum and maximum from category data,
 * and the unit methods fix the step sizes. beginLayout, countTicks and AxisTickPositions then read
 * those values, doing all step arithmetic through AxisLabelSizer.addInterval and
 * getUnitDifference.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.drawing.shapes.runtime.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.core.drawing.shapes.system.collections.ItemList;

abstract class AxisScaleCalculator2 extends AxisLayoutBase {
	protected AxisScaleCalculator2(AxisModel model) {
		super(model);
	}

	/**
	 * Rebuilds points from scratch: one point at the minimum, then one per major step while the
	 * step stays at or below the maximum. If each addInterval call advanced by 5 units, minimum 10
	 * and maximum 20 would give points 10, 15 and 20, and 25 would end the loop because last -
	 * current is negative.
	 */
	public void beginLayout(ChartContext context) {
		points.clear();
		int first = BitOps.castToInt(this.getModel().getMinValue(), 14);
		int last = BitOps.castToInt(this.getModel().getMaxValue(), 14);
		int start = first;
		this.addPoint(first);

		// The current != start test ends the walk at once when a step returns the minimum itself,
		// so no duplicate of the first point is added.
		for (int current = AxisLabelSizer.addInterval(this.getModel().getAxisSettings().getBaseUnitScale(),
				this.getModel().getMajorUnitScale(),
				BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit()), 14), start, false);
				current != start && last - current >= 0; current = AxisLabelSizer.addInterval(
						this.getModel().getAxisSettings().getBaseUnitScale(), this.getModel().getMajorUnitScale(),
						BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit()), 14), current, false)) {
			this.addPoint(current);
		}

	}

    /**
     * Counts the ticks beginLayout would create without touching points: 1 for the minimum plus
     * one per major step at or below the maximum, using the same walk and the same guard against a
     * step that returns the minimum.
     */
    protected final int countTicks() {
        int first = BitOps.castToInt(this.getModel().getMinValue(), 14);
        int last = BitOps.castToInt(this.getModel().getMaxValue(), 14);
        // With an automatic major unit left at 0 but an explicit minor unit, the count comes from
        // the minor unit instead: the scaled span divided by the minor unit and rounded, so a
        // scaled span of 12 with minor unit 4 gives 3.
        if (this.getModel().isMajorUnitAuto() && !this.getModel().isMinorUnitAuto() && this.getModel().getMajorUnit() == 0.0) {
            return ChartUtils.roundToInt((float)(AxisLabelSizer.getScaledDifference(this.getModel().getMinorUnitScale(), last, first, false) / this.getModel().getMinorUnit()));
        } else {
            int start = first;
            int count = 1;

            for(int current = AxisLabelSizer.addInterval(this.getModel().getAxisSettings().getBaseUnitScale(), this.getModel().getMajorUnitScale(), BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit()), 14), start, false); current != start && last - current >= 0; current = AxisLabelSizer.addInterval(this.getModel().getAxisSettings().getBaseUnitScale(), this.getModel().getMajorUnitScale(), BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit()), 14), current, false)) {
                ++count;
            }

            return count;
        }
    }

	protected final SizeF measureLabel(ChartContext context) {
		// Measures a temporary label at the maximum value and removes it again
		CategoryValue point = this.addPoint(this.getModel().getMaxValue());
		SizeF size = point.measureCategory(context).copy();
		// Removing the temporary point leaves points as beginLayout built it, so measuring does
		// not add a tick.
		this.removePoint(point);
		return size;
	}

	/**
	 * Gives the number of equal parts the plot length is split into for tick spacing. When the
	 * axis is not between categories and there is no data table, the count is the unit span from
	 * minimum to maximum; otherwise it is that span plus 1. If getUnitDifference returned 4 for
	 * minimum 1 and maximum 5, the results would be 4 and 5.
	 */
	final int getSegmentCount() {
		int count;
		if (!this.getModel().getAxisSettings().getAxisBetweenCategories()
				&& !this.getModel().getChart().getPlotArea().hasDataTable()) {
			count = AxisLabelSizer.getUnitDifference(this.getModel().getAxisSettings().getBaseUnitScale(),
					BitOps.unboxToInt(Double.valueOf(this.getModel().getMaxValue()), 14),
					BitOps.unboxToInt(Double.valueOf(this.getModel().getMinValue()), 14), false);
			// AxisTickPositions divides a length by this count, so a span of 0 is raised to 1.
			if (count == 0) {
				count = 1;
			}
		} else {
			count = AxisLabelSizer.getUnitDifference(this.getModel().getAxisSettings().getBaseUnitScale(),
					BitOps.unboxToInt(Double.valueOf(this.getModel().getMaxValue()), 14),
					BitOps.unboxToInt(Double.valueOf(this.getModel().getMinValue()), 14), false) + 1;
		}

		return count;
	}

	/**
	 * The model maximum as a unit index, moved one base-unit step further by addInterval when the
	 * maximum is extended or a data table is shown.
	 */
	protected final int getMaxIndex() {
		int maxIndex = BitOps.castToInt(this.getModel().getMaxValue(), 14);
		if (this.getModel().extendsMaxValue() || this.getModel().getChart().getPlotArea().hasDataTable()) {
			maxIndex = AxisLabelSizer.addInterval(this.getModel().getAxisSettings().getBaseUnitScale(),
					this.getModel().getAxisSettings().getBaseUnitScale(), 1, maxIndex, false);
		}

		return maxIndex;
	}

	/**
	 * Calling this also stores the crossing index in the model, because clampUnitIndex writes it
	 * with setCrossAtIndex.
	 */
	@Override
	public float getSize() {
		return this.computeValueOffset(this.clampUnitIndex());
	}

	/**
	 * Resolves where the other axis crosses as a unit index, stores it with setCrossAtIndex and
	 * returns it. Cross type 1 forces the maximum index; otherwise the cross value is mapped
	 * through toUnitIndex. With minimum 3 and maximum index 10, a crossing that maps to 15 becomes
	 * 10, and one that maps to 1 becomes 3.
	 */
	public double clampUnitIndex() {
		int minIndex = BitOps.castToInt(this.getModel().getMinValue(), 14);
		int crossIndex = AxisLabelSizer.toUnitIndex(this.getModel().getAxisSettings().getBaseUnitScale(),
				BitOps.castToInt(this.getModel().getCrossAtValue(), 13), false);
		if (this.getModel().getAxisSettings().getCrossType() == 1) {
			crossIndex = this.getMaxIndex();
		}

		// The upper bound is checked before the lower one, so if getMaxIndex() were below the
		// minimum, a crossing above it would end at getMaxIndex().
		if (crossIndex > this.getMaxIndex()) {
			crossIndex = this.getMaxIndex();
		} else if (crossIndex < minIndex) {
			crossIndex = minIndex;
		}

		this.getModel().setCrossAtIndex(crossIndex);
		return crossIndex;
	}

	/**
	 * Fills in units left automatic, in only two cases: both automatic, or major set and minor
	 * automatic. An explicit minor unit with an automatic major unit is not changed here.
	 */
	public final void updateAutoScale() {
		// Both automatic: a major step of 1 at the base scale, a minor unit of 1 at scale 0, and
		// both marked resolved.
		if (this.getModel().isMajorUnitAuto() && this.getModel().isMinorUnitAuto()) {
			this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
			this.getModel().setMinorUnitScale(0);
			this.getModel().setMajorUnit(1.0D);
			this.getModel().setMinorUnit(1.0D);
			this.getModel().setMajorUnitResolved(true);
			this.getModel().setMinorUnitResolved(true);
		}

		// The minor unit becomes half the major unit converted to int, with 0 replaced by 1, on
		// the major unit's scale; a major unit of 6 gives 3.
		if (!this.getModel().isMajorUnitAuto() && this.getModel().isMinorUnitAuto()) {
			this.getModel()
					.setMinorUnit(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / 2D), 14) == 0 ? 1.0D
							: BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / 2D), 14));
			this.getModel().setMinorUnitResolved(true);
			this.getModel().setMinorUnitScale(this.getModel().getMajorUnitScale());
		}

	}

	/**
	 * Derives category indices from the primary or secondary category list, chosen by axis group,
	 * and writes them into each series point format. Where the axis limits are automatic, it sets
	 * the minimum and maximum to the smallest and largest index. The chart's category list is
	 * changed in place: #N/A entries are removed, and on fallback it is cleared and refilled.
	 */
	protected final void applyAxisValues(ChartContext context) {
		// The largest point count over the series groups, used only to size the 1..pointCount
		// fallback.
		int pointCount = SeriesStatistics.maxPointCount(this.categories);
		ItemList values = (this.getModel().getAxisGroup() == 0) ? this.getModel().getChart().getPrimaryCategories()
				: this.getModel().getChart().getSecondaryCategories();

		// Without usable date values the categories fall back to the indices 1..pointCount
		boolean useIndices = values.size() == 0;
		ItemList<Integer> indices = new ItemList<Integer>();

		for (int i = 0; i < values.size(); ++i) {
			DataPoint point = (DataPoint) values.get_Item(i);
			// removeAt shifts later entries left, so i is stepped back to revisit the same slot.
			if (point.getValue() != null && StringUtil.areEqual(point.getValue().toString(), "#N/A")) {
				values.removeAt(i);
				--i;
			} else {
				int index = SeriesScaler.toIndex(point.getValue(), false);
				// A non-negative index is usable; an empty point without one is skipped, but any
				// other unusable value discards all collected indices and switches to the
				// fallback.
				if (index >= 0) {
					indices.addItem(index);
				} else if (!point.isEmpty()) {
					useIndices = true;
					indices.clear();
					values.clear();
					break;
				}
			}
		}

		if (useIndices) {
			// Fallback values are DataPoint(null, i) for i from 1 to pointCount, with matching
			// indices, so 4 points give indices 1, 2, 3 and 4.
			for (int i = 1; i <= pointCount; ++i) {
				values.addItem(new DataPoint(null, i));
				indices.addItem(Integer.valueOf(i));
			}
		}

		// Point format j of every group receives the index of category value j; null formats are
		// skipped.
		for (int i = 0; i < this.categories.size(); ++i) {
			ChartGroup group = this.categories.get_Item(i);

			for (int j = 0; j < values.size(); ++j) {
				SeriesPointFormat format = (SeriesPointFormat) group.getPointFormats().get_Item(j);
				if (format != null) {
					format.setCharValue(SeriesScaler.toIndex(((DataPoint) values.get_Item(j)).getValue(), false));
				}
			}
		}

		// The sorted list's first and last entries give the limits, so indices 7, 3 and 9 set
		// minimum 3 and maximum 9.
		ItemList<Integer> sorted = new ItemList<Integer>(indices);
		sorted.sort();
		if (this.getModel().getAxisSettings().isAutomaticMaxValue()) {
			this.getModel().setMaxValue(((Integer) sorted.get_Item(sorted.size() - 1)).intValue());
		}

		if (this.getModel().getAxisSettings().isAutomaticMinValue()) {
			this.getModel().setMinValue(((Integer) sorted.get_Item(0)).intValue());
		}

	}

	protected abstract ChartContext shiftPoint(ChartContext context, int offset);

	/**
	 * Moves the major unit one step coarser. At scale 0 the unit goes 1, 2, 7 and then becomes 1
	 * on scale 1; at scale 1 it goes 1, 2 and then becomes 1 on scale 2. When the scale changes,
	 * the base, major and minor scales all move together.
	 */
	protected final void stepBaseUnit() {
		switch (this.getModel().getAxisSettings().getBaseUnitScale()) {
		// Any scale-0 unit other than 1 or 2, such as 14, also jumps straight to 1 on scale 1.
		case 0:
			if (this.getModel().getMajorUnit() == 1.0D) {
				this.getModel().setMajorUnit(2.0D);
			} else if (this.getModel().getMajorUnit() == 2.0D) {
				this.getModel().setMajorUnit(7.0D);
			} else {
				this.getModel().setMajorUnit(1.0D);
				this.getModel().getAxisSettings().setBaseUnitScale(1);
				this.getModel().setMajorUnitScale(1);
				this.getModel().setMinorUnitScale(1);
			}
			break;
		case 1:
			if (this.getModel().getMajorUnit() == 1.0D) {
				this.getModel().setMajorUnit(2.0D);
			} else {
				this.getModel().setMajorUnit(1.0D);
				this.getModel().getAxisSettings().setBaseUnitScale(2);
				this.getModel().setMajorUnitScale(2);
				this.getModel().setMinorUnitScale(2);
			}
			break;
		// Scale 2 has no coarser level in this switch, so the unit only grows by 1 per call, for
		// example from 3 to 4.
		case 2:
			this.getModel().setMajorUnit(this.getModel().getMajorUnit() + 1.0D);
		}

		// Marked resolved on every path, including a base scale outside 0 to 2, where nothing else
		// changes.
		this.getModel().setMajorUnitResolved(true);
	}

    /**
     * Chooses major and minor units from a span in base units and marks both resolved. On base
     * scale 0 the thresholds are 2, 7, 14, 30 and 360. Spans over 14 move to scale 1, counted in
     * rounded-up steps of 30, and spans over 360 move to scale 2 in rounded-up steps of 360.
     * Wherever the minor unit is derived, it is half the major unit, at least 1.
     */
    protected final void setMajorUnitFromDays(int days) {
        if (this.getModel().getAxisSettings().getBaseUnitScale() == 0) {
            // A span of 2 or less, including 0 or a negative span, becomes the major unit
            // unchanged, with minor unit 1.
            if (days <= 2) {
                this.getModel().setMajorUnit((double)days);
                this.getModel().setMinorUnit((double)1.0F);
                this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
                this.getModel().setMinorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
            } else if (days > 2 && days <= 7) {
                this.getModel().setMajorUnit((double)7.0F);
                this.getModel().setMinorUnit((double)1.0F);
                this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
                this.getModel().setMinorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
            } else if (days > 7 && days <= 14) {
                this.getModel().setMajorUnit((double)14.0F);
                this.getModel().setMinorUnit((double)7.0F);
                this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
                this.getModel().setMinorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
            } else if (days > 14 && days <= 30) {
                this.getModel().setMajorUnit((double)1.0F);
                this.getModel().setMinorUnit((double)1.0F);
                this.getModel().setMajorUnitScale(1);
                this.getModel().setMinorUnitScale(1);
            } else if (days > 30 && days <= 360) {
                // Rounds up: a span of 120 gives major 4 with minor 2, and 45 gives major 2 with
                // minor 1.
                this.getModel().setMajorUnit((double)(days % 30 == 0 ? days / 30 : days / 30 + 1));
                this.getModel().setMinorUnit((double)(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14) == 0 ? 1.0F : (double)BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14)));
                this.getModel().setMajorUnitScale(1);
                this.getModel().setMinorUnitScale(1);
            } else {
                // A span of 400 gives 2 scale-2 units, and 720 gives exactly 2, each with minor
                // unit 1.
                this.getModel().setMajorUnit((double)(days % 360 == 0 ? days / 360 : days / 360 + 1));
                this.getModel().setMinorUnit((double)(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14) == 0 ? 1.0F : (double)BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14)));
                this.getModel().setMajorUnitScale(2);
                this.getModel().setMinorUnitScale(2);
            }
        } else if (this.getModel().getAxisSettings().getBaseUnitScale() == 1) {
            // On base scale 1, spans under 12 are used as is; longer spans become rounded-up
            // scale-2 units, so 24 gives 2 and 30 gives 3.
            if (days < 12) {
                this.getModel().setMajorUnit((double)days);
                this.getModel().setMinorUnit((double)(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14) == 0 ? 1.0F : (double)BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14)));
                this.getModel().setMajorUnitScale(1);
                this.getModel().setMinorUnitScale(1);
            } else {
                this.getModel().setMajorUnit((double)(days % 12 == 0 ? days / 12 : days / 12 + 1));
                this.getModel().setMinorUnit((double)(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14) == 0 ? 1.0F : (double)BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14)));
                this.getModel().setMajorUnitScale(2);
                this.getModel().setMinorUnitScale(2);
            }
        } else {
            // Any other base scale takes the span directly as scale-2 units.
            this.getModel().setMajorUnit((double)days);
            this.getModel().setMinorUnit((double)(BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14) == 0 ? 1.0F : (double)BitOps.unboxToInt(Double.valueOf(this.getModel().getMajorUnit() / (double)2.0F), 14)));
            this.getModel().setMajorUnitScale(2);
            this.getModel().setMinorUnitScale(2);
        }

        this.getModel().setMajorUnitResolved(true);
        this.getModel().setMinorUnitResolved(true);
    }

    /**
     * Chooses the major unit when the minor unit and its scale are already set, and marks only the
     * major unit resolved. It uses the same span thresholds as setMajorUnitFromDays. When the
     * minor scale is coarser than the candidate, the major unit copies the minor's scale and unit;
     * on equal scales, a larger minor unit replaces the major unit.
     */
    protected final void setMinorUnitFromDays(int days) {
        if (this.getModel().getAxisSettings().getBaseUnitScale() == 0) {
            if (days <= 2) {
                // A minor scale above the base scale is coarser than any short span, so the major
                // unit copies the minor's scale and unit.
                if (this.getModel().getMinorUnitScale() > this.getModel().getAxisSettings().getBaseUnitScale()) {
                    this.getModel().setMajorUnitScale(this.getModel().getMinorUnitScale());
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                } else {
                    this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
                    this.getModel().setMajorUnit((double)days);
                    // On the same scale the major unit is raised to the minor unit if smaller, so
                    // span 2 with minor unit 3 gives major 3.
                    if (this.getModel().getMajorUnit() < (double)this.getModel().getMinorUnit()) {
                        this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    }
                }
            } else if (days > 2 && days <= 7) {
                if (this.getModel().getMinorUnitScale() > this.getModel().getAxisSettings().getBaseUnitScale()) {
                    this.getModel().setMajorUnitScale(this.getModel().getMinorUnitScale());
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                } else {
                    this.getModel().setMajorUnitScale(this.getModel().getAxisSettings().getBaseUnitScale());
                    this.getModel().setMajorUnit((double)7.0F);
                    if (this.getModel().getMajorUnit() < (double)this.getModel().getMinorUnit()) {
                        this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    }
                }
            } else if (days > 7 && days <= 30) {
                // For spans 8 to 30, only a scale-2 minor is copied; the raise to the minor unit
                // applies only when the minor is on scale 1.
                if (this.getModel().getMinorUnitScale() == 2) {
                    this.getModel().setMajorUnitScale(this.getModel().getMinorUnitScale());
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                } else {
                    this.getModel().setMajorUnitScale(1);
                    this.getModel().setMajorUnit((double)1.0F);
                    if (this.getModel().getMajorUnit() < (double)this.getModel().getMinorUnit() && this.getModel().getMinorUnitScale() == 1) {
                        this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    }
                }
            } else if (days > 30 && days <= 360) {
                if (this.getModel().getMinorUnitScale() == 2) {
                    this.getModel().setMajorUnitScale(this.getModel().getMinorUnitScale());
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                } else {
                    this.getModel().setMajorUnitScale(1);
                    this.getModel().setMajorUnit((double)(days % 30 == 0 ? days / 30 : days / 30 + 1));
                    // More than 2 scale-1 units switches to one scale-2 unit: span 100 gives 4,
                    // which becomes 1 on scale 2, while span 50 gives 2 and stays on scale 1.
                    if (this.getModel().getMajorUnit() > (double)2.0F) {
                        this.getModel().setMajorUnitScale(2);
                        this.getModel().setMajorUnit((double)1.0F);
                    }

                    if (this.getModel().getMajorUnit() < (double)this.getModel().getMinorUnit() && this.getModel().getMinorUnitScale() == 1) {
                        this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    }
                }
            } else {
                // Spans over 360 give rounded-up scale-2 units, so 800 gives 3, raised to the
                // minor unit only when the minor is also on scale 2.
                this.getModel().setMajorUnit((double)(days % 360 == 0 ? days / 360 : days / 360 + 1));
                this.getModel().setMajorUnitScale(2);
                if (this.getModel().getMajorUnit() < (double)this.getModel().getMinorUnit() && this.getModel().getMinorUnitScale() == 2) {
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                }
            }
        } else if (this.getModel().getAxisSettings().getBaseUnitScale() == 1) {
            // On base scale 1, spans under 12 take the larger of the span and a scale-1 minor
            // unit; a minor unit on another scale is copied as major on scale 2.
            if (days < 12) {
                if (this.getModel().getMinorUnitScale() == 1) {
                    if (this.getModel().getMinorUnit() <= days) {
                        this.getModel().setMajorUnit((double)days);
                        this.getModel().setMajorUnitScale(1);
                    } else {
                        this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                        this.getModel().setMajorUnitScale(1);
                    }
                } else {
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    this.getModel().setMajorUnitScale(2);
                }
            } else {
                // Spans of 12 or more give rounded-up scale-2 units, so 30 gives 3; a scale-1
                // minor uses this value as is, while a larger scale-2 minor unit replaces it.
                int value = days % 12 == 0 ? days / 12 : days / 12 + 1;
                if (this.getModel().getMinorUnitScale() == 1) {
                    this.getModel().setMajorUnit((double)value);
                    this.getModel().setMajorUnitScale(2);
                } else if (this.getModel().getMinorUnit() <= value) {
                    this.getModel().setMajorUnit((double)value);
                    this.getModel().setMajorUnitScale(2);
                } else {
                    this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
                    this.getModel().setMajorUnitScale(2);
                }
            }
        } else {
            // Any other base scale uses the larger of the span and the minor unit, on scale 2.
            if (this.getModel().getMinorUnit() <= days) {
                this.getModel().setMajorUnit((double)days);
            } else {
                this.getModel().setMajorUnit((double)this.getModel().getMinorUnit());
            }

            this.getModel().setMajorUnitScale(2);
        }

        this.getModel().setMajorUnitResolved(true);
    }
}
