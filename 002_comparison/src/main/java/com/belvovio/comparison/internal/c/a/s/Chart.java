package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.ResolvedFont;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Class representing chart on slide
 */
public class Chart extends GraphicalObject implements IChart {

    private ChartWall backWall;
    private ChartWall sideWall;
    private ChartWall floor;
    private int style = 0x01;
    private boolean titleVisible = false;
    private final ChartTitle chartTitle;
    private boolean dataTableVisible = false;
    private DataTable dataTable;
    private int displayBlanksAs = 2;
    private Rotation3D rotation3D;
    private boolean legendVisible = true;
    private Legend legend;
    private boolean plotVisibleCellsOnly = true;
    private ChartData chartData;
    private ChartPlotArea plotArea;
    /**
     * Chart type.
     */
    int type;
    private ChartTextFormat textFormat;
    private final AxesManager axesManager;
    private final ChartThemeManager themeManager;
    private GroupShape userShapes;
    private final ChartSettings chartSettings;
    private boolean showDataLabelsOverMaximum = true;
    private FontScheme2 themeResolver;
    private boolean roundedCorners;
    private static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Initializes a new instance of the Chart class.
     *
     * @param parentImmediate the owner shape
     * @param type the chart type
     */
    Chart(ShapeCollection parentImmediate, int type) {
        // The properties object created here is a ChartProperties, which is what the cast in
        // onSketchFormatChanged relies on.
        super(parentImmediate, new ChartProperties());
        this.lineFormat = new LineFormat(this);
        this.chartData = new ChartData(this);

        this.axesManager = new AxesManager(this);
        // Must run after chartData and axesManager are assigned. setType iterates
        // getChartData().getSeries() and ends with axesManager.onChartTypeChanged().
        setType(type);
        this.themeManager = new ChartThemeManager(this);
        chartTitle = new ChartTitle(this);
        backWall = new ChartWall(this);
        sideWall = new ChartWall(this);
        floor = new ChartWall(this);
        legend = new Legend(this);
        dataTable = new DataTable(this);
        rotation3D = new Rotation3D(this);
        plotArea = new ChartPlotArea(this);
        themeResolver = new FontScheme2(this);
        chartSettings = new ChartSettings(this);
    }

    /**
     * Returns the properties that correspond to this chart.
     *
     * @return the properties of this chart.
     */
    final ChartProperties onSketchFormatChanged() {
        return (ChartProperties) super.getPptxProps();
    }

    /**
     * Works on a copy, so the caller's color is never changed. The copy is overridden only when
     * the cached fill has fill type 1 and its color is set (differs from Color2.EMPTY); otherwise
     * the copy is returned unchanged.
     */
    final Color2 resolveFontFill(IChartTextFormat format, Color2 color) {
        Color2 resolveColor = color.copy();
        ComponentCache cache = ((ChartPortionFormat) format.getPortionFormat()).getCache();
        if (cache.getFillFormat().getFillType() == 1 && Color2.isSet(((FillFormatEffective) cache.getFillFormat()).getColor(), Color2.EMPTY)) {
            ((FillFormatEffective) cache.getFillFormat()).getColor().applyResolved(resolveColor);
        }
        return resolveColor;
    }

    /**
     * Style flags are bold = 1 and italic = 2, so a bold italic run asks the font scheme for flag
     * 3. The original resolution is kept when the scheme's font info knows the requested name, or
     * when the resolved name already equals it.
     */
    final ResolvedFont resolveFont(IChartTextFormat format) {
        ComponentCache cache = ((ChartPortionFormat) format.getPortionFormat()).getCache();
        int flag = 0;
        if (cache.getFontBold()) {
            flag |= 1;
        }
        if (cache.getFontItalic()) {
            flag |= 2;
        }
        
        ResolvedFont origResolved =((Presentation)getPresentation()).getFontScheme().getFont(cache.getLatinFont().getFontName(), cache.getFontHeight(), flag);

        if (((Presentation)getPresentation()).getFontScheme().getFontInfo().findFont(cache.getLatinFont().getFontName()) != null) {
            return origResolved;
        }

        if (StringUtil.isEqual(origResolved.getName(), cache.getLatinFont().getFontName())) {
            return origResolved;
        }

        // The requested font is not available: try the fallback fonts for its family, charset and language
        FontData latinFont = (FontData) cache.getLatinFont();
        // The charset is masked to its low 8 bits, so it always reaches the fallback lookup as
        // 0–255.
        for (String fallbackName : FontFallbacks.getFallbackNames(latinFont.getPitchFamily(), latinFont.getCharset() & 0xFF,
            latinFont.getPanose(), cache.getLanguageId())) {
            ResolvedFont fallbackResolved = ((Presentation)getPresentation()).getFontScheme().getFont(fallbackName, cache.getFontHeight(), flag);
            // The first fallback whose resolved name equals the fallback name
            // wins. When none matches, the original resolution is returned.
            if (StringUtil.isEqual(fallbackResolved.getName(), fallbackName)) {
                return fallbackResolved;
            }
        }
        return origResolved;
    }

