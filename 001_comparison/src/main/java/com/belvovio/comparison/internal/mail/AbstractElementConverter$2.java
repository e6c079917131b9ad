/*
 * Callback that defers a write: when invoked with a stream, it passes that stream to the held
 * converter's writeTo along with the held collection and index.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.common.callbacks.LayoutRenderer;
import com.belvovio.comparison.internal.engine.formats.mail.enumsupport.io.RandomAccessSource;

class AbstractElementConverter$2 extends LayoutRenderer {
    FileInfoCollection val$collection;
    int val$index;
    AbstractElementConverter val$converter;

    @Override
    public void invoke(RandomAccessSource stream) {
        this.val$converter.writeTo(this.val$collection, stream, this.val$index);
    }
}
