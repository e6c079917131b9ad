/*
 * Passes its stored float value to a ContentStreamBuilder.ValueCallback when the action executes.
 */
package com.belvovio.comparison.internal.imaging.formats.emfwriter;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ValueCallbackAction extends AsyncAction {
    float value;
    ContentStreamBuilder.ValueCallback callback;

    @Override
    public void execute() {
        callback.accept(value);
    }
}
