// Stand-in for the engine runtime's base64 conversion (internal.runtime.CadFormat), which stands
// nowhere in the tree. Decodes as .NET does, skipping white space.
package com.belvovio.comparison.internal.runtime;

import java.util.Base64;

public final class CadFormat {

    private CadFormat() {
    }

    public static byte[] fromBase64String(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
