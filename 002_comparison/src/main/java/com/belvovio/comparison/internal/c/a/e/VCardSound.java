/*
 * Holds a sound for a vCard and converts it to a VCardProperty. The type is written as the
 * VCardSoundType name when soundType is a registered value, otherwise as rawType. The value
 * location decides the payload: location 0 writes data as binary with encoding 1, and any other
 * location writes uri as text.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.core.lib.contacts.system.EnumExtensions;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.IGenericDictionary;

/**
 * Stores sound data.
 */
public final class VCardSound {
    /**
     * Its eight values cover 0 to 7, and each is a registered VCardSoundType constant.
     */
    private IGenericDictionary<String, Integer> typeMap = new Dictionary<String, Integer>();
    private String rawType;
    private int soundType;
    private byte[] data;
    private String uri;
    private int valueLocation;

    public VCardSound() {
        // -1 is not a registered VCardSoundType value, so until soundType is changed, toProperty
        // writes rawType as the type.
        this.soundType = -1;
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 0);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 7);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 1);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 2);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 6);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 4);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 5);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 3);
    }

    final VCardProperty toProperty() {
        VCardProperty itemPhoto = new VCardProperty();
        itemPhoto.setName(StringDecoder.decode(new byte[]{}));
        // Example: soundType 4 writes the VCardSoundType name for 4, while soundType -1 writes
        // rawType.
        itemPhoto.setType(com.belvovio.comparison.internal.core.lib.contacts.system.Enum.isDefined(ObjectCasts.toType(VCardSoundType.class), this.soundType) ? EnumExtensions.toString(VCardSoundType.class, this.soundType) : this.rawType);

        itemPhoto.setValueLocation(valueLocation);
        if (valueLocation == 0) {
            itemPhoto.setEncoding(1);
            itemPhoto.setBinaryValue(data);
        } else {
            itemPhoto.setValue(this.uri);
        }
        return itemPhoto;
    }
}
