/*
 * Base for byte transforms keyed by an EncryptionKey and run as AsyncOperation work.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.AsyncOperation;

public abstract class CryptoTransform extends AsyncOperation  {
    public abstract byte[] transform(byte[] source, EncryptionKey encryptionKey);
}
