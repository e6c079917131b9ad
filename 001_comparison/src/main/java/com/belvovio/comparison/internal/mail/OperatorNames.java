/*
 * A holder that cannot be instantiated, with a private six-entry name selector. It declares no
 * methods, so the only code it runs is static initialisation.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.core.mail.runtime.text.EncodingSelector;

final class OperatorNames {
    private OperatorNames() {
    }

    private static final EncodingSelector knownNames = new EncodingSelector(EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}));
}
