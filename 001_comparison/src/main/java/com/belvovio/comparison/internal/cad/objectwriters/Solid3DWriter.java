/*
 * Writes a 3D solid entity with no entity data of its own. Its one addition is a handle record for
 * the history object, appended after the parent's references.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DSolid;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

class Solid3DWriter extends CadEntityWriter2 {
    protected Cad3DSolid solid;

    @Override
    protected boolean writeEntityData() {
        return true;
    }

    @Override
    public void resolveReferences(EntityList entities) {
        super.resolveReferences(entities);

        if (!StringUtils.isNullOrEmpty(this.solid.getHandleToHistoryObject())) {
            // The handle string is parsed as base 16 into an int, so "2F" gives 47, and is stored
            // as a code 3 record; when the handle is null or empty, no record is added.
            int value = HandleParser.parseHandleInt(this.solid.getHandleToHistoryObject(), 16);
            CadHandleInfo info = new CadHandleInfo();
            info.setCode(3);
            info.setCount(this.significantByteCount(value));
            info.setValue((long) value);
            this.records.addItem(info);
        }
    }

    @Override
    public void writeString(String value) {
        this.writeEncodedString(value);
    }

}
