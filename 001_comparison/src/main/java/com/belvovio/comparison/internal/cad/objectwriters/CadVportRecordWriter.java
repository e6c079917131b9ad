/*
 * Writes a viewport record on top of CadViewportRenderWriter and supplies the lighting and
 * visual-flag hooks, so the isExtended sequence is filled in completely. write is placed between
 * writeHeader and flushContext, strings use writeString2, and advancePosition runs before the
 * inherited handle output. resolveReferences appends handle records to getItems. It may first add
 * a code-4 soft-owner record, then always adds six records: a null code-5 record, the background
 * (4), the visual style (5), the shade (3), the UCS (5) and the UCS base (5). Only the soft-owner
 * record is checked for duplicates, so each further call appends the six fixed records again.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

public class CadVportRecordWriter extends CadViewportRenderWriter {
    public CadVportRecordWriter(final CadBitStream buffer,
                                final CadVportTableObject vportTable, final ObjectContext context) {
        super(buffer, vportTable, context);
        this.setViewport(vportTable);
        this.flag = true;
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        if (!StringUtils.isNullOrEmpty(this.getViewport().getSoftOwner())) {
            // The parsed hexadecimal handle is kept in a final one-element array so the anonymous
            // Predicate2 below can capture it.
            final long[] handle = new long[]{HandleParser.parseLong(this.getViewport().getSoftOwner(), 16)};
            CadVportTableWriter tWriter = TypeUtils.tryCast(table.getEntity(handle[0]), CadVportTableWriter.class);
            // Looks for an existing code-4 record with the same value, so the owner is never added
            // twice.
            CadHandleInfo inf = this.getItems().find(new Predicate2<CadHandleInfo>() {
                @Override
                public boolean test(CadHandleInfo h) {
                    return h.getCode() == 4 && h.getValue() == handle[0];
                }
            });
            // The owner record is added only when the handle maps to a CadVportTableWriter in the
            // table and no matching record exists yet.
            if (tWriter != null && inf == null) {
                inf = new CadHandleInfo();
                inf.setCode(4);
                inf.setCount(this.significantByteCount(handle[0]));
                inf.setValue(handle[0]);
                this.getItems().addItem(inf);
            }
        }

        {
            // The null record always has code 5, count 0 and value 0, and it always comes first
            // among the fixed records.
            CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(5);
            inf.setCount(0);
            inf.setValue(0L);

            this.getItems().addItem(inf);
        }
        // A null or empty background handle writes value 0; otherwise the string is parsed as
        // hexadecimal, so "A0" gives 160.
        long handle = (!StringUtils.isNullOrEmpty(this.getViewport().getBackgroundHandle()))
                ? (HandleParser.parseLong(this.getViewport().getBackgroundHandle(), 16)) : (0L);
        {
            final CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(4);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);
            this.getItems().addItem(inf);
        }
        // The visual style reference follows, with code 5, and falls back to 0 in the same way.
        handle = (!StringUtils.isNullOrEmpty(this.getViewport().getVisualStyleHandle())) ? (HandleParser.parseLong(this.getViewport()
                .getVisualStyleHandle(), 16)) : (0L);
        {
            final CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(5);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);

            this.getItems().addItem(inf);
        }
        // The shade reference uses code 3, unlike the references around it.
        handle = (!StringUtils.isNullOrEmpty(this.getViewport().getShadeHandle())) ? (HandleParser.parseLong(this.getViewport()
                .getShadeHandle(), 16)) : (0L);
        {
            final CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(3);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);

            this.getItems().addItem(inf);
        }
        // The UCS reference uses code 5 and falls back to 0 when missing.
        handle = (!StringUtils.isNullOrEmpty(this.getViewport().getUcsHandle())) ? (HandleParser.parseLong(this.getViewport().getUcsHandle(),
                16)) : (0L);
        {
            final CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(5);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);

            this.getItems().addItem(inf);
        }
        // The UCS base reference is the last record, also with code 5.
        handle = (!StringUtils.isNullOrEmpty(this.getViewport().getUcsBaseHandle()))
                ? (HandleParser.parseLong(this.getViewport().getUcsBaseHandle(), 16)) : (0L);
        {
            final CadHandleInfo inf = new CadHandleInfo();
            inf.setCode(5);
            inf.setCount(this.significantByteCount(handle));
            inf.setValue(handle);

            this.getItems().addItem(inf);
        }
    }

    @Override
    public void writeString(final String value) {
        this.writeString2(value);
    }

    @Override
    protected void beforeWrite() {
        this.advancePosition();
        super.beforeWrite();
    }

    /**
     * Overridden with an empty body, so any inherited call to writeValue writes nothing for this
     * record.
     */
    @Override
    protected void writeValue(final short value) {

    }

    @Override
    protected void applyLighting() {
        // Lighting block order: default-lights bit, light type as one byte (low 8 bits only),
        // brightness, contrast, then the ambient color through writeRecordShort.
        this.writeBit(this.getViewport().getDefaultLights());
        this.writeByte((byte) this.getViewport().getDefaultLightType());
        this.writeDouble(this.getViewport().getTableBrightness());
        this.writeDouble(this.getViewport().getTableContrast());
        this.writeRecordShort(this.getViewport().getAmbientColor1());
    }

    @Override
    protected void applyVisualFlags() {
        // Flags and then major grid lines, as shorts, form the last fields that isExtended writes.
        this.writeShortValue(this.getViewport().getFlags());
        this.writeShortValue(this.getViewport().getMajorGridLines());
    }
}
