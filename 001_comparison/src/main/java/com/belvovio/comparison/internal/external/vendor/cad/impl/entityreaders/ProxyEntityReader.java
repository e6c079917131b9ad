/*
 * Reads a proxy entity's object data into a CadAcadProxyEntity: an application class id, a drawing
 * format, an empty header hook and a custom data flag, in that order, after which the binary
 * graphics data is taken from the proxy info. A StyleNode or ReaderException during these steps is
 * absorbed by skipping to the owner handle position, so the entity still counts as read.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.objectreaders.CadEntity;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;
import com.belvovio.comparison.internal.external.vendor.cad.impl.utils.TypeUtils;
import com.belvovio.comparison.internal.external.vendor.cad.impl.exceptions.ReaderException;
import com.belvovio.comparison.internal.external.vendor.cad.errors.StyleNode;

public class ProxyEntityReader extends CadEntity {
    protected final CadAcadProxyEntity proxyEntity;

    public ProxyEntityReader(CadAcadProxyEntity proxyEntity, int offset, ObjectContext context) {
        super(proxyEntity, offset, context);
        this.proxyEntity = proxyEntity;
    }

    @Override
    public boolean readObjectData() {
        try {
            this.readApplicationClass();
            this.readDrawingFormat();
            this.readProxyHeader();
            this.readCustomDataFlag();
            // Set only when all four steps above succeed; after an absorbed error it stays as it
            // was.
            this.proxyEntity.setBinaryGraphicsData(getProxyInfo().getProxyData());
        } catch (RuntimeException exc) {
            // on these read errors skip the rest of the entity
            if (TypeUtils.isInstanceOf(exc, StyleNode.class) || TypeUtils.isInstanceOf(exc, ReaderException.class)) {
                // Jumps to the same position GenericEntityReader treats as the end of object data,
                // so later reads start past the unread bits.
                this.setOffset(this.getOwnerHandle());
                return true;
            }
            throw exc;
        }

        return true;
    }

    protected void readApplicationClass() {
        this.proxyEntity.setApplicationEntityClassId(this.readBitLong());
        // Ids below 500 gain 500, so 7 is stored as 507.
        if (proxyEntity.getApplicationEntityClassId() < 500)
            this.proxyEntity.setApplicationEntityClassId(this.proxyEntity.getApplicationEntityClassId() + 500);
    }

    protected void readDrawingFormat() {
        this.proxyEntity.setObjectDrawingFormat(this.readBitLong());
    }

    /**
     * Reads nothing here; its place between drawing format and custom data flag fixes where an
     * override's bits are taken.
     */
    protected void readProxyHeader() {
    }

    protected void readCustomDataFlag() {
        this.proxyEntity.setCustomObjectDataFormat((short)(this.readBit() ? 1 : 0));
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String value) {
        writeVersionedText(value);
    }

    @Override
    protected void readTrailer() {
        this.prepareTrailerRead();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        this.prepareTrailerWrite();
        super.writeTrailer(bitStream);
    }
}
