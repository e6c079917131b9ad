/*
 * Writes a UCS table record. writeTableData emits the elevation, the orthographic view type and
 * the orthographic type. resolveReferences appends one handle entry each for the base UCS and the
 * named UCS after the parent's references. Both entries are added in either branch, so the bits
 * items list grows by exactly two per call.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class UcsTableWriter extends UcsTableObjectWriter {
    public UcsTableWriter(CadBitStream buffer, CadUcsTableObject ucsTableObject, ObjectContext context) {
        super(buffer, ucsTableObject, context);
    }

    @Override
    public void resolveReferences(EntityList entities) {
        super.resolveReferences(entities);

        CadHandleInfo info;

        // A present handle is parsed as base 16 (for example, "2F" becomes 47) and stored as a
        // code 3 record with its byte count. A null or empty handle becomes a bare code 5 record,
        // so the entry count stays the same.
        if (!StringUtils.isNullOrEmpty(this.ucsTable.getBaseUCSHandle())) {
            long baseUCSHandle = HandleParser.parseHandle(this.ucsTable.getBaseUCSHandle(), 16);
            info = new CadHandleInfo();
            info.setCode(3);
            info.setCount(this.significantByteCount(baseUCSHandle));
            info.setValue(baseUCSHandle);
            this.getBitsItems().addItem(info);
        } else {
            info = new CadHandleInfo();
            info.setCode(5);
            this.getBitsItems().addItem(info);
        }
        // The named UCS handle follows the same rule.
        if (!StringUtils.isNullOrEmpty(this.ucsTable.getNamedUCSHandle())) {
            long namedUCSHandle = HandleParser.parseHandle(this.ucsTable.getNamedUCSHandle(), 16);
            info = new CadHandleInfo();
            info.setCode(3);
            info.setCount(this.significantByteCount(namedUCSHandle));
            info.setValue(namedUCSHandle);
            this.getBitsItems().addItem(info);
        } else {
            info = new CadHandleInfo();
            info.setCode(5);
            this.getBitsItems().addItem(info);
        }
    }

    @Override
    protected void writeTableData() {
        this.writeDouble(this.ucsTable.getElevation());
        this.writeShortValue(this.ucsTable.getOrthographicViewType());
        // A null orthographic type is written as 0.
        this.writeShortValue(NullCoalescer.coalesce(this.ucsTable.getOrthographicType(), (short) 0).shortValue());
    }

}
