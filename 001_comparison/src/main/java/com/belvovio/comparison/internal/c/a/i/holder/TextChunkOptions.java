/*
 * Holds the keyword, compression flag and text encoding for a text chunk. New instances are
 * compressed and use the default encoding, and copies and clones keep all three.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.internal.text.EncodingProvider;

public class TextChunkOptions extends ImageOptionsBase {
    private String keyword;
    private boolean compressed;
    private EncodingProvider encoding;

    public TextChunkOptions() {
        super();
        this.compressed = true;
        this.encoding = EncodingProvider.getDefault();
    }

    public TextChunkOptions(TextChunkOptions source) {
        super(source);
        this.keyword = source.keyword;
        // The encoding provider is assigned by reference, so the copy and its source share one
        // instance.
        this.encoding = source.encoding;
        this.compressed = source.compressed;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final boolean getCompressed() {
        return this.compressed;
    }

    public final EncodingProvider getEncoding() {
        return this.encoding;
    }


    @Override
    protected Object memberwiseClone() {
        return new TextChunkOptions(this);
    }
}
