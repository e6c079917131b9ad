/*
 * Callback that, when the renderer invokes it with a stream, stores that stream on the held
 * converter as the property named by the held name.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.common.callbacks.LayoutRenderer;
import com.belvovio.comparison.internal.engine.formats.mail.enumsupport.io.RandomAccessSource;

class AbstractElementConverter$1 extends LayoutRenderer {
    String val$name;
    AbstractElementConverter val$converter;

    @Override
    public void invoke(RandomAccessSource stream) {
        this.val$converter.setProperty(this.val$name, stream);
    }
}
