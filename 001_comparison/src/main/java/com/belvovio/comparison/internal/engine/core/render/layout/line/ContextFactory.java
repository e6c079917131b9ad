/*
 * Builds the line list for a page from up to three regions of the box's model: main, left and
 * right, created with indexes 0, 1 and 2. Each fragment is measured to record per-column widths,
 * and the build restarts through buildPage whenever placeAll reports a changed width.
 * Single-column fragments are placed directly, while spanning fragments are queued and then spread
 * over their columns' min, preferred and max widths. Once the main list is final, spare width is
 * shared out as marker pairs using the per-group line counts in sectionWidths, and the side
 * regions become markers that carry their own line lists. layoutItems later reads these back from
 * a breaker iterator and writes the left block, main lines and right block through a LineWriter.
 */
package com.belvovio.comparison.internal.engine.core.render.layout.line;

import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.ItemComparer;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.EnumConverter;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.core.render.layout.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LayoutBlock;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LineGroup;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LayoutItem;
import com.belvovio.comparison.internal.engine.core.render.layout.model.RegionSet;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LayoutFragment;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LayoutModel;
import com.belvovio.comparison.internal.engine.core.render.layout.model.LineSegment;
import com.belvovio.comparison.internal.engine.core.render.layout.sizing.FloatPlacement;
import com.belvovio.comparison.internal.engine.core.render.layout.sizing.FloatContainer;
import com.belvovio.comparison.internal.engine.core.render.layout.box.MarginSet;
import com.belvovio.comparison.internal.engine.core.render.layout.resolve.LengthResolver;
import com.belvovio.comparison.internal.engine.core.render.layout.svg.SvgElement;
import com.belvovio.comparison.internal.engine.core.render.layout.length.LayoutLength;
import com.belvovio.comparison.internal.core.shared.html.framework.linebreak.BreakPriority;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.SpacingRange;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.Marker;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.ListWalker;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutListener;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.ContextHost;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.ContentEntry;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.LayoutBox;
import com.belvovio.comparison.internal.engine.core.render.layout.layout2.LayoutUtil;
import com.belvovio.comparison.internal.engine.core.render.imaging.ItemCursor;
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;
import com.belvovio.comparison.internal.engine.core.render.imaging.BackCursor;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;

import java.util.Iterator;

/**
 * Length resolution is delegated to the box; everything else here is layout state kept for the
 * lifetime of one instance.
 */
public class ContextFactory implements LengthResolver {
    /**
     * Source of the model, metrics, insets and range tracker used by every method here.
     */
    private FloatBox box;
    /**
     * Measured content width recorded per segment; a key's presence, not its value, marks a
     * segment as already measured, and entries are never removed.
     */
    private ItemMap<SvgElement, Integer> valueMap = new ItemMap<>();
    /**
     * Region cursors handed to buildRegion; each is replaced by a fresh RegionSet with the same
     * index when a layout pass must be redone.
     */
    private RegionSet mainRegion;
    private RegionSet leftRegion;
    private RegionSet rightRegion;
    /**
     * Cached side-region lines; buildPage builds a side only while its list is null, so setting it
     * back to null forces a rebuild.
     */
    private ElementList<LineStyle> leftList;
    private ElementList<LineStyle> rightList;
    /**
     * Pixel widths measured from the side lists; distributeSlack subtracts both from the available
     * width.
     */
    private int leftWidth = 0;
    private int rightWidth = 0;
    /**
     * Spanning fragments deferred by placeFragment, kept free of duplicates and emptied at the
     * start of each placeAll.
     */
    private ElementList<LayoutFragment> pendingFragments = new ElementList<>();
    /**
     * Added to every column offset returned by computeOffset; stays 0 until setBaseOffset is
     * called.
     */
    private int baseOffset;
    /**
     * Reset at the start of each layoutItems call, then set to the writer's extent.
     */
    private int totalExtent;
    /**
     * Shared by every StyleNode that buildRegion creates.
     */
    private TopologyRasterizer rasterizer;
    private int pendingCount = 0;
    /**
     * Line count per group of the main region, filled by recordWidths and read by distributeSlack
     * to find where each group's lines start and end.
     */
    private ItemMap<LineGroup, Integer> sectionWidths = new ItemMap<>();

    /**
     * A region cursor is created only for the parts the model reports, so any of the three may
     * stay null; the rasterizer is created last because it receives this object.
     */
    public ContextFactory(FloatBox box) {
        this.box = box;

        LayoutModel model = getBox().getModel();

        if (model.hasMainRegion()) {
            mainRegion = new RegionSet(model, 0);
        }

        if (model.getLeftBlock() != null) {
            leftRegion = new RegionSet(model, 1);
        }

        if (model.getRightBlock() != null) {
            rightRegion = new RegionSet(model, 2);
        }

        rasterizer = new TopologyRasterizer(this);
    }

    public FloatBox getBox() {
        return box;
    }

    public boolean isRtl() {
        return getBox().getModel().isRtl();
    }

    public LineMetrics getMetrics() {
        return getBox().getMetrics();
    }

    public int getLeftWidth() {
        return leftWidth;
    }

    public int getRightWidth() {
        return rightWidth;
    }

    public ElementList<LineStyle> getLeftList() {
        return leftList;
    }

    public ElementList<LineStyle> getRightList() {
        return rightList;
    }

    /**
     * Returns the recorded width boxed as an Object, or null when the segment has not been
     * measured; callers use that null to tell a first measurement from a later one.
     */
    public Object getValue(SvgElement element) {
        if (valueMap.containsKey(element)) {
            return valueMap.get_Item(element);
        }
        return null;

    }

