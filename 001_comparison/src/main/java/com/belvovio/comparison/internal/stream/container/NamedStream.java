/*
 * Pairs an entry name with the stream holding its content; only the stream is exposed through a
 * getter.
 */
package com.belvovio.comparison.internal.stream.container;

import com.belvovio.comparison.internal.imaging.core.streams.ImageResource;

public final class NamedStream {
    private String name;
    private ImageResource stream;

    public NamedStream(String name, ImageResource stream) {
        this.name = name;
        this.stream = stream;
    }


    public ImageResource getStream() {
        return stream;
    }
}
