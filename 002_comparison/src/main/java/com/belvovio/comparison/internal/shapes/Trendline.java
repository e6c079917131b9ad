package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.system.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.model.shapes.system.util.BitOps;

/**
 * Represents a trend line or moving average that can be added to a chart.
 */
public class Trendline implements ITrendline, ParentNode {
    private TrendlineCollection parent;
    private PathSegment label;
    private StyleContainer lineFormat;
    private byte order;
    private byte period;
    private boolean displayEquation;
    private boolean displayRSquared;
    private FormattingSettings formatting;
    private Chart dataLabels;
    private final TextFormatParentResolver regression;
    private String trendlineName;
    private double backward, forward, intercept;
    private int trendlineType;
    private TextFormat textFormat = new TextFormat();


    /**
     *
     * @return Returns the trendline name.
     */
    @Override
    public String getTrendlineName() {
        return trendlineName;
    }

    /**
     *
     * @param value Specifies the trendline name.
     */
    @Override
    public void setTrendlineName(String value) {
        trendlineName = value;
    }

    /**
     * Gets the trendline type.
     *
     * @return Returns the trendline type.
     */
    @Override
    public int getTrendlineType() {
        return trendlineType;
    }


    /**
     *
     * @param value Specifies the trendline type.
     */
    @Override
    public void setTrendlineType(int value) {
        trendlineType = value;
    }


    /**
     * The defaults are order 2, period 2 and type 1. Both order and period sit at the lowest value
     * their setters accept.
     */
    Trendline(TrendlineCollection context) {
        this.order = 2;
        this.period = 2;
        this.trendlineType = 1;
        this.parent = context;
        this.lineFormat = new StyleContainer(this);
        this.regression = new TextFormatParentResolver(this);
        // These start as NaN rather than 0, so a value that was never set stays distinct from an
        // explicit zero.
        this.backward = Double.NaN;
        this.forward = Double.NaN;
        this.intercept = Double.NaN;
        // The label is created eagerly. setLabelText recreates it only if it has become null.
        this.label = new PathSegment(this);
    }

    TextFormat getTextFormat() {
        return textFormat;
    }

    /**
     * Represent the trendline line formatting.
     *
     * @return Returns the trendline line formatting.
     */
    @Override
    public LineFormat getLineFormat() {
        return this.lineFormat;
    }

    /**
     * Gets the number of periods that the trendline is extrapolated backward.
     *
     * @return Returns the number of periods that the trendline is extrapolated backward.
     */
    @Override
    public double getBackward() {
        return backward;
    }

    /**
     *
     * @param value Specifies the number of periods that the trendline is extrapolated backward.
     */
    @Override
    public void setBackward(double value) {
        backward = value;
    }

    /**
     * Gets the number of periods that the trendline is extrapolated forward.
     *
     * @return Returns the number of periods that the trendline is extrapolated forward.
     */
    @Override
    public double getForward() {
        return forward;
    }

    /**
     *
     * @param value Specifies the number of periods that the trendline is extrapolated forward.
     */
    @Override
    public void setForward(double value) {
        forward = value;
    }

    /**
     * Gets the the point where the trendline crosses the axis.
     *
     * @return Returns the point where the trendline crosses the axis.
     */
    @Override
    public double getIntercept() {
        return intercept;
    }

    /**
     *
     * @param value Specifies the the point where the trendline crosses the axis.
     */
    @Override
    public void setIntercept(double value) {
        intercept = value;
    }

    /**
     * Gets a value indicating whether the equation for the trendline is displayed on the chart.
     *
     * @return Returns a value indicating whether the equation for the trendline is displayed on the chart.
     */
    @Override
    public boolean getDisplayEquation() {
        return displayEquation;
    }

    /**
     *
     * @param value Specifies a value indicating whether the equation for the trendline is displayed on the chart.
     */
    @Override
    public void setDisplayEquation(boolean value) {
        displayEquation = value;
    }

