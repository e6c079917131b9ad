/*
 * Reads and writes the swept-surface fields that follow the plane-surface data: two bit longs, of
 * which only the second is kept as the swept entity id. Each direction stops early if the parent
 * fails.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSweptSurface;

public class SweptSurfaceBase extends PlaneSurfaceBase{
        private CadSweptSurface sweptSurface;

        public SweptSurfaceBase(CadSweptSurface sweptSurface, int offset, ObjectContext context) {
            super(sweptSurface, offset, context);
            this.sweptSurface = sweptSurface;
        }

        @Override
        public boolean readObjectData() {
            if(!super.readObjectData())
                return false;
            readBitLong(); // value not used
            sweptSurface.setSweptEntityId(readBitLong());
            return true;
        }

        @Override
        protected boolean writeObjectData(CadBitStream bitStream) {
            if(!super.writeObjectData(bitStream))
                return false;
            // A 0 fills the slot of the first bit long, which reading skips, so the written layout
            // still has two values.
            Writer.writeBitLong(0);
            Writer.writeBitLong(sweptSurface.getSweptEntityId());
            return true;
        }
    }
