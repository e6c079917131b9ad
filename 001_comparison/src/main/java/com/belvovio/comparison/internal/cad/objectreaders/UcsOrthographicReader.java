/*
 * UCS reader variant that adds an elevation and two orthographic type shorts after the axis
 * vectors, through the base readExtraFields and writeExtraFields hooks.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

public class UcsOrthographicReader extends UcsTableObjectReader {
    public UcsOrthographicReader(CadUcsTableObject ucs, int objectType, ObjectContext context) {
        super(ucs, objectType, context);
    }

    @Override
    protected void readExtraFields() {
        // This order must match writeExtraFields: elevation, then view type, then type.
        this.getUcsTable().setElevation(this.readBitDouble());
        this.getUcsTable().setOrthographicViewType(this.readBitShort());
        this.getUcsTable().setOrthographicType(this.readBitShort());
    }

    @Override
    protected void writeExtraFields() {
        Writer.writeBitDouble(this.getUcsTable().getElevation());
        // The view type is cast to short for the write.
        Writer.writeBitShort((short) this.getUcsTable().getOrthographicViewType());
        Writer.writeBitShort(this.getUcsTable().getOrthographicType());
    }
}
