/*
 * Registers eight integer-backed algorithm codes numbered consecutively from 0. These are
 * exclusive identifiers, not bits.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MeshAlgorithm extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(MeshAlgorithm.class, Integer.class) {
            {
                this.addConstant("INVALID", 0L);
                this.addConstant("TRIVIAL", 1L);
                this.addConstant("TRIVIAL_IMPLICIT", 2L);
                this.addConstant("REPULSE", 3L);
                // NONE is 4, not 0, because zero is taken by INVALID.
                this.addConstant("NONE", 4L);
                this.addConstant("EDGEBREAKER", 5L);
                this.addConstant("LINE_EXTEND", 6L);
                this.addConstant("TRIVIAL_POLAR", 7L);
            }
        });
    }

    private MeshAlgorithm() {
    }
}
