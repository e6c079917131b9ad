/*
 * Encodes page setup as a 24-byte record of type 652. Printer fields fill bytes 0 to 15 only when
 * printer settings exist. A 2-byte first page number sits at 16, 2 bytes of flags at 18 and four
 * 0xFF bytes at 20.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.base.util.ByteConverter;

class PageSetupRecord extends BinaryRecord {
    PageSetupRecord(PageSetup pageSetup) {
        this.recordType = 652;
        this.data = new byte[24];

        // Flag 1 marks orientation 0 (only with printer settings), 16 a fixed first page number, 4
        // black and white, and 32 draft; black and white plus draft with automatic numbering gives
        // 36.
        int flags = 0;
        if (pageSetup.hasPrinterSettings()) {
            if (pageSetup.getOrientation() == 0) {
                flags = 1;
            }

            System.arraycopy(ByteConverter.getBytes(pageSetup.getPaperSizeCode()), 0, this.data, 0, 4);
            System.arraycopy(ByteConverter.getBytes(pageSetup.getHorizontalResolution()), 0, this.data, 4, 4);
            System.arraycopy(ByteConverter.getBytes(pageSetup.getVerticalResolution()), 0, this.data, 8, 4);
            System.arraycopy(ByteConverter.getBytes(pageSetup.getPrintCopies()), 0, this.data, 12, 4);
        }

        if (!pageSetup.isAutoFirstPageNumber()) {
            flags |= 16;
            System.arraycopy(ByteConverter.getBytes(pageSetup.getFirstPageNumber()), 0, this.data, 16, 2);
        }

        if (pageSetup.getBlackAndWhite()) {
            flags |= 4;
        }

        if (pageSetup.getPrintDraft()) {
            flags |= 32;
        }

        System.arraycopy(ByteConverter.getBytes(flags), 0, this.data, 18, 2);

        System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, 0, this.data, 20, 4);
    }
}
