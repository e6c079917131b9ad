/*
 * Holds plain text-format settings as string, char and int fields. Each field sits behind
 * accessors that store values as given, without validation.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.scheduling.layout.platform.system.EmptyValues;

class TextFormat {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private String family;

    public final String getFamily() {
        return family;
    }

    public final void setFamily(String value) {
        family = value;
    }

    private int size;

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    private char prefix;

    public final char getPrefix() {
        return prefix;
    }

    public final void setPrefix(char value) {
        prefix = value;
    }

    private char suffix;

    public final void setSuffix(char value) {
        suffix = value;
    }

    private String defaultValue;

    public final String getDefaultValue() {
        return defaultValue;
    }

    public final void setDefaultValue(String value) {
        defaultValue = value;
    }

    private int width;

    public final void setWidth(int value) {
        width = value;
    }

    private char marker;

    public final void setMarker(char value) {
        marker = value;
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    private char tail;

    public final char getTail() {
        return tail;
    }

    public final void setTail(char value) {
        tail = value;
    }

    /**
     * Name and default value start as EmptyValues.EMPTY rather than null. Family stays null, and
     * the char and int fields keep Java's zero defaults until set.
     */
    public TextFormat() {
        setDefaultValue(EmptyValues.EMPTY);
        setName(EmptyValues.EMPTY);
    }
}
