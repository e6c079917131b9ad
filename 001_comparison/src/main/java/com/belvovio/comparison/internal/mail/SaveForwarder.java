package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.vendor.mail.common.io.RandomAccessSource;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.delegates.StreamAction;

class SaveForwarder extends StreamAction {
    MimePart2 owner;

    /**
     * Saves the owning part to the stream
     *
     * @param stream Target stream
     */
    @Override
    public void invoke(RandomAccessSource stream) {
        owner.saveTo(stream);
    }
}
