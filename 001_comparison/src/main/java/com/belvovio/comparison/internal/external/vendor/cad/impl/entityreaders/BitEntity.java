/*
 * Reads a proxy entity as GenericEntityReader does, except that the reserved-fields step consumes
 * a single bit from the stream and keeps nothing from it.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;

/**
 * Reads proxy entities that carry one reserved bit.
 */
public class BitEntity extends GenericEntityReader {
    public BitEntity(ProxyObject entity, int format, ObjectContext context) {
        super(entity, format, context);
    }

    @Override
    protected void readReservedFields() {
        readBit();
    }
}
