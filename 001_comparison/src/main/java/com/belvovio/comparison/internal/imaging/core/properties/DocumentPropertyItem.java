package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.imaging.core.dwfwhip.ItemWriter;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.PropertyNode;
import com.belvovio.comparison.internal.imaging.core.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Named;
import com.belvovio.comparison.internal.imaging.core.metadata.Valued;
import com.belvovio.comparison.internal.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Node describing single document property.
 */
public class DocumentPropertyItem implements PropertyNode {

    /**
     * Property name.
     */
    private String name;

    /**
     * Property value.
     */
    private String value;

    /**
     * Property binding location.
     */
    private String location;

    /**
     * Creates document property node.
     */
    DocumentPropertyItem() {
    }

    /**
     * Checks whether node is empty.
     *
     * @return {@code true} if node is empty.
     */
    @Override
    public final boolean isEmpty() {
        return StringUtils.isNullOrEmpty(getName())
            && StringUtils.isNullOrEmpty(getValue())
            && StringUtils.isNullOrEmpty(getLocation());
    }

    /**
     * Gets property name.
     *
     * @return Property name.
     */
    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Sets property name.
     *
     * @param value Property name.
     */
    @Override
    public final void setName(String value) {
        name = value;
    }

    /**
     * Gets property value.
     *
     * @return Property value.
     */
    @Override
    public final String getValue() {
        return this.value;
    }

    /**
     * Sets property value.
     *
     * @param value Property value.
     */
    @Override
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets property binding location.
     *
     * @return Property binding location.
     */
    @Override
    public final String getLocation() {
        return this.location;
    }

    /**
     * Sets property binding location.
     *
     * @param value Property binding location.
     */
    @Override
    public final void setLocation(String value) {
        location = value;
    }

    /**
     * Writes item content to storage.
     *
     * @param writer Writer.
     */
    @Override
    public final void writeTo(ItemWriter writer) {
        // A null writer makes this a no-op. The group classes have no such check and fail on a
        // null writer.
        if (writer == null) {
            return;
        }

        // The node record goes out before its fields. The fields then follow in a fixed order:
        // name, location, value.
        writer.writeNode(this);
        writer.write((Named) TypeUtils.castTo(this, Named.class));
        writer.write(TypeUtils.castTo(this, Located.class));
        writer.write(TypeUtils.castTo(this, Valued.class));
    }

    /**
     * Reads item content from storage.
     *
     * @param reader Reader.
     */
    @Override
    public final void readFrom(TextRecordData reader) {
        // A null reader leaves all three fields unchanged.
        if (reader == null) {
            return;
        }

        // Fields are read in the order writeTo emits them after the node record: name, location,
        // value. Keep the two sequences in step.
        reader.read((Named) TypeUtils.castTo(this, Named.class));
        reader.read(TypeUtils.castTo(this, Located.class));
        reader.read(TypeUtils.castTo(this, Valued.class));
    }
}
