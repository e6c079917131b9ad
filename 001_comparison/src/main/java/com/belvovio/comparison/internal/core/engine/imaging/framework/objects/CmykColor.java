/*
 * Builds a CadColor from four NumericValue channels: each channel is converted with index 1,
 * passed through TypeUtils.round with 13, and the four results go to CadColor.fromCmyk.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.utils.TypeUtils;
import com.belvovio.comparison.internal.render.commands.CadColor;

public class CmykColor
{
    private NumericValue magenta;
    private NumericValue yellow;
    private NumericValue black;
    private NumericValue cyan;

    public CadColor toCmyk()
    {
        // Arguments go in cyan, magenta, yellow, black order, which differs from the order the
        // fields are declared in.
        return CadColor.fromCmyk(TypeUtils.round(this.cyan.convert((short) 1), 13),
                TypeUtils.round(this.magenta.convert((short) 1), 13),
                TypeUtils.round(this.yellow.convert((short) 1), 13),
                TypeUtils.round(this.black.convert((short) 1), 13));
    }
}
