/*
 * Reads metafile records by numeric type and keeps the bitmap bytes of one record type in buffer.
 */
package com.belvovio.comparison.internal.metafile.bounds;

import com.belvovio.comparison.internal.core.api.imaging.formats.utils.StreamHelper;

class WmfRecordReader extends LayoutItem {
    private byte[] buffer;

    /**
     * Returns true only for the two window records. The bitmap case reads length - 22 bytes after
     * the parameter block.
     */
    @Override
    protected boolean readRecord(int recordType, int length) {
        switch (recordType) {
            // META_SETWINDOWORG, META_SETWINDOWEXT
            case 523:
            case 524:
                return true;
            // META_STRETCHDIB: skip the 22 bytes of parameters and read the bitmap data
            case 3907:
                getSource().getStream().setPosition(getSource().getStream().getPosition() + 22L);
                this.buffer = StreamHelper.readBytes(getSource(), length - 22);
                return false;
            default:
                return false;
        }
    }
}
