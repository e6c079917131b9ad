/*
 * Holds a password and an encryption type for a vCard and writes them either as a property or as
 * raw bytes to a stream. writeProperties adds a property only when a password is set, choosing
 * encoded or plain output by encryptionType. writeEncrypted is allowed only when encryptionType is
 * 1; it wraps the password in begin and end text and writes the encoded bytes.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.lib.contacts.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.lib.contacts.system.io.Stream;

/**
 * VCard security settings.
 */
public final class VCardSecurity {
    /**
     * -1 marks no encryption type; only the value 1 changes behavior in these methods.
     */
    private int encryptionType = -1;
    private String password;

    void writeEncrypted(Stream stream) {
        if (encryptionType != 1) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        // The begin text and the end text each depend on whether the password already starts or
        // ends with a newline, so the wrapper adapts to the password's own line breaks.
        String beginText = StringHelper.startsWith(password, "\n") ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
        String endText = StringHelper.endsWith(password, "\n") ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});

        // The three parts are joined and encoded with the default encoding, and the whole buffer
        // is written in one call from offset 0.
        byte[] buffer = DefaultEncoding.get().getBytes(StringHelper.concat(new String[]{beginText, password, endText}));

        stream.write(buffer, 0, buffer.length);
    }

    final void writeProperties(VCardPropertyWriter propertyWriter) {
        if (propertyWriter == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (!StringHelper.isNullOrEmpty(this.password)) {
            VCardProperty securityProperty = new VCardProperty();
            securityProperty.setName(StringDecoder.decode(new byte[]{}));

            // Type 1 stores the password as an already encoded value with encoding 1; every other
            // type stores it as a plain value.
            if (encryptionType == 1) {
                securityProperty.setEncoding(1);
                securityProperty.setEncodedValue(password);
            } else {
                securityProperty.setValue(password);
            }

            propertyWriter.addProperty(StringDecoder.decode(new byte[]{}), securityProperty);
        }
    }
}
