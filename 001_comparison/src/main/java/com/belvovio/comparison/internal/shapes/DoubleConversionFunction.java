/*
 * Collects the resources a presentation export needs and hands out the package paths they will be
 * written under. Audio, video, OLE data, replacement images and raw media each live in their own
 * map, so adding the same key again returns the path it got the first time. New entries are
 * numbered from the current size of their map. OLE objects and replacement images share one
 * running object id, which only nextObjectId advances. Callers set the shape tree and notes slide
 * here before using the methods that read them, such as setPictureFillPath.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.shapes.collections.generic.OrderedDictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.shapes.common.delegates.Func;
import com.belvovio.comparison.internal.c.a.s.c.elements.DocumentStyles;
import com.belvovio.comparison.internal.c.a.s.c.elements.DrawingHyperlink;
import com.belvovio.comparison.internal.shapes.common.hashing.HashCodeHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.packaging.ExportContextBase;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Export context implementation.
 */
class DoubleConversionFunction extends ExportContextBase {
    /**
     * Maps each audio key to its assigned Media/ path; the map's size numbers the next generated
     * audio name.
     */
    private AttributeMap<ImageData, String> audioPaths;
    /**
     * Maps each video key to its assigned Media/ path; the map's size numbers the next video name.
     */
    private AttributeMap<BinaryContent, String> videoPaths;
    private boolean initialized;
    private DocumentStyles shapeTree;
    private final SpreadsheetLoader presentation;
    /**
     * Last object id handed out; it starts at 0, so the first id is 1.
     */
    private int lastObjectId;
    /**
     * Media entries are keyed by a 64-bit hash, so two entries with the same hash share one file
     * name.
     */
    private final AttributeMap<Long, MediaResource> mediaEntries = new Dictionary2<>();
    private final AttributeMap<Integer, ImageData2> imageTable = new OrderedDictionary<>();
    /**
     * OLE data arrays mapped to the object ids they were given.
     */
    private final AttributeMap<byte[], Integer> oleObjectIds = new Dictionary2<>();
    private final SafeAccessGuard partFactory;
    private CadFormatReader notesSlide;

    /**
     * The presentation must be a SpreadsheetLoader, or this cast throws ClassCastException; both
     * path maps start empty.
     */
    public DoubleConversionFunction(IPresentation presentation, SafeAccessGuard partFactory) {
        this.presentation = (SpreadsheetLoader) presentation;
        this.partFactory = partFactory;

        setAudioPaths(new Dictionary2<ImageData, String>());
        setVideoPaths(new Dictionary2<BinaryContent, String>());
    }

    /// <summary>
    /// Gets the current presentation.
    /// </summary>
    final SpreadsheetLoader getPresentation() {
        return this.presentation;
    }

    /**
     * Gets the shapes from the current presentation.
     */
    public final DocumentStyles getShapeTree() {
        return shapeTree;
    }

    /**
     * Sets the shapes from the current presentation.
     */
    public final void setShapeTree(DocumentStyles value) {
        shapeTree = value;
    }

    /**
     * Gets image resources.
     */
    public final ReadOnlyList<MediaResource> getMediaEntries() {
        return mediaEntries.getValues();
    }

    /**
     * Gets OLE object replacement images.
     */
    public final AttributeMap<Integer, ImageData2> getImages() {
        return imageTable;
    }

    /**
     * Gets ole object indexes in the collection
     */
    public final AttributeMap<byte[], Integer> getOleObjectIndexes() {
        return oleObjectIds;
    }

    public final AttributeMap<ImageData, String> getAudioPaths() {
        return audioPaths;
    }

    private void setAudioPaths(AttributeMap<ImageData, String> value) {
        audioPaths = value;
    }

    public final AttributeMap<BinaryContent, String> getVideoPaths() {
        return videoPaths;
    }

    private void setVideoPaths(AttributeMap<BinaryContent, String> value) {
        videoPaths = value;
    }

    /**
     * Gets the notes slide.
     */
    public final CadFormatReader getNotesSlide() {
        return notesSlide;
    }

    /**
     * Sets the notes slide.
     */
    public final void setNotesSlide(CadFormatReader value) {
        notesSlide = value;
    }

    public final SafeAccessGuard getPartFactory() {
        return partFactory;
    }

    /**
     * Adds OLE object
     *
     * @param oleObjectData byte array that holds ole object data
     * @return OLE object name
     */
    public final String addOleObject(byte[] oleObjectData) {
        if (oleObjectData == null) {
            throw new ArgumentNullException2("oleObjectData");
        }

        // Known data keeps its id and new data takes the next object id, so the first object added
        // yields "./Object 1".
        int index = getOleObjectId(oleObjectData);
        return StringUtil.concat("./", getObjectName(index));
    }

