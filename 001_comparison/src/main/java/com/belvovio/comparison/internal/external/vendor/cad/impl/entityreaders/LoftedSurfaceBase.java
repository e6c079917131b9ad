/*
 * Adds the lofted-surface transform matrix to the plane-surface data. Reading appends 16 bit
 * doubles to the matrix list after the parent's fields, and writing emits one bit double per list
 * entry after the parent's output; both stop early if the parent reports failure.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.impl.utils.TypeUtils;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLoftedSurface;

import java.util.Iterator;

public class LoftedSurfaceBase extends PlaneSurfaceBase{
        private CadLoftedSurface loftedSurface;

        public LoftedSurfaceBase(CadLoftedSurface sweptSurface, int offset, ObjectContext context) {
            super(sweptSurface, offset, context);
            this.loftedSurface = sweptSurface;
        }

        @Override
        public boolean readObjectData() {
            if(!super.readObjectData())
                return false;
            // Values are appended, not replaced, so reading twice into the same surface leaves 32
            // entries.
            for (int i = 0; i < 16; i++) {
                loftedSurface.getTransformMatrix().addItem(readBitDouble());
            }
            return true;
        }

        @Override
        protected boolean writeObjectData(CadBitStream bitStream) {
            if(!super.writeObjectData(bitStream))
                return false;

            // Writes however many entries the list holds, so only a list of 16 matches what
            // readObjectData consumes.
            Iterator iterator = loftedSurface.getTransformMatrix().iterator();
            try {
                while (iterator.hasNext()) {
                    double v = TypeUtils.unbox(iterator.next(), double.class).doubleValue();
                    Writer.writeBitDouble(v);
                }
            } finally {
                // Runs in finally so an iterator that needs disposing is released even when a
                // write throws.
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return true;
        }
    }