    /**
     * Handles a single-column fragment: marks its segment as used, measures and lays out the
     * content, merges the width limits into the segment's width range and records the measured
     * width. Spanning fragments are only queued, and false is returned.
     */
    private boolean placeFragment(LayoutFragment frag) {
        // Fragments spanning several columns are handled later by adjustFragment.
        if (frag.getStyle().getColumnSpan() != 1) {
            if (!pendingFragments.containsItem(frag)) {
                pendingFragments.addItem(frag);
            }
            return false;
        }

        LayoutModel model = box.getModel();
        int first = frag.getColumnIndex();
        LineSegment segment = model.getSegment(first);
        // Any fragment placed here marks its segment as used, and a fragment without auto width
        // clears the segment's auto flag for good.
        segment.isVacant = false;
        if (!frag.getContent().isAutoWidth()) {
            segment.isAuto = false;
        }

        // With a span of 1 at this point, last is first + 1, so existingWidth is just the first
        // segment's pixel width.
        int existingWidth = segment.getWidth().toPixels(box);
        int spanCount = frag.getStyle().getColumnSpan();
        int last = first + spanCount;

        for (int i = first + 1; i < last; ++i) {
            existingWidth += model.getSegment(i).getWidth().toPixels(box);
        }

        Object existing = getValue(segment);
        // The width is measured before layout runs, and that measured value is the one recorded
        // below.
        int width = frag.getContent().measureWidth();
        frag.getContent().layout();

        // Only the last segment tracks maxExtent, keeping the larger of its old value and the
        // second entry of the content's bounds extents.
        if (first == model.getSegments().size() - 1) {
            segment.maxExtent = FloatFormatter.max(segment.maxExtent, frag.getContent().bounds.getExtents()[1]);
        }

        // A segment whose width is a FloatContainer takes over a fragment width that casts to
        // FloatPlacement and flags the model as using relative widths. When the model's preferred
        // width resolves, meaning its unit type is not 9 and it is not a FloatPlacement, the
        // fragment's preferred width becomes that width times the fraction; for example, 400 px
        // times 0.25 gives 100.
        if (TypeUtils.isInstance(segment.getWidth(), FloatContainer.class) && frag.getStyle().getWidth().getUnitType() != 9) {
            FloatPlacement container = TypeUtils.cast(frag.getStyle().getWidth(), FloatPlacement.class);
            if (container != null) {
                model.hasRelativeWidths = true;

                if (model.getPreferredWidth().compute(box).getLength().getUnitType() != 9 && !TypeUtils.isInstance(model.getPreferredWidth().compute(box).getLength(), FloatPlacement.class) && frag.getStyle().getColumnSpan() == 1)
                    frag.getContent().widthRange = frag.getContent().getWidthRange().withPreferred(TypeUtils.castNumber(model.getPreferredWidth().compute(box).getLength().toPixels(box) * container.getFraction(), 14));

                segment.setWidth(frag.getStyle().getWidth());
                segment.setHasWidth(true);
            }
        }

        // The span is 1 here, so this block runs for every fragment that gets this far.
        if (frag.getStyle().getColumnSpan() == 1) {
            LayoutLength measurement = frag.getContent().getWidthRange();
            // An absolute style width overrides the measured preferred width and marks the segment
            // as having a width.
            if (frag.getStyle().getWidth().isAbsolute()) {
                measurement = measurement.withPreferred(frag.getStyle().getWidth().toPixels(box));
                segment.setHasWidth(true);
            }

            // A minimum limit above the preferred width goes through withMin; otherwise only the
            // min field of the current range is overwritten. For example, preferred 80 with a
            // limit of 100 goes through withMin(100).
            if (frag.getStyle().getLimits().getMinimum(frag.getContent()).getUnitType() != 9) {
                int min = frag.getStyle().getLimits().getMinimum(frag.getContent()).getLength().toPixels(frag.getContent());
                if (min > measurement.getPreferred())
                    measurement = measurement.withMin(min);
                else
                    measurement.min = min;
            }

            // A maximum limit below the preferred width pulls both preferred and max down to it:
            // preferred 120 with a limit of 90 gives (min, 90, 90).
            if (frag.getStyle().getLimits().getMaximum(frag.getContent()).getUnitType() != 9) {
                int max = frag.getStyle().getLimits().getMaximum(frag.getContent()).getLength().toPixels(frag.getContent());
                if (max < measurement.getPreferred())
                    measurement = LayoutLength.of(measurement.min, max, max);
                else
                    measurement = measurement.withMax(max);
            }

            // An existing segment range keeps its own preferred width and takes this fragment's
            // min and max; a segment with no range takes the fragment's range unchanged.
            LayoutLength length2 = segment.getWidthRange();
            if (length2 != null) {
                if (measurement != null) {
                    length2 = length2.withMin(measurement.getMin()).withMax(measurement.getMax());
                }
            } else {
                length2 = measurement;
            }

            segment.setWidthRange(length2);
        }

        // Record the width of the column; a changed width of an already recorded column is reported.
        if (existingWidth == 0) {
            if (existing == null) {
                valueMap.set_Item(segment, width);
                segment.preferredWidth = width;
                segment.widthsByRow.set_Item(frag.getId(), width);
            }
        } else {
            // Returns true only for a single-column fragment on a segment with a recorded width
            // whose measured width exceeds the segment's pixel width, and only when the recorded
            // value differs from the new measurement.
            if (existingWidth < width && first == last - 1 && existing != null) {
                valueMap.set_Item(segment, width);
                segment.preferredWidth = width;
                segment.widthsByRow.set_Item(frag.getId(), width);
                return TypeUtils.convert(existing, int.class).intValue() != width;
            }
            // A set width with nothing recorded makes the pixel width the preferred and per-row
            // width, but valueMap stays empty, so the next fragment on this segment takes this
            // branch again.
            if (existing == null) {
                segment.preferredWidth = existingWidth;
                segment.widthsByRow.set_Item(frag.getId(), existingWidth);
            }
        }
        return false;
    }

