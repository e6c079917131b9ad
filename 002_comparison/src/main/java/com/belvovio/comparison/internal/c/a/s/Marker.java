package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Represents the marker of the series.</p>
 
*/
public class Marker implements com.belvovio.comparison.internal.c.a.s.IMarker, com.belvovio.comparison.internal.c.a.s.IShapeParent
{
    /**
     <p>Stores the marker's style type shown on a chart.</p>
     
    */
    int symbol;
    /**
     <p>Series that owns this marker.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.ChartSeries series;
    /**
     * This is the immediate parent reported through getParent_Immediate; it can differ from
     * series.
     */
    private com.belvovio.comparison.internal.c.a.s.IShapeParent parent;
    /**
     <p>Line and fill formatting of the marker.</p>
     
    */
    com.belvovio.comparison.internal.c.a.s.Format format;
    /**
     <p>Gets or sets the marker symbol.</p>
     
    */
    @Override
    public int getSymbol()
    {
        return this.symbol;
    }
    
    @Override
    public void setSymbol(int value)
    {
        // The chart type is adjusted only on a real change, so setting the same symbol again costs
        // nothing.
        if (this.symbol != value)
        {
            this.symbol = value;
            // A series is required here; a marker built with a null series fails on the first
            // change.
            this.series.adjustChartType();
        }
        
    }
    
    /**
     <p>Gets the line and fill formatting of the marker.</p>
     
     @return The line and fill formatting of the marker.
    */
    @Override
    public com.belvovio.comparison.internal.c.a.s.IFormat getFormat()
    {
        return this.format;
    }
    
    /**
     <p>Gets or sets the size of markers.</p>
     
     @return The size of markers.
    */
    int size;
    @Override
    public int getSize()
    {
        return this.size;
    }
    @Override
    public void setSize(int value)
    {
        this.size = value;
    }
    /*internal*/ Marker(com.belvovio.comparison.internal.c.a.s.IShapeParent parentImmediate, com.belvovio.comparison.internal.c.a.s.ChartSeries parentSeries)
    {
        // -1 is MarkerStyleType NotDefined.
        this.symbol = -1;
        this.parent = parentImmediate;
        this.series = parentSeries;
        // The marker itself is the format's parent, which is why Marker implements IShapeParent.
        this.format = new com.belvovio.comparison.internal.c.a.s.Format(this);
    }
    private com.belvovio.comparison.internal.c.a.s.MarkerState state = new com.belvovio.comparison.internal.c.a.s.MarkerState();
    /*internal*/ com.belvovio.comparison.internal.c.a.s.MarkerState getState()
    {
        return this.state;
    }
    @Override
    public com.belvovio.comparison.internal.c.a.s.IShapeParent getParent_Immediate()
    {
        return this.parent;
    }
    
    
}
