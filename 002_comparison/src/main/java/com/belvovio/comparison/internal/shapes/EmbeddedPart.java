package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.io.hashing.ByteArrayHash;

/**
 * Represents a raw binary payload embedded in the document package.
 *
 * <p>
 * An instance combines the byte content with a content-type descriptor
 * and a back-reference to the owning part.
 */
public class EmbeddedPart implements BinaryDataSource, Nestable {

    private LabelPair contentTypeInfo;
    private AudioDataCache parent;
    private MetadataCollection metadata;
    private FontHost relationships;
    private byte[] data;
    private long cachedHash;

    /**
     * Creates a new embedded part.
     *
     * @param data        raw byte content.
     * @param contentType content type of the embedded data.
     * @param metaBlob    text stored alongside the content type.
     * @param parent      owning part that hosts this embedded resource.
     */
    EmbeddedPart(byte[] data, String contentType, String metaBlob, AudioDataCache parent) {
        this.contentTypeInfo = new LabelPair();
        this.metadata = new MetadataCollection();
        this.parent = parent;
        // The array is kept as given, not copied; getData returns this same array and
        // getBinaryData returns a copy.
        this.data = data;
        getContentTypeInfo().setLabel(contentType);
        getContentTypeInfo().setText(metaBlob);
    }

    /** @return the holder for the content-type label and text. */
    LabelPair getContentTypeInfo() {
        return contentTypeInfo;
    }

    /** @return the metadata collection of this part. */
    MetadataCollection getMetadata() {
        return metadata;
    }

    /** @return the parent {@link AudioDataCache} that owns this part. */
    @Override
    public Nestable getParent() {
        return parent;
    }

    /**
     * Lazily loads and caches the relationship manager for this part.
     *
     * <p>
     * On first access the manager is obtained through the parent.
     *
     * @return the {@link FontHost} for this part.
     */
    FontHost loadRelationships() {
        if (relationships == null) {
            // The one-element array is an in/out slot for the loader. If it leaves null, loading
            // is tried again on the next call.
            FontHost[] holder = new FontHost[1];
            holder[0] = this.relationships;
            RelationshipLoader.load(this.parent, holder);
            relationships = holder[0];
        }
        return relationships;
    }

    /**
     * Returns a hash derived from the byte content.
     *
     * <p>
     * The hash is computed lazily while the cached value is zero.
     *
     * @return the content hash.
     */
    long getDataHash() {
        // Zero means "not yet computed", so content whose hash is zero gets rehashed on every
        // call.
        if (BitOps.castToLong(Long.valueOf(cachedHash), 10) == 0L)
            cachedHash = ByteArrayHash.compute(getData());
        return cachedHash;
    }

    /** @return the raw byte content array. */
    byte[] getData() {
        return data;
    }

    /**
     * Returns the resource held by the relationship manager.
     *
     * @return the {@link ISettings} resource.
     */
    ISettings getRootElement() {
        return loadRelationships().getResource();
    }

    /** @return the content-type label of this part. */
    @Override
    public String getContentType() {
        return getContentTypeInfo().getLabel();
    }

    /** @return a defensive copy of the raw byte content. */
    @Override
    public byte[] getBinaryData() {
        // Callers get a copy, so changing it leaves this part unchanged.
        return data.clone();
    }
}
