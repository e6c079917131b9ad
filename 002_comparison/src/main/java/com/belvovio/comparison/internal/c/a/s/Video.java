/*
 * Holds one media blob of a presentation together with its content type and extension. Raw bytes
 * come from the blob handle, either whole through getData or copied block by block into a memory
 * buffer for getBinaryData. The content type and extension are filled lazily: when either is
 * empty, the first block of the blob is read and matched against known media signatures, with
 * fixed fallbacks when nothing is recognized. A hash of the bytes is cached so the owning
 * collection can detect duplicates.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.blob.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.blob.BlobUtils;
import com.belvovio.comparison.internal.c.a.s.internal.hash.HashUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.media.MediaSignature;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/**
 * Represents a video object embedded in a presentation.
 */
public class Video implements IVideo, IShapeParent {
    private final IShapeParent parent;
    private final Presentation presentation;
    private final VideoMetadata metadata = new VideoMetadata();
    private final BlobHandle blob;
    private long hash;

    Video(VideoCollection parentImmediate, BlobHandle blobHandler, String contentType, String extension) {
        this.parent = parentImmediate;
        this.presentation = parentImmediate.getPresentation();
        this.blob = blobHandler;
        this.getMetadata().setContentType(contentType);
        this.getMetadata().setExtension(extension);
    }

    private VideoMetadata getMetadata() {
        return metadata;
    }

    /**
     * The ShapeParent that is immediate parent for this video.
     */
    @Override
    public final IShapeParent getParent_Immediate() {
        return this.parent;
    }

    final long getHash() {
        // Zero in the low 32 bits marks the hash as not yet computed; the collection compares only
        // those 32 bits, so a hash whose low half is zero is computed again on each call.
        if ((this.hash & 0xFFFFFFFFL) == 0L) {
            this.hash = HashUtils.computeHash(getData());
        }
        return this.hash;
    }

    final byte[] getData() {
        return this.blob.getData();
    }

    final IPresentation getPresentation() {
        return this.presentation;
    }

    final String getExtension() {
        // needsTypeDetection is true only when both type and extension are already set, so
        // detection runs here when either one is empty.
        if (!needsTypeDetection()) {
            detectType();
        }
        return this.getMetadata().getExtension();
    }

    final BlobHandle getBlob() {
        return this.blob;
    }

    /**
     * Returns binary video data as byte array.
     */
    @Override
    public final byte[] getBinaryData() {
        MemoryStream2 stream = new MemoryStream2();
        DataStream source = this.blob.openStream();
        try {
            // Copies in BLOCK_SIZE chunks; the source stream is disposed even if copying fails.
            BlobUtils.copyStream(source, stream, BlobUtils.BLOCK_SIZE);
        } finally {
            if (source != null) {
                source.dispose();
            }
        }

        return stream.toArray();
    }

    /**
     * Gets a value representing the MIME type of video.
     */
    @Override
    public final String getContentType() {
        if (!needsTypeDetection()) {
            detectType();
        }
        return getMetadata().getContentType();
    }

    private boolean needsTypeDetection() {
        return !StringExtensions.isNullOrEmpty(this.getMetadata().getContentType())
                && !StringExtensions.isNullOrEmpty(this.getMetadata().getExtension());
    }

    private void detectType() {
        DataStream stream = this.blob.openStream();
        MediaSignature tempData;
        try {
            // Only the first BLOCK_SIZE bytes are read and handed to MediaSignature.
            byte[] data = new byte[(int) BlobUtils.BLOCK_SIZE];
            stream.read(data, 0, data.length);
            tempData = new MediaSignature(data);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        // Each field is filled only if still empty, so a value given to the constructor is kept
        // even when the signature differs; unrecognized data gets the type video/unknown and the
        // extension video.
        if (StringExtensions.isNullOrEmpty(this.getMetadata().getContentType())) {
            if (tempData.isRecognized()) {
                this.getMetadata().setContentType(tempData.getContentType());
            } else {
                this.getMetadata().setContentType("video/unknown");
            }
        }

        if (StringExtensions.isNullOrEmpty(this.getMetadata().getExtension())) {
            if (tempData.isRecognized()) {
                this.getMetadata().setExtension(tempData.getExtension());
            } else {
                this.getMetadata().setExtension("video");
            }
        }
    }
}
