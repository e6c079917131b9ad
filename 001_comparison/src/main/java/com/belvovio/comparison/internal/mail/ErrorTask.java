/*
 * Task that hands a stored error to a stored callback when invoked. callback must be assigned
 * before invoke runs, because invoke calls through it directly.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.system.threading.ContentSource;

class ErrorTask extends ContentSource {
    @Override
    public void invoke() {
        callback.onError(sender, error);
    }

    Object sender;
    ComparisonException2 error;
    ErrorCallback callback;
}
