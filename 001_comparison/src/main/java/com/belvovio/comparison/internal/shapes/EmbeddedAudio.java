/*
 * Wraps an audio payload read through a ContentSource and attached to an AudioOwner parent,
 * exposing its bytes, a checksum computed on demand, and MIME and media type strings. The two type
 * strings are kept in a ShapeDescriptor as title and description. When either one is empty, the
 * getters sample the start of the stream and let RenderingSettings detect the types, falling back
 * to audio/unknown and audio. The timeline element is looked up once from the parent through
 * ParentResolver and then cached.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.hashing.Checksum;
import com.belvovio.comparison.internal.c.a.s.core.io.ByteStream;
import com.belvovio.comparison.internal.c.a.s.core.io.ImageResource;
import com.belvovio.comparison.internal.c.a.s.core.media.RenderingSettings;
import com.belvovio.comparison.internal.c.a.s.core.streams.ContentSource;
import com.belvovio.comparison.internal.c.a.s.core.streams.StreamUtil;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

/**
 * Represents an embedded audio resource.
 */
public class EmbeddedAudio extends ParentHolder<AudioOwner> implements ImageData {
    /**
     * Null until the first getTimeline call, which caches the resolved element.
     */
    private ChartElement2 timeline;
    private long checksum;
    private final ShapeDescriptor properties = new ShapeDescriptor();
    private final MediaAttributes attributes = new MediaAttributes();

    private final ContentSource source;

    /**
     * The given types become title and description; a null or empty one is filled in by detection
     * on first read.
     */
    EmbeddedAudio(ContentSource source, String mimeType, String mediaType,
                  AudioOwner parent) {
        super(parent);
        this.source = source;
        getProperties().setTitle(mimeType);
        getProperties().setDescription(mediaType);
    }

    EmbeddedAudio(ContentSource source, AudioOwner parent) {
        super(parent);
        this.source = source;
    }

    private ShapeDescriptor getProperties() {
        return properties;
    }

    final MediaAttributes getAttributes() {
        return attributes;
    }

    final ChartElement2 getTimeline() {
        if (timeline == null) {
            // ParentResolver fills the one-element array as an out parameter, and slot 0 is copied
            // back into the field.
            ChartElement2[] tmp = new ChartElement2[] {timeline};
            ParentResolver.resolve(ChartElement2.class, parentValue, tmp);
            timeline = tmp[0];
        }

        return timeline;
    }

    final long getChecksum() {
        // A zero low word counts as not yet computed, so the checksum is taken from getRawBytes on
        // first use; a result whose low 32 bits are zero is computed again on every call.
        if ((checksum & 0xFFFFFFFFL) == 0) {
            checksum = Checksum.compute(getRawBytes());
        }

        return checksum;
    }

    final byte[] getRawBytes() {
        return source.getBytes();
    }

    final ElementInfo getMeta() {
        return getTimeline().getInfo();
    }

    /**
     * Gets MIME type of an embedded file.
     *
     * @return MIME type of an embedded file.
     */
    @Override
    public final String getMimeType() {
        // Detection runs if either string is empty, but it replaces only the empty one, so an
        // explicitly set MIME type is kept.
        if (!hasMimeInfo()) {
            detectMimeInfo();
        }

        return getProperties().getTitle();
    }

    /**
     * Sets MIME type of an embedded file.
     */
    public final void setMimeType(String value) {
        getProperties().setTitle(value);
    }

    final String getMediaType() {
        if (!hasMimeInfo()) {
            detectMimeInfo();
        }

        return getProperties().getDescription();
    }

    final void setMediaType(String value) {
        getProperties().setDescription(value);
    }

    /**
     * Raw data in binary form.
     *
     * @return A byte array.
     */
    @Override
    public final byte[] getBinaryData() {
        ByteStream mem = new ByteStream();

        // The stream is disposed in finally even when copying throws.
        ImageResource s = source.openStream();
        try {
            StreamUtil.copy(s, mem, StreamUtil.BUFFER_SIZE);
        } finally {
            if (s != null) {
                s.dispose();
            }
        }

        return mem.toArray();
    }

    /*
     * Checks whether embedded media has media type and MIME type information.
     */
    private boolean hasMimeInfo() {
        return !StringUtil.isNullOrEmpty(getProperties().getTitle())
                && !StringUtil.isNullOrEmpty(getProperties().getDescription());
    }

    /*
     * Detects embedded media MIME type based on its binary content.
     */
    private void detectMimeInfo() {
        byte[] data;
        {
            ImageResource s = source.openStream();
            try {
                // Only the first BUFFER_SIZE bytes are sampled, with a single read call; slots
                // that read leaves unfilled stay zero.
                data = new byte[(int) StreamUtil.BUFFER_SIZE];
                s.read(data, 0, data.length);
            } finally {
                if (s != null) {
                    s.dispose();
                }
            }
        }

        RenderingSettings rs = new RenderingSettings(data);
        String mimeType, mediaType;
        if (rs.isDetected()) {
            mimeType = rs.getMimeType();
            mediaType = rs.getMediaType();
        } else {
            // Used when RenderingSettings cannot recognise the sampled header.
            mimeType = "audio/unknown";
            mediaType = "audio";
        }

        if (StringUtil.isNullOrEmpty(getProperties().getTitle())) getProperties().setTitle(mimeType);
        if (StringUtil.isNullOrEmpty(getProperties().getDescription())) getProperties().setDescription(mediaType);
    }
}
