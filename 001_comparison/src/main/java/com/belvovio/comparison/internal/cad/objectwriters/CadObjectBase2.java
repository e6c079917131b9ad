/*
 * Holds the shared state of an object writer and the helpers subclasses call while writing. That
 * state is the type code, position, size, handle text and a handle writer bound to this instance.
 * Strings go either straight to the stream, or into a string array context that writeHeader
 * installs, where they stay until the context is flushed.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.external.drawing.cad.core.exporting.ObjectFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;

public class CadObjectBase2 extends DwgEntityWriter {
    private long position;
    private long size;
    private final int typeCode;
    private final DwgDataWriter handleRef;
    private String handle;

    public CadObjectBase2(int typeCode, ObjectContext context) {
        super(context);
        this.typeCode = typeCode;
        handleRef = ObjectFactory.forContext(context.getWriterContext()).createWriter(this);
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition2(long value) {
        position = value;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long value) {
        size = value;
    }

    public final int getTypeCode() {
        return typeCode;
    }

    public final DwgDataWriter getHandleRef() {
        return handleRef;
    }

    public final String getHandle() {
        return handle;
    }

    public final void setHandle(String value) {
        handle = value;
    }

    public void resolveReferences(LayerAndLineTypeTable table) {
    }

    public void postProcess(LayerAndLineTypeTable table) {
    }

    /**
     * Counts the bytes of ByteArrayUtil.toBytes(value) up to the highest-indexed nonzero one: zero
     * gives 0, and an array whose last nonzero byte sits at index 1 gives 2.
     */
    protected final int significantByteCount(long value) {
        int significant = 0;
        byte[] bytes = ByteArrayUtil.toBytes(value);
        for (int i = bytes.length - 1; i >= 0; i--) {
            if ((bytes[i] & 0xFF) > 0) {
                significant = i + 1;
                break;
            }
        }
        return significant;
    }

    @Override
    protected void advancePosition() {
        // Flushes before reading the bit position, so the size, set to that position plus one, is
        // taken after the flush.
        flushContext();
        setSize((getBuffer().getBitPosition() + 1L));
    }

    protected final void writeEncodedString(String value) {
        writeStringWithStream(value, getStream());
    }

    protected final void writeString2(String value) {
        // The string goes into the context string array set by writeHeader, not to the stream.
        getContext().addString(value);
    }

    protected void writeHeader() {
        setContext(new CadStringArray());
    }
}
