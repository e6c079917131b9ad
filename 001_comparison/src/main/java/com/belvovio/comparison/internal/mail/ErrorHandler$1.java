/*
 * A task that, when run, passes its stored error and message to its handler, so the handler field
 * must be set before run is called.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.net.mail.runtime.threading.DelegateTask;

class ErrorHandler$1 extends DelegateTask {

    HttpException error;
    String message;
    ErrorHandler handler;

    @Override
    public void run() {
        this.handler.handleError(this.error, this.message);
    }
}
