/*
 * Holds a URL with either a numeric type or a type name and turns it into a vCard property. The
 * URL text always becomes the value, and a type is added only when one can be named.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.lib.contacts.internal.types.ObjectCasts;
import com.belvovio.comparison.internal.core.lib.contacts.system.EnumExtensions;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.contacts.system.collections.generic.IGenericDictionary;

/**
 * Represents URL element.
 */
public final class VCardUrl {
    private IGenericDictionary<String, Integer> typeMap = new Dictionary<String, Integer>();
    private String typeName;
    private int urlType;
    private String url;

    public VCardUrl() {
        // 0 means no numeric type: it is registered in VCardUrlType but excluded in toProperty.
        this.urlType = 0;
        // Maps names to types 1 and 2, the two nonzero VCardUrlType constants.
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 1);
        this.typeMap.addItem(StringDecoder.decode(new byte[]{}), 2);
    }

    /**
     * Sets URL type.
     */
    public final void setUrlType(int value) {
        urlType = value;
    }

    /**
     * Gets URL.
     */
    public final String getUrl() {
        return url;
    }

    public final void setUrl(String value) {
        url = value;
    }

    final VCardProperty toProperty() {
        VCardProperty itemUrl = new VCardProperty();
        itemUrl.setName(StringDecoder.decode(new byte[]{}));
        // A type is written when urlType is registered and nonzero, or when typeName is set; if
        // both hold, the enum name wins. Example: urlType 2 writes its enum name, urlType 0 with a
        // typeName writes typeName, and urlType 0 with no typeName writes no type.
        if ((com.belvovio.comparison.internal.core.lib.contacts.system.Enum.isDefined(ObjectCasts.toType(VCardUrlType.class), urlType) && this.urlType != 0) || (!StringHelper.isNullOrEmpty(this.typeName))) {
            itemUrl.setType((com.belvovio.comparison.internal.core.lib.contacts.system.Enum.isDefined(ObjectCasts.toType(VCardUrlType.class), this.urlType) && this.urlType != 0) ? EnumExtensions.toString(VCardUrlType.class, this.urlType) : typeName);
        }

        // The value is read through getUrl, so a null url is passed to the property as it is.
        itemUrl.setValue(getUrl());

        return itemUrl;
    }
}
