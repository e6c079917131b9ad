package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Iterable;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.content.ContentSource;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.Stream;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Presentation video collection.
 */
public class VideoCollection extends ParentHolder<PresentationDoc> implements BinaryContentList {
    /**
     * Videos in insertion order. addVideo may return an existing entry instead of appending, while
     * the stream and data overloads always append.
     */
    private final ItemList<BinaryContent> videos;

    VideoCollection(PresentationDoc presentation) {
        super(presentation);
        videos = new ItemList<BinaryContent>();
    }

    /**
     * Number of videos in the presentation.
     *
     * @return The number of videos in the presentation.
     */
    @Override
    public final int size() {
        return videos.size();
    }

    /**
     * Add video to the presentation, or return the already added video with the same bytes.
     *
     * @param videoBytes The video bytes.
     * @param fileName The video file name.
     * @param filePath The video file path.
     * @return The video content.
     */
    final VideoContent addVideo(byte[] videoBytes, String fileName, String filePath) {
        // Identical bytes return the stored video unchanged, so a differing fileName or filePath
        // passed in that case is dropped.
        VideoContent existingVideo;
        boolean found;
        {
            VideoContent[] existingVideoRef = new VideoContent[]{null};
            found = findVideo(videoBytes, existingVideoRef);
            existingVideo = existingVideoRef[0];
        }
        if (found) {
            return existingVideo;
        }

        // Content storage is created only for bytes not already stored, so a duplicate never takes
        // storage twice.
        ContentSource source = this.getPresentation().getContentStorage().createFromBytes(videoBytes);
        VideoContent video = new VideoContent(this, source, fileName, filePath);
        videos.addItem(video);

        return video;
    }

    /**
     * Find specified video in the presentation.
     *
     * @param videoBytes The video bytes.
     * @param video The resulting video content.
     * @return True if video is found.
     */
    @SuppressWarnings("ConstantConditions")
    private boolean findVideo(byte[] videoBytes, VideoContent[] video) {
        // Cleared first, so callers see null whenever false is returned.
        video[0] = null;

        long hash = com.belvovio.comparison.internal.shapes.core.hashing.ByteHash.compute(videoBytes);

        Iterator enumerator = videos.enumerate();
        try {
            while (enumerator.hasNext()) {
                VideoContent t = (VideoContent) enumerator.next();

                // The cheap filters run first. Only the low 32 bits of both values are compared,
                // so a hash of 0x100000005 matches a checksum of 0x5. A length mismatch also skips
                // the byte loop. Equal checksums prove nothing, which is why every byte is still
                // compared.
                if ((t.getChecksum() & 0xFFFFFFFFL) != (hash & 0xFFFFFFFFL) || t.getBytes().length != videoBytes.length) {
                    continue;
                }

                boolean hasDifference = false;
                byte[] tBytes = t.getBytes();
                for (int i = 0; i < videoBytes.length; i++) {
                    if ((videoBytes[i] & 0xFF) != (tBytes[i] & 0xFF)) {
                        // If they are not equal, break
                        hasDifference = true;
                        break;
                    }
                }
                if (!hasDifference) {
                    video[0] = t;
                    return true;
                }
            }
        } finally {
            // The enumerator is disposed whether the search returns a match, finishes or throws.
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return false;
    }

    /**
     * Add video from stream. Don't check for duplication.
     *
     * @param videoStream The video stream.
     * @param fileName The video file name.
     * @param filePath The video file path.
     * @return The video content.
     */
    final VideoContent addVideoFromSource(Stream videoStream, String fileName, String filePath) {
        // Only caching mode 1 sets noCaching; every other mode passes false to createFromStream.
        boolean noCaching = this.getPresentation().getDocumentSettings().getResourceOptions().getCachingMode() == 1;

        ContentSource source = this.getPresentation().getContentStorage().createFromStream(videoStream, noCaching);
        return addVideoFromData(source, fileName, filePath);
    }

    /**
     * Add video from the specified video data.
     *
     * @param videoData The video data source.
     * @param fileName The video file name.
     * @param filePath The video file path.
     * @return The video content.
     */
    final VideoContent addVideoFromData(ContentSource videoData, String fileName, String filePath) {
        // No duplicate check here, so adding the same data twice yields two entries.
        VideoContent video = new VideoContent(this, videoData, fileName, filePath);
        videos.addItem(video);

        return video;
    }

    /**
     * Clear the video collection.
     */
    void clearVideos() {
        videos.clear();
    }

    /**
     * Forwards the array and the start index to the video list.
     *
     * @param videoContentObject  The target array.
     * @param index  The start index.
     */
    @Override
    public final void insertVideo(ArrayBase videoContentObject, int index) {
        videos.copyTo(videoContentObject, index);
    }

    /**
     * Not synchronized; callers that need locking should lock the object returned by getSyncRoot.
     */
    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Iterable getItems() {
        return getVideoIterator();
    }

    /**
     * Each call returns a new enumerator over the live list.
     */
    @Override
    public Iterator<BinaryContent> iterator() {
        return getVideoIterator();
    }

    @Override
    public final Enumerator<BinaryContent> getVideoIterator() {
        return videos.enumerate();
    }

    final PresentationDoc getPresentation() {
        return parentValue;
    }
}
