/*
 * Adds render mode and UCS data to the base view table writer. It fills two hooks of the geometry
 * block and the background owner hook of resolveReferences(). Both the UCS block and the UCS
 * handle records depend on the associated UCS value, but they test it differently.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.core.api.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.cad.fileformats.cad.cadtables.CadViewTableObject;

public class ViewTableUcsWriter extends ViewTableEntryWriter {
    public ViewTableUcsWriter(CadBitStream stream, CadViewTableObject entity, ObjectContext context) {
        super(stream, entity, context);
    }

    @Override
    protected void writeRenderMode() {
        // Casting to byte keeps only the low 8 bits of the render mode.
        writeByte((byte) viewTable.getRenderMode());
    }

    @Override
    protected void writeUcsState() {
        // Any non-zero value enables the UCS block. When the value is zero, only the false bit is
        // written.
        boolean isUcsEnabled = viewTable.getAssociatedUcs() != 0;
        writeBit(isUcsEnabled);
        if (isUcsEnabled) {
            write3DPoint(viewTable.getUcsOrigin());
            write3DPoint(viewTable.getViewDirection());
            write3DPoint(viewTable.getTargetPoint());
            // A missing elevation or UCS type is written as 0.0 or 0, so an enabled block always
            // has the same length.
            writeDouble(NullCoalescer.coalesce(viewTable.getElevation(), 0.0));
            writeShortValue(NullCoalescer.coalesce(viewTable.getUcsType(), (short) 0));
        }
    }

    @Override
    protected void writeBackgroundOwners(LayerAndLineTypeTable layerAndLineTypeTable) {
        // Records are added only when the value is exactly 1, while writeUcsState writes its block
        // for any non-zero value. A value of 2 therefore writes UCS data but adds no handle
        // records here.
        if (viewTable.getAssociatedUcs() != 1) {
            return;
        }

        long val;
        // A present handle adds a code-3 record with its parsed value, but an empty one adds a
        // bare code-5 record instead. So when this method runs past the guard, the list always
        // gains two records.
        if (!StringUtils.isNullOrEmpty(viewTable.getUcsBaseHandle())) {
            val = HandleParser.parseHandle(viewTable.getUcsBaseHandle(), 16);
            CadHandleInfo infoItem = new CadHandleInfo();
            infoItem.setCode(3);
            infoItem.setCount(getHandleSize(val));
            infoItem.setValue(val);
            getItems().addItem(infoItem);

        } else {
            CadHandleInfo item = new CadHandleInfo();
            item.setCode(5);
            getItems().addItem(item);
        }

        if (!StringUtils.isNullOrEmpty(viewTable.getUcsHandle())) {
            val = HandleParser.parseHandle(viewTable.getUcsHandle(), 16);
            CadHandleInfo infoItem = new CadHandleInfo();
            infoItem.setCode(3);
            infoItem.setCount(getHandleSize(val));
            infoItem.setValue(val);
            getItems().addItem(infoItem);
        } else {
            CadHandleInfo item = new CadHandleInfo();
            item.setCode(5);
            getItems().addItem(item);
        }
    }
}