    /**
     * Adds OLE image
     *
     * @param image image
     * @return OLE image name
     */
    public final String addImage(ImageData2 image) {
        if (image == null) {
            throw new ArgumentNullException2("image");
        }

        // Stays 0 when no stored image equals the argument; when several do, the key of the last
        // one iterated wins.
        int index = 0;
        Iterator enumerator = imageTable.iterator();
        try {
            while (enumerator.hasNext()) {
                DictionaryEntry pair = (DictionaryEntry) enumerator.next();
                if (((ImageData2) pair.getValue()).equals(image)) {
                    index = (Integer) pair.getKey();
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, Disposable.class)) ((Disposable) enumerator).dispose();
        }

        // The image is stored only under the current last object id, only if that slot is free and
        // the found index is below it. For example, with last id 2, no match and no entry at 2,
        // index becomes 2 and the result is "ObjectReplacements/Object 2".
        if (index < getLastObjectId() && !imageTable.containsKey(getLastObjectId())) {
            index = getLastObjectId();
            imageTable.addItem(index, image);
        }

        return getOleReplacementName(index);
    }

    /**
     * Adds ole audio
     *
     * @param audio Audio data
     * @return Media entry name
     */
    public final String addAudio(ImageData audio) {
        if (audio == null) {
            throw new ArgumentNullException2("audio");
        }

        String[] path = new String[]{null};
        // True when tryGetValue finds no path for this audio, so the block below runs only for
        // audio not seen before.
        boolean found = !getAudioPaths().tryGetValue(audio, path);

        if (found) {
            // Only EmbeddedAudio is handled; any other ImageData throws ClassCastException here.
            EmbeddedAudio mediaData = (EmbeddedAudio) audio;

            String name = mediaData.getSource().getFileName();
            // A missing name, or one already starting with media, is replaced by a generated one;
            // with two paths stored it becomes media3.
            if (StringUtil.isNullOrEmpty(name) || StringUtil.startsWith(name, "media")) {
                name = StringUtil.concat("media",
                        CssUtils.toInvariantString((getAudioPaths().size() + 1)));
            } else {
                // Otherwise the extension is dropped and the counter appended, so clip.wav with
                // two stored paths becomes clip3. A name whose last dot is missing or at position
                // 0 is kept whole.
                int index = StringUtil.lastIndexOf(name, '.');
                if (index > 0) {
                    name = StringUtil.concat(StringUtil.substring(name, 0, index),
                            CssUtils.toInvariantString((getAudioPaths().size() + 1)));
                }
            }

            // The media type supplies the extension, so the final path is Media/ plus the name, a
            // dot and the media type.
            path[0] = StringUtil.format("Media/{0}.{1}", new Object[]
                    {name, mediaData.getMediaType()});
            getAudioPaths().addItem(audio, path[0]);
        }

        return path[0];
    }

    /**
     * Adds video content.
     *
     * @param video Video content
     * @return Video URI
     */
    public final String addVideo(BinaryContent video) {
        if (video == null) {
            throw new ArgumentNullException2("video");
        }

        String[] path = new String[]{null};
        // True when the video has no stored path yet.
        boolean found = !getVideoPaths().tryGetValue(video, path);

        if (found) {
            // Video names are always generated: with one path stored the next is Media/media2 plus
            // the file extension. The cast requires a VideoContent.
            path[0] = StringUtil.format("Media/{0}{1}.{2}", "media",
                    (getVideoPaths().size() + 1), ((VideoContent) video).getFileExtension());

            getVideoPaths().addItem(video, path[0]);
        }

        return path[0];
    }

    /**
     * Adds raw data to the collection of the media entries.
     *
     * @param hashCode Hash of the array of bytes.
     * @param name     Name for entry.
     * @param bytes    data
     * @param callback Provider of the data when bytes are not given.
     * @return Picture file name
     */
    public final String addMediaEntry(long hashCode, String name,
                                      byte[] bytes, Func<byte[]> callback) {
        // At least one data source is needed; when bytes are null the callback is stored as the
        // entry's data provider instead.
        if (bytes == null && callback == null) {
            throw new ArgumentNullException2("bytes");
        }

        MediaResource item = new MediaResource();

        MediaResource[] addedItem = new MediaResource[]{item};
        // True when no entry exists for this hash; when one does, its stored values reach item
        // through the copy below.
        boolean added = !mediaEntries.tryGetValue(hashCode, addedItem);

        addedItem[0].copyTo(item);

        if (added) {
            item = new MediaResource();

            // New entries are numbered from 1 by count. For example, the third distinct hash gets
            // index 3 and the file name Pictures/image3 plus the extension ImageFactory derives
            // from name.
            item.index = mediaEntries.size() + 1;
            item.name = name;
            item.data = bytes;
            item.dataProvider = callback;

            // A copy is stored so later changes to item do not reach the map, though the copy
            // still shares the same data array.
            mediaEntries.addItem(hashCode, item.copy());
        }

        // A repeated hash returns the file name of the first entry, since item then holds the
        // stored index and name.
        return getPictureFileName(item.index, item.name);
    }

