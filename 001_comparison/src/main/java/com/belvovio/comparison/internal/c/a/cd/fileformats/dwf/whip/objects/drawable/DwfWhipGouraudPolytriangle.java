/*
 * Represents a Gouraud-shaded polytriangle whose reading is handed to a TriangleStripConverter.
 * copy creates a new instance of this class so that the concrete type survives copying. The
 * inherited fillClone from the parent point set classes then fills in the state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.TriangleStripConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * <p>This WHIP drawable object is a Gouraud-shaded polytriangle.
 */
@CadSerializable
public class DwfWhipGouraudPolytriangle extends DwfWhipGouraudPointSet {

    @Override
    public DrawableConverter createReader() {
        return new TriangleStripConverter();
    }

    @Override
    public DwfWhipDrawable copy() {
        DwfWhipGouraudPolytriangle dwfWhipGouraudPolytriangle = new DwfWhipGouraudPolytriangle();
        // Without this call the new object would keep only its default state.
        this.fillClone(dwfWhipGouraudPolytriangle);
        return dwfWhipGouraudPolytriangle;
    }
}
