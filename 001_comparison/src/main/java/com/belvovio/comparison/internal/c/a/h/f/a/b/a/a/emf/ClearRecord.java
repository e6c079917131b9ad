/*
 * Parses a fixed-size clear record and, when executed, fills the whole device area with the stored
 * colour before passing on to the base execute. PlusRecord.parse creates it and calls readFrom
 * first, so clearColor is set before execute runs.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

class ClearRecord extends PlusRecord {
    private Color clearColor;

    @Override
    public void readFrom(byte[] buffer, int position, int recordSize) throws EmfException, IOException {
        // Skips four bytes, which begin with the 16-bit id that PlusRecord.parse already matched
        // at this same position.
        position += 4;
        int size = ByteUtil.readInt(buffer, position);
        position += 4;
        // This check is what lets getSize return a fixed 16.
        if (size != 16) {
            throw new EmfException("Incorrect structure EMF_PLUS_CLEAR: field 'size' = " + size + " (must be 0x10)");
        } else {
            int dataSize = ByteUtil.readInt(buffer, position);
            position += 4;
            if (dataSize != 4) {
                throw new EmfException("Incorrect structure EMF_PLUS_CLEAR: field 'dataSize' = " + dataSize + " (must be 0x04)");
            } else {
                // The colour is the only payload, which is why dataSize must be exactly 4.
                this.clearColor = ByteUtil.readColor(buffer, position);
                position += 4;
            }
        }
    }

    @Override
    public int getId() {
        return 16393;
    }

    @Override
    public int getSize() {
        return 16;
    }

    @Override
    public int writeTo(byte[] buffer, int position) {
        return 0;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int recordIndex) throws EmfException {
        Graphics2D g = renderer.getGraphics();
        Color c = g.getBackground();

        try {
            g.setBackground(this.clearColor);
            g.clearRect(0, 0, renderer.deviceBounds.width, renderer.deviceBounds.height);
        } finally {
            // Restoring in finally keeps the previous background for later clearRect calls, even
            // when clearing throws.
            g.setBackground(c);
        }

        super.execute(renderer, metafile, recordIndex);
    }
}
