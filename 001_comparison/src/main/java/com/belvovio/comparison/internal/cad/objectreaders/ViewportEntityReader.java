/*
 * Reads and writes the entity-specific part of a viewport as raw values: center point, width,
 * height and viewport id. read and write delegate to the inherited entity routines, and the
 * readEntityData and writeEntityData overrides supply the viewport fields. On reading, the
 * viewport id is converted through handleResolver into a code 5 handle kept in inverted; on
 * writing, that code 5 handle is found again and passed back through handleResolver.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportEntityReader extends ViewportGeometryObject {
    public ViewportEntityReader(CadViewport viewport, int size, ObjectContext context) {
        super(viewport, size, context);
    }

    @Override
    public void read() {
        this.readEntityObject();
    }

    @Override
    public void write(CadBitStream bitStream) {
        this.writeEntityObject(bitStream);
    }

    @Override
    protected boolean readEntityData(byte bitContext, short dwgVersion, double editionId, double point) {
        readRowDouble3(getViewport().getCenterPoint());
        getViewport().setWidth(readRowDouble());
        getViewport().setHeight(readRowDouble());
        getViewport().setViewPortId(readRowShort());
        // No status field is read at this point; the status is always reset to 0.
        getViewport().setStatus((short) 0);

        // code 5 handle that links the viewport id
        CadHandleInfo handle = new CadHandleInfo();
        handle.setCode(5);
        // The viewport id is converted with handleResolver.idToHandle using 9 as the second
        // argument, and the result is stored as the handle value.
        handle.setValue((long) handleResolver.idToHandle(getViewport().getViewPortId(), 9));
        inverted.addItem(handle);
        return true;
    }

    /**
     * Left empty, so this placeholder step consumes no bits for this viewport variant.
     */
    @Override
    protected void readPlaceholder(byte[] reserved, short[] input, ValueHolder<Double>[] output, ValueHolder<Double>[] input1) {
    }

    @Override
    protected boolean writeEntityData(CadBitStream bitStream, byte bitContext, short dwgVersion, double editionId, double point) {
        Writer.writeRowDouble3(getViewport().getCenterPoint());
        Writer.writeRowDouble(getViewport().getWidth());
        Writer.writeRowDouble(getViewport().getHeight());
        Writer.writeRowShort(this.getViewport().getViewPortId());

        // Returns the first code 5 handle in inverted, the kind readEntityData adds.
        CadHandleInfo handle = inverted.find(new Predicate2<CadHandleInfo>() {
            @Override
            public boolean test(CadHandleInfo prev) {
                return (prev.getCode() == 5);
            }
        });
        handleResolver.handleToId(handle.getValue(), 9);
        return true;
    }
}
