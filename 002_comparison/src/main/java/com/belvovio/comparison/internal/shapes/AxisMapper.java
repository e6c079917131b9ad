/*
 * Copies chart axis settings both ways between a parsed chart axis element and the axis model.
 * importAxis fills the model with scaling, visibility, gridlines, title, number format, tick
 * marks, crossing and units. exportAxis writes the model back, creating child elements mostly when
 * a value is explicit or non-zero. Values the model has no field for (custom unit, skip counts,
 * formats, axis and cross-axis ids) are parked in the AxisState layout cache reached by casting
 * the axis to ChartAxis, so export can restore them. Import runs the display-unit helper first and
 * export runs its helper last.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.Axis;
import com.belvovio.comparison.internal.spreadsheet.model.BuiltInUnitValue;
import com.belvovio.comparison.internal.spreadsheet.model.CategoryAxisElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChartElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.CrossesValue;
import com.belvovio.comparison.internal.spreadsheet.model.DateAxisElement;
import com.belvovio.comparison.internal.spreadsheet.model.NumberFormat4;
import com.belvovio.comparison.internal.spreadsheet.model.NumericValue2;
import com.belvovio.comparison.internal.spreadsheet.model.ValueAxisElement;

class AxisMapper {

    /**
     * The switches below depend on these positions: 0 and 1 are the crossing choices, 2 and 3 the
     * display-unit choices. A name from the wrong pair, or an unknown name, lands in a default
     * branch that throws InvalidElementException.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("crosses", "crossesAt", "custUnit", "builtInUnit");

    /**
     * Transfers axis properties from a ChartElement XML representation
     * into the domain AxisNodeBase model.
     */
    public static void importAxis(AxisNodeBase axis, ChartElement xml, ChartReadContext ctx) {
        // A null element leaves the model untouched, so every field keeps its prior value.
        if (xml == null) {
            return;
        }

        // The format settings are fetched once and passed to every helper mapper below.
        ChartFormatSettings settings = ctx.getDrawingContext().getFormatSettings();
        // This runs first and fills the layout cache that exportAxisDisplayUnit later reads back.
        importAxisDisplayUnit(axis, xml, settings);

        // An explicit limit turns off automatic scaling for that bound. A missing limit leaves the
        // automatic flag as it already was.
        if (null != xml.getScaling().getMax()) {
            axis.setAutomaticMaxValue(false);
            axis.setMaxValue(xml.getScaling().getMax().getValue());
        }
        if (null != xml.getScaling().getMin()) {
            axis.setAutomaticMinValue(false);
            axis.setMinValue(xml.getScaling().getMin().getValue());
        }
        // The presence of a log base alone marks the axis logarithmic.
        if (null != xml.getScaling().getLogBase()) {
            axis.setLogarithmic(true);
            axis.setLogBase(xml.getScaling().getLogBase().getValue());
        }
        if (null != xml.getScaling().getOrientation()) {
            // Orientation 1 means reversed and any other value means not reversed; export writes 1
            // or 2 to match.
            axis.setPlotOrderReversed(1 == xml.getScaling().getOrientation().getValue());
        }

        // The missing-element case depends on the source application. With no deleted element, a
        // PowerPoint source gives visible and any other source gives hidden. deleted=false is
        // visible and deleted=true is hidden in both cases.
        if (((SourceApplicationInfo) settings.getDocumentSettings().getApplication()).isPowerPointApplication()) {
            axis.setVisible(null == xml.getDeleted() || !xml.getDeleted().getValue());
        } else {
            axis.setVisible(null != xml.getDeleted() && !xml.getDeleted().getValue());
        }

        // Position is read without a null check, so the element must always carry one.
        axis.setPosition(xml.getPosition().getValue());

        ShapeFillApplier.applyFill(axis.getMajorGridLinesFormat(), xml.getMajorGridLines(), settings);
        ShapeFillApplier.applyFill(axis.getMinorGridLinesFormat(), xml.getMinorGridLines(), settings);
        TitleMapper.read(axis.getAxisTitle(), xml.getTitle(), settings);
        // The title flag follows only whether a title element exists, not what TitleMapper read
        // from it.
        axis.setTitle(null != xml.getTitle());

        if (null != xml.getNumberFormat()) {
            // Any non-zero sourceLinked value counts as linked.
            axis.setNumberFormatLinkedToSource(0 != xml.getNumberFormat().getSourceLinked());
            axis.setNumberFormat(SeriesConverter.normalizeNumberFormat(xml.getNumberFormat().getValue()));
        }

        if (null != xml.getMajorTickMark()) {
            axis.setMajorTickMark(xml.getMajorTickMark().getValue());
        }
        if (null != xml.getMinorTickMark()) {
            axis.setMinorTickMark(xml.getMinorTickMark().getValue());
        }
        if (null != xml.getTickLabelPosition()) {
            axis.setTickLabelPosition(xml.getTickLabelPosition().getValue());
        }
        if (null != xml.getLabelOffset()) {
            axis.setLabelOffset(xml.getLabelOffset().getValue());
        }

        ChartElementStyler.applyChartElementFormat(axis.getFormat(), xml.getShapeProperties(), settings);
        TextPropertiesMapper.read(axis.getTickLabelFont(), xml.getTextProperties(), settings);

        // Crossing settings are taken from the other axis whose axis id equals this axis's
        // cross-axis id, not from this element. If several axes match, the last one wins. If none
        // match, the cross type and value stay unchanged.
        ChildElement[] axes = ctx.getPlotAreaData().getAxes();
        for (ChildElement element : axes) {
            ChartElement otherAxis = (ChartElement) element.getElementValue();
            if (otherAxis.getAxisId().getValue() != xml.getCrossAxisId().getValue()) {
                continue;
            }

            if (null != otherAxis.getCrosses()) {
                switch (ELEMENT_NAMES.indexOf(otherAxis.getCrosses().getElementName())) {
                case 0:
                    axis.setCrossType(((CrossesValue) otherAxis.getCrosses().getElementValue()).getValue());
                    break;
                // A numeric crossing point forces cross type 2 and narrows the value to float.
                case 1:
                    NumericValue2 crossAt = (NumericValue2) otherAxis.getCrosses().getElementValue();
                    axis.setCrossType(2);
                    axis.setCrossAt((float) crossAt.getValue());
                    break;
                default:
                    throw new InvalidElementException(StringUtil.concat("Unknown element \"", otherAxis.getCrosses().getElementName(), "\""));
                }
            }
        }

        ((ChartAxis) axis).getLayoutCache().setLabelPosition(xml.getCrossAxisId().getValue());

        if (null != xml.getBaseTimeUnit()) {
            axis.setBaseUnitScale(xml.getBaseTimeUnit().getValue());
        }
        if (null != xml.getMajorUnit()) {
            // A unit of 0.0 marks the unit automatic, but the 0.0 is still stored as the unit.
            axis.setAutomaticMajorUnit(0.0 == xml.getMajorUnit().getValue());
            axis.setMajorUnit(xml.getMajorUnit().getValue());
        }
        if (null != xml.getMajorTimeUnit()) {
            axis.setMajorUnitScale(xml.getMajorTimeUnit().getValue());
        }
        if (null != xml.getMinorUnit()) {
            axis.setAutomaticMinorUnit(0.0 == xml.getMinorUnit().getValue());
            axis.setMinorUnit(xml.getMinorUnit().getValue());
        }
        if (null != xml.getMinorTimeUnit()) {
            axis.setMinorUnitScale(xml.getMinorTimeUnit().getValue());
        }
        if (null != xml.getLabelInterval()) {
            // An explicit label interval always switches automatic tick-label spacing off.
            axis.setTickLabelSpacing(BitOps.castTo(xml.getLabelInterval().getValue(), 8));
            axis.setAutomaticTickLabelSpacing(false);
        }
    }

    /**
     * Reads display-unit data plus fields that only the layout cache holds. exportAxisDisplayUnit
     * mirrors this.
     */
    private static void importAxisDisplayUnit(AxisNodeBase axis, ChartElement xml, ChartFormatSettings settings) {
        AxisState cache = ((ChartAxis) axis).getLayoutCache();

        // Both the display-units element and its unit choice must exist. Otherwise the display
        // unit, its label and its format are not read at all.
        if (xml.getDisplayUnits() != null && xml.getDisplayUnits().getUnit() != null) {
            switch (ELEMENT_NAMES.indexOf(xml.getDisplayUnits().getUnit().getElementName())) {
            case 2:
                NumericValue2 customUnit = (NumericValue2) xml.getDisplayUnits().getUnit().getElementValue();
                // Display unit 10 marks a custom unit whose number lives only in the cache. Export
                // checks for 10 to decide between writing custUnit and builtInUnit.
                axis.setDisplayUnit(10);
                cache.setCustomUnit(customUnit.getValue());
                break;
            case 3:
                BuiltInUnitValue builtInUnit = (BuiltInUnitValue) xml.getDisplayUnits().getUnit().getElementValue();
                axis.setDisplayUnit(builtInUnit.getValue());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Unknown element \"", xml.getDisplayUnits().getUnit().getElementName(), "\""));
            }

            DisplayUnitLabelMapper.read(((ChartAxis) axis).getTextProperties(), xml.getDisplayUnits().getLabel(), settings);
            cache.setDisplayUnitFormat(xml.getDisplayUnits().getFormat());
        }

        // The scaling format is stored even when null, overwriting any earlier cached value.
        cache.setMajorGridFormat(xml.getScaling().getFormat());
        if (xml.getLineVisible() != null) {
            cache.setLineVisible(xml.getLineVisible().getValue());
        }
        // Category elements give type 1 and date elements give type 2. Any other element leaves
        // the type unchanged.
        if (BitOps.isInstance(xml, CategoryAxisElement.class)) {
            axis.setCategoryAxisType(1);
        } else if (BitOps.isInstance(xml, DateAxisElement.class)) {
            axis.setCategoryAxisType(2);
        }
        if (xml.getTickLabelSkip() != null) {
            cache.setTickLabelSkip(xml.getTickLabelSkip().getValue());
        }
        if (xml.getTickLabelSpacing() != null) {
            cache.setTickLabelSpacing(xml.getTickLabelSpacing().getValue());
        }
        if (xml.getAutoTickLabelSpacing() != null) {
            cache.setAutoTickLabelSpacing(xml.getAutoTickLabelSpacing().getValue());
        }
        if (xml.getTickMarkSkip() != null) {
            cache.setTickMarkSkip(xml.getTickMarkSkip().getValue());
        }
        // The element's own axis id is cached here and written back as the axis id on export.
        cache.setAxisCrossIndex(xml.getAxisId().getValue());
        cache.setTitleFormat(xml.getTitleFormat());
    }

    /**
     * Serializes axis properties from the domain model
     * into a ChartElement XML representation.
     */
    public static void exportAxis(AxisNodeBase axis, ChartElement xml, PresentationExportContext ctx) {
        // A null axis writes nothing into the element.
        if (null == axis) {
            return;
        }

        // Orientation is always written: 1 for reversed, 2 otherwise.
        xml.getScaling().getOrCreateOrientation().getOrientationValue().setValue(
                axis.isPlotOrderReversed() ? 1 : 2
        );
        // Limits and log base are written only when explicit, matching how import sets these
        // flags.
        if (!axis.isAutomaticMaxValue()) {
            xml.getScaling().getOrCreateMax().getLimitValue().setValue(axis.getMaxValue());
        }
        if (!axis.isAutomaticMinValue()) {
            xml.getScaling().getOrCreateMin().getLimitValue().setValue(axis.getMinValue());
        }
        if (axis.isLogarithmic()) {
            xml.getScaling().getOrCreateLogBase().getBaseValue().setValue(axis.getLogBase());
        }

        // The deleted flag is always written as the inverse of visibility. The
        // application-specific defaulting done on import has no counterpart here.
        xml.getOrCreateDeleted().getFlagValue().setValue(!axis.isVisible());
        xml.getPosition().setValue(axis.getPosition());

        // Gridline elements are created only when the model says to show them.
        if (axis.getShowMajorGridLines()) {
            ShapeFillApplier.applyEffects(axis.getMajorGridLinesFormat(), xml.getOrCreateMajorGridLines().getOrCreateShapeProperties(), ctx);
        }
        if (axis.getShowMinorGridLines()) {
            ShapeFillApplier.applyEffects(axis.getMinorGridLinesFormat(), xml.getOrCreateMinorGridLines().getOrCreateShapeProperties(), ctx);
        }
        if (axis.hasTitle()) {
            TitleMapper.write(axis.getAxisTitle(), xml.getOrCreateTitle(), ctx);
        }
        // The number format element is created only when the normalized format string has content.
        if (!"".equals(StringUtil.normalize(axis.getNumberFormat()))) {
            NumberFormat4 num = xml.getOrCreateNumberFormat().getAttributes();
            num.setSourceLinked(axis.isNumberFormatLinkedToSource() ? (byte) 1 : 0);
            num.setFormatCode(axis.getNumberFormat());
        }

        // A tick mark value of 0, or a tick label position of 2, is not written.
        if (0 != axis.getMajorTickMark()) {
            xml.getOrCreateMajorTickMark().getTickMarkValue().setIntValue(axis.getMajorTickMark());
        }
        if (0 != axis.getMinorTickMark()) {
            xml.getOrCreateMinorTickMark().getTickMarkValue().setIntValue(axis.getMinorTickMark());
        }
        if (2 != axis.getTickLabelPosition()) {
            xml.getOrCreateTickLabelPosition().getPositionValue().setIntValue(axis.getTickLabelPosition());
        }
        // Label interval is never created here; it is set only if the element already exists and
        // spacing is not automatic.
        if (xml.getLabelIntervalElement() != null && !axis.isAutomaticTickLabelSpacing()) {
            xml.getLabelIntervalElement().getSpacingValue().setIntValue(BitOps.castToInt(axis.getTickLabelSpacing(), 10));
        }

        ChartElementStyler.applyStyleIfDefined(axis.getFormat(), xml.getOrCreateShapeProperties(), ctx);
        TextPropertiesMapper.write(axis.getTickLabelFont(), xml.getOrCreateTextProperties(), ctx);

        // On date axes, time units are written only when non-zero. Explicit major and minor units
        // are written with their scale. Label offset is always written, as it is for category axes
        // below.
        if (BitOps.isInstance(xml, DateAxisElement.class)) {
            DateAxisElement cax = (DateAxisElement) xml;
            if (!axis.isAutomaticMajorUnit()) {
                if (0 != axis.getMajorUnitScale()) {
                    cax.getOrCreateMajorTimeUnit().getTimeUnitValue().setIntValue(axis.getMajorUnitScale());
                }
                cax.getOrCreateMajorUnit().getUnitValue().setValue(axis.getMajorUnit());
            }
            if (!axis.isAutomaticMinorUnit()) {
                if (0 != axis.getMinorUnitScale()) {
                    cax.getOrCreateMinorTimeUnit().getTimeUnitValue().setIntValue(axis.getMinorUnitScale());
                }
                cax.getOrCreateMinorUnit().getUnitValue().setValue(axis.getMinorUnit());
            }
            if (0 != axis.getBaseUnitScale()) {
                cax.getOrCreateBaseTimeUnit().getTimeUnitValue().setIntValue(axis.getBaseUnitScale());
            }
            cax.getOrCreateLabelOffset().getOffsetValue().setValue(axis.getLabelOffset());
        }
        if (BitOps.isInstance(xml, CategoryAxisElement.class)) {
            CategoryAxisElement cat = (CategoryAxisElement) xml;
            cat.getOrCreateLabelOffset().getOffsetValue().setValue(axis.getLabelOffset());
        }
        // Value axes get explicit major and minor units but no time units.
        if (BitOps.isInstance(xml, ValueAxisElement.class)) {
            ValueAxisElement delax = (ValueAxisElement) xml;
            if (!axis.isAutomaticMajorUnit()) {
                delax.getOrCreateMajorUnit().getUnitValue().setValue(axis.getMajorUnit());
            }
            if (!axis.isAutomaticMinorUnit()) {
                delax.getOrCreateMinorUnit().getUnitValue().setValue(axis.getMinorUnit());
            }
        }

        // Display units and cached fields go last, after the axis-type-specific units.
        exportAxisDisplayUnit(axis, xml, ctx);
    }

    private static void exportAxisDisplayUnit(AxisNodeBase axis, ChartElement xml, PresentationExportContext ctx) {
        AxisState cache = ((ChartAxis) axis).getLayoutCache();
        // The cross-axis id comes back from the cache field labelPosition, which importAxis fills
        // from the cross-axis id.
        xml.getCrossAxisId().setIntValue(cache.getLabelPosition());

        if (BitOps.isInstance(xml, ValueAxisElement.class)) {
            ValueAxisElement delax = (ValueAxisElement) xml;
            // Display unit 0 means no displayUnits element is created.
            if (0 != axis.getDisplayUnit()) {
                delax.getDisplayUnitsElement().ensureCreated();
                if (10 == axis.getDisplayUnit()) {
                    ((NumericValue2) delax.getDisplayUnits().getUnitChoice().findByName("custUnit").getElementValue()).setValue(cache.getCustomUnit());
                } else {
                    BuiltInUnitValue unit = ((BuiltInUnitValue) delax.getDisplayUnits().getUnitChoice().findByName("builtInUnit").getElementValue());
                    unit.setValue(axis.getDisplayUnit());
                }

                DisplayUnitLabelMapper.write(((ChartAxis) axis).getTextProperties(), delax.getDisplayUnits().getOrCreateLabel(), ctx);
                delax.getDisplayUnits().getFormatTarget().assign(cache.getDisplayUnitFormat());
            }
            // -1 is the cache's unset marker, so skip counts are written only when import found
            // one.
            if (cache.getTickMarkSkip() != -1) {
                delax.getOrCreateTickMarkSkip().getSkipValue().setValue(cache.getTickMarkSkip());
            }
        } else if (BitOps.isInstance(xml, CategoryAxisElement.class)) {
            CategoryAxisElement cat = (CategoryAxisElement) xml;
            if (cache.getTickLabelSkip() != -1) {
                cat.getOrCreateTickLabelSkip().getLabelSkipValue().setValue(cache.getTickLabelSkip());
            }
            // Category axes always get the auto tick-label spacing flag, false unless import read
            // a value.
            cat.getOrCreateAutoTickLabelSpacing().getFlagValue().setValue(cache.isAutoTickLabelSpacing());
        } else if (BitOps.isInstance(xml, DateAxisElement.class) || BitOps.isInstance(xml, Axis.class)) {
        }

        if (xml.getLineVisibleElement() != null) {
            xml.getLineVisibleElement().getFlagValue().setValue(cache.isLineVisible());
        }
        // Tick-label spacing is written only when the element already exists and the spacing,
        // passed through BitOps.castToInt, is non-zero.
        if (xml.getTickLabelSpacingElement() != null && 0 != BitOps.castToInt(Integer.valueOf(cache.getTickLabelSpacing()), 8)) {
            xml.getTickLabelSpacingElement().getSpacingValue().setIntValue(cache.getTickLabelSpacing());
        }
        // The axis id and the scaling and title formats are restored from the cache
        // unconditionally, even when null.
        xml.getAxisId().setIntValue(cache.getAxisCrossIndex());
        xml.getScaling().getFormatTarget().assign(cache.getMajorGridFormat());
        xml.getTitleFormatTarget().assign(cache.getTitleFormat());
    }
}
