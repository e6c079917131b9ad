/*
 * Registers the layer kinds Rend, Cont, Bgnd, Layr and Unknown as the integers 0 to 4;
 * LayerTypeResource maps the first four to lowercase tags and refuses Unknown.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LayerType extends EnumBase
{
    static {
        EnumBase.register(new EnumDefinition(LayerType.class, Integer.class) {
            {
                this.addConstant("Rend", 0L);
                this.addConstant("Cont", 1L);
                this.addConstant("Bgnd", 2L);
                this.addConstant("Layr", 3L);
                this.addConstant("Unknown", 4L);
            }
        });
    }
    
    private LayerType() {
    }
}
