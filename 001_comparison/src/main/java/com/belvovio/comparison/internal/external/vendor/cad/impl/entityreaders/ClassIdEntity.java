/*
 * Reads a proxy entity as ProxyEntityReader does but skips the proxy header, custom data flag and
 * drawing format steps, consuming nothing for them, and sets the application entity class id to
 * 500 instead of reading it.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;

/**
 * Reads proxy entities without header fields, using a fixed application class id.
 */
public class ClassIdEntity extends ProxyEntityReader {
    public ClassIdEntity(CadAcadProxyEntity proxyEntity, int format, ObjectContext context) {
        super(proxyEntity, format, context);
    }

    @Override
    protected void readProxyHeader() {
    }

    @Override
    protected void readApplicationClass() {
        proxyEntity.setApplicationEntityClassId(500);
    }

    @Override
    protected void readCustomDataFlag() {
    }

    @Override
    protected void readDrawingFormat() {
    }
}
