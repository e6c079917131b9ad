/*
 * Holds an optional EXIF IFD offset in a list used as a zero-or-one slot. An empty list means
 * there is no pointer, and getOffset throws until a value exists.
 */
package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.modules.graphics.imaging.exceptions.general.ValidationException;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.lists.LongList;

public class ExifIfdPointer {
    private final LongList offsets = new LongList();

    public ExifIfdPointer() {
    }

    public ExifIfdPointer(long offset) {

        this.offsets.add(offset);
    }

    public boolean hasValue() {
        return this.offsets.size() > 0;
    }

    public long getOffset() {
        if (!this.hasValue()) {
            throw new ValidationException("There is no pointer to EXIF IFD.");
        }

        return this.offsets.get(0);
    }

    /**
     * Appends only when the list is empty and overwrites index 0 otherwise, so a second call
     * replaces the offset rather than adding one.
     */
    public void setOffset(long value) {
        if (!this.hasValue()) {
            this.offsets.add(value);
        }
        else {
            this.offsets.set(0, value);
        }
    }
}
