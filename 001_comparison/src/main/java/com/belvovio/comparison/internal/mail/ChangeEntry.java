package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.operators.BitMask;

/**
 * Represents an entry with a media type and a name.
 */
@com.belvovio.comparison.internal.mail.runtime.common.Ported
public class ChangeEntry implements Comparable {

    /**
     * The media type of the entry.
     */
    private MediaType2 mediaType;

    /**
     * The name of the entry.
     */
    private String name;

    private boolean selected;

    /**
     * Gets the value indicating whether the entry is selected.
     *
     * @return the value indicating whether the entry is selected.
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * Sets the value indicating whether the entry is selected.
     *
     * @param value the value indicating whether the entry is selected.
     */
    public final void setSelected(boolean value) {
        selected = value;
    }

    /**
     * Gets the media type of the entry.
     *
     * @return the media type of the entry.
     */
    public final MediaType2 getMediaType() {
        return this.mediaType;
    }

    /**
     * Sets the media type of the entry.
     *
     * @param value the media type of the entry.
     */
    public final void setMediaType(MediaType2 value) {
        this.mediaType = value;
    }

    /**
     * Gets the name of the entry.
     *
     * @return the name of the entry.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Sets the name of the entry.
     *
     * @param value the name of the entry.
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Initializes a new instance of the {@link ChangeEntry} class.
     */
    public ChangeEntry() {
    }

    /**
     * Converts to string.
     *
     * @return the media type and the name, formatted.
     */
    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}),
            new Object[]{getMediaType(), getName()});
    }

    /**
     * Serves as a hash function, based on the name.
     *
     * @return A hash code for the current {@link ChangeEntry}
     */
    @Override
    public int hashCode() {
        return (getName() == null) ? 0 :
            this.getName().hashCode();
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj {@link ChangeEntry} to compare with the current object.
     * @return true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!BitMask.isInstance(obj, ChangeEntry.class)) {
            return false;
        }

        return sameAs((ChangeEntry) obj);
    }

    /**
     * Indicates whether the current object is equal to another {@link ChangeEntry}.
     *
     * @param entry The {@link ChangeEntry} object to compare with this instance.
     * @return true if both have the same string form; otherwise, false.
     */
    public final boolean sameAs(ChangeEntry entry) {
        if (entry == null) {
            return false;
        }

        return StringUtils.areEqual(this.toString(), entry.toString());
    }

    /**
     * Compares to other {@link ChangeEntry} by name, using string comparison.
     *
     * @param entry The {@link ChangeEntry} to compare.
     * @return The result of comparing the names; 1 if {@code entry} is null.
     */
    public final int compareByName(ChangeEntry entry) {
        if (entry == null) {
            return 1;
        }

        return StringUtils.compare(this.getName(), entry.getName(), (short) 3);
    }

    /**
     * Compares the current instance with another object of the same type and returns an integer that indicates
     * whether the current instance precedes, follows, or occurs in the same position in the sort order as the other object.
     *
     * @param obj  An object to compare with this instance.
     * @return A value that indicates the relative order of the objects being compared.
     */
    @Override
    public int compareTo(Object obj) {
        return compareByName((ChangeEntry) obj);
    }


}
