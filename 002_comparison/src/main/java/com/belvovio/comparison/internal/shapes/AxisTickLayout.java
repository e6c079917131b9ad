/*
 * Builds the tick-mark children for one axis and keeps the axis model's line bounds in step with
 * the node. The constructor hides the node from the axis properties and sets barLike from the axis
 * layout's type. When barLike is set, the node is a strip one unit wide that runs along y;
 * otherwise it is one unit high and runs along x. onLayout sizes and empties the node. onArrange
 * then adds one LabelPositioner per major and per minor position from the abstract getters,
 * placing each with computeTickOffset. onUpdate writes the node's line back into the model bounds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.types.BitOps;

abstract class AxisTickLayout extends LayoutNode3 {
    /**
     * True for the four axis-layout types tested in the constructor. It chooses which coordinate
     * carries the tick position and which carries the cross-axis offset.
     */
    protected boolean barLike;
    protected AxisLayoutBase axis;

    protected AxisTickLayout(AxisLayoutBase axis) {
        this.axis = axis;
        // A tick label position of 3, or an axis that is not visible, hides the whole tick layer.
        // The rest of the constructor still runs.
        if (this.axis.getModel().getProperties().getTickLabelPosition() == 3 || !this.axis.getModel().getProperties().isVisible()) {
            this.setVisible(false);
        }
        this.barLike = BitOps.isOfType(axis, GroupedCategoryLayout.class) || BitOps.isOfType(axis, ValueAxisRenderer.class) || BitOps.isOfType(axis, LogarithmicAxisLayout.class) || BitOps.isOfType(axis, ValueAxisLayout.class);
    }

    @Override
    public int getDepth() {
        return 1;
    }

    /**
     * Clears the children because onArrange only appends. Without this, each pass would add its
     * ticks on top of the previous ones. One dimension is fixed at 1 and the other takes the
     * context's size: for a barLike axis on a 200-high context, the node is 1 by 200.
     */
    @Override
    protected void onLayout(ChartContext ctx) {
        this.clearChildren();
        this.setWidth(this.barLike ? 1.0f : ctx.getWidth());
        this.setHeight(this.barLike ? ctx.getHeight() : 1.0f);
    }

    @Override
    protected void onBoundsChanged(ChartContext ctx) {
    }

    @Override
    protected void onArrange(ChartContext ctx) {
        // A major tick setting of 2 skips major ticks entirely. Any other value adds one child for
        // each position that getMajorTickPositions returns.
        if (this.getAxis().getModel().getProperties().getMajorTickMark() != 2) {
            ItemList<Float> majorTicks = this.getMajorTickPositions();
            for (int t = 0; t < majorTicks.size(); ++t) {
                LabelPositioner c = new LabelPositioner(this.getAxis(), true);
                c.update(ctx);
                if (this.barLike) {
                    // For barLike axes the tick position goes on y and the computed offset on x;
                    // the else branch swaps the two.
                    c.setOffsetX(this.computeTickOffset(c));
                    c.setOffsetY(majorTicks.get_Item(t).floatValue());
                } else {
                    c.setOffsetX(majorTicks.get_Item(t).floatValue());
                    c.setOffsetY(this.computeTickOffset(c));
                }
                this.addChild(c);
            }
        }
        // The minor ticks follow the same rules as the major ones, using the minor tick setting
        // and the positions from getSortedDescendants.
        if (this.getAxis().getModel().getProperties().getMinorTickMark() != 2) {
            ItemList<Float> minorTicks = this.getSortedDescendants();
            for (int t = 0; t < minorTicks.size(); ++t) {
                LabelPositioner c = new LabelPositioner(this.getAxis(), false);
                c.update(ctx);
                if (this.barLike) {
                    c.setOffsetX(this.computeTickOffset(c));
                    c.setOffsetY(minorTicks.get_Item(t).floatValue());
                } else {
                    c.setOffsetX(minorTicks.get_Item(t).floatValue());
                    c.setOffsetY(this.computeTickOffset(c));
                }
                this.addChild(c);
            }
        }
        // Marks every child dirty, including ones just created, so each is laid out again with the
        // offsets set above.
        for (LayoutNode3 c : this.getChildren()) {
            c.markDirty();
        }
    }

    /**
     * Returns how far a tick is shifted across the axis line. The major or minor tick setting is
     * chosen by tick.markLayoutDone(). The size is the tick's width when barLike and its height
     * otherwise. A setting of 0 centres the tick on the line: size 6 gives -3. On the right side,
     * a barLike tick gets -size and others get 0; on the left side this is reversed. If neither
     * side flag is set, the offset is 0.
     */
    protected final float computeTickOffset(LabelPositioner tick) {
        int tickTypeValue = 0;
        tickTypeValue = tick.markLayoutDone() ? this.axis.getModel().getProperties().getMajorTickMark() : this.axis.getModel().getProperties().getMinorTickMark();
        boolean tickLeft = false;
        boolean tickRight = false;
        // One-element arrays act as out-parameters so computeCrossFlags can set both flags.
        boolean[] tickLeftByRef = new boolean[]{tickLeft};
        boolean[] tickRightByRef = new boolean[]{tickRight};
        this.computeCrossFlags(tickTypeValue, tickLeftByRef, tickRightByRef);
        tickLeft = tickLeftByRef[0];
        tickRight = tickRightByRef[0];
        float size = 0.0f;
        size = this.barLike ? tick.getWidth2() : tick.getHeight2();
        if (tickTypeValue == 0) {
            return -(size / 2.0f);
        }
        if (tickRight) {
            return this.barLike ? -size : 0.0f;
        }
        if (tickLeft) {
            return this.barLike ? 0.0f : -size;
        }
        return 0.0f;
    }

    // Decides on which side of the axis line the tick marks are drawn, taking reversed order and crossing into account.
    private void computeCrossFlags(int tickType, boolean[] tickLeft, boolean[] tickRight) {
        // Only tick types 1 and 3 set a flag; any other value leaves both false. For type 1, a
        // normal axis gets left. A reversed plot order flips it to right, and a parent cross type
        // of 1 flips it once more. Type 1, not reversed, cross type 1 ends on right; type 1,
        // reversed, cross type 1 ends on left. Type 3 mirrors this, starting on right.
        boolean reversedAxis = this.getAxis().getParentAxis().getModel().getProperties().isPlotOrderReversed();
        switch (tickType) {
            case 1: {
                tickLeft[0] = true;
                if (reversedAxis) {
                    tickLeft[0] = false;
                    tickRight[0] = true;
                }
                if (this.getAxis().getParentAxis().getModel().getProperties().getCrossType() != 1) break;
                if (reversedAxis) {
                    tickLeft[0] = true;
                    tickRight[0] = false;
                    break;
                }
                tickLeft[0] = false;
                tickRight[0] = true;
                break;
            }
            case 3: {
                tickRight[0] = true;
                if (reversedAxis) {
                    tickRight[0] = false;
                    tickLeft[0] = true;
                }
                if (this.getAxis().getParentAxis().getModel().getProperties().getCrossType() != 1) break;
                if (!reversedAxis) {
                    tickLeft[0] = true;
                    tickRight[0] = false;
                    break;
                }
                tickLeft[0] = false;
                tickRight[0] = true;
                break;
            }
        }
    }

    /**
     * Sets the model bounds to the node's axis line as a segment from (x, y). For barLike axes the
     * segment runs vertically by the node's height; otherwise it runs horizontally by its width.
     */
    @Override
    protected void onUpdate() {
        if (this.barLike) {
            this.axis.getModel().setBounds(this.getX4(), this.getY4(), this.getX4(), this.getY4() + this.getHeight2());
        } else {
            this.axis.getModel().setBounds(this.getX4(), this.getY4(), this.getX4() + this.getWidth2(), this.getY4());
        }
    }

    /**
     * Supplies positions along the axis for major ticks. onArrange creates one tick per entry.
     */
    public abstract ItemList<Float> getMajorTickPositions();

    /**
     * Supplies positions along the axis for minor ticks, as used by onArrange.
     */
    public abstract ItemList<Float> getSortedDescendants();

    public final AxisLayoutBase getAxis() {
        return this.axis;
    }
}
