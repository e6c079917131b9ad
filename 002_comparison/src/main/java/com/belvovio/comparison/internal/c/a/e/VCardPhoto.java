/*
 * Holds a photo for a vCard and converts it to and from VCardProperty. The parsing constructor
 * copies the raw type text and maps recognized type parameters through typeMap to a VCardPhotoType
 * number. It keeps either binary data or a URI, depending on the value location. toProperty
 * reverses this: it writes the enum name when photoType is a registered VCardPhotoType value and
 * falls back to the raw type otherwise, then writes data or URI by the same location rule.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.lib.contacts.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.core.lib.contacts.system.EnumExtensions;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

/**
 * Stores photo data.
 */
public final class VCardPhoto {
    /**
     * Maps type parameter names to VCardPhotoType numbers. Its sixteen values cover 0 to 15, and
     * each is registered in VCardPhotoType, so any matched name yields a defined type.
     */
    private IGenericDictionary<String, Integer> typeMap = new Dictionary<String, Integer>();
    private String rawType;
    /**
     * -1 means no recognized type. It is not a registered VCardPhotoType value, so toProperty
     * falls back to rawType.
     */
    private int photoType;
    private byte[] data;
    private String uri;
    private int valueLocation;

    public VCardPhoto() {
        this.photoType = -1;
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 14);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 3);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 1);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 6);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 0);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 11);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 4);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 12);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 13);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 10);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 7);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 5);
        this.typeMap.addItem("", 9);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 15);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 8);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 2);
    }

    VCardPhoto(VCardProperty photo) {
        // Chaining to the no-argument constructor fills typeMap and sets photoType to -1 before
        // any type parameter is read.
        this();

        if (photo == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.rawType = photo.getType();
        this.readTypeParameters(photo);

        this.valueLocation = photo.getValueLocation();
        // Location 0 means the value is inline binary data; any other location is kept as the text
        // value in uri.
        if (photo.getValueLocation() == 0) {
            this.data = photo.getBinaryValue();
        } else {
            this.uri = photo.getValue();
        }
    }

    private void readTypeParameters(VCardProperty photo) {
        Iterable typeParams = VCardPropertyParser.getTypeParameters(photo);
        if (typeParams != null) {
            // When several parameters match, the last one wins, because each match overwrites
            // photoType; unmatched or empty parameters leave it unchanged.
            for (String type : (Iterable<String>) typeParams) {
                // The name is normalized before both the lookup and the read, so typeMap keys must
                // be stored in that normalized form to match.
                if (!StringHelper.isNullOrEmpty(type) && this.typeMap.containsKey(StringHelper.normalize(type))) {
                    this.photoType = this.typeMap.get_Item(StringHelper.normalize(type));
                }
            }
        }
    }

    /**
     * Gets photo type.
     */
    public final int getPhotoType() {
        return photoType;
    }

    public final void setPhotoType(int value) {
        photoType = value;
    }

    /**
     * Gets photo data.
     */
    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets value location.
     */
    public final int getValueLocation() {
        return valueLocation;
    }

    public final void setValueLocation(int value) {
        valueLocation = value;
    }

    final VCardProperty toProperty(String name) {
        VCardProperty property = new VCardProperty();

        property.setName(name);
        // Example: photoType 3 writes the VCardPhotoType name for 3, while photoType -1 writes
        // rawType unchanged.
        property.setType(com.belvovio.comparison.internal.core.lib.contacts.system.Enum.isDefined(ObjectCasts.toType(VCardPhotoType.class), this.photoType) ? EnumExtensions.toString(VCardPhotoType.class, this.photoType) : this.rawType);
        property.setValueLocation(valueLocation);
        // Mirrors the parsing constructor: inline data is written as binary with encoding 1,
        // otherwise the uri string is written.
        if (valueLocation == 0) {
            property.setEncoding(1);
            property.setBinaryValue(data);
        } else {
            property.setValue(this.uri);
        }
        return property;
    }
}
