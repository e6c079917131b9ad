/*
 * Ellipse subtype that inherits all parsing and geometry; copy is overridden so that clones keep
 * this subtype.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class DwfWhipFilledEllipse extends DwfWhipEllipse {
    @Override
    public DwfWhipDrawable copy() {
        DwfWhipFilledEllipse clone = new DwfWhipFilledEllipse();
        fillClone(clone);
        return clone;
    }
}
