/*
 * Keeps the list of videos owned by one presentation and creates them from either a byte array or
 * a package part. The byte-array path deduplicates: findVideo hashes the incoming bytes and
 * compares them against each stored video's cached hash, its length and then every byte, returning
 * the existing video on a full match; a new blob is stored only when nothing matches. The part
 * path always stores a new blob and appends a new video without any duplicate check. The
 * collection also acts as the immediate parent of its videos.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.blob.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.hash.HashUtils;
import com.belvovio.comparison.internal.c.a.s.internal.lang.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.internal.packaging.PartReference;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Collection of video objects inserted into a Presentation document.
 */
public class VideoCollection implements IVideoCollection, IShapeParent {
    private final List<IVideo> videos;
    private final Presentation presentation;

    VideoCollection(Presentation parentImmediate) {
        this.presentation = parentImmediate;
        this.videos = new List<IVideo>();
    }

    /**
     * Gets the number of video objects in a collection.
     */
    @Override
    public final int size() {
        return this.videos.size();
    }

    final Video addVideo(byte[] data, String contentType, String extension) {
        // A one-element array serves as an output parameter that findVideo fills with the match.
        Video[] found = {null};
        boolean exists = findVideo(data, found);
        Video result = found[0];
        if (exists) {
            return result;
        }

        BlobHandle blobHandle = this.presentation.getBlobStore().addBlob(data);
        Video video = new Video(this, blobHandle, contentType, extension);
        this.videos.addItem(video);
        return video;
    }

    /**
     * Returns true and sets find[0] on the first exact byte match; find[0] is cleared first, so it
     * is null whenever false is returned.
     */
    private boolean findVideo(byte[] data, Video[] find) {
        find[0] = null;
        long hash = HashUtils.computeHash(data);
        Iterator iterator = this.videos.iterator();
        try {
            while (iterator.hasNext()) {
                Video video = (Video) iterator.next();
                // Cheap filters come first: different low 32 bits of the hash or a different
                // length rule a video out before the byte loop. For example, a 10-byte array never
                // reaches byte comparison against a 12-byte video.
                if ((video.getHash() & 0xFFFFFFFFL) != (hash & 0xFFFFFFFFL) || video.getData().length != data.length) {
                    continue;
                }

                byte[] srcBytes = video.getData();

                boolean conflict = false;

                // Equal hashes alone are not trusted; the bytes are compared one by one, and the
                // first mismatch moves on to the next video.
                for (int i = 0; i < data.length; i++) {
                    if ((data[i] & 0xff) != (srcBytes[i] & 0xff)) {
                        conflict = true;
                        break;
                    }
                }

                if (conflict) {
                    continue;
                }
                find[0] = video;
                return true;
            }

            return false;
        } finally {
            if (ObjectExtensions.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final Video addVideoFromStream(PartReference partRef, String contentType, String extension) {
        // packPart is true only when the locking behavior option equals 1; it is passed to
        // addBlobFromPart unchanged.
        final boolean packPart = this.presentation.getOptions().getBlobManagementOptions()
                .getPresentationLockingBehavior() == 1;
        BlobHandle blobHandle = this.presentation.getBlobStore().addBlobFromPart(partRef, packPart);
        Video video = new Video(this, blobHandle, contentType, extension);
        this.videos.addItem(video);
        return video;
    }

    /**
     * Copies all the elements of the collection to the specified one-dimensional array starting at
     * the specified destination array index.
     */
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        this.videos.copyTo(array, index);
    }

    /**
     * Gets a value indicating whether access to the collection is synchronized (thread safe).
     */
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    /**
     * Gets an object that can be used to synchronize access to the collection.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * Returns an enumerator that iterates through a collection.
     */
    @Override
    public final IGenericEnumerator<IVideo> iterator() {
        return this.videos.iterator();
    }

    /**
     * The ShapeParent that is immediate parent for this collection.
     */
    @Override
    public final IShapeParent getParent_Immediate() {
        return this.presentation;
    }

    final Presentation getPresentation() {
        return presentation;
    }
}
