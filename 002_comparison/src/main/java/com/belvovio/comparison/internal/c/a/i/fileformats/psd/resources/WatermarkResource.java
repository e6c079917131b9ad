/*
 * Holds one boolean flag as a PSD resource block with ID 0x0410 and saves it as a single byte, 1
 * for true and 0 for false; getDataSize returns 1 to match what saveData writes.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.psd.resources;

import com.belvovio.comparison.internal.c.a.i.StreamContainer;
import com.belvovio.comparison.internal.c.a.i.fileformats.psd.ResourceBlock;

public final class WatermarkResource extends ResourceBlock {
    private boolean watermark;

    public WatermarkResource() {
        setID((short) 0x0410);
    }

    @Override
    public int getDataSize() {
        // A single flag byte
        return 1;
    }

    public void setWatermark(boolean value) {
        this.watermark = value;
    }

    @Override
    protected void saveData(StreamContainer streamContainer) {
        streamContainer.writeByte((byte) (this.watermark ? 1 : 0));
    }
}
