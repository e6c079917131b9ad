/*
 * Moves data-label formatting between a parsed labels model and a chart text node, in both
 * directions. applyLabels reads a model into the node's label settings. It first applies shape,
 * style and effect data through applyCommonLabelSettings. It then copies each flag, the number
 * format and the separator only when the model carries them, so absent entries keep the node's
 * current values. updateLabels writes the other way, but only after hasLabelChanges finds that the
 * node differs from the given defaults; it stamps the version, writes flags, layout and styles,
 * marks series paragraphs dirty and finally settles the callout shape.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.slides.shapes.system.common.Disposable;
import com.belvovio.comparison.internal.core.slides.shapes.system.common.StringUtil;
import com.belvovio.comparison.internal.core.slides.shapes.system.runtime.BitOps;

import java.util.Iterator;

/**
 * Holds only static methods and keeps no state between calls.
 */
class DataLabelApplier
{
    /**
     * Returns at once for a null model. Each optional part is null-checked, so a model that
     * carries only a show-value flag changes just that flag.
     */
    public static void applyLabels( TextNode node, com.belvovio.comparison.internal.core.slides.shapes.model.DataLabelsModel model, ChartFormatSettings settings )
    {
        if ( model == null )
        {
            return;
        }
        applyCommonLabelSettings( node, model, settings );
        // When the vary-colors entry is present and set, the node is hidden, but the remaining
        // settings are still applied to it.
        if ( model.getVaryColors() != null && ( (com.belvovio.comparison.internal.spreadsheet.model.VaryColors) model.getVaryColors().getValue() ).isVaryColors() )
        {
            node.hide();
        }
        if ( model.getNumberFormatModel() != null )
        {
            node.getLabelSettings().setNumberFormat( model.getNumberFormatModel().getFormatCode() );
            // The source link is stored as a number, and only the value 1 counts as linked; 0 or
            // any other value gives false.
            node.getLabelSettings().setNumberFormatLinkedToSource( model.getNumberFormatModel().getSourceLinkedFlag() == 1 );
        }
        if ( model.getTextProperties() != null )
        {
            StyleMapper.map( node.getLabelSettings().getTextSettings(), model.getTextProperties(), settings );
            // When the text properties carry no fill, line, effect, shadow or glow, the settings
            // are marked overridden. updateLabels reads this mark to clear the style overrides it
            // writes when a model has no text properties.
            if ( model.getTextProperties().getFillSettings() == null && model.getTextProperties().getLineSettings() == null && model.getTextProperties().getEffectSettings() == null && model.getTextProperties().getShadowSettings() == null && model.getTextProperties().getGlowSettings() == null )
            {
                ( (TokenInfo)node.getLabelSettings() ).setOverridden( true );
            }
        }
        // The customized flag is set through the same TokenInfo view as the overridden mark.
        if ( model.getCustomizedFlag() != null )
        {
            ( (TokenInfo)node.getLabelSettings() ).setCustomized( model.getCustomizedFlag().getValue() );
        }
        // The show flags below are each copied only when present; otherwise the node keeps its
        // existing value.
        if ( model.getShowLegendKeyModel() != null )
        {
            node.getLabelSettings().setShowLegendKey( model.getShowLegendKeyModel().getValue() );
        }
        if ( model.getShowValueModel() != null )
        {
            node.getLabelSettings().setShowValue( model.getShowValueModel().getValue() );
        }
        if ( model.getShowCategoryNameModel() != null )
        {
            node.getLabelSettings().setShowCategoryName( model.getShowCategoryNameModel().getValue() );
        }
        if ( model.getShowSeriesNameModel() != null )
        {
            node.getLabelSettings().setShowSeriesName( model.getShowSeriesNameModel().getValue() );
        }
        if ( model.getShowPercentageModel() != null )
        {
            node.getLabelSettings().setShowPercentage( model.getShowPercentageModel().getValue() );
        }
        if ( model.getShowBubbleSizeModel() != null )
        {
            node.getLabelSettings().setShowBubbleSize( model.getShowBubbleSizeModel().getValue() );
        }
        if ( model.getSeparatorValue() != null )
        {
            node.getLabelSettings().setSeparator( model.getSeparatorValue() );
        }
    }

