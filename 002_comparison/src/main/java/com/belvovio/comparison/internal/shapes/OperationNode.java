/*
 * Ties one image in a presentation to a shared cache key and to an index in one of the document's
 * node lists, and turns it into the store and reference records that point at it. Each constructor
 * sets the document first, then the image or key, and calls register last, which files the node in
 * the cache and picks its index. The image record and its digest bytes are loaded lazily from the
 * cache key and kept in fields; createRecord, writeReference and getCachedBytes all go through
 * getImage.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.lib.shapes.platform.convert.BitOps;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.NotSupportedException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.lib.shapes.support.imaging.ImageTypeDetector;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.ImageRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.StoreEntryRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.BlipReferenceRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.IndexedImageRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.ReferencedImageRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.BitmapImageRecord;
import com.belvovio.comparison.internal.core.lib.shapes.records.MetafileImageRecord;

class OperationNode {

    /**
     * Counts writeTypeIndex calls and is copied into each record createRecord builds.
     */
    private long revision = 0;
    private int indexInList;
    private NodeKey cachedImage;
    private byte[] cachedBytes = null;
    private int typeIndex;
    private ImageRecord imageSource;
    private CacheContext document;

    OperationNode(ImageRecord image, int typeIndex, CacheContext document) {
        this.document = document;
        imageSource = image;
        // Resolved before register runs, because register files the node under this key.
        cachedImage = resolveSource();
        this.typeIndex = typeIndex;
        register();
    }

    OperationNode(NodeKey cachedImage, int typeIndex, CacheContext document) {
        this.document = document;
        this.cachedImage = cachedImage;
        imageSource = null;
        this.typeIndex = typeIndex;
        register();
    }

    protected OperationNode(CacheContext document) {
        this.document = document;
        imageSource = null;
        // This constructor leaves the cache key null, so register skips the cache and only adds
        // the node to the root list.
        typeIndex = 2;
        register();
    }

    final void writeTypeIndex(FlaggedLongRecord record) {
        record.setValue(BitOps.convert(getIndexInList(), 9));
        revision++;
    }

    /**
     * Fills the entry from the image's blip type, size and digest; every call also hands the image
     * to the document's blip store.
     */
    final StoreEntryRecord createRecord(long authorId) {
        StoreEntryRecord rec = new StoreEntryRecord();
        ImageRecord ei = getImage();
        rec.getHeader().setVersion((byte) 2);
        rec.getHeader().setInstance((short) ei.getBlipType());
        rec.setPrimaryType((byte) ei.getBlipType());
        rec.setSecondaryType((byte) ei.getBlipType());
        rec.setAuthorId(authorId);
        // The stored size is the image size plus 8, passed through BitOps conversions on the way.
        rec.setSize(BitOps.convert(BitOps.convert(BitOps.convert(ei.getSize(), 9), 10) + 8L, 10));
        rec.setReferenceCount(0xff);
        rec.setDigest(ei.getDigest().toByteArray());
        rec.setRevision(revision);

        document.getSource().getBlipStore().add(ei);
        return rec;
    }

    final void writeReference(BlipReferenceRecord slideBlip) {
        slideBlip.setIndex((short) getIndexInList());
        ImageRecord ei = getImage();
        slideBlip.setImage(ei);
        slideBlip.setBlipType(ei.getBlipType());
    }

    private void register() {
        // The first node registered for a key stays in the cache; later nodes with the same key
        // are listed but not cached.
        if (getCachedImage() != null)
            if (!document.getNodeCache().containsKey(getCachedImage()))
                document.getNodeCache().addItem(getCachedImage(), this);

        switch (typeIndex) {
            case 0:
            case 2:
                document.getRootNodes().addItem(this);
                // Read after adding, so root indexes start at 1: the first root node gets 1.
                indexInList = document.getRootNodes().size();
                break;

            case 1:
                // Read before adding, so these indexes start at 0, unlike root nodes.
                indexInList = document.getAllNodes().size();
                document.getAllNodes().addItem(this);
                break;

            default:
                throw new ChartIllegalArgumentException("Illegal typeIndex for Image context.");
        }
    }

    private NodeKey resolveSource() {
        // Record types are tested in this order and each looks up the slide styles by its key;
        // bitmap records use the long key instead.
        Presentation presentation = document.getModel();
        if (BitOps.isInstance(imageSource, IndexedImageRecord.class))
            return (NodeKey) presentation.getSlideStyles().lookup(imageSource.getKey());
        if (BitOps.isInstance(imageSource, BitmapImageRecord.class))
            return (NodeKey) presentation.getSlideStyles().lookup(imageSource.getLongKey());
        if (BitOps.isInstance(imageSource, MetafileImageRecord.class)) {
            MetafileImageRecord metaFileSource = (MetafileImageRecord) imageSource;

            NodeKey cachedImage = (NodeKey) presentation.getSlideStyles().lookup(imageSource.getKey());
            // The metafile's index and count are copied onto the shared key's state so loadImage
            // can rebuild the same range later.
            cachedImage.getImageState().setIndex(metaFileSource.getIndex());
            cachedImage.getImageState().setCount(metaFileSource.getCount());
            return cachedImage;
        }
        if (BitOps.isInstance(imageSource, ReferencedImageRecord.class))
            return (NodeKey) presentation.getSlideStyles().lookup(imageSource.getKey());

        throw new NotSupportedException();
    }

    ImageRecord loadImage() {
        if (cachedImage == null)
            return null;
        ImageRecord nodeImage = null;
        byte[] data = cachedImage.getBinaryData();
        // The detector's code chooses the loader; any code not listed below leaves the result
        // null.
        int type = ImageTypeDetector.detect(data);
        BinaryReader memoryStream = new BinaryReader(data);
        try {
            switch (type) {
                case 0:
                    nodeImage = BitmapImageRecord.load(memoryStream);
                    break;

                case 1:
                case 2:
                    Metafile source = (Metafile) Metafile.fromStream(memoryStream);
                    // Reading the metafile moved the stream, so it is rewound so the record reads
                    // the bytes from the start.
                    memoryStream.setPosition(0L);

                    // The ranged overload is used only when both index and count are non-zero;
                    // e.g. index 2 with count 0 still takes the whole-file path.
                    if (cachedImage.getImageState().getIndex() == 0 || cachedImage.getImageState().getCount() == 0)
                        nodeImage = MetafileImageRecord.create(source, memoryStream);
                    else
                        nodeImage = MetafileImageRecord.create(source, cachedImage.getImageState().getIndex(),
                                cachedImage.getImageState().getCount(), memoryStream);
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    nodeImage = BitmapImageRecord.load(memoryStream);
                    break;
            }
        } finally {
            if (memoryStream != null) memoryStream.dispose();
        }
        return nodeImage;
    }

    final void applyRecord(StoreEntryRecord bse) {
        // Needs a cache key; the digest becomes both this node's bytes and the key state's data,
        // and each of the two setters bumps that state's version.
        cachedBytes = bse.getDigest();
        ImageState imageState = cachedImage.getImageState();
        imageState.setData(bse.getDigest());
        imageState.setKind(bse.getKind());
    }

    final ImageRecord getImage() {
        // A null from loadImage is not cached, so the load is tried again on the next call.
        if (imageSource == null)
            imageSource = loadImage();
        return imageSource;
    }

    final NodeKey getCachedImage() {
        return cachedImage;
    }

    final int getIndexInList() {
        return indexInList;
    }

    final byte[] getCachedBytes() {
        // Bytes already supplied by applyRecord take precedence over the image's digest.
        if (cachedBytes == null)
            cachedBytes = getImage().getDigest().toByteArray();
        return cachedBytes;
    }
}
