package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Task;

/**
 * Represents an abstract class for byte transformation tasks.
 */
public abstract class ByteProcessingTask extends Task {
    /**
     * Processes the array of bytes.
     *
     * @param bytes array of bytes
     * @param key   key
     * @return processed bytes
     */
    public abstract byte[] process(byte[] bytes, EncryptionKey key);
}
