/*
 * Builds one vCard property whose value depends on saveMode. With mode 0 the held VCardContact is
 * serialized into a memory stream, turned back into text and escaped. Any other mode uses the
 * stored text unchanged.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.shaded.office.email.internal.strings.StringHelper;
import com.belvovio.comparison.internal.shaded.office.email.system.io.MemoryStream;

public final class VCardAgent {
    private int saveMode;
    private String text;
    private VCardContact contact;

    final VCardProperty buildCard() {
        VCardProperty property = new VCardProperty();
        property.setName(StringDecoder.decode(new byte[]{}));
        property.setValueKind(this.saveMode);
        if (this.saveMode == 0) {
            // The embedded contact is serialized and stored as the property value
            if (this.contact != null) {
                MemoryStream stream = new MemoryStream();
                try {
                    this.contact.writeTo(stream);
                    // The stream bytes become a string through the encoding returned by
                    // LoadSettings.
                    String str = LoadSettings.getEncoding().getString(stream.toArray());
                    // Two replacements run in order: a StringDecoder sequence becomes a newline,
                    // then every semicolon is swapped for another StringDecoder sequence.
                    property.setValue(StringHelper.replace(StringHelper.replace(str, StringDecoder.decode(new byte[]{}), "\n"), ";", StringDecoder.decode(new byte[]{})));
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } else {
                // A missing contact yields an empty value rather than a null one.
                property.setValue("");
            }
        } else {
            property.setValue(this.text);
        }
        return property;
    }
}
