/*
 * Line-type writer variant that wraps the inherited write between writeHeader and flushContext and
 * writes strings through writeTextString. It leaves out the shape number field and emits the text
 * block only when at least one element carries text. Its postProcess lays the texts out as
 * characters, converts the buffer with AsciiDecoder, and sets the text flag whenever it places a
 * text.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

import java.util.Iterator;

public class LineTypeTextTableWriter extends LineTypeTableWriter {
    public LineTypeTextTableWriter(CadBitStream stream, CadLineTypeTableObject lineType, ObjectContext context) {
        super(stream, lineType, context);
    }

    @Override
    public void write() {
        this.writeHeader();
        super.write();
        this.flushContext();
    }

    @Override
    public void postProcess(LayerAndLineTypeTable tables) {
        // Uses the same layout as the base: each qualifying text gets its start offset as its
        // shape number and is followed by a zero char. More than 256 chars in total throws
        // ArrayIndexOutOfBoundsException.
        char[] textbuffer = new char[256];
        int index = 0;
        Iterator elementIterator = getLineType().p().iterator();
        try {
            while (elementIterator.hasNext()) {
                CadLineTypeTableElement ltype = (CadLineTypeTableElement) elementIterator.next();
                if ((ltype.getShapeFlag() & 0x02) != 0 && ltype.getText() != null) {
                    // The flag is set only here; nothing in this class sets it back to false.
                    this.setTextFlag(true);
                    ltype.setShapeNumber((short) index);

                    for (char ch : ltype.getText().toCharArray()) {
                        textbuffer[index++] = ch;
                    }
                    index += 1;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(elementIterator, Disposable.class)) {
                ((Disposable) elementIterator).dispose();
            }
        }
        // textBytes is always replaced here. If no text was placed, the flag is not set and
        // writeShapeData appends nothing.
        this.textBytes = AsciiDecoder.getInstance().getBytes(textbuffer);
    }

    @Override
    public void writeString(String value) {
        //overrides normal behavior
        this.writeTextString(value);
    }

    /**
     * Left empty, so write skips the shape number field that the base writes as 0.
     */
    @Override
    protected void writeShapeNumber(short num) {
    }

    @Override
    protected void writeShapeData() {
        if (!this.getTextFlag()) {
            return;
        }
        this.getBuffer().appendBits(new LongBitArray(this.textBytes, true));
    }

    @Override
    protected void beforeWrite() {
        // The position is advanced before the parent's beforeWrite runs.
        this.advancePosition();
        super.beforeWrite();
    }
}
