/*
 * Computes the effective text formatting of a chart text portion: font size, font, alignment,
 * fill, level and an auto-sizing flag. resolveFrom walks from a portion to the format cache that
 * governs it, choosing by container type and, for auto-sized charts whose first series is an area
 * type, by shared format nodes; resolveFromShape does the same for group containers using the
 * chart type index. copyFrom layers the source's values, the portion's own format and the first
 * values set by the data source's text runs, and requiresAdjustment tests for that last layer.
 * resolveData then resolves theme font references against the owner's theme.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidChartStateException;
import com.belvovio.comparison.internal.c.a.s.c.delegates.DelegateAccessor;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EqualityUtils;
import com.belvovio.comparison.internal.system.array.FloatUtils;
import com.belvovio.comparison.internal.system.array.StringUtils;

import java.util.Iterator;

final class PortionEffectiveData extends EffectiveDataBase<ChartSeriesNode, PortionEffectiveData> implements ContentMarker {
    /**
     * Set when an area element's owner is auto-sized, when a portion with a size is applied to an
     * area element, or after the 1.2 font scaling in copyFrom. The copy constructor and copyFrom
     * carry it over from their source.
     */
    boolean autoSizing;
    /**
     * Resolved in resolveData and kept between calls; ownerShape passes into and out of the
     * resolver through a one-element array.
     */
    private ChartHolder ownerShape;
    private ChartContext ownerLink;
    /**
     * Shared defaults built once at class load. They are returned for portions with no container
     * or whose container is a chart holder, so those callers all receive the same instance.
     */
    private static final PortionEffectiveData EMPTY = createDefaults();

    PortionEffectiveData(ChartSeriesNode solidFillData) {
        super(solidFillData);
        this.autoSizing = false;
    }

    /**
     * Copy constructor used by createEffective's delegate: it copies the base values and the
     * auto-sizing flag from the source while binding to the new owner.
     */
    PortionEffectiveData(ChartSeriesNode chartPortionFormat, PortionEffectiveData copy) {
        super(chartPortionFormat);
        super.copyValues(copy);
        this.autoSizing = copy.autoSizing;
    }

    /**
     * Owner-less form, used by createDefaults to build the shared defaults.
     */
    PortionEffectiveData() {
        this.autoSizing = false;
    }

    static PortionEffectiveData resolveFrom(ChartSeriesNode owningPortion) {

        ChartElement2 container = owningPortion.getChartElement();
        // A missing container yields the shared defaults; a container that is not a
        // PortionContainer throws InvalidChartStateException.
        if (container != null) {
            if (TypeChecks.isInstanceOf(container, PortionContainer.class)) {
                PortionContainer portionContainer = TypeChecks.castTo(container, PortionContainer.class);
                // Special path for auto-sized charts whose first series is an area type; it reads
                // series 0, so the owner is expected to hold at least one series. The checks run
                // in order, so a container matching several types takes the first match, and one
                // matching none falls through to the general dispatch below.
                if (ChartTypeHelper.isAreaType(((ChartHolder) portionContainer.getOwner()).getChartData().getSeriesCollection().getItem(0).getType()) &&
                    ((ChartHolder) portionContainer.getOwner()).getFormatNodes().isAutoSized()) {
                    ChartHolder chartShape = (ChartHolder) portionContainer.getOwner();
                    if (TypeChecks.isInstanceOf(portionContainer, AreaChartElement.class)) {
                        // An area element that is its owner's parent container uses the area node;
                        // any other area element uses the fallback area node.
                        if (portionContainer.getOwner().getParentContainer() == portionContainer) {
                            return ((ChartSeriesNode) chartShape.getFormatNodes().getAreaNode().getBinding().getTarget()).getFormatCache();
                        }
                        return ((ChartSeriesNode) chartShape.getFormatNodes().getAreaFallbackNode().getBinding().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(container, SeriesElement.class)) {
                        return ((ChartSeriesNode) ((LineChartElement) portionContainer.getOwner().getSeriesElement()).getPortion().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(portionContainer, LineChartElement.class)) {
                        return ((ChartSeriesNode) chartShape.getFormatNodes().getLineNode().getBinding().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(portionContainer, BarChartElement.class)) {
                        return ((ChartSeriesNode) chartShape.getFormatNodes().getBarNode().getBinding().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(portionContainer, PieChartElement.class)) {
                        return ((ChartSeriesNode) chartShape.getFormatNodes().getPieNode().getBinding().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(container, DataPointElement.class) || TypeChecks.isInstanceOf(container, DataLabelElement.class)) {
                        return ((ChartSeriesNode) chartShape.getFormatNodes().getLabelNode().getBinding().getTarget()).getFormatCache();
                    }
                }
                // General dispatch: group containers go through resolveFromShape, and chart
                // element kinds use their owner's own portion. Titles use their title shape's
                // portion, and data labels depend on what they label.
                if (TypeChecks.isInstanceOf(portionContainer, GroupElement2.class)) {
                    return resolveFromShape(portionContainer);
                } else if (TypeChecks.isInstanceOf(portionContainer, LineChartElement.class) ||
                    TypeChecks.isInstanceOf(portionContainer, BarChartElement.class) ||
                    TypeChecks.isInstanceOf(portionContainer, AreaChartElement.class) ||
                    TypeChecks.isInstanceOf(portionContainer, PieChartElement.class)) {
                    return ((ChartSeriesNode) ((ChartHolder) portionContainer.getOwner()).getPortion().getTarget()).getFormatCache();
                } else if (TypeChecks.isInstanceOf(container, SeriesElement.class)) {
                    return ((ChartSeriesNode) ((LineChartElement) portionContainer.getOwner().getSeriesElement()).getPortion().getTarget()).getFormatCache();
                } else if (TypeChecks.isInstanceOf(portionContainer, TitleElement.class)) {
                    return ((ChartSeriesNode) ((TitleElement) portionContainer).getTitleShape().getPortion().getTarget()).getFormatCache();
                } else if (TypeChecks.isInstanceOf(portionContainer, DataLabelElement.class)) {
                    DataLabelElement label = TypeChecks.castTo(portionContainer, DataLabelElement.class);
                    // A label on a label element uses its owner's portion, and a label on a data
                    // point uses that point's data label portion. Any other target throws.
                    if (TypeChecks.isInstanceOf(label.getLabelTarget(), LabelElement.class)) {
                        return ((ChartSeriesNode) ((ChartHolder) label.getLabelTarget().getOwner()).getPortion().getTarget()).getFormatCache();
                    } else if (TypeChecks.isInstanceOf(label.getLabelTarget(), DataPointElement.class)) {
                        return ((ChartSeriesNode) ((DataLabelElement) ((DataPointElement) label.getLabelTarget()).getPoint().getDataSource().getDataLabel()).getPortion().getTarget()).getFormatCache();
                    } else {
                        throw new InvalidChartStateException();
                    }
                } else if (TypeChecks.isInstanceOf(portionContainer, ChartHolder.class)) {
                    // A chart holder container has no portion to inherit from, so it gets the
                    // shared defaults.
                    return EMPTY;
                } else {
                    throw new InvalidChartStateException();
                }
            } else {
                throw new InvalidChartStateException();
            }
        } else {
            return EMPTY;
        }
    }

    private static PortionEffectiveData resolveFromShape(PortionContainer container) {

        // Reads the auto-size flag and the owner's own portion up front; the portion stays null
        // when the owner has none.
        ChartHolder cshape = ((ChartHolder) container.getOwner());
        boolean autoSized = ((ChartHolder) container.getOwner()).getFormatNodes().isAutoSized();
        ChartSeriesNode portion = null;
        if (container.getOwner().getPortion() != null) {
            portion = (ChartSeriesNode) ((ChartHolder) container.getOwner()).getPortion().getTarget();
        }

        if (autoSized) {
            PortionEffectiveData result = null;
            // Maps the first series' type index to a format node. 1 uses the series node, and 3
            // and 5 the plot node. 2, 7 and 8 use the series node for the first or last series
            // container and the plot node otherwise, and 4 does the reverse. For example, index 4
            // with the middle of three series containers gives the series node. Other indexes
            // leave result null.
            switch (ChartTypeHelper.getTypeIndex(container.getOwner().getChartData().getSeriesCollection().getItem(0).getType())) {
                case 1: {
                    result = ((ChartSeriesNode) cshape.getFormatNodes().getSeriesNode().getBinding().getTarget()).getFormatCache();
                    break;
                }
                case 2:
                case 7:
                case 8: {
                    if (container == container.getOwner().getSeriesNodes().getFirst() ||
                        container == container.getOwner().getSeriesNodes().getLast()) {
                        result = ((ChartSeriesNode) cshape.getFormatNodes().getSeriesNode().getBinding().getTarget()).getFormatCache();
                    } else {
                        result = ((ChartSeriesNode) cshape.getFormatNodes().getPlotNode().getBinding().getTarget()).getFormatCache();
                    }
                    break;
                }
                case 3: {
                    result = ((ChartSeriesNode) cshape.getFormatNodes().getPlotNode().getBinding().getTarget()).getFormatCache();
                    break;
                }
                case 4: {
                    if (container == container.getOwner().getSeriesNodes().getFirst() ||
                        container == container.getOwner().getSeriesNodes().getLast()) {
                        result = ((ChartSeriesNode) cshape.getFormatNodes().getPlotNode().getBinding().getTarget()).getFormatCache();
                    } else {
                        result = ((ChartSeriesNode) cshape.getFormatNodes().getSeriesNode().getBinding().getTarget()).getFormatCache();
                    }
                    break;
                }
                case 5: {
                    result = ((ChartSeriesNode) cshape.getFormatNodes().getPlotNode().getBinding().getTarget()).getFormatCache();
                    break;
                }
            }
            // The owner's portion format is applied onto the returned cache object itself, not
            // onto a copy, before it is returned.
            if (result != null) {
                if (portion != null) {
                    result.applyPortion(portion);
                }
                return result;
            }
        }

        // Reached when the chart is not auto-sized or the type index matched no case; without an
        // owner portion this throws ArgumentException.
        if (portion == null) {
            throw new ArgumentException("Chart Portion Format cannot be null.");
        }
        return portion.getFormatCache();
    }

    private static PortionEffectiveData createDefaults() {

        // Defaults: default fill and line collections, font size 10 and line spacing 8.
        PortionEffectiveData result = new PortionEffectiveData();
        result.fillCollection = PropertyFactory.createDefault();
        result.lineCollection = PropertyFactory.createDefault();
        result.fontSize = 10.0f;
        result.lineSpacing = 8.0f;
        return result;
    }

    @Override
    void copyFrom(StyleBase source, ChartSeriesNode this_) {
        // The layering order matters. Source values come first, then the portion's own format,
        // then the data source runs, so each later layer overrides the earlier ones.
        super.copyValues(source);
        this.autoSizing = ((PortionEffectiveData)source).autoSizing;
        this.applyPortion(this_);

        if (this_.getSeriesData() == null) {
            return;
        }
        TextElement2 dataSource = null;
        if (TypeChecks.isInstanceOf(this_.getSeriesData(), AreaChartElement.class)) {
            // An auto-sized owner marks this data as auto-sizing before the font rules below run.
            if (TypeChecks.castTo(TypeChecks.castTo(this_.getSeriesData(), AreaChartElement.class).getOwner(), ChartHolder.class).getFormatNodes().isAutoSized()) {
                this.autoSizing = true;
            }
            // For an area element directly under a chart holder, a defaulted font size becomes 18.
            // Otherwise, if the data is not yet auto-sizing, the size is multiplied by 1.2, so 10
            // becomes 12, the flag is set and the font stops counting as defaulted.
            if (TypeChecks.isInstanceOf(TypeChecks.castTo(this_.getSeriesData(), ChartContext.class).getParentObject(), ChartHolder.class)) {
                if (this.fontDefaulted) {
                    this.fontSize = 18.0f;
                } else if (!this.autoSizing) {
                    float newSize = this.fontSize * 1.2f;
                    if (!EqualityUtils.isEqual(newSize, Float.NaN)) {
                        this.fontSize = newSize;
                    }
                    this.autoSizing = true;
                    this.fontDefaulted = false;
                }
            }
            // When the first series is an area type, alignment counts as explicit. The forced
            // alignment of 1 below therefore applies only to other chart types whose alignment is
            // still defaulted.
            if (ChartTypeHelper.isAreaType(TypeChecks.castTo(this_.getSeriesData(), AreaChartElement.class).getOwner().getChartData().getSeriesCollection().getItem(0).getType())) {
                this.alignDefaulted = false;
            }
            if (this.alignDefaulted) {
                this.alignment = 1;
            }
            // Each branch picks the text element whose runs may override the layered values; other
            // series data kinds leave it null and end the method.
            dataSource = TypeChecks.castTo(this_.getSeriesData(), AreaChartElement.class).getTextElement();
        } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), PieChartElement.class)) {
            dataSource = TypeChecks.castTo(this_.getSeriesData(), PieChartElement.class).getTextElement();
        } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), DataLabelElement.class) && TypeChecks.isInstanceOf(((DataLabelElement) this_.getSeriesData()).getParentObject(), DataPointElement.class)) {
            dataSource = TypeChecks.castTo(((DataLabelElement) this_.getSeriesData()).getParentObject(), DataPointElement.class).getTextElement();
        } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), TitleElement.class)) {
            dataSource = ((TitleElement) this_.getSeriesData()).getTextElement();
        }


        // There is nothing further to merge when no text element was found or it has no runs.
        if (dataSource == null || dataSource.getFormat().getCount() == 0) {
            return;
        }

        // Sentinels mark unset values: NaN for size, null for font and fill, and -1 for alignment
        // and level.
        float size = Float.NaN;
        FontBase font = null;
        byte align = (byte) -1;
        FillBase fill = null;
        byte level = (byte) -1;

        // The first run that defines a value wins for each property
        Iterator iterator = dataSource.getFormat().getEnumerator();
        try {
            while (iterator.hasNext()) {
                RunStyle style = ((TextElement) iterator.next()).getTextRun().getStyle();

                // For example, runs with sizes NaN, 14 and 20 leave size at 14, because later runs
                // are ignored once a value is found.
                size = FloatUtils.isNaN(size) ? style.getSize() : size;
                font = font == null ? style.getFont() : font;
                align = align == -1 ? style.getAlignment() : align;
                fill = fill == null ? style.getFill() : fill;
                level = level == -1 ? style.getLevel() : level;
            }
        } finally {
            // The iterator is disposed when it supports disposal, even if reading a run throws.
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Each found value overrides the layered value and clears its defaulted or inherited flag;
        // level has no such flag.
        if (!FloatUtils.isNaN(size)) {
            this.fontSize = size;
            this.fontDefaulted = false;
        }
        if (font != null) {
            this.fontRef = (FontDescriptor) font;
            this.fontInherited = false;
        }
        if (align != -1) {
            this.alignment = align;
            this.alignDefaulted = false;
        }
        if (level != -1) {
            this.level = level;
        }

        // A fill is added to the fill collection only when its type is set, meaning not -1.
        if (fill != null) {
            if (fill.getFillType() != -1) {
                this.fillCollection.add((FillFormat2) fill);
            }
        }
    }

    final void applyPortion(ChartSeriesNode v) {
        // Nothing is applied while the portion reports enabled. Otherwise its format goes onto
        // this data, and an area element portion with a size also turns on auto-sizing.
        if (v.isEnabled()) {
            return;
        }
        super.applyFormat(v);
        if (TypeChecks.isInstanceOf(v.getSeriesData(), AreaChartElement.class)) {
            if (!FloatUtils.isNaN(v.getSize())) {
                this.autoSizing = true;
            }
        }
    }

    /**
     * Uses the same text element selection as copyFrom. It returns true for an area element under
     * a chart holder whose owner is not auto-sized, or as soon as any run has an explicit value.
     * No series data, no text element or no runs give false.
     */
    static boolean requiresAdjustment(ChartSeriesNode this_) {

        if (this_.getSeriesData() != null) {
            TextElement2 dataSource = null;

            if (TypeChecks.isInstanceOf(this_.getSeriesData(), AreaChartElement.class)) {
                boolean autoSized = TypeChecks.castTo(TypeChecks.castTo(this_.getSeriesData(), AreaChartElement.class).getOwner(), ChartHolder.class).getFormatNodes().isAutoSized();
                // This check returns before the area element's runs are examined.
                if (TypeChecks.isInstanceOf(TypeChecks.castTo(this_.getSeriesData(), ChartContext.class).getParentObject(), ChartHolder.class)) {
                    if (!autoSized) {
                        return true;
                    }
                }
                dataSource = TypeChecks.castTo(this_.getSeriesData(), AreaChartElement.class).getTextElement();
            } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), PieChartElement.class)) {
                dataSource = TypeChecks.castTo(this_.getSeriesData(), PieChartElement.class).getTextElement();
            } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), DataLabelElement.class) && TypeChecks.isInstanceOf(((DataLabelElement) this_.getSeriesData()).getParentObject(), DataPointElement.class)) {
                dataSource = TypeChecks.castTo(((DataLabelElement) this_.getSeriesData()).getParentObject(), DataPointElement.class).getTextElement();
            } else if (TypeChecks.isInstanceOf(this_.getSeriesData(), TitleElement.class)) {
                dataSource = ((TitleElement) this_.getSeriesData()).getTextElement();
            }

            if (dataSource != null && dataSource.getFormat().getCount() > 0) {
                Iterator iterator = dataSource.getFormat().getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        if (hasExplicitFormat(((TextElement) iterator.next()).getTextRun().getStyle())) {
                            return true;
                        }
                    }
                } finally {
                    if (TypeChecks.implementsType(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        return false;
    }

    @Override
    void resolveData(RenderContext2 renderContext) {

        FontBase ownerFont = null;
        // Without a render context, no owner lookup happens and a null font is passed to
        // applyResolved.
        if (renderContext != null) {
            ownerLink = resolveOwnerLink();
            // The one-element array carries the current owner shape into the resolver and the
            // resolved one back out.
            ChartHolder[] tempVar = new ChartHolder[]{
                ownerShape
            };
            ArrayUtils.resolveAll(ChartHolder.class, this.ownerLink, tempVar);
            ownerShape = tempVar[0];
            ThemeFonts themeFonts = ownerShape.getThemeSource().getThemeFonts();
            // Inherited fonts take the theme's minor font; an explicit font may still be a theme
            // reference, which resolveFontName resolves.
            if (fontInherited) {
                ownerFont = themeFonts.getMinorFont().getFont();
            } else {
                ownerFont = resolveFontName(this.fontRef, themeFonts);
            }
        }

        applyResolved(renderContext, ownerFont);
    }

    @Override
    boolean isEqualTo(PortionEffectiveData other) {
        // The same reference short-circuits to true; otherwise the base comparison decides.
        if (EqualityUtils.isSame(this, other)) {
            return true;
        }
        return super.isEqualTo(other);
    }

    static PortionEffectiveData createEffective(ChartSeriesNode this_) {
        // Portions whose series data is an area element get no effective data here and return
        // null.
        if (this_.getSeriesData() != null && TypeChecks.isInstanceOf(this_.getSeriesData(),
            AreaChartElement.class)) {
            return null;
        }

        // Otherwise the data comes from getOrCreate, whose delegate uses the copy constructor to
        // build a copy of a source bound to the given owner.
        return getOrCreate(PortionEffectiveData.class, this_, new DelegateAccessor() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.ChartPortionFormatEffectiveData.CreateEmpty(Aspose.Slides.Charts.ChartPortionFormat,Aspose.Slides.ChartPortionFormatEffectiveData)";
            }

            public PortionEffectiveData createCopy(ChartSeriesNode owner, PortionEffectiveData source) {
                return PortionEffectiveData.createCopy(owner, source);
            }

            @Override
            public Object invoke(Object owner, Object source) {
                return createCopy(
                    (ChartSeriesNode)owner, (PortionEffectiveData)source);
            }
        });
    }

    // Theme font references: "+mn" selects the minor font, "+mj" the major font
    static FontBase resolveFontName(FontBase font, ThemeFonts themeFonts) {

        String name = font.getFamilyName();
        // The first character is read directly, so an empty family name throws
        // StringIndexOutOfBoundsException. A name such as +mn-lt gives the minor font and +mj-ea
        // the major font. Any other name, with or without a leading plus, is returned unchanged.
        if (name.charAt(0) == '+') {
            if (StringUtils.startsWith(name, "+mn")) {
                return themeFonts.getMinorFont().getFont();
            } else if (StringUtils.startsWith(name, "+mj")) {
                return themeFonts.getMajorFont().getFont();
            }
        }

        return font;
    }

    private static PortionEffectiveData createCopy(ChartSeriesNode owningPortion, PortionEffectiveData source) {

        return new PortionEffectiveData(owningPortion, source);
    }

    /**
     * Null input throws ArgumentNullException. Otherwise the checks stop at the first set value: a
     * size that is not NaN, a font, an alignment or level other than -1, or a fill whose type is
     * not -1.
     */
    private static boolean hasExplicitFormat(RunStyle portionFormat) {
        if (portionFormat == null) {
            throw new ArgumentNullException("portionFormat");
        }

        if (!FloatUtils.isNaN(portionFormat.getSize())) {
            return true;
        }

        if (portionFormat.getFont() != null) {
            return true;
        }

        if (portionFormat.getAlignment() != -1) {
            return true;
        }

        if (portionFormat.getFill().getFillType() != -1) {
            return true;
        }

        if (portionFormat.getLevel() != -1) {
            return true;
        }

        return false;
    }
}