    /**
     * Applies the shape layout, the two label styles and the effect container to the node's label
     * container.
     */
    private static void applyCommonLabelSettings( TextNode node, com.belvovio.comparison.internal.core.slides.shapes.model.DataLabelsModel model, ChartFormatSettings settings )
    {
        // Requires the node to be a ChartElement; any other node type fails here with
        // ClassCastException.
        DataLabelContainer container = ( (ChartElement) node ).getLabelContainer();
        if ( model.getShapeModel() != null )
        {
            ShapeLayoutHelper.applyShapeToModel( container, model.getShapeModel() );
        }
        LabelStyleHelper.applyStyles( node, model.getLabelStyleA(), model.getLabelStyleB(), settings );
        if ( model.getEffectContainer() != null )
        {
            container.setFormat( model.getEffectContainer() );
            com.belvovio.comparison.internal.core.slides.shapes.model.ShapeProperties properties = com.belvovio.comparison.internal.core.slides.shapes.model.ShapeHelper.getProperties( model.getEffectContainer() );
            // When shape properties exist, only the style reference is checked. Without them, an
            // empty effect format in the container switches the callout off.
            if ( properties != null )
            {
                // A style reference with index 117 turns the label into a data callout; any other
                // index leaves the callout flag unchanged.
                if ( properties.getStyleRef() != null && BitOps.cast( properties.getStyleRef().getValue(), com.belvovio.comparison.internal.core.slides.shapes.model.ShapeStyleRef.class ).getIndex() == 117 )
                {
                    node.getLabelSettings().setShowLabelAsDataCallout( true );
                }
            }
            else if ( com.belvovio.comparison.internal.core.slides.shapes.model.ShapeHelper.isEmptyEffect( container.getFormat() ) )
            {
                node.getLabelSettings().setShowLabelAsDataCallout( false );
            }
        }
    }

    /**
     * Builds a model from the builder and tags it with version. Returns before building when
     * hasLabelChanges reports no difference from defaults.
     */
    public static void updateLabels( TextNode node, com.belvovio.comparison.internal.core.slides.shapes.model.DataLabelsModel.Builder builder, long version, DataLabelSource defaults, PresentationExportContext context )
    {
        if ( !hasLabelChanges( node, defaults ) )
        {
            return;
        }
        com.belvovio.comparison.internal.core.slides.shapes.model.DataLabelsModel model = builder.build();
        DataLabelContainer container = ( (ChartElement) node ).getLabelContainer();
        model.getVersionModel().setValue( version );
        // Writes the number format only if it is non-empty or unlinked, and if the line format
        // needs a custom format or the format or its link differs from the series-level labels.
        // Example: format "0.0", unlinked, equal to the series settings and with no custom need is
        // not written.
        if ( ( !"".equals( node.getLabelSettings().getNumberFormat() ) || !node.getLabelSettings().isNumberFormatLinkedToSource() ) && ( AxisScalingHelper.requiresCustomFormat( node.getLineFormat() ) || node.getLabelSettings().isNumberFormatLinkedToSource() != BitOps.cast( node, ChartElement.class ).getChartModel().getSeriesLabels().getSettings().isNumberFormatLinkedToSource() || !StringUtil.isEqual( node.getLabelSettings().getNumberFormat(), BitOps.cast( node, ChartElement.class ).getChartModel().getSeriesLabels().getSettings().getNumberFormat() ) ) )
        {
            model.getNumberFormatSettings().getFormatCodeHolder().setValue( node.getLabelSettings().getNumberFormat() );
            // The link is stored as 1 or 0, the encoding applyLabels reads back.
            model.getNumberFormatModel().setValue( node.getLabelSettings().isNumberFormatLinkedToSource() ? (byte)1 : (byte)0 );
        }
        SeriesLabels seriesLabels = BitOps.cast( node, ChartElement.class ).getChartModel().getSeriesLabels();
        // True only when the series labels have callouts and the node's callout flag differs from
        // the series-level flag. It feeds both the style write and the final callout branch.
        boolean calloutChanged = DataLabelsHelper.hasCalloutLabels( seriesLabels ) && seriesLabels.getSettings().getShowLabelAsDataCallout() != node.getLabelSettings().getShowLabelAsDataCallout();
        StyleMapper.write( node.getLabelSettings().getTextSettings(), model.getStyleOverrides(), context, node, calloutChanged );
        // When applyLabels marked the settings overridden and the model has no text properties,
        // every style override just written is cleared again.
        if ( model.getTextProperties() == null && ( (TokenInfo)node.getLabelSettings() ).isOverridden() )
        {
            model.getStyleOverrides().clearAll();
        }
        // The default position, -1, is not written.
        if ( node.getLabelSettings().getPosition() != -1 )
        {
            model.getPositionModel().getPositionValue().setValue( node.getLabelSettings().getPosition() );
        }
        // All six show flags are written unconditionally, unlike the null-guarded reads in
        // applyLabels.
        model.getLegendKeyModel().getFlagHolder().setValue( node.getLabelSettings().getShowLegendKey() );
        model.getValueModel().getFlagHolder().setValue( node.getLabelSettings().getShowValue() );
        model.getCategoryModel().getFlagHolder().setValue( node.getLabelSettings().getShowCategoryName() );
        model.getSeriesNameModel().getFlagHolder().setValue( node.getLabelSettings().getShowSeriesName() );
        model.getPercentageModel().getFlagHolder().setValue( node.getLabelSettings().getShowPercentage() );
        model.getBubbleSizeModel().getFlagHolder().setValue( node.getLabelSettings().getShowBubbleSize() );
        // The default empty separator is not written.
        if ( !"".equals( node.getLabelSettings().getSeparator() ) )
        {
            model.setValue( node.getLabelSettings().getSeparator() );
        }
        ShapeLayoutHelper.writeShapeToModel( container, model.getShapeData() );
        // Marks each series paragraph's state dirty after the label changes.
        if ( node.getSeriesCollection() != null )
        {
            Iterator iterator = node.getSeriesCollection().getItems().iterator();
            try
            {
                while ( iterator.hasNext() )
                {
                    SeriesEntry entry = (SeriesEntry) iterator.next();
                    ( (ParagraphFormat) entry.getValue() ).getCurrentState().setDirty( true );
                }
            }
            finally
            {
                // Runs in finally, so the iterator is disposed even if a cast inside the loop
                // throws.
                if ( BitOps.isInstance( iterator, Disposable.class ) )
                {
                    ( (Disposable) iterator ).dispose();
                }
            }
        }
        LabelStyleHelper.writeStyles( node, model.getLabelStyleC(), model.getLabelStyleD(), context );
        // A hidden label whose model has none of these parts is written with the "delete" marker,
        // and its fill, line, effect, shadow, soft-edge and text-style entries are cleared.
        if ( model.getNumberFormatModel() == null && model.getTextProperties() == null && model.getCustomizedFlag() == null && model.getSeparatorValue() == null && model.getShapeModel() == null && model.getLabelStyleA() == null && !node.isVisible() )
        {
            model.getDeleteMarker().setValue("delete");
            model.getFillModel().set( null );
            model.getLineModel().set( null );
            model.getEffectModel().set( null );
            model.getShadowModel().set( null );
            model.getSoftEdgeModel().set( null );
            model.getTextStyleModel().set( null );
        }
        // If the callout is on for the node but off at series level, the callout shape is applied.
        // Otherwise, if calloutChanged holds, the default shape is applied. Otherwise the callout
        // model is cleared.
        if ( !BitOps.cast( node, ChartElement.class ).getChartModel().getSeriesLabels().getSettings().getShowLabelAsDataCallout() && node.getLabelSettings().getShowLabelAsDataCallout() )
        {
            if ( model.getEffectContainer() == null )
            {
                model.getContainer().getFormat();
            }
            com.belvovio.comparison.internal.core.slides.shapes.model.ShapeHelper.applyCallout( model.getEffectContainer() );
        }
        else if ( calloutChanged )
        {
            if ( model.getEffectContainer() == null )
            {
                model.getContainer().getFormat();
            }
            com.belvovio.comparison.internal.core.slides.shapes.model.ShapeHelper.applyDefault( model.getEffectContainer() );
        }
        else
        {
            model.getCalloutModel().set( null );
        }
    }

