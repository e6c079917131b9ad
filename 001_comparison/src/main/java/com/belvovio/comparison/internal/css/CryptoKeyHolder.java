/*
 * Holds key bytes and a key version, starting flagged as initial with version 6 and no bytes until
 * generateKey replaces both.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;

final class CryptoKeyHolder {
    boolean flag;
    int keyVersion;
    byte[] keyBytes;
    private boolean initial;

    CryptoKeyHolder() {
        this.initial = true;
        this.keyVersion = 6;
    }

    final boolean isInitial() {
        return this.initial;
    }

    /**
     * The version is derived from the freshly stored bytes; if randomKey throws, no field changes.
     */
    final void generateKey() throws Exception {
        this.keyBytes = ImageTypeDetector.randomKey();
        this.keyVersion = ImageTypeDetector.keyVersionOf(this.keyBytes);
        this.initial = false;
    }
}
