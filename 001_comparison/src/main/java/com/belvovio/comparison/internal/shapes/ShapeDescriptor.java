package com.belvovio.comparison.internal.shapes;

/**
 * The element descriptor.
 */
class ShapeDescriptor extends SettingsBase {
    /**
     * Both fields start as null. The setters store any value, including null, without validation.
     */
    private String title;
    private String description;

    /**
     * Gets the object's title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the object's title.
     */
    public final void setTitle(String value) {
        title = value;
    }

    /**
     * Gets the object's description.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Sets the object's description.
     */
    public final void setDescription(String value) {
        description = value;
    }
}
