package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.external.library.pdf.internal.util.NameIndex;

class BarcodeFormats {

    /**
     * The only barcode format names this class knows of.
     */
    private static final NameIndex formats = new NameIndex("PDF417", "QRCode", "DataMatrix");
}
