package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.threading.WorkItem;

/**
 * Work item that runs its owner's transform on the input and key, then pushes the result to the
 * owner.
 */
class CryptoTransformTask extends WorkItem {
    byte[] input;
    EncryptionKey key;
    CryptoTransform owner;

    @Override
    public void invoke() {
        owner.pushResult(owner.transform(input, key));
    }
}
