/*
 * Wraps a single boolean that is set once in the constructor through a private setter; the class
 * is package-private, CadSerializable and extends DwfWhipAttribute.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.components.vendor.cad.fileformats.dwf.whip.objects.DwfWhipAttribute;

@CadSerializable
class BooleanAttribute extends DwfWhipAttribute {
    private boolean value;

    private void setValue(boolean value) {
        this.value = value;
    }

    public BooleanAttribute(boolean value) {
        setValue(value);
    }
}
