/*
 * Holds a private KeyIndex of three barcode format names.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class BarcodeFormats {

    private static final KeyIndex formats = new KeyIndex("PDF417", "QRCode", "DataMatrix");
}
