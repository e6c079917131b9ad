/*
 * Registers integer-backed vertex attribute flags: 0 for none, single bits from 1 to 1024, and one
 * combined color mask.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class VertexFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(VertexFlags.class, Integer.class) {
            {
                this.addConstant("VertexNone", 0L);
                this.addConstant("VertexNormal", 1L);
                this.addConstant("VertexParameter", 2L);
                this.addConstant("VertexFaceColor", 4L);
                this.addConstant("VertexEdgeColor", 8L);
                this.addConstant("VertexMarkerColor", 16L);
                this.addConstant("VertexFaceIndex", 32L);
                this.addConstant("VertexEdgeIndex", 64L);
                this.addConstant("VertexMarkerIndex", 128L);
                // 252 is 4+8+16+32+64+128, the face, edge and marker color and index bits
                // together. It leaves out the normal and parameter bits 1 and 2 and the marker
                // bits from 256 up.
                this.addConstant("VertexAnyColor", 252L);
                this.addConstant("VertexMarkerVisibility", 256L);
                this.addConstant("VertexMarkerSize", 512L);
                this.addConstant("VertexMarkerSymbol", 1024L);
            }
        });
    }

    private VertexFlags() {
    }
}
