package com.belvovio.comparison.internal.pdf;

/**
 Specifies the type of the PDF page box.
 */
public enum PageBoxType {
    MediaBox(0),
    CropBox(1);

    /**
     * Holds the number given to each constant: MediaBox 0, CropBox 1.
     */
    private final int value;

    PageBoxType(int value) {
        this.value = value;
    }
}
