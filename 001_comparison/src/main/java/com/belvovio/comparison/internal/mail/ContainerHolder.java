package com.belvovio.comparison.internal.mail;

/**
 * A container that owns a {@link PropertyTable}, a {@link ShapeContainer} and a
 * {@link CustomAttachmentStorage}.
 */ 
public final class ContainerHolder implements ReaderProvider {
    private final PropertyTable properties;
    private ShapeContainer shape;
    private CustomAttachmentStorage attachmentStorage;

    /**
     * Gets the property table of this container.
     * 
     * Type: {@link PropertyTable}
     */ 
    @Override
    public final PropertyTable getReader() {
        return properties;
    }

    /**
     * Gets the shape of this container.
     * 
     * Type: {@link ShapeContainer}
     */ 
    public final ShapeContainer getShape() {
        return shape;
    }

    /**
     * Gets the custom attachment storage of this container.
     * 
     * Type: {@link CustomAttachmentStorage}
     */ 
    public final CustomAttachmentStorage getAttachmentStorage() {
        return attachmentStorage;
    }

    /**
     * Initializes a new instance with an empty property table.
     */ 
    public ContainerHolder() {
        this.properties = new PropertyTable();
    }

    ContainerHolder(PropertyTable properties) {
        this.properties = properties;
    }
}
