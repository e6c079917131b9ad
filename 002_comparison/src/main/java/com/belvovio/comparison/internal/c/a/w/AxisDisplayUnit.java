/*
 * Holds an axis display unit: an integer unit code, a custom scale factor used when the code is 1,
 * an optional axis title and extension items. setUnit checks codes against the owning chart's type
 * once an axis is attached. getScaleFactor maps the code to a multiplier. getUnitLabel turns the
 * code into text, and generateAutoTitle uses that text when the title has no custom text.
 * duplicate copies the unit together with its own title and extensions.
 */
package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.CssClassNameUtils;
import com.belvovio.comparison.internal.c.a.w.internal.WidthFormatter;

/**
 * Represents the options for displaying axis values.
 *
 */
public class AxisDisplayUnit implements TitledElement, ExtensibleElement, Cloneable {
    /**
     * Returns the built-in unit of the axis.
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Sets the built-in unit of the axis.
     *
     * @param value The value to set.
     */
    public void setUnit(int value) {
        // Checks run only once an axis with a parent chart is attached; a detached unit stores any
        // code. Code 1 is refused for chart type 16, while code 11 is accepted only for chart type
        // 16.
        if (axis != null && axis.getParentChart() != null) {
            int chartType = axis.getParentChart().getChartType();
            if (value == 1 && chartType == 16) {
                throw new IllegalArgumentException("The AxisBuiltInUnit.Custom value is not allowed in MS Office 2016 new charts.");
            }

            if (value == 11 && chartType != 16) {
                throw new IllegalArgumentException(CssClassNameUtils.format(
                        "The AxisBuiltInUnit.Percentage value is not supported by the {0} chart type.", Integer.valueOf(chartType)));
            }
        }

        unit = value;
    }

    private int unit = 0;

    /**
     * Returns the custom unit.
     */
    public double getCustomUnit() {
        return customUnit;
    }

    /**
     * Sets the custom unit label on the chart axis.
     * This call is equivalent to: unit = AxisBuiltInUnit.Custom;
     *
     * @param value The value to set.
     */
    public void setCustomUnit(double value) {
        // Switching to code 1 makes getScaleFactor return this value.
        unit = 1;
        customUnit = value;
    }

    /**
     * The default of 1.0 means code 1 with no custom value scales by one.
     */
    private double customUnit = 1.0;

    /**
     * Contains title element for this class. Internal set.
     */
    private AxisTitle titleElement;

    final ChartTitle getTitleElement() {
        return titleElement;
    }


    final void setTitleElement(AxisTitle value) {
        titleElement = value;
    }

    private ChartAxis axis;

    final void setAxis(ChartAxis value) {
        axis = value;
    }


    final boolean hasContent() {
        // && binds tighter than ||, so extensions count only when the list exists and is not
        // empty.
        return (this.unit != 0 || this.titleElement != null || this.extensions != null && this.extensions.getCount() > 0);
    }

    private com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> extensions;

    @Override
    @ReservedForInternalUse
    @Deprecated
    public com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> getExtensions() {
        return extensions;
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setExtensions(com.belvovio.comparison.internal.c.a.w.internal.ItemList<ExtensionItem> value) {
        extensions = value;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public GeneratedTitle generateAutoTitle(TitleContext context) {
        // Without a title there is nothing to show (null); otherwise the title's custom text wins
        // over a title generated from getUnitLabel.
        return titleElement != null ? !(titleElement.getCustomTitle() == null) ? titleElement.getCustomTitle() : TitleFactory.createTitle(getUnitLabel()) : null;
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public ChartTitle getTitle() {
        return titleElement;
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setTitle(ChartTitle value) {
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getTitlePosition() {
        // Axis positions 0 to 3 map to title positions 5, 6, 7 and 4, and any other position also
        // gives 4. An axis must be set, or this throws NullPointerException.
        switch (axis.getAxisPosition()) {
            case 0:
                return 5;

            case 1:
                return 6;

            case 2:
                return 7;

            case 3:
                return 4;

            default:
                return 4;
        }
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getTitleDeleted() {
        return false;
    }


    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isVisible() {
        return titleElement != null ? true : false;
    }

    /**
     * Duplicates the AxisDispUnit object.
     */
    final AxisDisplayUnit duplicate() {
        // The shallow copy would share title and extensions with this unit, so both are replaced
        // by copies. The copied title is re-parented to the new unit; the axis reference stays
        // shared.
        AxisDisplayUnit retVal = (AxisDisplayUnit) memberwiseClone();
        if (titleElement != null) {
            retVal.titleElement = (AxisTitle) titleElement.deepClone();
            retVal.titleElement.setParent(retVal);
        }

        if (extensions != null) {
            retVal.extensions = ExtensionCloner.cloneExtensions(extensions);
        }

        return retVal;
    }

    /**
     * Gets label of display unit.
     *
     * @return Return label of display unit.
     */
    private String getUnitLabel() {
        // Only five codes have names. For example, code 9 gives "Thousands", but code 8 gives "x "
        // followed by the text for 10000.
        switch (unit) {
            case 2:
                return "Billions";

            case 4:
                return "Hundreds";

            case 6:
                return "Millions";

            case 9:
                return "Thousands";

            case 10:
                return "Trillions";
        }

        return CssClassNameUtils.format("x {0}", getScaleLabel());
    }


    private String getScaleLabel() {

        double scaleFactor = getScaleFactor();

        // Factors below 1e-9 or above 99999999999 use exponential text, so a custom unit of 1e12
        // is not printed in fixed notation.
        return scaleFactor < 1.0E-009 || scaleFactor > 99999999999.0
                ? WidthFormatter.formatExponential(scaleFactor)
                : WidthFormatter.formatFixed(scaleFactor);
    }

    /**
     * Gets chart axis scale factor.
     */
    final double getScaleFactor() {
        // Codes map to powers of ten from 100 up to 1e12; code 0 and any unlisted code scale by
        // 1.0.
        switch (unit) {
            case 1:
                return customUnit;

            case 4:
                return 1.0E+02;

            case 9:
                return 1.0E+03;

            case 8:
                return 1.0E+04;

            case 5:
                return 1.0E+05;

            case 6:
                return 1.0E+06;

            case 7:
                return 1.0E+07;

            case 3:
                return 1.0E+08;

            case 2:
                return 1.0E+09;

            case 10:
                return 1.0E+12;

            default:
                return 1.0;
        }
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
