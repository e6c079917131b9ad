/*
 * Most complete view table layout in the chain, built on ViewTableUcsWriter. write() puts a header
 * before the inherited sequence and a context flush after it. The overridden hooks add lighting
 * values, a camera plot flag and a different string encoding. Reference resolution adds
 * background, visual style, sun and live section records. Each of these is filled from a base-16
 * handle, or left as an empty placeholder when the handle string is null or empty.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.api.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.cad.fileformats.cad.cadtables.CadViewTableObject;

public class ViewTableFullWriter extends ViewTableUcsWriter {
    public ViewTableFullWriter(CadBitStream stream, CadViewTableObject entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    public void write() {
        // The header has to come before the inherited body and flushContext() only after it, so
        // the body is written between them.
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    protected void writeUcsFields() {
        // Replaces the empty base hook, so these lighting values are written right after the
        // render mode byte written by ViewTableUcsWriter.
        writeBit(viewTable.getUseDefaultLights());
        writeByte(viewTable.getDefaultLightingType());
        writeDouble(viewTable.getBrightness());
        writeDouble(viewTable.getContrast());
        // The ambient colour is converted to a colour index and then written as a short.
        writeRecordShort(TypeUtils.toColorIndex(viewTable.getAbientColor()));
    }

    @Override
    protected void writeCameraFlag() {
        writeBit(viewTable.getCameraPlottable() != 0);
    }

    @Override
    public void writeString(String value) {
        // The base write() writes the name through writeString, so this override changes the
        // name's encoding for this class and its subclasses.
        writeString2(value);
    }

    @Override
    protected void writeVisualOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
        // Background slot: with a handle, a code-4 record is added only if none with the same
        // value exists and the referenced object passes isPlottable. If either test fails, nothing
        // is added. The empty-handle branch, by contrast, always adds a bare code-4 placeholder.
        if (!StringUtils.isNullOrEmpty(viewTable.getBackgroundHandle())) {
            long[] backgroundCode = new long[]{HandleParser.parseHandle(viewTable.getBackgroundHandle(), 16)};

            CadObjectBase2 backgroundRecord = layerAndLineTypeTable.getEntity(backgroundCode[0]);
            CadHandleInfo foundRecord = getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo x) {
                    return x.getCode() == 4 && x.getValue() == backgroundCode[0];
                }
            });


            if (foundRecord == null && isPlottable(backgroundRecord)) {
                CadHandleInfo record = new CadHandleInfo();
                record.setCode(4);
                record.setCount(getHandleSize(backgroundCode[0]));
                record.setValue(backgroundCode[0]);
                getItems().addItem(record);
            }
        } else {
            CadHandleInfo record = new CadHandleInfo();
            record.setCode(4);
            getItems().addItem(record);
        }

        // The visual style slot works the same way, but it uses code 5 and the referenced entity
        // must be a VisualStyleObject.
        if (!StringUtils.isNullOrEmpty(viewTable.getVisualStyleHandle())) {
            long[] visualStyleCode = new long[]{HandleParser.parseHandle(viewTable.getVisualStyleHandle(), 16)};

            VisualStyleObject visualStyle = TypeUtils.as(layerAndLineTypeTable.getEntity(visualStyleCode[0]), VisualStyleObject.class);
            CadHandleInfo styleRecord = getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo x) {
                    return x.getCode() == 5 && x.getValue() == visualStyleCode[0];
                }
            });


            if (visualStyle != null && styleRecord == null) {
                CadHandleInfo record = new CadHandleInfo();
                record.setCode(5);
                record.setCount(getHandleSize(visualStyleCode[0]));
                record.setValue(visualStyleCode[0]);
                getItems().addItem(record);
            }
        } else {
            CadHandleInfo record = new CadHandleInfo();
            record.setCode(5);
            getItems().addItem(record);
        }

        // Sun slot: any non-empty handle adds a code-3 record without looking the entity up;
        // otherwise a bare code-3 placeholder is added.
        if (!StringUtils.isNullOrEmpty(viewTable.getSunHardOwnership())) {
            long sunId = HandleParser.parseHandle(viewTable.getSunHardOwnership(), 16);
            CadHandleInfo sunRecord = new CadHandleInfo();
            sunRecord.setCode(3);
            sunRecord.setCount(getHandleSize(sunId));
            sunRecord.setValue(sunId);
            getItems().addItem(sunRecord);
        } else {
            CadHandleInfo record = new CadHandleInfo();
            record.setCode(3);
            getItems().addItem(record);
        }
    }

    @Override
    protected void writeLiveSectionOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
        // Exactly one code-4 record is added either way: with the parsed handle and its size, or
        // with no count or value when the handle string is null or empty.
        if (!StringUtils.isNullOrEmpty(viewTable.getLiveSectionHandle())) {
            long val = HandleParser.parseHandle(viewTable.getLiveSectionHandle(), 16);
            CadHandleInfo record = new CadHandleInfo();
            record.setCode(4);
            record.setCount(getHandleSize(val));
            record.setValue(val);
            getItems().addItem(record);
        } else {
            CadHandleInfo styleRecord = new CadHandleInfo();
            styleRecord.setCode(4);
            getItems().addItem(styleRecord);
        }
    }

    @Override
    protected void beforeWrite() {
        // advancePosition() runs before the inherited beforeWrite(), so the inherited step starts
        // from the advanced position.
        advancePosition();
        super.beforeWrite();
    }

    private boolean isPlottable(CadObjectBase2 imageObject) {
        // A handle that resolves to no entity counts as not plottable, so no background record is
        // added for it.
        if (imageObject == null) {
            return false;
        }

        // Only these object type codes are accepted as a background reference.
        switch (imageObject.getTypeCode()) {
            case 123:
            case 124:
            case 125:
                return true;

            default:
                return false;
        }
    }
}
