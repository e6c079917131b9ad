/*
 * Shape adapter for legend entry formatting that also holds one EffectContainer of text
 * properties. The value is stored and returned as given; null means none set.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class LegendEntryFormat extends ShapeAdapter
{
    private EffectContainer textProperties;
    
    public void setTextProperties(final EffectContainer value) {
        this.textProperties = value;
    }
    
    public EffectContainer getTextProperties() {
        return this.textProperties;
    }
    
    public LegendEntryFormat(final IChart legendOptions) {
        super(legendOptions);
    }
}
