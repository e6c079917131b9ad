/*
 * Chart shape that owns its formatting helper objects, resolves text fills and fonts along a chain
 * of format parents, and renders itself through one of three layout paths chosen by chart type.
 * The constructor binds every helper to this chart and calls setType midway, which pushes the type
 * onto each series and rebuilds the axis layout. getType re-derives the stored type from the
 * series on every call, and yields 73 when the series disagree. Colors come from a theme override
 * when one is enabled and from the theme otherwise. An optional group-shape overlay, created
 * lazily by getChartData, is drawn on top of the chart and kept aligned with the frame.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.lang.LicenseException;
import com.belvovio.comparison.internal.shapes.system.lang.layout.FontDescriptor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

/**
 * Represents a chart object.
 */
public class Chart extends ChartBase implements IChart {
    private LineFormat seriesOne;

    private LineFormat seriesTwo;

    private LineFormat seriesThree;

    private int style = 1;

    private boolean title = false;

    private final FillFormat2 plotArea;

    private boolean hasDataTable = false;

    private SeriesStyles styles;

    private int displayBlanksAs = 2;

    private ThreeDView axes;

    private boolean legendVisible = true;

    /**
     * Legend options object that getLegend returns.
     */
    private LegendOptions trendlines;

    private boolean plotVisibleCellsOnly = true;

    /**
     * Returned by getLabels. Its series list is what setType and updateChartType iterate over.
     */
    private ChartCategoryContext titleHolder;

    /**
     * Returned by getSeriesType. hasMixedSeries reads its location.
     */
    private Placement chartType2;

    /**
     * Last assigned or derived type. getType may overwrite it from the series before returning it.
     */
    int chartType;

    private final AxisController seriesList;

    private final TextFormatParentResolver formatHolder;

    private final ChartSeriesBase scheme;

    /**
     * Stays null until getChartData first runs. While it is null, drawOverlay draws nothing.
     */
    private GroupShape chartData;

    private final PlotGroup plotHolder;

    /**
     * Returned by getScheme. Its enabled flag gates the theme-override colors in getThemeColor.
     */
    private ThemeOverrideState dataHolder;

    private final static Object[] EMPTY_ARRAY = new Object[0];

    Chart(ShapeCollection4 shapes, int type) {
        super(shapes, new ChartState());
        this.lineFormat = new ElementListener(this);
        this.threeDFormat = new Shape3DFormat(this);
        this.effectFormat = new ShapeEffects(this);

        // titleHolder and seriesList must exist before setType runs, because setType reads the
        // series list through getLabels and then calls seriesList.applyAxisLayout.
        this.titleHolder = new ChartCategoryContext(this);
        this.seriesList = new AxisController(this);
        setType(type);
        this.formatHolder = new TextFormatParentResolver(this);
        this.scheme = new ChartSeriesBase(this);

        this.plotArea = new FillFormat2(this);
        this.seriesOne = new LineFormat(this);
        this.seriesTwo = new LineFormat(this);
        this.seriesThree = new LineFormat(this);
        this.trendlines = new LegendOptions(this);
        this.styles = new SeriesStyles(this);
        this.axes = new ThreeDView(this);
        this.chartType2 = new Placement(this);
        this.dataHolder = new ThemeOverrideState(this);
        this.plotHolder = new PlotGroup(this);
    }

    /**
     * This is the ChartState passed to the superclass constructor; getBaseChart and
     * getDocumentChart both return it.
     */
    ChartState getChartOptions() {
        return (ChartState) super.getBaseChart();
    }

    /**
     * Starts from color.copy() and applies override colors in order, with each later source
     * overwriting the earlier one. The first source is ft's own fill, or the nearest ancestor fill
     * when ft's is unset. Then come the first paragraph's default portion fill and the first
     * portion's fill. Only fill type 1 applies a color.
     */
    StrokeFactory resolveFill(TextFormatParentResolver ft, ICellFormat cellFormat,
                                          com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory color) {
        com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory result = color.copy();

        if (ft != null) {
            if (ft.getManager().getTextFormat().getFill().getFillType() != -1) {

                if (ft.getManager().getTextFormat().getFill().getFillType() == 1) {
                    LineRenderer
                            .forColor((ColorFormat) (ft.getManager().getTextFormat().getFill().getColor()), this)
                            .applyTo(result);
                }
            }
            else {
                // Fill type -1 counts as unset, so the loop climbs the findRootParent chain to the
                // first ancestor whose fill is set. If that fill has any type other than 1, the
                // chain contributes nothing.
                TextFormatParentResolver f = ft.findRootParent();
                while (f != null && f.getManager().getTextFormat().getFill().getFillType() == -1) {
                    f = f.findRootParent();
                }
                if (f != null && f.getManager().getTextFormat().getFill().getFillType() == 1) {
                    LineRenderer
                            .forColor((ColorFormat) (f.getManager().getTextFormat().getFill().getColor()), this)
                            .applyTo(result);
                }
            }
        }

        // Cell text overrides the parent chain. Only the first paragraph and its first portion are
        // consulted.
        if (cellFormat != null && cellFormat.getParagraphs().getCount() > 0) {
            if (cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat().getFill()
                    .getFillType() == 1) {
                LineRenderer
                        .forColor(
                                (ColorFormat) (cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat()
                                        .getDefaultPortionFormat().getFill().getColor()), this)
                        .applyTo(result);
            }
            if (cellFormat.getParagraphs().paragraphAt(0).getPortions().getCount() > 0
                    && cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                    .getFill().getFillType() == 1) {
                LineRenderer
                        .forColor((ColorFormat) (cellFormat.getParagraphs().paragraphAt(0).getPortions()
                                .portionAt(0).getPortionFormat().getFill().getColor()), this)
                        .applyTo(result);
            }
        }

        return result;
    }

