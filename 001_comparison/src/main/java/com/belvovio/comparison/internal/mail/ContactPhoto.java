/*
 * Holds a contact's photo as raw bytes plus an int format code, and gives each instance its own
 * SettingsStore through getId. The public constructor rejects null data, while the package
 * constructor leaves data null and the format at -1 until a setter or another caller fills them.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.runtime.lang.SerializableType;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

@SerializableType
public class ContactPhoto {
    byte[] data;
    int photoImageFormat = -1;
    private final SettingsStore contactId = new SettingsStore();

    ContactPhoto() {
    }

    public ContactPhoto(byte[] data, int photoImageFormat) {
        if (data == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}), "Parameter can not be null");
        }
        this.data = data;
        this.photoImageFormat = photoImageFormat;
    }

    public final SettingsStore getId() {
        return this.contactId;
    }

    public final int getPhotoImageFormat() {
        return this.photoImageFormat;
    }

    final void setPhotoImageFormat(int value) {
        this.photoImageFormat = value;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this photo.
     */
    public final byte[] getData() {
        return this.data;
    }
}
