package com.belvovio.comparison.internal.mail;

/**
 * Represents a container that owns a {@link PropertyTable}.
 */ 
public class PropertyHolder implements ReaderProvider {
    private final PropertyTable properties;

    /**
     * Gets the property table of this container.
     * 
     * Type: {@link PropertyTable}
     */ 
    @Override
    public final PropertyTable getReader() {
        return properties;
    }

    public PropertyHolder() {
        this.properties = new PropertyTable();
    }

    PropertyHolder(PropertyTable properties) {
        this.properties = properties;
    }
}
