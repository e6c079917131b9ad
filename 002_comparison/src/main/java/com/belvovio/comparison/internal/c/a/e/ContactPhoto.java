package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.office.email.runtime.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.office.email.system.lang.SerializableType;

/**
 * Represents a photo of a <code>Contact</code>.
 */
@SerializableType
public class ContactPhoto {
    private final ItemId id = new ItemId();
    /**
     * Photo data.
     */
    byte[] data;
    /**
     * Type of photo image.
     */
    int photoImageFormat = -1;

    /**
     * Creates an empty photo.
     */
    ContactPhoto() {
    }

    /**
     * Initializes a new instance of the ContactPhoto class.
     *
     * @param data             Photo data.
     * @param photoImageFormat Photo image format.
     */
    public ContactPhoto(byte[] data, int photoImageFormat) {
        if (data == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), "Parameter can not be null");
        }

        this.data = data;
        this.photoImageFormat = photoImageFormat;
    }

    /**
     * Gets photo record id.
     *
     * @return Photo record id.
     */
    public final ItemId getId() {
        return id;
    }

    /**
     * Gets type of photo image.
     *
     * @return Type of photo image.
     */
    public final int getPhotoImageFormat() {
        return photoImageFormat;
    }

    final void setPhotoImageFormat(int value) {
        photoImageFormat = value;
    }

    /**
     * Gets photo binary data.
     *
     * @return Photo binary data.
     */
    public final byte[] getData() {
        return data;
    }
}
