/*
 * Task action that runs the processor's process on the stored bytes and key, then pushes the
 * output back to that processor.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.tasks.TaskAction;

class ByteProcessingTask$1 extends TaskAction {
    byte[] input;
    EncryptionKey key;
    ByteProcessingTask processor;

    @Override
    public void invoke() {
        // All three fields must be assigned before invoke runs.
        processor.pushResult(processor.process(input, key));
    }
}