    /**
     * Size, name and style are each resolved with the same precedence, later sources winning. The
     * order is: built-in default, then ft or its nearest ancestor that has a value, then the first
     * paragraph's default portion, then that paragraph's first portion. The font itself comes from
     * the settings' font cache.
     */
    FontDescriptor resolveFont(TextFormatParentResolver ft, ICellFormat cellFormat,
                               boolean bold, boolean increaseSize) {
        // The default size is 10, or 18 when increaseSize is set.
        float size = 10;
        if (increaseSize) {
            size = 18;
        }

        if (ft != null) {
            if (!DoubleUtil.isNaN(ft.getManager().getTextFormat().getFontHeight())) {
                size = ft.getManager().getTextFormat().getFontHeight();
            }
            else {
                // An inherited height is scaled by 1.2 when increaseSize is set, so an ancestor
                // height of 10 gives 12. A height set on ft itself is used unscaled.
                TextFormatParentResolver f = ft.findRootParent();
                while (f != null && DoubleUtil.isNaN(f.getManager().getTextFormat().getFontHeight())) {
                    f = f.findRootParent();
                }
                if (f != null) {
                    size = f.getManager().getTextFormat().getFontHeight();
                    if (increaseSize) {
                        size *= 1.20f;
                    }
                }
            }
        }

        if (cellFormat != null && cellFormat.getParagraphs().getCount() > 0) {
            if (!DoubleUtil.isNaN(cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat()
                    .getDefaultPortionFormat().getFontHeight())) {
                size = cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat()
                        .getDefaultPortionFormat().getFontHeight();
            }
            if (cellFormat.getParagraphs().paragraphAt(0).getPortions().getCount() > 0
                    && !DoubleUtil.isNaN(cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0)
                    .getPortionFormat().getFontHeight())) {
                size = cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0)
                        .getPortionFormat().getFontHeight();
            }
        }

        ITheme theme = this.getTheme();
        // The theme's default text font is the fallback name when neither the resolver chain nor
        // the cell format gives one.
        String fontName = theme.getTextStyle().getDefaultFormat().getFont().getFontName();
        if (ft != null) {
            if (ft.getManager().getTextFormat().getFont() != null
                    && ft.getManager().getTextFormat().getFont().resolveFontName(theme) != null) {
                fontName = ft.getManager().getTextFormat().getFont().resolveFontName(theme);
            }
            else {
                TextFormatParentResolver f = ft.findRootParent();
                // Skips ancestors that have no font, or whose font resolves to no name against the
                // theme.
                while (f != null && (f.getManager().getTextFormat().getFont() == null
                        || f.getManager().getTextFormat().getFont().resolveFontName(theme) == null)) {
                    f = f.findRootParent();
                }
                if (f != null) {
                    fontName = f.getManager().getTextFormat().getFont().resolveFontName(theme);
                }
            }
        }

        if (cellFormat != null && cellFormat.getParagraphs().getCount() > 0) {
            if (cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat().getFont() != null
                    && cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat()
                    .getFont().resolveFontName(theme) != null) {
                fontName = cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat()
                        .getFont().resolveFontName(theme);
            }
            if (cellFormat.getParagraphs().paragraphAt(0).getPortions().getCount() > 0
                    && cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                    .getFont() != null
                    && cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                    .getFont().resolveFontName(theme) != null) {
                fontName = cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                        .getFont().resolveFontName(theme);
            }
        }

        // bit 1 is bold, bit 2 is italic
        int fontStyle = bold ? 1 : 0;
        if (ft != null) {
            if (ft.getManager().getTextFormat().getFontItalic() == 1) {
                fontStyle |= 2;
            }
            // A bold value of 0 on ft keeps the bold argument, because it ORs with 0. For example,
            // bold=true with ft bold 0 still yields style 1.
            if (ft.getManager().getTextFormat().getFontBold() != -1) {
                fontStyle = ft.getManager().getTextFormat().getFontBold() == 1 ? fontStyle | 1 : fontStyle | 0;
            }
            else {
                TextFormatParentResolver f = ft.findRootParent();
                while (f != null && f.getManager().getTextFormat().getFontBold() == -1) {
                    f = f.findRootParent();
                }
                if (f != null) {
                    // Here the ancestor's values replace the whole style: bold from its bold flag
                    // and italic from its italic flag, without regard to the bold argument.
                    fontStyle = f.getManager().getTextFormat().getFontBold() == 1 ? 1 : 0;
                    if (f.getManager().getTextFormat().getFontItalic() == 1) {
                        fontStyle |= 2;
                    }
                }
            }
        }

        // A cell-level bold flag other than -1 sets the style to 1 or 0. The first portion's flag
        // wins over the paragraph default.
        if (cellFormat != null && cellFormat.getParagraphs().getCount() > 0) {
            if (cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat()
                    .getFontBold() != -1) {
                fontStyle = cellFormat.getParagraphs().paragraphAt(0).getParagraphFormat().getDefaultPortionFormat()
                        .getFontBold() == 1 ? 1 : 0;
            }
            if (cellFormat.getParagraphs().paragraphAt(0).getPortions().getCount() > 0
                    && cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                    .getFontBold() != -1) {
                fontStyle = cellFormat.getParagraphs().paragraphAt(0).getPortions().portionAt(0).getPortionFormat()
                        .getFontBold() == 1 ? 1 : 0;
            }
        }

        return ((Settings) this.getSettings()).getFontCache().getFont(fontName, size, fontStyle);
    }

    @Override
    void draw(BaseRenderer renderer, RenderState state) {
        // Hidden charts draw nothing.
        if (this.getHidden()) {
            return;
        }

        ChartLayout lc = new ChartLayout(this, renderer, state);

        ShapeBounds chartRect = this.getBounds();
        float left = chartRect.getX();
        float top = chartRect.getY();
        float width = chartRect.getWidth();
        float height = chartRect.getHeight();
        // A NaN bound returns before renderer.begin, so begin and end always stay paired.
        if (BoundsChecker.isNaN(left) || BoundsChecker.isNaN(top) || BoundsChecker.isNaN(width)
                || BoundsChecker.isNaN(height)) {
            return;
        }

        renderer.begin(toRectangle(chartRect));

        // Types listed in isSupportedType go to ChartLayout2, other 3D types go to
        // ChartLayoutRenderer, and everything else falls to SeriesScaler.
        if (this.isSupportedType()) {
            new ChartLayout2(lc).render();
        }
        else if (AxisTypes.is3DChart(this.getType())) {
            ChartLayoutRenderer.render(lc);
        }
        else {
            SeriesScaler.render(lc);
        }

        // The overlay is drawn after the chart body and before renderer.end, so it lies on top
        // inside the same begin/end bracket.
        this.drawOverlay(renderer, state);

        renderer.end();
    }

    private boolean isSupportedType() {
        // These type codes are the ones routed to ChartLayout2 by draw; any other code returns
        // false. getType may re-derive the type from the series before the switch.
        switch (this.getType()) {
            case 26:
            case 28:
            case 29:
            case 31:
            case 66:
            case 67:
                return true;
        }
        return false;
    }

    com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory[] getColorPalette() {
        // Passes style + 1 to the palette lookup.
        return ChartPalette.getColors(this, this.getStyle() + 1);
    }

    com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory getThemeColor(byte idx) {
        // Uses the override color scheme only when getScheme is enabled and the slide color host
        // also has override enabled. Otherwise the theme's color resolver, seeded with a copy of
        // StrokeFactory.EMPTY, supplies the color.
        if (this.getScheme().isEnabled() && this.getSlideColorHost().isOverrideThemeEnabled()) {
            return ((ColorFormat) this.getSlideColorHost().getThemeOverride().getColorScheme().getColor(idx)).getRgb();
        }
        return ((ColorResolver) (((Theme) this.getStyles().getTheme()).createColorResolver(
                com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.EMPTY.copy())))
                .getThemeColor(idx);
    }

    private void drawOverlay(BaseRenderer renderer, RenderState state) {
        if (this.chartData != null) {
            // Realigns the overlay with the current frame before drawing, so frame changes made
            // since getChartData are picked up.
            refreshChartRange();
            this.chartData.draw(renderer, state);
        }
    }

    @Override
    public boolean getPlotVisibleCellsOnly() {
        return plotVisibleCellsOnly;
    }

    @Override
    public void setPlotVisibleCellsOnly(boolean value) {
        this.plotVisibleCellsOnly = value;
    }

    @Override
    public int getDisplayBlanksAs() {
        return displayBlanksAs;
    }

    @Override
    public void setDisplayBlanksAs(int value) {
        this.displayBlanksAs = value;
    }

    @Override
    public ILabelHolder getLabels() {
        return this.titleHolder;
    }

    @Override
    public boolean hasTitle() {
        return title;
    }

    @Override
    public void setTitle(boolean value) {
        title = value;
    }

    @Override
    public IPlotArea getPlotArea() {
        return this.plotArea;
    }

    @Override
    public boolean hasDataTable() {
        return this.hasDataTable;
    }

    @Override
    public void setDataTable(boolean value) {
        hasDataTable = value;
    }

    @Override
    public boolean hasLegend() {
        return this.legendVisible;
    }

    @Override
    public void setLegend(boolean value) {
        this.legendVisible = value;
    }

    @Override
    public ILegend getLegend() {
        return this.trendlines;
    }

    @Override
    public ISeriesStyles getSeriesStyles() {
        return this.styles;
    }

    @Override
    public int getStyle() {
        return this.style;
    }

    @Override
    public void setStyle(int value) {
        this.style = value;
    }

    @Override
    public int getType() {
        // Re-derives the type from the series on every call, so a value given to setType is
        // replaced once the series types differ from it.
        this.updateChartType();
        return this.chartType;
    }

    public void setType(int value) {
        // 73 is the value updateChartType assigns for mixed series; it can only be derived, never
        // set.
        if (value == 73) {
            throw new LicenseException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to Chart.Type.");
        }

        this.chartType = value;
        // Each series gets the new type, so the next getType derives the same value back. The axis
        // layout is then rebuilt.
        for (ChartSeries3 series : (Iterable<ChartSeries3>) this.getLabels().getSeriesList()) {
            series.setType(value);
        }
        this.seriesList.applyAxisLayout();
    }

    /**
     * Derives the chart type from the types of its series.
     */
    void updateChartType() {
        // Collects the distinct series types. One distinct type becomes the chart type, several
        // give 73, and no series leaves chartType unchanged. For example, series typed 26, 26 and
        // 28 give two distinct types, hence 73.
        Iterable<ChartSeries3> series = (Iterable<ChartSeries3>) this.getLabels().getSeriesList();
        ItemList typeList = new ItemList<>();
        for (ChartSeries3 s : series) {
            if (!typeList.containsItem(s.getType())) {
                typeList.addItem(s.getType());
            }
        }
        if (typeList.size() == 1) {
            this.chartType = (Integer) typeList.get_Item(0);
        }
        else if (typeList.size() > 1) {
            this.chartType = 73;
        }
    }

    @Override
    public ISeriesType getSeriesType() {
        return this.chartType2;
    }

    @Override
    public IThreeDView getAxes() {
        return this.axes;
    }

    @Override
    public ILineFormat getSeriesOne() {
        return seriesOne;
    }

    @Override
    public ILineFormat getSeriesTwo() {
        return seriesTwo;
    }

    @Override
    public ILineFormat getSeriesThree() {
        return seriesThree;
    }

    @Override
    public ChartFormat getChartFormat() {
        return this.formatHolder.getManager();
    }

    TextFormatParentResolver getFormatHolder() {
        return this.formatHolder;
    }

    @Override
    public ITheme getTheme() {
        return this.getSlideColorHost().getTheme();
    }

    @Override
    public SlideColorHost getSlideColorHost() {
        return this.scheme;
    }

    ThemeOverrideState getScheme() {
        return this.dataHolder;
    }

    boolean hasMixedSeries() {
        // The chart counts as mixed when the series-type placement's location is non-empty.
        return !BitOps.cast(this.getSeriesType(), Placement.class)
                .getLocation().isEmpty();
    }

    @Override
    public LockableTextBox getChartData() {
        // The overlay is created on the first call, and every call realigns its transform with the
        // frame.
        if (this.chartData == null) {
            this.chartData = new GroupShape(this);
        }
        this.refreshChartRange();
        return chartData;
    }

    private void refreshChartRange() {
        // Copies position, size, rotation and both flips from the frame onto the overlay
        // transform. chartData must be non-null here, and both callers ensure that.
        ShapeCollection shapes = this.getFrame();
        this.chartData.getTransform().setValues(shapes.getX(), shapes.getY(), shapes.getWidth(),
                shapes.getHeight(), shapes.getRotation(), shapes.getFlipHorizontal(), shapes.getFlipVertical());
    }

    @Override
    public ChartHost getSeries() {
        return this.seriesList;
    }

    final PlotGroup getAxisGroup() {
        return this.plotHolder;
    }

    @Override
    public IChart asChart() {
        return this;
    }

    @Override
    IOwner getBaseChart() {
        return this.getChartOptions();
    }

    @Override
    ShapeTransferState getDocumentChart() {
        return this.getChartOptions();
    }
}
