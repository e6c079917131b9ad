/*
 * Marker that adds one settable reference to an EffectContainer on top of AbstractMarker.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class EffectMarker extends AbstractMarker
{
    private EffectContainer effects;

    public EffectContainer getEffects()
    {
        return effects;
    }

    public void setEffects(EffectContainer value)
    {
        this.effects = value;
    }
}
