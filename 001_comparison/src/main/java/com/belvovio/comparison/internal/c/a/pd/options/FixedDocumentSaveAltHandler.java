/*
 * Stream callback that hands each stream it receives to its owner's saveTo, which writes the
 * owner's document as XFDF; owner must be set before invoke runs.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.callbacks.StreamCallback;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

class FixedDocumentSaveAltHandler extends StreamCallback {

    FixedDocumentSaver owner;

    @Override
    public void invoke (Stream stream) {
        owner.saveTo(stream);
    }

}
