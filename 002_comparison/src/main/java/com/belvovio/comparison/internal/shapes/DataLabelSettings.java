/*
 * Holds the data-label options of one chart element: number format and its source link, position,
 * six show flags, leader lines, separator, callout flag and a customized mark. It also holds text
 * settings and a line-format resolver. Every overriding setter bumps a private counter. getVersion
 * combines that counter with the versions of the text settings and the line format. A static
 * DEFAULT built by the private constructor supplies the initial values that the public constructor
 * copies. Fill and effect formats are not stored; they are fetched from the parent's chart series.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.slides.shapes.system.runtime.BitOps;

class DataLabelSettings implements DataLabelSource, Versioned
{
    private final StyleContainer textSettings;
    private final TextFormatParentResolver lineFormatResolver;
    /**
     * Changed only through setCustomized, which leaves the version counter as it is.
     */
    private boolean customized;
    private boolean numberFormatLinkedToSource;
    private String numberFormat;
    /**
     * -1 by default; updateLabels does not write -1.
     */
    private int position;
    private boolean showLegendKey;
    private boolean showValue;
    private boolean showCategoryName;
    private boolean showSeriesName;
    private boolean showPercentage;
    private boolean showBubbleSize;
    private boolean showLeaderLines;
    private String separator;
    private boolean showLabelAsDataCallout;
    /**
     * Must be a ChartItem for getChartSeries to work.
     */
    private Nestable parent;
    /**
     * Incremented by each overriding setter and combined into getVersion.
     */
    private long version;
    /**
     * Built during class initialization by the private constructor, which does not read DEFAULT
     * itself.
     */
    static final DataLabelSettings DEFAULT = new DataLabelSettings();

    /**
     * Text settings and resolver come from the caller. Every option is copied from DEFAULT, so the
     * literal defaults appear only in the private constructor.
     */
    DataLabelSettings( Nestable parent, StyleContainer textSettings, TextFormatParentResolver lineFormatResolver )
    {
        this.parent = parent;
        this.textSettings = textSettings;
        this.lineFormatResolver = lineFormatResolver;
        this.customized = DEFAULT.isCustomized();
        this.numberFormat = DEFAULT.getNumberFormat();
        this.numberFormatLinkedToSource = DEFAULT.isNumberFormatLinkedToSource();
        this.position = DEFAULT.getPosition();
        this.showLegendKey = DEFAULT.getShowLegendKey();
        this.showValue = DEFAULT.getShowValue();
        this.showCategoryName = DEFAULT.getShowCategoryName();
        this.showSeriesName = DEFAULT.getShowSeriesName();
        this.showPercentage = DEFAULT.getShowPercentage();
        this.showBubbleSize = DEFAULT.getShowBubbleSize();
        this.showLeaderLines = DEFAULT.getShowLeaderLines();
        this.separator = DEFAULT.getSeparator();
        this.showLabelAsDataCallout = DEFAULT.getShowLabelAsDataCallout();
    }

    private DataLabelSettings()
    {
        this.customized = false;
        this.numberFormat = "";
        this.numberFormatLinkedToSource = true;
        this.position = -1;
        this.showLegendKey = false;
        this.showValue = false;
        this.showCategoryName = false;
        this.showSeriesName = false;
        this.showPercentage = false;
        this.showBubbleSize = false;
        this.showLeaderLines = false;
        this.separator = "";
        this.showLabelAsDataCallout = false;
        // The text settings and resolver are created with this instance passed as their owner.
        this.textSettings = new StyleContainer( this );
        this.lineFormatResolver = new TextFormatParentResolver( this );
    }

    @Override
    public final boolean isNumberFormatLinkedToSource()
    {
        return this.numberFormatLinkedToSource;
    }

    @Override
    public final void setNumberFormatLinkedToSource( boolean numberFormatLinkedToSource )
    {
        this.numberFormatLinkedToSource = numberFormatLinkedToSource;
        this.incrementVersion();
    }

    @Override
    public final String getNumberFormat()
    {
        return this.numberFormat;
    }

    @Override
    public final void setNumberFormat( String numberFormat )
    {
        this.numberFormat = numberFormat;
        this.incrementVersion();
    }

    @Override
    public final TextSettings getTextSettings()
    {
        return this.textSettings;
    }

    @Override
    public final int getPosition()
    {
        return this.position;
    }

    @Override
    public final void setPosition( int position )
    {
        this.position = position;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowLegendKey()
    {
        return this.showLegendKey;
    }

    @Override
    public final void setShowLegendKey( boolean showLegendKey )
    {
        this.showLegendKey = showLegendKey;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowValue()
    {
        return this.showValue;
    }

    @Override
    public final void setShowValue( boolean showValue )
    {
        this.showValue = showValue;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowCategoryName()
    {
        return this.showCategoryName;
    }

    @Override
    public final void setShowCategoryName( boolean showCategoryName )
    {
        this.showCategoryName = showCategoryName;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowSeriesName()
    {
        return this.showSeriesName;
    }

    @Override
    public final void setShowSeriesName( boolean showSeriesName )
    {
        this.showSeriesName = showSeriesName;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowPercentage()
    {
        return this.showPercentage;
    }

    @Override
    public final void setShowPercentage( boolean showPercentage )
    {
        this.showPercentage = showPercentage;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowBubbleSize()
    {
        return this.showBubbleSize;
    }

    @Override
    public final void setShowBubbleSize( boolean showBubbleSize )
    {
        this.showBubbleSize = showBubbleSize;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowLeaderLines()
    {
        return this.showLeaderLines;
    }

    @Override
    public final void setShowLeaderLines( boolean showLeaderLines )
    {
        this.showLeaderLines = showLeaderLines;
        this.incrementVersion();
    }

    @Override
    public final String getSeparator()
    {
        return this.separator;
    }

    @Override
    public final void setSeparator( String separator )
    {
        this.separator = separator;
        this.incrementVersion();
    }

    @Override
    public final boolean getShowLabelAsDataCallout()
    {
        return this.showLabelAsDataCallout;
    }

    @Override
    public final void setShowLabelAsDataCallout( boolean showLabelAsDataCallout )
    {
        this.showLabelAsDataCallout = showLabelAsDataCallout;
        this.incrementVersion();
    }

    @Override
    public final LineFormat getLineFormat()
    {
        return this.lineFormatResolver.getManager();
    }

    @Override
    public final IChart getChartSeries()
    {
        // The cast requires parent to be a ChartItem, and a null parent throws
        // NullPointerException.
        return ( (ChartItem) this.parent ).getChartSeries();
    }

    @Override
    public final FillFormat getFillFormat()
    {
        // Null when the parent has no chart series; the same holds for getEffectFormat.
        return this.getChartSeries() != null ? this.getChartSeries().getFillFormat() : null;
    }

    @Override
    public final ISettings getEffectFormat()
    {
        return this.getChartSeries() != null ? this.getChartSeries().getEffectFormat() : null;
    }

    final boolean isCustomized()
    {
        return this.customized;
    }

    /**
     * Unlike the overriding setters, this does not increment the version.
     */
    final void setCustomized( boolean customized )
    {
        this.customized = customized;
    }

    @Override
    public final long getVersion()
    {
        // Combines the counter with the text settings version, then with the line format version,
        // passing each step through hashStep with 10. Setter calls, text edits and line-format
        // edits all feed the result.
        return BitOps.hashStep( BitOps.hashStep( BitOps.hashStep( this.version, 10 ) + BitOps.hashStep( this.textSettings.getVersion(), 10 ), 10 ) + BitOps.hashStep( this.lineFormatResolver.getManager().getVersion(), 10 ), 10 );
    }

    private void incrementVersion()
    {
        ++this.version;
    }

    @Override
    public final Nestable getParent()
    {
        return this.parent;
    }
}
