/*
 * Adapts ShapeContainer to StreamAction; owner and action must be set before invoke, which passes
 * the stream and action code to owner.applyAction.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.support.actions.StreamAction;
import com.belvovio.comparison.internal.core.lib.mail.system.io.RandomAccessSource;

class ShapeAction extends StreamAction {
    int action;
    ShapeContainer owner;

    @Override
    public void invoke(RandomAccessSource stream) {
        owner.applyAction(stream, action);
    }
}