    /**
     * True when any of these differs from defaults: a text format, layout values, the number
     * format or its link, position, separator, a show flag or the callout flag. It is also true
     * when the line format needs a custom format or label style overrides exist. The line format
     * is compared with matches, and strings with StringUtil.isEqual.
     */
    static boolean hasLabelChanges( TextNode node, DataLabelSource defaults )
    {
        DataLabelContainer container = ( (ChartElement) node ).getLabelContainer();
        return !node.getLabelSettings().getTextSettings().getShadowFormat().equals( defaults.getTextSettings().getShadowFormat() ) || !node.getLabelSettings().getTextSettings().getEffectFormat().equals( defaults.getTextSettings().getEffectFormat() ) || !node.getLabelSettings().getTextSettings().getFillFormat().equals( defaults.getTextSettings().getFillFormat() ) || !node.getLabelSettings().getTextSettings().getLineFormat().matches( defaults.getTextSettings().getLineFormat() ) || ShapeLayoutHelper.hasLayoutValues( container ) || node.getLabelSettings().isNumberFormatLinkedToSource() != defaults.isNumberFormatLinkedToSource() || !StringUtil.isEqual( node.getLabelSettings().getNumberFormat(), defaults.getNumberFormat() ) || node.getLabelSettings().getPosition() != defaults.getPosition() || !StringUtil.isEqual( node.getLabelSettings().getSeparator(), defaults.getSeparator() ) || node.getLabelSettings().getShowBubbleSize() != defaults.getShowBubbleSize() || node.getLabelSettings().getShowCategoryName() != defaults.getShowCategoryName() || node.getLabelSettings().getShowLegendKey() != defaults.getShowLegendKey() || node.getLabelSettings().getShowPercentage() != defaults.getShowPercentage() || node.getLabelSettings().getShowSeriesName() != defaults.getShowSeriesName() || node.getLabelSettings().getShowValue() != defaults.getShowValue() || node.getLabelSettings().getShowLabelAsDataCallout() != defaults.getShowLabelAsDataCallout() || AxisScalingHelper.requiresCustomFormat( node.getLineFormat() ) || LabelStyleHelper.hasOverrides( node );
    }
}
