/*
 * Writes the identity part of a contact into a VCardPropertyWriter: structured name, nickname,
 * birthday and photo, each only when it has content.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.system.DateTime;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

public final class VCardIdentificationInfo {
    private VCardFullName fullName = new VCardFullName();
    private String nickname;
    private DateTime birthday = new DateTime();
    private VCardPhoto photo;

    final void fillProperties(VCardPropertyWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // A null or entirely empty name is skipped rather than written as a property of empty
        // parts.
        if (!(this.fullName == null || this.fullName.isEmpty())) {
            writer.addProperty("", this.fullName.buildName());
        }
        if (!StringHelper.isNullOrEmpty(this.nickname)) {
            VCardProperty property = new VCardProperty();
            property.setName("");
            property.setValue(this.nickname);
            writer.addProperty("", property);
        }
        // The birthday is written only when it differs from DateTime.MinValue, which serves as the
        // no-birthday value.
        if (DateTime.op_Inequality(this.birthday, DateTime.MinValue)) {
            VCardProperty property = new VCardProperty();
            property.setName(StringDecoder.decode(new byte[]{}));
            property.setValue(this.birthday.toString(StringDecoder.decode(new byte[]{})));
            writer.addProperty(StringDecoder.decode(new byte[]{}), property);
        }
        if (this.photo != null) {
            // The photo builds its own property from an argument supplied by StringDecoder.
            writer.addProperty(StringDecoder.decode(new byte[]{}), this.photo.toProperty(StringDecoder.decode(new byte[]{})));
        }
    }
}
