package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.delegates.VoidCallback;

// Forwards the captured state and marker to the wrapped callback.
class ContextCallback$1 extends VoidCallback
{
    Object state;
    Marker marker;
    ContextCallback callback;
    
    @Override
    public void invoke() {
        // All three fields must be set before this runs. A null callback throws
        // NullPointerException here.
        this.callback.invoke(this.state, this.marker);
    }
}
