/*
 * Holds the line format that UpDownBarsHelper stores when reading and copies back out when
 * writing, on top of what AbstractMarker provides.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class UpDownBarsProperties extends AbstractMarker
{
    private EffectContainer lineFormat;

    public EffectContainer getLineFormat()
    {
        return lineFormat;
    }

    public void setLineFormat(EffectContainer value)
    {
        lineFormat = value;
    }
}