    @Override
    void render(Graphics2 g, RenderContext context, InterruptionToken token) {
        // Hidden charts, NaN frame values and frames with both width and height zero draw nothing.
        // A frame with only one zero side is still rendered.
        if (getHidden()) {
            return;
        }

        // An interruption request is honored before any drawing state is created.
        token.throwIfInterruptionRequested();

        Chart2DRenderState rs = new Chart2DRenderState(this, g, context);
        ShapeFrame frame = getShapeFrame();
        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();
        if (FloatUtil.isNaN(x) || FloatUtil.isNaN(y) || FloatUtil.isNaN(width) || FloatUtil.isNaN(height)) {
            return;
        }

        if (frame.getWidth() == 0 && frame.getHeight() == 0) {
            return;
        }

        g.beginFrame(createFrameSnapshot(frame));
        // A supported chart with no series skips axis calculation, so only the frame and user
        // shapes are drawn. Unsupported types render only if they are 3D; otherwise
        // NotImplementedException propagates.
        if (isSimpleChart()) {
            if (rs.getSeries().size() != 0) {
                AxisCalculator calculator = new AxisCalculator(rs);
                calculator.calculate();
            }
        } else {
            if (ChartTypeCharacterizer.is3DChart(getType())) {
                Chart3DRenderer.render(rs);
            } else {
                throw new NotImplementedException("Chart type is not supported for rendering");
            }
        }

        // User shapes are drawn after the chart body inside the same frame, so they appear on top
        // of it.
        renderUserShapes(g, context, token);
        g.endFrame();
    }

    final boolean isSimpleChart() {
        return isSupportedType(getType());
    }

