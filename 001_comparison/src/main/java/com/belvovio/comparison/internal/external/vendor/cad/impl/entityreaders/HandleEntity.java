package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;

/**
 * Reads proxy entities with a string table and a drawing format value.
 */
public class HandleEntity extends SizedEntity {
    public HandleEntity(ProxyObject entity, int format, ObjectContext context) {
        super(entity, format, context);
    }


    @Override
    protected void readPaddingBits() {
        // Low and high 16-bit halves of the drawing format
        int rw = readBitLong();
        int rc = readBitLong();
        // For example, a low half of 5 and a high half of 2 give 5 | (2 << 16) = 131077.
        entity.setDrawingFormat(rw | (rc << 16));
    }
}
