/*
 * Holds per-series styling for a chart element: a series id, a format, an effect container used as
 * fill and a color format used as label, each reached through a plain getter and setter. Nothing
 * is computed or checked here, and fields stay zero or null until their setters run.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;
import com.belvovio.comparison.internal.core.engine.shapes.model.ElementFormat;

class ChartElementStyle extends AbstractMarker
{
    private long seriesId;
    private ElementFormat format;
    private EffectContainer fill;
    private ColorFormat label;
    
    public long getSeriesId() {
        return this.seriesId;
    }
    
    public void setSeriesId(final long seriesId) {
        this.seriesId = seriesId;
    }
    
    public ElementFormat getFormat() {
        return this.format;
    }
    
    public void setFormat(final ElementFormat format) {
        this.format = format;
    }
    
    public EffectContainer getFill() {
        return this.fill;
    }
    
    public void setFill(final EffectContainer fill) {
        this.fill = fill;
    }
    
    public ColorFormat getLabel() {
        return this.label;
    }
    
    public void setLabel(final ColorFormat label) {
        this.label = label;
    }
}