    /**
     * Empty series collections return true. The loop stops at the first series whose type is not
     * supported. The iterator is disposed in every case, including when it is left early.
     */
    final boolean allSeriesSupported() {

        Iterator iterator = getChartData().getSeries().iterator();

        try {
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (isSupportedType(((IChartSeries) iterator.next()).getType()));
            return false;
        } finally {
            if (TypeChecks.canCastTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final boolean isSupportedType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 28:
            case 29:
            case 31:
            case 32:
            case 34:
            case 35:
            case 47:
            case 48:
            case 49:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 66:
            case 67:
                return true;

            case 58:
            case 59:
            case 60:
            case 61:
                return true;
            case 68:
            case 69:
                return true;
            case 70:
            case 71:
            case 72:
                return true;
            // A mixed chart counts as supported only when every series type is supported on its
            // own.
            case 73:
                // mixed series types: supported only if every series type is
                return allSeriesSupported();
            case 74:
            case 75:
                return true;
            case 76:
            case 77:
                return true;
            case 78:
                return true;
            case 79:
                return true;
            case 80:
                return true;
        }

        return false;
    }

    final Color2[] getThemeColors() {
        // The registry receives style + 1; the default style 1 is looked up as 2.
        return ChartStyleRegistry.getColorStyles(this, getStyle() + 1);
    }

    final Color2 resolveThemeColor(byte index)
    {
        int i = FontScheme2.INDEX_MAP.get(index);
        // Mapped indexes 13 and 15 are folded onto 1 and 3 before any scheme lookup.
        i = (i == 13) ? 1 : i;
        i = (i == 15) ? 3 : i;
        byte schemeIndex;
        if (getThemeResolver().isEnabled()) {
            schemeIndex = getThemeResolver().getColorSchemeIndex(i);
            // The override theme is consulted only when the theme resolver is enabled, the
            // override theme is enabled and its color scheme is non-null. Otherwise the slide's
            // theme applies.
            if (getThemeManager().isOverrideThemeEnabled()) {
                IColorScheme scheme = getThemeManager().getOverrideTheme().getColorScheme();
                if (scheme != null) {
                    return ((ColorFormat) scheme.getByColorSchemeIndex(schemeIndex)).getColorValue();
                }
            }
        }

        // A master slide supplies the theme color directly; a layout or a normal slide supplies it
        // through its master. A slide without a master yields Color2.EMPTY.
        if (TypeChecks.isInstanceOf(getSlide(), MasterSlide.class)) {
            return TypeChecks.castTo(getSlide(), MasterSlide.class).getThemeColor(i).getColorValue();
        } else if (TypeChecks.isInstanceOf(getSlide(), LayoutSlide.class)) {
            return TypeChecks.castTo(TypeChecks.castTo(getSlide(), LayoutSlide.class).getMasterSlide(), MasterSlide.class).getThemeColor(i).getColorValue();
        } else if (TypeChecks.castTo(getSlide(), Slide.class).getMasterSlide() != null) {
            return TypeChecks.castTo(TypeChecks.castTo(getSlide(), Slide.class).getMasterSlide(), MasterSlide.class).getThemeColor(i).getColorValue();
        }

        return Color2.EMPTY;
    }

    private void renderUserShapes(Graphics2 g, RenderContext context, InterruptionToken token) {
        if (userShapes != null) {
            // The user-shape frame is resynced from the chart's current position, size, flips and
            // rotation before each render.
            updateUserShapesFrame();
            EffectState effectState;
           
            effectState = new EffectState();
            // apply and restore may replace the graphics object, so it is passed in a one-element
            // array and read back after each call. Restore must see the graphics that apply
            // returned.
            Graphics2[] graphicsRef = new Graphics2[] { g };
            effectState.apply(graphicsRef, ((ShapeFrame) getFrame()).toBounds().getTransform());
            g = graphicsRef[0];
            userShapes.render(g, context, token);
            graphicsRef = new Graphics2[] { g };
            effectState.restore(graphicsRef);
            g = graphicsRef[0];
        }
    }

    @Override
    public final boolean getPlotVisibleCellsOnly() {
        return plotVisibleCellsOnly;
    }

    @Override
    public final void setPlotVisibleCellsOnly(boolean value) {
        plotVisibleCellsOnly = value;
    }

    @Override
    public final int getDisplayBlanksAs() {
        return displayBlanksAs;
    }

    @Override
    public final void setDisplayBlanksAs(int value) {
        displayBlanksAs = value;
    }

    /**
     * Returns chart data.
     *
     * @return chart data.
     */
    @Override
    public final IChartData getChartData() {
        return chartData;
    }

    /**
     * Gets a value indicating whether the chart has a title.
     */
    @Override
    public final boolean hasTitle() {
        return titleVisible;
    }

    /**
     * Sets a value indicating whether the chart has a title.
     *
     * @param value a value indicating whether the chart has a title.
     */
    @Override
    public final void setTitle(boolean value) {
        titleVisible = value;
    }

    /**
     * Returns chart title.
     */
    @Override
    public final IChartTitle getChartTitle() {
        return chartTitle;
    }

    /**
     * Gets a value indicating whether the chart has a data table.
     */
    @Override
    public final boolean hasDataTable() {
        return dataTableVisible;
    }

    /**
     * Sets a value indicating whether the chart has a data table.
     *
     * @param value a value indicating whether the chart has a data table.
     */
    @Override
    public final void setDataTable(boolean value) {
        dataTableVisible = value;
    }

    /**
     * Gets a value indicating whether the chart has a legend.
     */
    @Override
    public final boolean hasLegend() {
        return legendVisible;
    }

    /**
     * Sets a value indicating whether the chart has a legend.
     *
     * @param value a value indicating whether the chart has a legend.
     */
    @Override
    public final void setLegend(boolean value) {
        legendVisible = value;
    }

    /**
     * Chart legend properties.
     */
    @Override
    public final ILegend getLegend() {
        return legend;
    }

    /**
     * Chart data table properties.
     */
    @Override
    public final IDataTable getChartDataTable() {
        return dataTable;
    }

    /**
     * Returns chart style.
     */
    @Override
    public final int getStyle() {
        return style;
    }

    /**
     * Sets chart style.
     *
     * @param value chart style.
     */
    @Override
    public final void setStyle(int value) {
        style = value;
    }

    /**
     * Type of that Chart.
     */
    @Override
    public final int getType() {
        // The stored type is recomputed from the series on every read, so the value set by setType
        // lasts only while the series agree or there are none.
        updateType();
        return type;
    }

    /**
     * Sets type of that Chart.
     *
     * @param value type of that Chart.
     */
    public final void setType(int value) {
        // 73 (series of mixed types) is only ever derived by updateType from the series. Assigning
        // it here would also push it onto every series, so it is rejected before any state
        // changes.
        if (value == 73) {
            throw new InvalidOperationException("It's meaningless to assign ChartType.SeriesOfMixedTypes value to Chart.Type.");
        }

        type = value;

        Iterator iterator = getChartData().getSeries().iterator();
        try {
            // Every existing series takes the new type, so the next updateType resolves back to
            // this value.
            while (iterator.hasNext()) {
                ((ChartSeries) iterator.next()).setType(value);
            }
        } finally {
            if (TypeChecks.canCastTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        axesManager.onChartTypeChanged();
    }

    /**
     * Collects the distinct series types. For example, {1, 1, 1} gives 1 and {1, 2} gives 73. With
     * no series the field keeps its last assigned value.
     */
    final void updateType() {
        IChartSeriesCollection collection = getChartData().getSeries();
        List<Integer> types = new List<Integer>();

        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries series = (ChartSeries) iterator.next();
                if (!types.containsItem(series.getType())) {
                    types.addItem(series.getType());
                }
            }
        } finally {
            if (TypeChecks.canCastTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (types.size() == 1) {
            type = types.get_Item(0);
        } else if (types.size() > 1) {
            // series of mixed types
            type = 73;
        }
    }

    /**
     * Gets the chart plot area.
     */
    @Override
    public final IChartPlotArea getPlotArea() {
        return plotArea;
    }

    /**
     * Represents 3D rotation setting for 3D chart types.
     */
    @Override
    public final IRotation3D getRotation3D() {
        return rotation3D;
    }

    /**
     * Gets the characteristics of three-dimensional charts' backwall.
     * Only applicable to 3D charts.
     */
    @Override
    public final IChartWall getBackWall() {
        return backWall;
    }

    /**
     * Gets the characteristics of three-dimensional charts' sidewall.
     * Only applicable to 3D charts.
     */
    @Override
    public final IChartWall getSideWall() {
        return sideWall;
    }

    /**
     * Gets the characteristics of three-dimensional charts' floor.
     * Only applicable to 3D charts.
     */
    @Override
    public final IChartWall getFloor() {
        return floor;
    }

    /**
     * Gets the default text format of this chart. This property determines default properties of text
     * labels (chart title, legend entries, data labels etc.). Using this property is equivalent to setting
     * default text properties manually for every text label.
     */
    @Override
    public final IChartTextFormat getTextFormat() {
        // Created on first access and reused afterwards.
        if (textFormat == null) {
            textFormat = new ChartTextFormat(this);
        }

        return textFormat;
    }

    /**
     * Creates theme effective data for this chart.
     *
     * @return Returns theme effective information.
     */
    @Override
    public final IThemeEffectiveData createThemeEffective() {
        return getThemeManager().createThemeEffective();
    }

    /**
     * Gets the Theme Manager of this Chart.
     */
    @Override
    public final IOverrideThemeManager getThemeManager() {
        return themeManager;
    }

    final FontScheme2 getThemeResolver() {
        return themeResolver;
    }

    /**
     * Gets the shapes that have been added by user via code (not by rendering engine).
     * The group shape's frame is updated to the chart's frame before it is returned.
     *
     * @return Returns the shapes added by user.
     */
    @Override
    public final IGroupShape getUserShapes() {
        // Created on first access. The frame is resynced on every call, so callers always see the
        // chart's current geometry.
        if (userShapes == null) {
            userShapes = new GroupShape(this);
        }

        updateUserShapesFrame();

        return userShapes;
    }

    /**
     * Requires userShapes to be non-null; both callers check or create it first.
     */
    private void updateUserShapesFrame() {
        ChangeArgs arg = getChangeArgs();
        userShapes.getTransform().setValues(getX(), getY(), getWidth(), getHeight(), arg.getFlipH(), arg.getFlipV(),
            arg.getRotation());
    }

    /**
     * Gets the axes manager.
     */
    @Override
    public final IAxesManager getAxes() {
        return axesManager;
    }

    /**
     * Gets the controller for additional formatting of chart.
     */
    final ChartSettings getChartSettings() {
        return chartSettings;
    }

    /**
     * Gets a value indicating whether display of data labels will be allowed
     * if their values are higher than maximum value of the scale of the
     * value axis corresponding to the series which those labels belong to.
     */
    @Override
    public final boolean getShowDataLabelsOverMaximum() {
        return showDataLabelsOverMaximum;
    }

    /**
     * Sets a value indicating whether display of data labels will be allowed
     * if their values are higher than maximum value of the scale of the
     * value axis corresponding to the series which those labels belong to.
     *
     * @param value a value indicating whether display of data labels will be allowed
     * if their values are higher than maximum value of the scale
     */
    @Override
    public final void setShowDataLabelsOverMaximum(boolean value) {
        showDataLabelsOverMaximum = value;
    }

    /**
     * Determines if the chart area has rounded corners (when the border formatting is visible).
     */
    @Override
    public final boolean hasRoundedCorners() {
        return roundedCorners;
    }

    /**
     * Sets if the chart area has rounded corners (when the border formatting is visible).
     *
     * @param value whether the chart area has rounded corners
     */
    @Override
    public final void setRoundedCorners(boolean value) {
        roundedCorners = value;
    }

    /**
     * Represents the chart this element relates to.
     */
    @Override
    public final IChart getChart() {
        return this;
    }

    /**
     * Both property accessors resolve to the same ChartProperties instance.
     */
    @Override
    IFormatNode getPptxProps() {
        return onSketchFormatChanged();
    }

    @Override
    DataHolder getPptxPropsHolder() {
        return onSketchFormatChanged();
    }
}
