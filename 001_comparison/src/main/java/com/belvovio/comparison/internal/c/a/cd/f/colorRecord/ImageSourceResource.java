/*
 * Seekable-stream resource with a constant resource id; the byte-array constructor hands its data
 * to the superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public class ImageSourceResource extends SeekableStream {
    public ImageSourceResource(byte[] data) {
        super(data);
    }

    public ImageSourceResource() {
    }

    @Override
    public int getResourceId() {
        return 1987276147;
    }
}
