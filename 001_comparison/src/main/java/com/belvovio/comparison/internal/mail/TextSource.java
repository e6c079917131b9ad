/*
 * Registers, once when the class loads, the name and value of each flag of a flags enumeration
 * with Long values; the private constructor blocks instances, so the class serves only as the key
 * of that registration.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Flags enum; registers the name of each flag value.
 */
public final class TextSource extends EnumBase {
    static {
        register(new FlagsEnumInfo(
                TextSource.class, Long.class)
        {
            {
                // Zero is added as its own entry beside the single-bit values.
                add(ApiAux.decode(new byte[] {}), 0L);
                add(ApiAux.decode(new byte[] {}), 1L);
                add(ApiAux.decode(new byte[] {}), 2L);
                add(ApiAux.decode(new byte[] {}), 4L);
                add(ApiAux.decode(new byte[] {}), 8L);
                add(ApiAux.decode(new byte[] {}), 16L);
                add(ApiAux.decode(new byte[] {}), 32L);
                add(ApiAux.decode(new byte[] {}), 64L);
                add(ApiAux.decode(new byte[] {}), 128L);
                add(ApiAux.decode(new byte[] {}), 256L);
                add(ApiAux.decode(new byte[] {}), 512L);
                add(ApiAux.decode(new byte[] {}), 1024L);
                // Values skip 2048 and later 16384, so those bits get no entry here.
                add(ApiAux.decode(new byte[] {}), 4096L);
                add(ApiAux.decode(new byte[] {}), 8192L);
                add(ApiAux.decode(new byte[] {}), 32768L);
            }
        });

    }

    private TextSource() {
    }
}
