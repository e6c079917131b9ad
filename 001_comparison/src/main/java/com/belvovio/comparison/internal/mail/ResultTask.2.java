/*
 * Task that passes a stored result to a stored callback when invoked. callback must be assigned
 * first, since invoke calls it directly.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.system.threading.ContentSource;

class ResultTask extends ContentSource {
    @Override
    public void invoke() {
        callback.onResult(sender, result);
    }

    Object sender;
    ChangeResult result;
    ResultCallback2 callback;
}
