package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging.effects.ProductInfo;

/**
 * Contains two keys that share the same value.
 */
public final class FontKeys {

    /**
     * Not instantiable; both keys below hold the same ProductInfo.KEY value.
     */
    private FontKeys() {
    }

    /**
     * The primary font key.
     */
    public static final String fontKeyPrimary = ProductInfo.KEY;

    /**
     * The secondary font key.
     */
    public static final String fontKeySecondary = ProductInfo.KEY;

}
