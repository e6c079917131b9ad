/*
 * Lays out a chart view into the context's shape result. build wraps layoutCore between applyPatch
 * and revertPatch, and it marks the result complete only when layout returns normally. layoutCore
 * runs in a fixed order: series layouts, the background, fragment placement through a
 * LayoutPlacer, the plot layout, rendering each fragment into computed rectangles, and then
 * rescaling of child shapes. Every area comes from getBounds, which is recomputed from the packed
 * chart size minus the offsets and margins held here. The fields fragments, writer and layout are
 * filled during placement and read by the later steps.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DataReader;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.css.internal.ArcShape;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.ShapeBoundsCalc;
import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.css.internal.LengthUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class ChartBuilder
{

    /**
     * Filled by addDescriptor and addElement in placement order, and rendered in that same order
     * by addShapeSet.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private BookmarkNode root;

    private AxisContext context;

    private DiagramView view;

    private ChartWriter writer;

    private ChartLayout layout;

    private LayoutPlacer placer;

    /**
     * This field and the next three are read by getBounds on each call, so a change through the
     * package setters moves every area computed afterwards.
     */
    private float offsetX;

    private float offsetY;

    private float rightMargin;

    private float bottomMargin;

    /**
     * Built once by getDefaultFont and then shared by every paragraph that processAnnotations
     * touches.
     */
    private MathProperties defaultFont;

    /**
     * Padding that computeLayoutBounds adds twice to the width, once to the height, and subtracts
     * from the left edge.
     */
    float gap = TypeCast.toFloat(1.5);

    private ChartBuilder(BookmarkNode group, AxisContext context)
    {
        root = group;
        view = TypeCast.cast(group.getElement(), DiagramView.class);
        this.context = context;
        placer = new LayoutPlacer(this);
    }

    /**
     * If applyPatch ran, the finally block restores the flags even when layout throws; an
     * exception skips setComplete.
     */
    static Shape2 build(BookmarkNode root, AxisContext context)
            throws Exception
    {
        ChartBuilder builder = new ChartBuilder(root, context);
        DocumentState state = context.getDocument().getChartRoot().getDocumentState(true);
        boolean flag = needsPatch(state);

        // the document flags are switched only for the duration of the layout
        try
        {
            if (flag)
                applyPatch(state);
            builder.layoutCore();
        }
        finally
        {
            if (flag)
                revertPatch(state);
        }
        context.getResult().setComplete(true);
        return context.getResult();
    }

    /**
     * collectFragments must run before refreshWriter and addShapeSet, because it creates the
     * writer and layout they dereference. The shape set is read from the layout before the writer
     * is rebuilt.
     */
    private void layoutCore()
            throws Exception
    {
        initLayouts();
        applyBackground();
        collectFragments();
        ShapeCollection2 set = layout.getShape();

        refreshWriter();

        {
            writer.getStateCore();
        }
        addShapeSet(set);
        scaleShapes();
        context.finish();
    }

    /**
     * Uses the state of the writer built in collectFragments, so it assumes that writer is already
     * set.
     */
    private void refreshWriter()
            throws Exception
    {
        if (view.getChartSize().getChartData().isSpecialType())
            writer = new ChartWriter(view, context, writer.getState());
    }

    /**
     * When the first shape is the special type, only that shape is initialized and the other
     * visible shapes are left alone.
     */
    private void initLayouts()
    {
        if (getChart().getFirstShape().isSpecialType())
        {
            getChart().getFirstShape().initLayout();
        }
        else
        {
            for (ChartSeriesGroup chart : getChart().getVisibleShapes())
                chart.initLayout();
        }
    }

    /**
     * A shape collection for the current bounds is registered before placement. The layout is
     * built last, so its bounds reflect any offset or margin changes made during placement.
     */
    private void collectFragments()
            throws Exception
    {
        ShapeCollection2 set = new ShapeCollection2();
        set.setShape(DataReader.wrap(getBounds()));
        context.addShape(set);
        placer.reset();
        addDescriptor(view.getChartSize());
        writer = buildSeriesWriter();
        addFragments();
        layout = new ChartLayout(view.getChartSize(), context, getBounds());
    }

    /**
     * For each direct child, the target corner comes from scaling its stored position and
     * computeScaledPosition gives the opposite corner. The bounds are stretched so their extents
     * match the gap between those corners, and the node's fill is emitted. The bounds captured
     * beforehand are then set back on the element.
     */
    private void scaleShapes()
            throws Exception
    {
        StyleContext context1 = new StyleContext(context.getDocument());
        java.util.Iterator iterator = root.getChildren(0, false).iterator();

        do
        {
            if (!iterator.hasNext())
                break;
            BookmarkNode node = (BookmarkNode) iterator.next();
            // packed points keep x in the low 32 bits
            long long_ = FloatBits.packPoint((Float.intBitsToFloat((int) node.getPosition()) * Float.intBitsToFloat((int) context.getChartSize())), (FloatBits.unpackY(node.getPosition()) * LengthUtil.unpackHeight(context.getChartSize())));
            // Mode 0 keeps this point as stored; other modes scale it like the position above.
            long long1 = computeScaledPosition(node);
            ShapeBounds bounds = node.getElement().getShapeBounds();
            // A right-angle rotation swaps which extent is paired with the vertical and which with
            // the horizontal delta.
            boolean flag = TextLayoutHelper.isRightAngle(bounds.getContent().getRotation());
            float f;
            if (flag)
                f = (float) bounds.getWidth();
            else
                f = (float) bounds.getHeight();
            float f1;
            if (flag)
                f1 = (float) bounds.getHeight();
            else
                f1 = (float) bounds.getWidth();
            float f2 = Math.abs(FloatBits.unpackY(long1) - FloatBits.unpackY(long_));
            float f3 = Math.abs(Float.intBitsToFloat((int) long1) - Float.intBitsToFloat((int) long_));

            // Coinciding corners leave nothing to scale; the node is skipped with its bounds
            // untouched.
            if (DoubleUtils.isNegligible(f2) && DoubleUtils.isNegligible(f3))
                continue;

            // A negligible extent gets ratio 1, so it is kept instead of divided by zero. With the
            // rotation flag set, width 100, height 50, Δx 200 and Δy 25 give width 25 and height
            // 200.
            double d = DoubleUtils.isNegligible(f) ? 1.0d : f2 / f;
            double d1 = DoubleUtils.isNegligible(f1) ? 1.0d : f3 / f1;

            ShapeBounds bounds1 = bounds.clone();

            {
                bounds.setHeight(bounds.getHeight() * (flag ? d1 : d));
                bounds.setWidth(bounds.getWidth() * (flag ? d : d1));
                placeShape(bounds, long_, flag);
                addColorOverride(node);

                final ColorSet colorSet = NodeComparerHelper.resolveFill(node);
                // The fill is applied while the element still carries the scaled bounds and
                // position.
                context.getResult().setResult(colorSet.applyTo(context1));
            }

            node.getElement().setShapeBounds(bounds1);
        }
        while (true);
    }

    /**
     * The stored position is the target point minus the shape's own offset. With swap, the left
     * and top of the rotated box are used instead. For example, target x 300 with offset x 20 and
     * no swap gives x 280.
     */
    private static void placeShape(ShapeBounds bounds, long position, boolean swap)
    {
        ByteSource bounds2d = TypeCast.makeBounds(bounds.getOffset(), (float) bounds.getContent()
                .getRotation());
        float f;
        if (swap)
            f = Float.intBitsToFloat((int) position) - bounds2d.getLeft();
        else
            f = Float.intBitsToFloat((int) position) - (float) bounds.getOffsetX();
        float f1;
        if (swap)
            f1 = FloatBits.unpackY(position) - bounds2d.getTop();
        else
            f1 = FloatBits.unpackY(position) - (float) bounds.getOffsetY();
        bounds.setPosition(f, f1);
    }

    /**
     * Non-zero modes hold fractions of the chart size, so x is multiplied by the chart width and y
     * by the chart height. For example, 0.5 on a width of 400 gives 200.
     */
    private long computeScaledPosition(BookmarkNode grp)
    {
        if (grp.getMode() == 0)
            return (grp.getSizeLong());
        else
            return FloatBits.packPoint((Float
                    .intBitsToFloat((int) grp.getSizeLong()) * Float.intBitsToFloat((int) context
                    .getChartSize())), (FloatBits.unpackY(grp.getSizeLong()) * LengthUtil
                    .unpackHeight(context.getChartSize())));
    }

    /**
     * A null node or an element that is neither an Output nor a GroupNode leaves all fonts
     * unchanged.
     */
    private void addColorOverride(BookmarkNode bookmarkNode)
            throws Exception
    {
        if (bookmarkNode == null)
            return;
        Output output = TypeCast.cast(bookmarkNode.getElement(), Output.class);
        if (output != null)
        {
            processAnnotations(output.getTextBody());
            return;
        }
        GroupNode bookmarkNodeGroup = TypeCast.cast(bookmarkNode.getElement(), GroupNode.class);
        if (bookmarkNodeGroup != null)
            addGroupOverride(bookmarkNode);
    }

    /**
     * Handles the group's own text first, then recurses into nested groups and processes Output
     * children at each level.
     */
    private void addGroupOverride(BookmarkNode bookmarkNode)
            throws Exception
    {
        processAnnotations(((GroupNode) bookmarkNode.getElement()).getChildGroup());
        java.util.Iterator iterator = bookmarkNode.getChildren(0, false).iterator();

        do
        {
            if (!iterator.hasNext())
                break;
            BookmarkNode node = (BookmarkNode) iterator.next();
            if (node.getElement() instanceof GroupNode)
                addGroupOverride(node);
            if (node.getElement() instanceof Output)
                processAnnotations(((Output) node.getElement()).getTextBody());
        }
        while (true);
    }

    /**
     * Every paragraph's run receives the shared default font; a null body is ignored.
     */
    private void processAnnotations(TextBody textBodyBase)
            throws Exception
    {
        if (textBodyBase == null)
            return;
        Iterator iterator = textBodyBase.getParagraphs().getList().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            TextParagraph paragraphBase = (TextParagraph) iterator.next();
            paragraphBase.getRun().getFontProps().applyFont(getDefaultFont());
        }
        while (true);
    }

    /**
     * A hidden descriptor adds no fragment and does not open a placer group. A visible one is
     * placed on the primary axis.
     */
    private void addDescriptor(ShapeDescriptor series)
            throws Exception
    {
        if (!series.isVisible())
            return;
        placer.beginGroup();
        ShapeFragment frag = new ShapeFragment(series, context, getBounds());
        placer.place(frag, false);
        placer.placeDescriptor(frag);
        ListUtil.add(fragments, frag);
    }

    /**
     * Elements with layout text are collected before the others, and each element adds its own
     * fragment before its data-points fragment.
     */
    private void addFragments()
            throws Exception
    {
        ArrayList<ChartElement> elements = new ArrayList<ChartElement>();
        ListUtil.add(elements, collectSeries(true));
        ListUtil.add(elements, collectSeries(false));

        for (ChartElement sbase : elements)
        {
            addElement(sbase, false);
            addElement(sbase, true);
        }
    }

    /**
     * When flag is true the data points are placed instead of the element; the secondary axis
     * applies only then. The marker Y is set only on a non-empty canvas.
     */
    private void addElement(ChartElement element, boolean flag)
            throws Exception
    {
        ShapeDescriptor descriptor = flag ? element.getDataPoints() : element;
        boolean secondaryAxis = flag && element.getDataPoints().isSecondary();
        if (!descriptor.isVisible())
            return;
        Fragment sf;
        if (!getChart().isEmptyCanvas())
        {
            placer.setMarkerY(descriptor.getIndex(), secondaryAxis);
        }

        sf = flag ? new SeriesFragment(
                element.getDataPoints(), this.context, getBounds())
                : new ElementFragment(element, context, getBounds());

        placer.place(sf, secondaryAxis);
        ListUtil.add(fragments, sf);
    }

    /**
     * Only shapes with a primary axis contribute, and each of them must be a ConnectorEdge or the
     * cast throws.
     */
    private ArrayList<ChartElement> collectSeries(boolean flag)
    {
        ArrayList<ChartElement> arraylist = new ArrayList<ChartElement>();
        for (ChartSeriesGroup chart : getChart().getShapes())
        {
            if (!chart.hasPrimaryAxis())
                continue;
            ConnectorEdge node = (ConnectorEdge) chart;
            addChartElement(arraylist, node.getStart(), flag);
            addChartElement(arraylist, node.getEnd(), flag);
        }

        return arraylist;
    }

    /**
     * Keeps only elements whose layout-text state equals skippable. An element shared by two edges
     * is added once, and selected elements go to the front.
     */
    private static void addChartElement(ArrayList<ChartElement> elements, ChartElement element,
            boolean skippable)
    {
        if (element.hasLayoutText() != skippable)
            return;
        if (elements.contains(element))
        {
            return;
        }
        else
        {
            if (element.isSelected())
                elements.add(0, element);
            else
                elements.add(element);
            return;
        }
    }

    /**
     * On an empty canvas, fragments get the shapes' own bounds, widened by computeLayoutBounds
     * when the chart has nodes, plus the bottom rectangle. Otherwise they get the bottom rectangle
     * when a canvas exists, or the full bounds, together with the top rectangle.
     */
    private void addShapeSet(ShapeCollection2 set)
            throws Exception
    {
        ByteSource bounds2d = getChart().isEmptyCanvas() ? layout.getBottomRect() : layout
                .getTopRect();
        ShapeBoundsCalc bounds = new ShapeBoundsCalc();
        ByteSource bounds2d1 = bounds.computeBounds((Shape2) set);
        ByteSource bounds2d2 = getChart().isEmptyCanvas() ? (getChart().hasNodes() ? computeLayoutBounds(bounds2d1)
                : bounds2d1)
                : (getChart().getCanvas() != null ? layout.getBottomRect() : getBounds());

        for (Fragment frag : fragments)
        {
            frag.render(bounds2d2, bounds2d);
        }

    }

    /**
     * Nodes at position 3 without offset adjustment raise the top and grow the height by ascent
     * plus label offset. Nodes at position 0 with adjustment grow only the height. For example,
     * left 10 and width 100 become 8.5 and 103. When the grown height is still below the
     * destination's, the destination's top and height plus gap are used.
     */
    private ByteSource computeLayoutBounds(ByteSource destination)
            throws Exception
    {
        float f = 0.0f;
        float f1 = 0.0f;

        for (ChartElement element : getChart().getNodes())
        {
            if (element.hasLayoutText() || element.isSelected())
                continue;
            if ((element.getNormalizedPosition() == 3) && !element.needsOffsetAdjust())
            {
                float f2 = element.getFontMetrics().getAscentPoints() + element.measureLabelOffset();
                f += f2;
                f1 += f2;
            }
            else if ((element.getNormalizedPosition() == 0) && element.needsOffsetAdjust())
            {
                float f3 = element.getCachedLineSpacing();
                f1 += f3 + element.measureLabelOffset();
            }
        }

        float f4 = (destination.getLeft() - gap);
        float f6 = (destination.getWidth() + (2.0F * gap));
        float f5 = (layout.getBottomRect().getTop() - f);
        float f7 = (layout.getBottomRect().getHeight() + f1 + gap);
        if (f7 < destination.getHeight())
        {
            f5 = destination.getTop();
            f7 = (destination.getHeight() + gap);
        }

        return new ByteSource(f4, f5, f6, f7);
    }

    /**
     * The canvas is detached while the first writer is built and handed to the placer as its style
     * sheet. The canvas is then restored and a second writer is built and returned. Without a
     * canvas, a single writer serves both roles.
     */
    private ChartWriter buildSeriesWriter()
            throws Exception
    {
        ChartCanvas canvas = null;
        if (view.getChartSize().getCanvasSource() != null
                && view.getChartSize().getCanvasSource().getCanvas() != null)
        {
            canvas = view.getChartSize().getCanvasSource().getCanvas();
            view.getChartSize().getCanvasSource().setCanvas((ChartCanvas) null);
        }
        ChartWriter seriesWriter = new ChartWriter(view, context, getBounds());
        placer.setStyleSheet(seriesWriter);

        if (canvas != null)
        {
            view.getChartSize().getCanvasSource().setCanvas(canvas);
            seriesWriter = new ChartWriter(view, context, getBounds());

        }
        return seriesWriter;
    }

    /**
     * The background shape covers the current bounds and is emitted as a result before any
     * fragment is placed.
     */
    private void applyBackground()
            throws Exception
    {
        ChartShape style = createBackground(getBounds());
        TextLayoutHelper.applyTextFrame(style,
                view.getBackground(),
                null,
                context.getTheme()
                        .getScale(),
                0);
        context.getResult().setResult(style);
    }

    /**
     * The corner square side is capped at 254000 and by the height and width. Bounds of 100 by 50
     * give squares of 50. The four 90-degree arcs start at 180, 270, 0 and 90 degrees for the
     * top-left, top-right, bottom-right and bottom-left corners, and the path is closed.
     */
    private ChartShape createBackground(ByteSource bounds)
    {
        if (!view.isRounded())
        {
            return ChartShape.fromBounds(bounds);
        }
        else
        {
            float f2 = Math.min(254000.0F,
                    bounds.getHeight());
            float f = Math.min(f2, bounds.getWidth());
            ChartShape geometry = new ChartShape();

            ArrayUtil path = new ArrayUtil();
            ListUtil.add(geometry.getShapes().getList(), path);
            ArcShape shape1 = new ArcShape(
                    new ByteSource(bounds.getX(),
                            bounds.getY(),
                            f,
                            f),
                    180D,
                    90D);

            ArcShape shape2 = new ArcShape(
                    new ByteSource(bounds.getRight() - f,
                            bounds.getY(),
                            f,
                            f),
                    270D,
                    90D);
            ArcShape shape3 = new ArcShape(new ByteSource(
                    bounds.getRight() - f, bounds.getBottom() - f, f, f),
                    0D,
                    90D);

            ArcShape shape4 = new ArcShape(
                    new ByteSource(bounds.getX(),
                            bounds.getBottom() - f,
                            f,
                            f),
                    90D,
                    90D);

            path.add(shape1);
            path.add(shape2);
            path.add(shape3);
            path.add(shape4);
            path.setClosed(true);
            return geometry;
        }
    }

    /**
     * All three conditions must hold; the last compares the flags mode to the exact value that
     * revertPatch writes back.
     */
    private static boolean needsPatch(DocumentState state)
    {
        return state.getDocumentState().isEnabled()
                && state.getSettings().getFlags().getState().isActive()
                && state.getSettings().getFlags().getMode() == 131075;
    }

    private static void applyPatch(DocumentState state)
    {
        state.getSettings().getFlags().setFlags(131076);
        state.getDocumentState().setDirty(false);
    }

    /**
     * Sets the dirty flag to true regardless of its value before applyPatch.
     */
    private static void revertPatch(DocumentState state)
    {
        state.getSettings().getFlags().setFlags(131075);
        state.getDocumentState().setDirty(true);
    }

    /**
     * Returns a new rectangle on every call, so callers see current offsets and margins.
     */
    private ByteSource getBounds()
    {
        return new ByteSource(offsetX, offsetY, computeWidth(), computeHeight());
    }

    final AxisContext getContext()
    {
        return context;
    }

    final float getOffsetY()
    {
        return offsetY;
    }

    final void setOffsetY(float value)
    {
        offsetY = value;
    }

    final float getOffsetX()
    {
        return offsetX;
    }

    final void setOffsetX(float value)
    {
        offsetX = value;
    }

    final float getRightMargin()
    {
        return rightMargin;
    }

    final void setRightMargin(float value)
    {
        rightMargin = value;
    }

    final float getBottomMargin()
    {
        return bottomMargin;
    }

    final void setBottomMargin(float value)
    {
        bottomMargin = value;
    }

    /**
     * Clamped at zero. For example, width 400 with offset 20 and right margin 30 gives 350, and
     * margins totalling over 400 give 0.
     */
    private float computeWidth()
    {
        return Math.max(Float.intBitsToFloat((int) context.getChartSize()) - (offsetX + rightMargin), 0.0f);
    }

    private float computeHeight()
    {
        return Math.max(LengthUtil.unpackHeight(context.getChartSize())
                - (offsetY + bottomMargin), 0.0f);
    }

    /**
     * Built lazily on first use. The face name comes from the document styles and falls back to a
     * fixed name when it has no text.
     */
    private MathProperties getDefaultFont()
            throws Exception
    {
        if (defaultFont == null)
        {
            defaultFont = new MathProperties();

            defaultFont.setProperty(22, new FontSetting());

            defaultFont.getFontFace().setName(context.getDocument().getStyles().getFontName(131073));
            if (!StringChecks.hasText(defaultFont.getFontFace().getName()))
            {
                defaultFont.getFontFace().setName("Calibri");
            }

            defaultFont.setProperty(19, new FontSize(context.getDocument()
                    .getStyles().getFontSize(12)));
        }
        return defaultFont;
    }

    final ChartData getChart()
    {
        return view.getChartSize().getChartData();
    }
}