    /**
     * Spreads the min, preferred and max width demands of a fragment spanning several columns over
     * the width ranges of the segments it covers, then applies the same width-recording rule as
     * placeFragment.
     */
    private boolean adjustFragment(LayoutFragment frag) {
        LayoutModel model = box.getModel();
        int first = frag.getColumnIndex();
        LineSegment segment = model.getSegment(first);
        // The pixel widths of every spanned segment are summed; a span of 3 starting at column 2
        // adds segments 2, 3 and 4.
        int existingWidth = segment.getWidth().toPixels(box);
        int spanCount = frag.getStyle().getColumnSpan();
        int last = first + spanCount;

        for (int i = first + 1; i < last; ++i) {
            existingWidth += model.getSegment(i).getWidth().toPixels(box);
        }

        Object existing = getValue(segment);
        int width = frag.getContent().measureWidth();
        if (first == model.getSegments().size() - 1) {
            segment.maxExtent = FloatFormatter.max(segment.maxExtent, frag.getContent().bounds.getExtents()[1]);
        }

        // The relative fragment width replaces a FloatContainer segment width, but unlike
        // placeFragment, neither the model flag nor the segment's has-width flag is set.
        if (TypeUtils.isInstance(segment.getWidth(), FloatContainer.class) && frag.getStyle().getWidth().getUnitType() != 9 && TypeUtils.cast(frag.getStyle().getWidth(), FloatPlacement.class) != null) {
            segment.setWidth(frag.getStyle().getWidth());
        }

        LayoutLength range = frag.getContent().getWidthRange();
        // A zero content range means there is nothing to distribute, so the method returns before
        // touching any segment or recording a width.
        if (range.equals(LayoutLength.ZERO))
            return false;

        // An absolute width makes preferred and max the style's pixel width while keeping the
        // content's own min.
        if (frag.getStyle().getWidth().isAbsolute()) {
            int min = frag.getStyle().getWidth().toPixels(box);
            range = LayoutLength.of(0, min, min).withMin(range.getMin());
        } else if (!(model.getPreferredWidth().compute(box).getLength().getUnitType() == 9 || TypeUtils.isInstance(model.getPreferredWidth().compute(box).getLength(), FloatPlacement.class))) {
            FloatPlacement container2 = TypeUtils.cast(frag.getStyle().getWidth(), FloatPlacement.class);
            if (container2 != null) {
                range = range.withPreferred(TypeUtils.castNumber(model.getPreferredWidth().compute(box).getLength().toPixels(box) * container2.getFraction(), 14));
            }
        }

        // Sums of minimum, preferred and maximum widths over all spanned columns, the fixed ones and the auto ones.
        double[] siblingDemand = new double[]{0.0, 0.0, 0.0};
        double[] siblingFixed = new double[]{0.0, 0.0, 0.0};
        double[] flexRequirement = new double[]{0.0, 0.0, 0.0};
        // Per-component distribution mode, using the codes registered in ContextImpl: 0 keeps the
        // segment's own value, 1 shares evenly and 2 shares in proportion. Proportional is the
        // default.
        int[] flexMode = new int[]{2, 2, 2};
        // demandSpanCount counts spanned segments that already have a width range; the other two
        // counts count fixed and auto segments, whether or not they have a range.
        int demandSpanCount = 0;
        int fixedCellCount = 0;
        int flexibleCellCount = 0;

        for (int i = first; i < last; ++i) {
            LayoutLength spanDemand = model.getSegment(i).getWidthRange();
            LayoutLength fixedWidth;
            if (spanDemand != null) {
                int min = spanDemand.getMin();
                int optimal = spanDemand.getPreferred();
                int max = spanDemand.getMax();
                siblingDemand[0] += min;
                siblingDemand[1] += optimal;
                siblingDemand[2] += max;
                ++demandSpanCount;
            }

            if (model.getSegment(i).isAuto) {
                ++flexibleCellCount;
                if (spanDemand != null) {
                    fixedWidth = spanDemand;
                    int minimum = fixedWidth.getMin();
                    int optimal = fixedWidth.getPreferred();
                    int fixed = fixedWidth.getMax();
                    flexRequirement[0] += minimum;
                    flexRequirement[1] += optimal;
                    flexRequirement[2] += fixed;
                }
            }

            if (model.getSegment(i).isFixed()) {
                ++fixedCellCount;
                if (spanDemand != null) {
                    fixedWidth = spanDemand;
                    int minimum = fixedWidth.getMin();
                    int optimal = fixedWidth.getPreferred();
                    int fixed = fixedWidth.getMax();
                    siblingFixed[0] += minimum;
                    siblingFixed[1] += optimal;
                    siblingFixed[2] += fixed;
                }
            }
        }

        // The spread between the preferred and min sums; a spread of zero, or fewer than two
        // ranged segments, switches every component to even sharing below.
        double demandRange = siblingDemand[1] - siblingDemand[0];
        double[] requirements = new double[]{0.0, 0.0, 0.0};
        // A component gets a requirement only where the fragment exceeds the spanned sum, and then
        // the requirement is the fragment's whole value, not the difference. Spanned mins of 150
        // against a fragment min of 200 give 200.
        if (range.getMin() > siblingDemand[0]) {
            requirements[0] = range.getMin();
        }

        if (range.getPreferred() > siblingDemand[1]) {
            requirements[1] = range.getPreferred();
        }

        if (range.getMax() > siblingDemand[2]) {
            requirements[2] = range.getMax();
        }

        // When the fragment fits within the spanned sums in all three components, no segment range
        // is changed.
        if (requirements[1] != 0.0 || requirements[2] != 0.0 || requirements[0] != 0.0) {
            // delta starts as the span and loses each group of columns excluded from sharing; it
            // is the divisor for even shares.
            double delta = frag.getStyle().getColumnSpan();
            // Fixed segments are handled separately when there are any and the span is not made up
            // entirely of fixed and auto columns.
            int adjustFixed = delta != fixedCellCount + flexibleCellCount && fixedCellCount != 0 ? 1 : 0;

            // When every spanned column is fixed or auto and both kinds occur, the fixed columns
            // are always handled separately. A single fixed column whose min is below its
            // preferred width has its min raised to the min requirement, but no higher than its
            // preferred width.
            if (delta == flexibleCellCount + fixedCellCount && flexibleCellCount != 0 && fixedCellCount != 0) {
                adjustFixed = 1;
                // For example, a fixed min of 40 and preferred of 60 become min 50 for a
                // requirement of 50, and min 60 for a requirement of 80.
                if (siblingFixed[0] < siblingFixed[1] && fixedCellCount == 1) {
                    if (requirements[0] > siblingFixed[1]) {
                        siblingFixed[0] = siblingFixed[1];
                    } else {
                        siblingFixed[0] = requirements[0];
                    }

                    for (int i = first; i < last; ++i) {
                        if (model.getSegment(i).isFixed()) {
                            LineSegment siblingSegment = model.getSegment(i);
                            siblingSegment.setWidthRange(siblingSegment.getWidthRange().withMin(TypeUtils.castNumber(Double.valueOf(siblingFixed[0]), 14)));
                        }
                    }
                }
            }

            // After the fixed columns' mins are raised, their sums are taken out of the spanned
            // totals and the requirements, so only the other columns share what is left.
            if (adjustFixed != 0) {
                if (fixedCellCount == 1) {
                    if (requirements[0] > siblingFixed[1]) {
                        siblingFixed[0] = siblingFixed[1];
                    } else {
                        siblingFixed[0] = requirements[0];
                    }

                    for (int i = first; i < last; ++i) {
                        if (model.getSegment(i).isFixed()) {
                            LineSegment siblingSegment = model.getSegment(i);
                            siblingSegment.setWidthRange(siblingSegment.getWidthRange().withMin(TypeUtils.castNumber(Double.valueOf(siblingFixed[0]), 14)));
                        }
                    }
                }

                // With two fixed columns, each min becomes the new fixed min total scaled by that
                // column's share of the fixed preferred total. A total of 90 against 120, for a
                // column preferring 80, gives 90 / 120 × 80 = 60.
                if (fixedCellCount == 2) {
                    if (requirements[0] > siblingFixed[1]) {
                        siblingFixed[0] = siblingFixed[1];
                    } else {
                        siblingFixed[0] = requirements[0];
                    }

                    for (int i = first; i < last; ++i) {
                        if (model.getSegment(i).isFixed()) {
                            LineSegment siblingSegment = model.getSegment(i);
                            LayoutLength demand = siblingSegment.getWidthRange();
                            int optimal = siblingSegment.getWidthRange().getPreferred();
                            siblingSegment.setWidthRange(demand.withMin(TypeUtils.castNumber(Double.valueOf(siblingFixed[0] / siblingFixed[1] * optimal), 14)));
                        }
                    }
                }

                // Requirements are clamped at zero; spanned mins of 150 with a fixed min of 100
                // and a requirement of 200 leave 50 spanned and 100 required.
                for (int i = 0; i < 3; ++i) {
                    siblingDemand[i] -= siblingFixed[i];
                    requirements[i] -= siblingFixed[i];
                    if (requirements[i] < 0.0) {
                        requirements[i] = 0.0;
                    }
                }

                demandRange = siblingDemand[1] - siblingDemand[0];
                delta -= (double) fixedCellCount;
                // Keeps the min requirement no larger than a positive preferred requirement.
                if (requirements[0] > requirements[1] && requirements[1] > 0.0) {
                    requirements[0] = requirements[1];
                }
            }

            int excludeAuto = 0;
            // When auto columns exist but do not make up all the remaining columns, their sums are
            // removed and they later keep their own values through mode 0.
            if (delta != flexibleCellCount && flexibleCellCount != 0) {
                excludeAuto = 1;

                for (int i = 0; i < 3; ++i) {
                    siblingDemand[i] -= flexRequirement[i];
                }

                demandRange = siblingDemand[1] - siblingDemand[0];
                delta -= (double) flexibleCellCount;
            }

            // In proportional mode, these ratios serve only to detect a zero requirement; even
            // mode replaces them with a per-column share.
            double[] ratios = new double[3];
            for (int i = 0; i < 3; ++i) {
                ratios[i] = requirements[i] / siblingDemand[i];
            }

            // Without a usable spread the extra width is shared evenly.
            if (demandRange == 0.0 || demandSpanCount < 2) {
                for (int i = 0; i < 3; ++i) {
                    ratios[i] = TypeUtils.castNumber(FloatFormatter.round(requirements[i] / delta), 14);
                    flexMode[i] = 1;
                }
            }

            // In proportional mode, a component with no requirement falls back to mode 0 so the
            // segment keeps its own value.
            for (int i = 0; i < 3; ++i) {
                if (flexMode[i] != 1 && ratios[i] == 0.0) {
                    flexMode[i] = 0;
                }
            }

            // Every spanned segment gets a new range, except fixed ones when the fixed columns
            // were already handled above.
            for (int i = first; i < last; ++i) {
                LineSegment siblingSegment = model.getSegment(i);
                LayoutLength itemLength = siblingSegment.getWidthRange();
                // A segment without a range counts as zero in all three components.
                if (itemLength == null) {
                    itemLength = LayoutLength.ZERO;
                }

                // The segment's share of the remaining preferred total scales all three components
                // in proportional mode. A preferred width of 50 out of 200 gives 0.25, so a max
                // requirement of 400 gives 100, kept only if it exceeds the segment's own max.
                double optimalRatio = itemLength.getPreferred() / siblingDemand[1];
                double[] results = new double[3];
                int[] divisors = new int[]{itemLength.getMin(), itemLength.getPreferred(), itemLength.getMax()};
                if (!model.getSegment(i).isFixed() || adjustFixed == 0) {
                    for (int m = 0; m < 3; ++m) {
                        int mode = flexMode[m];
                        if (excludeAuto != 0 && siblingSegment.isAuto) {
                            mode = 0;
                        }

                        switch (mode) {
                            case 0:
                                results[m] = divisors[m];
                                break;
                            case 1:
                                // When a column already holds more than the even share, the share
                                // is recomputed for the rest and stored back into ratios, so the
                                // change carries over to the following columns. For example, with
                                // a requirement of 300, delta 3 and a share of 100, a column
                                // holding 130 keeps 130 and the share becomes (300 − 30) / 3 = 90.
                                if (ratios[m] < divisors[m]) {
                                    ratios[m] = FloatFormatter.round((requirements[m] - (divisors[m] - ratios[m])) / delta);
                                }
                                results[m] = FloatFormatter.maxDouble(ratios[m], divisors[m]);
                                break;
                            case 2:
                                results[m] = FloatFormatter.maxDouble(FloatFormatter.round(requirements[m] * optimalRatio), divisors[m]);
                                break;
                            default:
                                break;
                        }
                    }

                    // The new range starts from zero, so none of the segment's old values survive
                    // except through the results.
                    siblingSegment.setWidthRange(LayoutLength.ZERO.withMin(TypeUtils.castNumber(Double.valueOf(results[0]), 14)).withPreferred(TypeUtils.castNumber(Double.valueOf(results[1]), 14)).withMax(TypeUtils.castNumber(Double.valueOf(results[2]), 14)));
                }
            }
        }

        // Records the width by the same rule as placeFragment: only the first measurement on an
        // unset segment is stored.
        if (existingWidth == 0) {
            if (existing == null) {
                valueMap.set_Item(segment, width);
                segment.preferredWidth = width;
                segment.widthsByRow.set_Item(frag.getId(), width);
            }
        } else {
            if (existingWidth < width && first == last - 1 && existing != null) {
                valueMap.set_Item(segment, width);
                segment.preferredWidth = width;
                segment.widthsByRow.set_Item(frag.getId(), width);
                return TypeUtils.convert(existing, int.class).intValue() == width;
            }
            if (existing == null) {
                segment.preferredWidth = existingWidth;
                segment.widthsByRow.set_Item(frag.getId(), existingWidth);
            }
        }

        return false;
    }

