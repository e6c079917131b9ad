package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.shapes.NativeImageCodec;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

/**
 * An implementation of {@code NativeImageCodec} that doesn't support loading of images
 * by URL.
 */
public class NullUrlHandler implements NativeImageCodec {
    /**
     * The instance of {@code NullUrlHandler}.
     */
    public static final NullUrlHandler INSTANCE = new NullUrlHandler();

    @Override
    public int handleImage(int i, byte[] bytes, String s, String s2, String s3) {
        return 1;
    }

    @Override
    public String getUrl(int i, int i2) {
        return null;
    }

    @Override
    public void loadFromUrl(int i, byte[] data) {
        throw new InvalidOperationException("GetUrl returned null, this method shouldn't be called.");
    }
}