    /**
     * Gets the order of the trendline.
     *
     * @return Returns the order of the trendline.
     */
    @Override
    public byte getOrder() {
        return order;
    }

    /**
     *
     * @param value Specifies the order of the trendline.
     */
    @Override
    public void setOrder(byte value) {
        // Values outside 2 to 6 after conversion throw. In that case the stored order is left
        // unchanged.
        if ((BitOps.convertByte(value, 6) < 2) || (BitOps.convertByte(value, 6) > 6)){
            throw new ChartIllegalArgumentException("Value must be between 2 and 6");
        }
        order = value;
    }

    /**
     * Gets the period of the moving average trendline.
     *
     * @return Returns the period of the moving average trendline.
     */
    @Override
    public byte getPeriod() {
        return period;
    }

    /**
     *
     * @param value Specifies the period of the moving average trendline.
     */
    @Override
    public void setPeriod(byte value) {
        // Only the lower bound of 2 is checked after conversion. A rejected value leaves the
        // period unchanged.
        if (BitOps.convertByte(value, 6) < 2) {
            throw new ChartIllegalArgumentException("Value must be between 2 and 255");
        }
        period = value;
    }

    /**
     * Gets a value indicating whether the R-squared value of the trendline is displayed on the chart.
     *
     * @return Returns a value indicating whether the R-squared value of the trendline is displayed on the chart.
     */
    @Override
    public boolean getDisplayRSquaredValue() {
        return displayRSquared;
    }

    /**
     *
     * @param value Specifies a value indicating whether the R-squared value of the trendline is displayed on the chart.
     */
    @Override
    public void setDisplayRSquaredValue(boolean value) {
        displayRSquared = value;
    }

    /**
     * Gets the special formatting object for representing the trendline or moving average.
     *
     * @return Returns the special formatting object for representing the trendline or moving average.
     */
    @Override
    public final Formatting getFormatting() {
        // The formatting object is created on first access and reused afterwards, with this
        // trendline as its parent.
        if (formatting == null) {
            formatting = new FormattingSettings(this);
        }
        return formatting;
    }

    /**
     * Represents the data labels.
     *
     * @see Chart
     * @return Returns the data labels.
     */
    @Override
    public IChart getDataLabelsOrCreate() {
        // The one-element array acts as an out parameter for the loader. If the loader leaves it
        // null, the field stays null and the next call tries to load again.
        if (dataLabels == null) {
            Chart[] holder = {dataLabels};
            RelationshipLoader.load(parent, holder);
            dataLabels = holder[0];
        }
        return dataLabels;
    }

    /**
     * Holds manual trendline label location, cell format and text properties.
     *
     * @param value The label text.
     * @return Returns the cell format.
     */
    @Override
    public ICellFormat setLabelText(String value) {
        // The label is given to the caller as the cell format after its paragraph text is
        // replaced.
        if (label == null) {
            label = new PathSegment(this);
        }
        ((Paragraph)label.getParagraphs()).setText(value);
        return label;
    }

    @Override
    public ICellFormat getLabel() {
        return label;
    }

    /**
     * Gets the result of a backward, forward and intercept trendline regression analysis.
     */
    @Override
    public RegressionManager getRegressionResult() {
        return regression.getManager();
    }

    @Override
    public ParentNode getParent() {
        return parent;
    }

    /**
     * Provides the style properties of the data labels as an object that implements the IStyleSheet interface.
     *
     * @see IStyleSheet
     */
    @Override
    public IStyleSheet getDataLabelsFormat() {
        // A null result from the loader gives null here instead of throwing. Each call may trigger
        // the loader up to twice while nothing is loaded.
        return (getDataLabelsOrCreate() != null) ? getDataLabelsOrCreate().getDataLabelsFormat() : null;
    }

    /**
     * Specifies the position of the data labels as an object that implements the ISettings interface.
     */
    @Override
    public ISettings getDataLabelsLayout() {
        return (getDataLabelsOrCreate() != null) ? getDataLabelsOrCreate().getDataLabelsLayout() : null;
    }
}
