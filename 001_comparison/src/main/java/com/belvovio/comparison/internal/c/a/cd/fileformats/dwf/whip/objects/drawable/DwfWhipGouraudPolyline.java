/*
 * Represents a Gouraud-shaded polyline whose reading is handed to a PolygonConverter built with
 * false, the opposite of the true used by the polygon type. copy creates a new instance of this
 * exact class and lets the inherited fillClone transfer the state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.PolygonConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * <p>This WHIP drawable object is a Gouraud-shaded polyline.  It is read with an
 * open (not closed) polygon converter.
 */
@CadSerializable
public class DwfWhipGouraudPolyline extends DwfWhipGouraudPointSet {
    @Override
    public DrawableConverter createReader() {
        return new PolygonConverter(false);
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipGouraudPolyline dwfWhipGouraudPolyline = new DwfWhipGouraudPolyline();
        // Transfers the state held by the parent classes; without this call the copy would carry
        // only defaults.
        this.fillClone(dwfWhipGouraudPolyline);
        return dwfWhipGouraudPolyline;
    }
}
