/*
 * Static helpers for drawing DGN elements: one turns an element's line weight into a double, and
 * the other picks the ARGB value for a colour index from the settings that bFC() exposes on a c
 * context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.eT;

import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.G;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;

public class a extends G {
    public static double b(DgnDrawableEntityBase elm) {
        // The low byte is divided by the integer 5 before widening, so the result is truncated: 23
        // gives 4.0, and the range runs from 0 to 51.
        return (elm.getMetadata().getLineWeight() & 0xff) / 5;
    }

    public static com.belvovio.comparison.internal.c.a.cd.f.dH.e a(int index, c context) {
        com.belvovio.comparison.internal.c.a.cd.f.dH.e argbColor;
        if (context.bFC().avt() == CadDrawTypeMode.UseDrawColor) {
            return new com.belvovio.comparison.internal.c.a.cd.f.dH.e(context.bFC().axo().toArgb());
        }

        argbColor = new com.belvovio.comparison.internal.c.a.cd.f.dH.e(index);
        if (com.belvovio.comparison.internal.c.a.cd.f.dH.e.c(argbColor, new com.belvovio.comparison.internal.c.a.cd.f.dH.e(context.bFC().axm().toArgb()))) {
            if (com.belvovio.comparison.internal.c.a.cd.f.dH.e.c(argbColor, com.belvovio.comparison.internal.c.a.cd.f.dH.e.gLu)) {
                argbColor = com.belvovio.comparison.internal.c.a.cd.f.dH.e.gIV;
            }

        }
        return argbColor;
    }
}
