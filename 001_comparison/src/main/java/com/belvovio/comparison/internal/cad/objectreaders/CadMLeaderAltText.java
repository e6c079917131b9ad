package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderStyleObject;
import com.belvovio.comparison.internal.shared.vendor.cad.core.context.ObjectContext;

/**
 * CAD object reader for MLEADERSTYLE that keeps text in the string table
 */
public class CadMLeaderAltText extends CadMLeaderBase {

    /**
     * CAD object reader for MLEADERSTYLE that keeps text in the string table
     */
    public CadMLeaderAltText(CadMLeaderStyleObject cadMLeaderStyleObject, int assignedHandle, ObjectContext context) {
        super(cadMLeaderStyleObject, assignedHandle, context);
    }

    @Override
    public void read() {
        // The table must be loaded first, because every readText() call during super.read() pulls
        // from it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream writer) {
        // The table is set up before and flushed after, so every writeText() made during
        // super.write() lands in it.
        this.initWriteStringTable();
        super.write(writer);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        this.addStringToTable(value);
    }

}
