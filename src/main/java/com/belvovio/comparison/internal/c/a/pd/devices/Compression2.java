package com.belvovio.comparison.internal.c.a.pd.devices;

/// <summary>
/// Specifies the compression scheme to use on the image when it is saved or converted
/// </summary>
public enum Compression2 {
    /**
     * Codes follow declaration order, so None is 4, not 0.
     */
    LZW(0),
    CCITT4(1),
    CCITT3(2),
    RLE(3),
    None(4);

    private final int value;

    private Compression2(int value) {
        this.value = value;
    }
}
