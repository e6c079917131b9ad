package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Represents a trend line.</p>
*/
public interface ITrendline extends IOverridableText {
    /** 
     <p>Gets an entry name for the trend line.</p>
    */
    String getTrendlineName();


    /** 
     <p>Name of the trendline.</p>
    */
    void setTrendlineName(String value);


    /** 
     <p>Trendline type.</p>
    */
    int getTrendlineType();

    /** 
     <p>Trendline type.</p>
    */
    void setTrendlineType(int value);


    /** 
     <p>Gets <c>IFormat</c> that represents structure contains shape formatting.</p>
    */
    IFormat getFormat();


    /** 
     <p>Gets the backward period.</p>
    */
    double getBackward();

    /** 
     <p>Sets the backward period.</p>
    */
    void setBackward(double value);


    /** 
     <p>Gets the forward period.</p>
    */
    double getForward();

    /** 
     <p>Sets the forward period.</p>
    */
    void setForward(double value);


    /** 
     <p>Gets Y-intercept of the regression.</p>
    */
    double getIntercept();

    /** 
     <p>Sets Y-intercept of the regression.</p>
    */
    void setIntercept(double value);


    /** 
     <p>Represents the availability of the equation of the trend line on the chart. </p>
    */
    boolean getDisplayEquation();

    /** 
     <p>Sets the availability of the equation of the trend line on the chart.</p>
    */
    void setDisplayEquation(boolean value);


    /** 
     <p>Gets the value of Order if the type is polynomial.</p>
    */
    byte getOrder();
    /**
     * Sets the order, which per the getter applies when the trendline type is polynomial. As a
     * Java byte it can only hold values from -128 to 127, so a larger order cannot be passed in.
     */
    void setOrder(byte value);


    /** 
     <p>Gets the value of Period if the type is moving average.</p>
    */
    byte getPeriod();
    /**
     * Sets the period, which per the getter applies when the trendline type is moving average. As
     * a Java byte it is limited to -128 through 127, so a wider period must be narrowed by the
     * caller before it reaches here.
     */
    void setPeriod(byte value);


    /** 
     <p>Represents the availability of the display of the R squared value on the chart.</p>
    */
    boolean getDisplayRSquaredValue();

    /** 
     <p>Sets the availability of the display of the R squared value on the chart.</p>
    */
    void setDisplayRSquaredValue(boolean value);


    /** 
     <p>Gets the legend entry related to the trendline.</p>
    */
    ILegendEntryProperties getRelatedLegendEntry();


}
