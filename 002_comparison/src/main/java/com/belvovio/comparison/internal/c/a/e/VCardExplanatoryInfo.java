/*
 * Supplies descriptive properties for a contact to a VCardPropertyWriter. These are an optional
 * description and product id, a revision timestamp, a fixed extra property, an optional sound, and
 * one item per URL. fillProperties always adds the timestamp and the fixed property, even when
 * every field is empty.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.system.DateTime;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized.StringCollection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

import java.util.Iterator;

public final class VCardExplanatoryInfo {
    private StringCollection notes = new StringCollection();
    private String description;
    private DateTime revision = new DateTime();
    private VCardSound sound;
    private String productId;
    private VCardUrlCollection urls = new VCardUrlCollection();

    /**
     * The writer must be non-null. Properties are added in this order: description, revision,
     * product id, fixed entry, sound, URLs.
     */
    final void fillProperties(VCardPropertyWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (!StringHelper.isNullOrEmpty(this.description)) {
            VCardProperty property = new VCardProperty();
            property.setName(StringDecoder.decode(new byte[]{}));
            property.setValue(this.description);
            writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        }
        VCardProperty property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        // The value is the current UTC time at call time, formatted with a StringDecoder pattern,
        // so two writes of the same contact can differ here.
        property.setValue(DateTime.getUtcNow().toUniversalTime().toString(StringDecoder.decode(new byte[]{})));
        writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        if (!StringHelper.isNullOrEmpty(this.productId)) {
            property = new VCardProperty();
            property.setName(StringDecoder.decode(new byte[]{}));
            property.setValue(this.productId);
            writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        }
        property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        // The value comes from StringDecoder rather than from any field, so this property is the
        // same for every contact.
        property.setValue(StringDecoder.decode(new byte[]{}));
        writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        if (this.sound != null) {
            writer.addProperty(StringDecoder.decode(new byte[]{}), this.sound.toProperty());
        }
        if (this.urls != null) {
            Iterator iterator = this.urls.iterator();
            while (iterator.hasNext()) {
                // URLs are added as items rather than keyed properties, like emails and telephone
                // numbers.
                writer.addItem(((VCardUrl) iterator.next()).toProperty());
            }
        }
    }
}
