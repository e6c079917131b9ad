/*
 * Save options that carry a numeric format code; createVersion2 builds them with code 2.
 */
package com.belvovio.comparison.internal.mail;

public final class VCardSaveOptions extends ContactSaveOptions {
    public VCardSaveOptions(int saveFormat){
        super(saveFormat);

    }

    public static VCardSaveOptions createVersion2() { return new VCardSaveOptions(2);
    }
}
