/*
 * Reads and writes a ray entity the same way LayoutNode does, but routes text through a string
 * table. read loads the table before the inherited read, and write opens the table before the
 * inherited write and flushes it afterwards. The text hooks use the table instead of versioned
 * inline text.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRay;

public class BorderStyleConverter extends LayoutNode {
    public BorderStyleConverter(CadRay ray, int index, ObjectContext context) {
        super(ray, index, context);
    }

    @Override
    public void read() {
        // The table is loaded first so that readText calls made during the inherited read can draw
        // on it.
        this.readStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream stream) {
        this.initWriteStringTable();
        super.write(stream);
        // Flushed only after the inherited write, which can add strings through writeText.
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        // Moves to the owner handle before the inherited trailer handling runs.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        this.markWrittenOffset();
        super.writeTrailer(stream);
    }
}
