/*
 * A marker holding one EffectContainer of fill properties, which its getter and setter read and
 * replace without any checks.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class FillPropertiesHolder extends AbstractMarker {
    private EffectContainer fillProperties;

    public EffectContainer getFillProperties()
    {
        return fillProperties;
    }

    public void setFillProperties(EffectContainer fillProperties)
    {
        this.fillProperties = fillProperties;
    }
}
