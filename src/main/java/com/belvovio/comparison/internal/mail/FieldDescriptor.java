/*
 * Describes a named field by its description and a start and end offset. All four values are fixed
 * at construction, and only the name is readable through getName.
 */
package com.belvovio.comparison.internal.mail;

public class FieldDescriptor {
    private final String name;
    private final String description;
    private final int startOffset;
    private final int endOffset;

    public final String getName() {
        return name;
    }

    FieldDescriptor(String name, String description, int startOffset, int endOffset) {
        this.name = name;
        this.description = description;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
