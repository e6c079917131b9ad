/*
 * Holds two serializer entry points for a fill overlay effect: serializeEmpty has an empty body,
 * and serializeFillOverlay returns on a null effect and otherwise only logs a message at level 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;

class FillOverlaySerializer
{
    static void serializeEmpty(final Effect d, final ColorSchemeAtom mappings, final EffectState path, final SlideContext pres) {
    }
    
    static void serializeFillOverlay(final Effect d, final ColorSchemeAtom mappings, final EffectState path, final SlideDrawingContext pres) {
        if (d == null) {
            return;
        }
        pres.logMessage("Serialization of the FillOverlay effect is not imlemented yet.", 3);
    }
}