    /**
     * Adds Picture to the collection of the media entries.
     *
     * @param picture OLE picture.
     * @return Picture file name
     */
    public final String addImageFromShape(final PictureImage picture) {
        if (picture == null) {
            throw new ArgumentNullException2("image");
        }

        // The picture's content type is passed as the entry name, which getPictureFileName turns
        // into the extension; the bytes are not read here but come from the callback.
        return addMediaEntry(picture.getLongHashCode(), picture.getContentType(), null,
                new Func<byte[]>() {
                    public byte[] getBytes() {
                        return picture.getBinaryData();
                    }

                    @Override
                    public Object invoke() {
                        return getBytes();
                    }
                });
    }

    /**
     * Registers the picture as a media entry, then points the fill at the resulting path.
     */
    public final void setPictureFill(PictureFill fillProperties,
                                     PictureImage picture) {
        setPictureFillPath(fillProperties, addImageFromShape(picture));
    }

    public final void setPictureFillPath(PictureFill fillProperties,
                                         String picturePath) {
        // The placeholder name is numbered by the current fill image count, read before the new
        // element is created; setShapeTree must have been called first.
        String imagePlaceholderName = StringUtil.format("Img{0}",
                getShapeTree().getStyles().getFillImages().size());

        fillProperties.setImageName(imagePlaceholderName);

        // place image-name to the graphics collection
        DrawingHyperlink drawingElement = (DrawingHyperlink) getShapeTree().getStyles().createElement("fill-image").getValue();
        // The new fill-image element links the placeholder name used by the fill to the stored
        // picture path.
        drawingElement.setName(imagePlaceholderName);
        drawingElement.setHref(picturePath);
    }

    /**
     * Generates file name for the picture
     *
     * @param index picture index
     * @param name  picture name
     * @return Picture file name
     */
    public static String getPictureFileName(int index, String name) {
        return StringUtil.format("Pictures/image{0}.{1}", index, ImageFactory
                .getExtension(name));
    }

    /**
     * Generates file name for the OLE object
     *
     * @param index picture index
     * @return OLE replacement file name
     */
    public static String getOleReplacementName(int index) {
        // For example, index 3 gives ObjectReplacements/Object 3.
        return StringUtil.format("ObjectReplacements/Object {0}", index);
    }

    public static String getObjectName(int index) {
        return StringUtil.format("Object {0}", index);
    }

    /**
     * Increments current object Id and returns a new one.
     */
    public final int nextObjectId() {
        // Pre-increment, so ids start at 1; the same counter serves OLE objects and is read by
        // addImage.
        return ++lastObjectId;
    }

    public final int getLastObjectId() {
        return lastObjectId;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean value) {
        this.initialized = value;
    }

    /**
     * Gets OLE object index number. Creates a new one if index doesn't exist.
     *
     * @param oleObjectData byte array that holds ole object data
     * @return OLE object index
     */
    private int getOleObjectId(byte[] oleObjectData) {
        if (oleObjectData == null) {
            throw new ArgumentNullException2("oleObjectData");
        }

        int index = 0;
        // An array seen before returns its existing id without taking a new one.
        if (oleObjectIds.containsKey(oleObjectData)) {
            return oleObjectIds.get_Item(oleObjectData);
        } else {
            index = nextObjectId();
            oleObjectIds.addItem(oleObjectData, index);
        }
        return index;
    }

    /**
     * Holds one media entry: its number, its name, and either the bytes or a provider of them.
     * Copies are shallow, so data arrays and providers are shared.
     */
    public static class MediaResource extends AbstractHolder {
        /// <summary>
        /// Item index.
        /// </summary>
        public int index;

        /// <summary>
        /// Name.
        /// </summary>
        public String name;

        /// <summary>
        /// Item data.
        /// </summary>
        public byte[] data;

        /// <summary>
        /// Data provider
        /// </summary>
        public Func<byte[]> dataProvider;

        public void copyTo(MediaResource target) {
            target.index = index;
            target.name = name;
            target.data = data;
            target.dataProvider = dataProvider;
        }

        public MediaResource copy() {
            MediaResource target = new MediaResource();

            copyTo(target);

            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean matches(MediaResource other) {
            return other.index == index &&
                    ShapeTypeUtils.valueEquals(other.name, name) &&
                    ShapeTypeUtils.valueEquals(other.data, data) &&
                    ShapeTypeUtils.valueEquals(other.dataProvider, dataProvider);
        }

        @Override
        public int hashCode() {
            // The hash combines index, name and the array contents but leaves out dataProvider,
            // which equals still compares.
            return HashCodeHelper.combine(index, name) * 31 + Arrays.hashCode(data);
        }

        @Override
        public boolean equals(Object obj) {
            // Null never equals, the same reference always does, and objects of other types never
            // do.
            if (ShapeTypeUtils.referenceEquals(null, obj)) {
                return false;
            }
            if (ShapeTypeUtils.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof MediaResource)) {
                return false;
            }
            return matches((MediaResource) obj);
        }

        /**
         * Both clone spellings return the shallow copy made by copy.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }
}
