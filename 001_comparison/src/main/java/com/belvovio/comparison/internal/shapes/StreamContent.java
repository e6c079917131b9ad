/*
 * Writes the wrapped image data's entire byte array to an image resource in a single call, from
 * offset zero through its full length.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.io.ImageResource;

class StreamContent extends StreamBase {

    private final ImageData2 data;

    public StreamContent(ImageData2 data) {
        this.data = data;
    }

    @Override
    public void writeTo(ImageResource stream) {
        byte[] binaryData = data.getBinaryData();
        stream.write(binaryData, 0, binaryData.length);
    }
}
