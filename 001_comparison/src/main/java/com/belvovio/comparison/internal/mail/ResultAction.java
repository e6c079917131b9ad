/*
 * Action that, when run, passes its value to its handler; handler must be set before run is
 * called.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.actions.ActionBase;

class ResultAction extends ActionBase {
    ValueHolder3 value;
    ResultHandler handler;

    @Override
    public void run() {
        handler.handle(value);
    }
}
