/*
 * Write action that holds one int, set at construction, and writes it to whichever render target
 * it is given.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;

final class IntWriteAction implements WriteAction {
    private int value;

    IntWriteAction(int value) {
        this.value = value;
    }

    @Override
    public final void write(RenderTargetHelper target) throws Exception {
        target.writeInt(this.value);
    }
}