    /**
     * placeFragment is evaluated before the OR, so every fragment in the group is placed even
     * after an earlier one has asked for a new pass.
     */
    private boolean placeSection(SectionLine section) {
        boolean needsRelayout = false;
        LineGroup group = section.getGroup();
        ItemCursor cursor = new ItemListIterator<>(group.getItems());

        while (cursor.hasNext()) {
            LayoutItem item = (LayoutItem) cursor.next();
            if (TypeUtils.isInstance(item, LayoutFragment.class))
                needsRelayout = placeFragment((LayoutFragment) item) || needsRelayout;
        }

        return needsRelayout;
    }

    /**
     * Only entries whose position is a SectionLine are placed, in list order, and the same
     * non-short-circuit OR keeps every section placed.
     */
    private boolean placeContent(ItemCursor<LineStyle> owner) {
        boolean needsRelayout = false;
        while (owner.hasNext()) {
            ContentEntry entry = (ContentEntry) owner.next();
            ContentPosition position = entry.getPosition();
            if (TypeUtils.isInstance(position, SectionLine.class)) {
                needsRelayout = placeSection((SectionLine) position) || needsRelayout;
            }
        }
        return needsRelayout;
    }

    // Returns true when a recorded column width changed and the model allows another layout pass.
    private boolean placeAll(ElementList<LineStyle> lines) {
        // Clearing first keeps spanning fragments from an earlier pass from being adjusted again.
        pendingFragments.clear();
        LayoutModel model = box.getModel();
        // placeContent always runs in full; allowsRelayout is consulted only afterwards and can
        // only veto a new pass.
        boolean needsRelayout = placeContent(new ItemListIterator(lines)) && model.allowsRelayout();

        // Spanning fragments are adjusted in order of their minimum width.
        pendingFragments.sort(new ItemComparer() {
            public int compare(LayoutFragment x, LayoutFragment y) {
                return x.getContent().getWidthRange().getMin() - y.getContent().getWidthRange().getMin();
            }

            // invoke is the entry point the comparer is called through; it casts both items and
            // forwards to compare.
            @Override
            public int invoke(Object left, Object right) {
                return this.compare((LayoutFragment) left, (LayoutFragment) right);
            }
        });

        // The enumerator is disposed in finally when it is Disposable, even if an adjustment
        // throws.
        Iterator it = pendingFragments.getEnumerator();
        try {
            while (it.hasNext()) {
                LayoutFragment fragment = (LayoutFragment) it.next();
                adjustFragment(fragment);
            }
        } finally {
            if (TypeUtils.isInstance(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        return needsRelayout;
    }

    /**
     * Builds the left list, then the right list, then the main list, and returns the main list
     * with the side markers inserted. A new pass needed after the left list rebuilds only the left
     * side; after the right list it also rebuilds the left; after the main list it rebuilds every
     * region.
     */
    public ElementList<LineStyle> buildPage(LayoutContext context, int regions) {
        Marker leftMarker = null;
        Marker rightMarker = null;

        // A side list cached from an earlier call is reused without building a marker, so only the
        // call that builds a side inserts its marker.
        if (leftRegion != null && leftList == null) {
            leftList = buildRegion(leftRegion, context, regions, 1);
            if (placeAll(leftList)) {
                LayoutModel model = box.getModel();
                leftRegion = new RegionSet(model, 1);
                leftList = null;
                return buildPage(context, regions);
            }

            // The marker carries the side's measured width and an annotation holding its lines,
            // which layoutItems reads back through the annotation's left flag.
            leftWidth = LayoutUtil.measureWidth(leftList);
            AccessorAnnotation annotation = new AccessorAnnotation(getBox(), true, leftList);
            leftMarker = new Marker(leftWidth, annotation, false);
        }

        if (rightRegion != null && rightList == null) {
            rightList = buildRegion(rightRegion, context, regions, 2);
            if (placeAll(rightList)) {
                LayoutModel model = box.getModel();
                if (leftRegion != null) {
                    leftRegion = new RegionSet(model, 1);
                    leftList = null;
                }

                rightRegion = new RegionSet(model, 2);
                rightList = null;
                return buildPage(context, regions);
            }

            rightWidth = LayoutUtil.measureWidth(rightList);
            AccessorAnnotation annotation = new AccessorAnnotation(this.getBox(), false, rightList);
            rightMarker = new Marker(rightWidth, annotation, false);
        }

        ElementList lines;
        // Without a main region, the context is reset to the same start state buildRegion uses,
        // and the list starts empty.
        if (mainRegion != null) {
            lines = buildRegion(mainRegion, context, regions, 0);
        } else {
            context.reset();
            context.setBreakBefore(9);
            context.setBreakAfter(9);
            lines = new ElementList<>();
        }

        // A changed column width restarts the layout of all regions.
        if (placeAll(lines)) {
            LayoutModel model = box.getModel();
            if (leftRegion != null) {
                leftRegion = new RegionSet(model, 1);
                leftList = null;
            }

            if (rightRegion != null) {
                rightRegion = new RegionSet(model, 2);
                rightList = null;
            }

            // Both branches rebuild; the main cursor is replaced only when a main region exists.
            if (mainRegion != null) {
                mainRegion = new RegionSet(model, 0);
                return buildPage(context, regions);
            }

            return buildPage(context, regions);
        }

        // Spare width is shared out only when the model's width has a unit type other than 9 and
        // there are lines.
        if (getBox().getModel().getWidth().compute(this).getUnitType() != 9 && lines.size() != 0) {
            distributeSlack(lines);
        }

        // The left marker goes first, after a leading break entry, or last, before a trailing
        // break entry, as the model decides. The right marker always goes last, before a trailing
        // break; [break, A, B, break] becomes [break, L, A, B, R, break].
        if (leftMarker != null) {
            int insertAt;
            if (getBox().getModel().placesLeftFirst()) {
                insertAt = 0;
                if (lines.size() > 0 && ((ContentEntry) lines.get_Item(0)).isBreak()) {
                    ++insertAt;
                }
                lines.insertItem(insertAt, leftMarker);
            } else {
                insertAt = lines.size();
                if (lines.size() > 0 && ((ContentEntry) lines.get_Item(lines.size() - 1)).isBreak()) {
                    --insertAt;
                }
                lines.insertItem(insertAt, leftMarker);
            }
        }

        if (rightMarker != null) {
            int insertAt = lines.size();
            if (lines.size() > 0 && ((ContentEntry) lines.get_Item(lines.size() - 1)).isBreak()) {
                --insertAt;
            }

            lines.insertItem(insertAt, rightMarker);
        }

        return lines;
    }

    /**
     * Lays out each batch of groups from the region through a StyleNode, the first one directly
     * and each later one in a nested context, and joins their lines. Between batches, the last box
     * of the lines so far carries the penalty and break type.
     */
    private ElementList<LineStyle> buildRegion(RegionSet region, LayoutContext context, int block, int regionpos) {
        ElementList<LineStyle> lines = new ElementList<>();
        LineGroup[] groups = region.nextGroups();
        context.reset();
        context.setBreakBefore(9);
        context.setBreakAfter(9);
        SpacingRange spacing = SpacingRange.EMPTY;
        int breakBefore = 9;
        if (groups != null) {
            // Left to right only: the start and end insets are half the border thickness of the
            // first item's start edge and the last item's end edge, using integer division, so 3
            // gives 1.
            if (!this.isRtl()) {
                ElementList items = groups[0].getItems();
                if (items.size() != 0) {
                    getBox().setStartInset(((LayoutItem) items.get_Item(0)).startEdge.getBorder().getThickness() / 2);
                    getBox().setEndInset(((LayoutItem) items.get_Item(items.size() - 1)).endEdge.getBorder().getThickness() / 2);
                }
            }

            StyleNode node = new StyleNode(getBox(), groups, rasterizer);
            ElementList<LineStyle> firstLines = node.layout(context, block, regionpos);
            // Only the main region resets sectionWidths and sets the box's collapsed state and
            // start position, adding the shift in right-to-left layout.
            if (regionpos == 0) {
                sectionWidths.clear();
                recordWidths(groups, firstLines);
                getBox().setCollapsed(groups[0].isCollapsed());
                if (isRtl())
                    getBox().setStartPosition(groups[0].getStartPosition() + getBox().getRtlShift());
                else
                    getBox().setStartPosition(groups[0].getStartPosition());
            }

            // Spacing and break-before are taken from the first batch only and written back to the
            // context at the end, undoing what the nested passes changed.
            spacing = spacing.combine(context.getSpacing());
            breakBefore = context.getBreakBefore();
            int breakAfter = context.getBreakAfter();
            lines.addRange(firstLines);

            while ((groups = region.nextGroups()) != null) {
                StyleNode nextNode = new StyleNode(getBox(), groups, rasterizer);
                SpacingRange leading = context.getLeadingSpacing();
                context.beginNested();
                ElementList<LineStyle> nextLines = nextNode.layout(context, block, regionpos);
                if (regionpos == 0) {
                    recordWidths(groups, nextLines);
                }

                leading = leading.combine(context.getSpacing());
                context.endNested();
                leading = leading.combine(getBox().getSpacing());
                int penalty = leading.getPenalty();
                int breakType = leading.getBreakType();
                int priority = context.getBreakBefore();
                // The stronger of the previous batch's break-after and this batch's break-before
                // wins; if it is not 9, the join becomes a forced break with penalty −INFINITY.
                priority = BreakPriority.higherPriority(breakAfter, priority);
                if (priority != 9) {
                    penalty = -LineMeasure.INFINITY;
                    breakType = priority;
                }

                // The separator before the next group carries the break between the groups.
                BackCursor cursor = new ItemListIterator<>(lines, lines.size());
                // If the last entry is a LayoutListener, the box just before it takes the join's
                // penalty.
                ContentEntry entry = (ContentEntry) cursor.previous();
                LayoutBox lastBox;
                if (TypeUtils.isInstance(entry, LayoutListener.class)) {
                    lastBox = (LayoutBox) cursor.previous();
                } else {
                    lastBox = (LayoutBox) entry;
                }

                lastBox.setPenalty(penalty);
                lastBox.setBreakType(breakType);
                lines.addRange(nextLines);
                breakAfter = context.getBreakAfter();
            }
        }

        // At the end, a trailing listener makes the box before it unbreakable with a penalty of
        // +INFINITY; any other trailing entry is removed.
        BackCursor tail = new ItemListIterator<>(lines, lines.size());
        ContentEntry entry = null;
        if (tail.hasPrevious()) {
            entry = (ContentEntry) tail.previous();
        }

        if (entry != null) {
            if (TypeUtils.isInstance(entry, LayoutListener.class)) {
                ((LayoutBox) tail.previous()).setPenalty(LineMeasure.INFINITY);
            } else {
                tail.remove();
            }
        }

        context.setSpacing(spacing);
        context.setBreakBefore(breakBefore);
        // Start and end adjustments are applied only to the main region.
        int adjustment = getBox().getModel().getStartAdjustment().getValue();
        if (adjustment != 0 && regionpos == 0) {
            LayoutUtil.applyStartAdjustment(lines, adjustment);
        }

        adjustment = getBox().getModel().getEndAdjustment().getValue();
        if (adjustment != 0 && regionpos == 0) {
            LayoutUtil.applyEndAdjustment(lines, adjustment);
        }

        return lines;
    }

    // Records how many lines each group produced.
    private void recordWidths(LineGroup[] groups, ElementList<LineStyle> lines) {
        int start = 0;
        for (LineGroup group : groups) {
            boolean recorded = false;
            for (int i = start; i < lines.size(); ++i) {
                SectionLine section = TypeUtils.cast(lines.get_Item(i).getEntry().getPosition(), SectionLine.class);
                if (section == null)
                    continue;

                if (section.getGroup() != group) {
                    sectionWidths.addItem(group, i - start);
                    start = i;
                    recorded = true;
                    break;
                }
            }

            if (!recorded) {
                sectionWidths.addItem(group, lines.size() - start);
            }
        }
    }

    // Spreads the unused width over the groups, preferring groups without a set width.
    private void distributeSlack(ElementList<LineStyle> lines) {
        MarginSet margins = getBox().getModel().getMargins();
        int totalWidth = getBox().getModel().getWidth().compute(getBox()).getLength().toPixels(getBox());
        int available = 0;
        if (getBox().getModel().isRtl()) {
            available = totalWidth - margins.getInlineTotal(false, getBox());
        } else {
            available = totalWidth - (margins.getStart(false, getBox()) + margins.getEnd(false, getBox()));
        }

        int slack = available - (rightWidth + leftWidth);
        int minTotal = 0;
        int autoCount = 0;
        Iterator keys = sectionWidths.getKeys().getEnumerator();
        try {
            while (keys.hasNext()) {
                LineGroup group = (LineGroup) keys.next();
                minTotal += group.getWidthRange().getMin();
                if (group.getStyle().getWidth().getUnitType() == 9) {
                    ++autoCount;
                }
            }
        } finally {
            if (TypeUtils.isInstance(keys, Disposable.class))
                ((Disposable) keys).dispose();
        }

        if (slack <= minTotal) {
            return;
        }

        int extra = slack - minTotal;
        boolean autoOnly = autoCount != 0;
        int share = 0;
        if (autoOnly) {
            // Integer division drops the remainder, so 201 over 2 auto groups still gives 100
            // each.
            share = extra / autoCount;
        } else {
            share = extra / sectionWidths.size();
        }

        int halfShare = share / 2;
        int index = 0;
        Iterator groupKeys = sectionWidths.getKeys().getEnumerator();
        try {
            while (groupKeys.hasNext()) {
                LineGroup group = (LineGroup) groupKeys.next();
                // Groups that are skipped still advance the index by their line count so the later
                // groups' positions stay right.
                if (autoOnly && group.getStyle().getWidth().getUnitType() != 9) {
                    index += sectionWidths.get_Item(group);
                    continue;
                }

                group.setWidthRange(group.getWidthRange().withMin(group.getWidthRange().getMin() + share));
                int startIndex = LayoutUtil.findStart(lines, index);
                Marker marker = new Marker(halfShare, new BreakerWrapper(getBox(), null), true);
                lines.insertItem(startIndex, marker);
                int endIndex;
                // When a group's lines reach the end of the list, the end search starts from the
                // last line.
                if (index + sectionWidths.get_Item(group) >= lines.size()) {
                    endIndex = LayoutUtil.findEnd(lines, lines.size() - 1);
                } else {
                    endIndex = LayoutUtil.findEnd(lines, index + sectionWidths.get_Item(group));
                }

                marker = new Marker(halfShare, new BreakerWrapper(getBox(), null), true);
                lines.insertItem(endIndex + 1, marker);
                // Two markers were just inserted, which shifts every later group's lines by 2.
                index += 2;
                index += sectionWidths.get_Item(group);
            }
        } finally {
            if (TypeUtils.isInstance(groupKeys, Disposable.class))
                ((Disposable) groupKeys).dispose();
        }
    }

    /**
     * The fragment's offset is taken from its first column and its span.
     */
    public int getPosition(LayoutFragment fragment) {
        return computeOffset(fragment.getColumnIndex(), fragment.getStyle().getColumnSpan());
    }

    public int computeOffset(int first, int span) {
        // Metrics receive the column as first + 1, and the base offset is added on top.
        int columnOffset = getBox().getMetrics().getColumnOffset(first + 1, span, getBox());
        int offset = this.baseOffset + columnOffset;
        return offset;
    }

    /**
     * Collects the positions from the iterator, unwrapping ContextHost entries and skipping nulls,
     * then writes the left block, the main section lines and the right block in that order through
     * one writer. The model's ranges are marked as opened before the writes and as closed after
     * them.
     */
    public <T> void layoutItems(BreakerIterator<T> iterator, LayoutContext context) {
        totalExtent = 0;
        LineWriter writer = new LineWriter(this, context);
        ElementList<SectionLine> sections = new ElementList<>();
        ElementList leftLines = null;
        ElementList rightLines = null;
        ContentPosition firstPosition = null;
        ContentPosition lastPosition = null;
        ContentPosition lastIndexed = null;

        while (iterator.hasNext()) {
            ContentPosition position = iterator.nextPosition();
            if (TypeUtils.isInstance(position, ContextHost.Entry.class)) {
                position = ((ContextHost.Entry) position).getTarget();
            }

            if (position == null)
                continue;

            if (firstPosition == null) {
                firstPosition = position;
            }

            lastPosition = position;
            // lastIndexed tracks only positions with an index of 0 or more; it is used to tell
            // whether the box is at its last position.
            if (position.getIndex() >= 0) {
                lastIndexed = position;
            }

            if (TypeUtils.isInstance(position, AccessorAnnotation.class)) {
                AccessorAnnotation annotation = (AccessorAnnotation) position;
                if (annotation.isLeft) {
                    leftLines = annotation.lines;
                } else {
                    rightLines = annotation.lines;
                }
            } else if (TypeUtils.isInstance(position, SectionMarker.class)) {
                // Section markers are read after the loop.
            } else if (TypeUtils.isInstance(position, SectionLine.class)) {
                sections.addItem(TypeUtils.cast(position, SectionLine.class));
            }
        }

        // A trailing SectionMarker overrides the side lines found in the loop, but only with its
        // non-null fields.
        if (TypeUtils.isInstance(lastPosition, SectionMarker.class)) {
            SectionMarker marker = (SectionMarker) lastPosition;
            if (marker != null) {
                if (marker.leftLines != null) {
                    leftLines = marker.leftLines;
                }
            }

            if (marker != null) {
                if (marker.rightLines != null) {
                    rightLines = marker.rightLines;
                }
            }
        }

        ItemMap ranges = getBox().getModel().getRanges();
        if (ranges != null) {
            getBox().getRangeTracker().mark(ranges, true, getBox().isFirstPosition(firstPosition), getBox().isLastPosition(lastIndexed));
        }

        if (leftLines != null) {
            writeBlock(leftLines, box.getModel().getLeftBlock(), writer, false);
        }

        if (sections.size() != 0) {
            // The main lines close the output only when no right block follows them.
            writeLines(new ItemListIterator<>(sections), writer, rightLines == null);
        }

        if (rightLines != null) {
            writeBlock(rightLines, box.getModel().getRightBlock(), writer, true);
        }

        // totalExtent was reset at the start, so it holds this call's writer extent only.
        totalExtent += writer.getExtent();

        if (ranges != null) {
            getBox().getRangeTracker().mark(ranges, false, getBox().isFirstPosition(firstPosition), getBox().isLastPosition(lastIndexed));
        }
    }

    /**
     * Writes only the SectionLine entries of a side list as one group that is opened, closed and
     * drawn; nothing is written when there are none.
     */
    private void writeBlock(ElementList<LineStyle> entries, LayoutBlock block, LineWriter writer, boolean last) {
        ElementList<SectionLine> sections = new ElementList<>(entries.size());
        ItemCursor cursor = new ListWalker<>(entries);
        while (cursor.hasNext()) {
            ContentPosition position = (ContentPosition) cursor.next();
            if (TypeUtils.isInstance(position, SectionLine.class)) {
                sections.addItem((SectionLine) position);
            }
        }

        if (sections.size() != 0) {
            writeLineGroup(sections, writer, block, true, true, true, last);
        }
    }

    // Writes consecutive lines, grouped by the block they belong to.
    private void writeLines(ItemCursor<SectionLine> iterator, LineWriter writer, boolean last) {
        writer.beginLines();
        ElementList<SectionLine> group = new ElementList<>();
        SectionLine line = iterator.next();
        boolean opensGroup = line.hasFlag(SectionLine.FIRST_LINE) && line.getGroup().hasFlag(LineGroup.FIRST_LINE);
        LayoutBlock block = line.getBlock();
        group.addItem(line);

        while (iterator.hasNext()) {
            line = iterator.next();
            if (line.getBlock() != block) {
                writeLineGroup(group, writer, block, opensGroup, true, false, false);
                opensGroup = true;
                group.clear();
                block = line.getBlock();
            }

            group.addItem(line);
        }

        // The final group closes only if its last line and that line's group are both flagged as
        // last, and only this group is drawn.
        writeLineGroup(group, writer, block, opensGroup, line.hasFlag(SectionLine.LAST_LINE) && line.getGroup().hasFlag(LineGroup.LAST_LINE), true, last);
        writer.endLines();
    }

    /**
     * The block's ranges are marked before and after the lines, with the same start and close
     * flags, around the writer's block.
     */
    private void writeLineGroup(ElementList<SectionLine> lines, LineWriter writer, LayoutBlock block, boolean start, boolean close, boolean draw, boolean end) {
        getBox().getRangeTracker().mark(block.getRanges(), true, start, close);
        writer.startBlock(block);

        ItemCursor<SectionLine> cursor = new ItemListIterator<>(lines);
        while (cursor.hasNext()) {
            SectionLine line = cursor.next();
            writer.writeLine(line);
        }

        getBox().getRangeTracker().mark(block.getRanges(), false, start, close);
        writer.finish(draw, end);
    }

    /**
     * Later computeOffset and getPosition calls use this value.
     */
    public void setBaseOffset(int value) {
        baseOffset = value;
    }

    public int getTotalExtent() {
        return totalExtent;
    }

    /**
     * Delegates to the box unchanged.
     */
    @Override
    public int resolve(int position, SvgElement stop) {
        return box.resolve(position, stop);
    }

    // Width distribution modes.
    private final static class ContextImpl extends EnumConverter {
        static {
            // The registered values 0, 1 and 2 match the flexMode codes used in adjustFragment.
            EnumConverter.register(new EnumConverter.Definition(ContextImpl.class, Integer.class) {
                {
                    addValue("None", 0L);
                    addValue("Even", 1L);
                    addValue("Proportional", 2L);
                }
            });
        }
    }
}
