/*
 * Top of the viewport writer chain. It adds a header and a context flush around write(), grid
 * frequency and lighting fields, and seven more handle records after those from the inherited
 * resolveReferences(). Missing values become zero or false, and missing handle strings become
 * handle value 0, so the stream and the record list keep the same layout whatever is set on the
 * viewport.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportFullWriter extends ViewportShadeWriter {
    public ViewportFullWriter(CadBitStream stream, CadViewport entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    public void write() {
        writeHeader();
        super.write();

        flushContext();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        // Inherited records come first; the ones below are appended after them in a fixed order.
        super.resolveReferences(layerAndLineTypeTable);

        // Three code-5 records with count 0 and value 0 are always added.
        CadHandleInfo cadObject = new CadHandleInfo();
        cadObject.setCode(5);
        cadObject.setCount(0);
        cadObject.setValue(0L);
        records.addItem(cadObject);

        CadHandleInfo item2 = new CadHandleInfo();
        item2.setCode(5);
        item2.setCount(0);
        item2.setValue(0L);
        records.addItem(item2);

        CadHandleInfo item3 = new CadHandleInfo();
        item3.setCode(5);
        item3.setCount(0);
        item3.setValue(0L);
        records.addItem(item3);
        // Each of the next four slots (background code 4, visual style code 5, shade code 4, sun
        // code 3) is always added. An empty handle gives value 0, and its count still comes from
        // getHandleSize(0) instead of being left unset.
        long backgroundObject = 0;

        if (!StringUtils.isNullOrEmpty(getViewport().getBackgroundHandle())) {
            backgroundObject = HandleParser.parseHandle(getViewport().getBackgroundHandle(), 16);
        }

        CadHandleInfo item4 = new CadHandleInfo();
        item4.setCode(4);
        item4.setCount(getHandleSize(backgroundObject));
        item4.setValue(backgroundObject);
        records.addItem(item4);
        long visualStyleObject = 0;
        if (!StringUtils.isNullOrEmpty(getViewport().getVisualStyleHandle())) {
            visualStyleObject = HandleParser.parseHandle(getViewport().getVisualStyleHandle(), 16);
        }

        CadHandleInfo item5 = new CadHandleInfo();
        item5.setCode(5);
        item5.setCount(getHandleSize(visualStyleObject));
        item5.setValue(visualStyleObject);
        records.addItem(item5);
        long shadeObject = 0;
        if (!StringUtils.isNullOrEmpty(getViewport().getShadeHandle())) {
            shadeObject = HandleParser.parseHandle(getViewport().getShadeHandle(), 16);
        }

        CadHandleInfo item6 = new CadHandleInfo();
        item6.setCode(4);
        item6.setCount(getHandleSize(shadeObject));
        item6.setValue(shadeObject);
        records.addItem(item6);
        long sunObject = 0;
        if (!StringUtils.isNullOrEmpty(getViewport().getSunHandle())) {
            sunObject = HandleParser.parseHandle(getViewport().getSunHandle(), 16);
        }

        CadHandleInfo item7 = new CadHandleInfo();
        item7.setCode(3);
        item7.setCount(getHandleSize(sunObject));
        item7.setValue(sunObject);
        records.addItem(item7);
    }

    @Override
    public void writeString(String value) {
        // Switches strings, including the plot style sheet name written by ViewportDetailWriter,
        // to writeString2.
        writeString2(value);
    }

    @Override
    protected void writeGridFields() {
        // Runs between the view and display blocks; a missing grid frequency is written as 0.
        writeShortValue(NullCoalescer.coalesce(getViewport().getGridFrequency(), (short) 0));
    }

    @Override
    protected void writeLightingExtras() {
        writeBit(NullCoalescer.coalesce(getViewport().getDefaultLigtingFlag(), false));
        // The lighting type is coalesced as a short and then narrowed, so only its low 8 bits
        // reach the stream.
        writeByte(NullCoalescer.coalesce(getViewport().getDefaultLigtingType(), (short) 0).byteValue());
        writeDouble(NullCoalescer.coalesce(getViewport().getViewBrigtness(), 0.0));
        writeDouble(NullCoalescer.coalesce(getViewport().getViewContrast(), 0.0));
        writeRecordShort(NullCoalescer.coalesce(getViewport().getAmbientElement1(), (short) 0));
    }

    @Override
    protected void beforeWrite() {
        // advancePosition() runs before the inherited beforeWrite(), the same order as in
        // ViewTableFullWriter.
        advancePosition();
        super.beforeWrite();
    }
}
