/*
 * A style that wraps a DataStream provider and builds an OffsetStream over it. The boolean it
 * passes is true only when the provider is not the shared default and fallback was requested.
 */
package com.belvovio.comparison.internal.c.a.i.styles;

import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.vendor.libs.imaging.StyleBase;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public final class StyleHolder extends StyleBase {

    /**
     * This instance is shared by every holder built with the no-argument constructor, and
     * createStyle recognizes it by reference.
     */
    private static final DataStream defaultProvider = new DefaultDataStream();

    private DataStream provider;
    private final boolean fallback;
    private com.belvovio.comparison.internal.vendor.libs.imaging.internal.io.BufferedDataStream wrapper;

    public StyleHolder(DataStream provider) {
        this(provider, false);
    }

    public StyleHolder() {
        provider = defaultProvider;
        fallback = false;
    }

    public StyleHolder(DataStream provider, boolean fallback) {
        this.provider = provider;
        this.fallback = fallback;

        // The BufferedDataStream wrapper is created only when a provider is given and fallback is
        // true. Otherwise it stays null.
        if ((provider != null) && fallback) {
            wrapper = new com.belvovio.comparison.internal.vendor.libs.imaging.internal.io.BufferedDataStream(provider);
        }
    }

    public DataStream getProvider() {
        return provider;
    }

    public void setProvider(DataStream source) {
        provider = source;
    }

    @Override
    public OffsetStream createStyle() {
        // For example, new StyleHolder(p, true) passes true, while new StyleHolder() and new
        // StyleHolder(p) pass false.
        return new OffsetStream(provider, (provider != defaultProvider) && fallback);
    }
}
