/*
 * Forwards each change event to owner.onChanged. owner must be assigned before invoke runs, and
 * the delegate id comes from an empty decoded byte array.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EventArgs;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EventDelegate;

class NumberingInstanceListener extends EventDelegate {
    NumberingInstance owner;

    @Override
    public String getDelegateId() {
        return StringDecoder.decode(new byte[]{});
    }

    @Override
    public void invoke(Object arg0, EventArgs args) {
        owner.onChanged(arg0, args);
    }
}
