/*
 * Holds a ByteEncodings value that each new instance starts with ByteEncodings.getDefault().
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.util.encoding.ByteEncodings;

public final class HolderWithDefaultOptions {
    /**
     * The default encodings.
     */
    private ByteEncodings encodings = ByteEncodings.getDefault();
}
