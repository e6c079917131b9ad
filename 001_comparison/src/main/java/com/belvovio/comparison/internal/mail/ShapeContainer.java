package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.lib.mail.system.io.RandomAccessSource;

/**
 * A container that owns a {@link PropertyTable} together with lists of {@link PropertyHolder} and
 * {@link ContainerHolder} elements.
 */ 
public final class ShapeContainer implements ReaderProvider {
    private PropertyTable nodes;
    private PropertyHolderList fields;
    private ContainerList children;

    /**
     * Gets the property table of this container.
     * 
     * Type: {@link PropertyTable}
     */ 
    @Override
    public final PropertyTable getReader() {
        return nodes;
    }

    /**
     * Gets the stored code page, or the default one when it is missing.
     *
     * Type: {@link Integer}
     */ 
    public final int getCount() {
        PropertyItem item = getReader().findItem(1073545219L);
        return (item != null) ? item.getIntValue() : EncodingInfo.getDefaultEncoding().getCodePage();
    }

    /**
     * 
     * Type: {@link PropertyHolderList}
     */ 
    public final PropertyHolderList getFieldList() {
        return fields;
    }

    /**
     * 
     * Type: {@link ContainerList}
     */ 
    public final ContainerList getChildList() {
        return children;
    }

    private ShapeContainer() {
    }

    ShapeContainer(PropertyTable nodes, PropertyHolderList fields, ContainerList children) {
        this();
        this.nodes = nodes;
        this.fields = fields;
        this.children = children;
    }

    /**
     * Writes this container to the stream.
     * 
     * @param stream
     *            The target stream.
     * @param action
     *            the write mode; only 0 is supported
     */ 
    void applyAction(RandomAccessSource stream, int action) {
        if (stream == null) {
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        }
        switch (action) {
            case 0:
                this.applyAction(stream);
                return;
            default:
                throw new ArgumentOutOfRangeException2(EncodedStrings.decode(new byte[]{}));
        }
    }

    private void applyAction(RandomAccessSource stream) {
        VarIntReader reader = new VarIntReader();
        reader.write(stream, this);
    }
}
