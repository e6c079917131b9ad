package com.belvovio.comparison.internal.c.a.t;

/**
 * Represents a mutable string of characters. This class cannot be inherited.
 */
public final class StringBuilder {
    private com.belvovio.comparison.internal.core.embedded.project.private_.text.StringBuilderWrapper buffer;

    /**
     * Initializes a new, empty instance.
     */
    public StringBuilder() {
        buffer = new com.belvovio.comparison.internal.core.embedded.project.private_.text.StringBuilderWrapper();
    }

    /**
     * Appends the specified character to the end of this instance.
     */
    public StringBuilder append(char value) {
        buffer.append(value);

        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StringBuilder)) {
            return false;
        }

        return buffer.contentEquals(((StringBuilder) obj).buffer);
    }

    /**
     * Gets how many characters are currently stored.
     */
    public int getLength() {
        return buffer.getLength();
    }

    /**
     * Sets how many characters are currently stored.
     */
    public void setLength(int value) {
        buffer.setLength(value);
    }

    @Override
    public int hashCode() {
        return buffer.hashCode();
    }

    /**
     * Removes a range of characters from this instance.
     * 
     * @param startIndex the index of the first character to remove
     * @param length the number of characters to remove
     * @return This instance.
     */
    public StringBuilder remove(int startIndex, int length) {
        buffer.remove(startIndex, length);

        return this;
    }

    /**
     * Returns the current content as a string.
     */
    @Override
    public String toString() {
        return buffer.toString();
    }
}
