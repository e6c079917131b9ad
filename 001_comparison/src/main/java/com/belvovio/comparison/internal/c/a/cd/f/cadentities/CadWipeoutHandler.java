/*
 * Handles wipeout entities through the proxy base: every wipeout is drawn in the renderer's
 * foreground color, and its objects come from the wipeout itself, built from a value taken from
 * the loaded CAD image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadProxyBase;
import com.belvovio.comparison.internal.cad.objects.BinaryObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.wipeout.CadWipeout;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadWipeoutHandler extends CadProxyBase {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.WIPEOUT;
    }

    @Override
    protected Color2 getColor(CadImageRenderer renderer, DimensionParams dimParams) {
        // Ignores dimParams and the entity's own color.
        return renderer.getForegroundColor();
    }

    @Override
    protected ItemList<BinaryObjectReader> getObjects(CadEntityBase entity, CadImageRenderer renderer) {
        // The cast requires a CadWipeout; any other entity type throws ClassCastException.
        return ((CadWipeout)entity).a(renderer.getCadImage().o());
    }
}
