/*
 * Deferred call that forwards its stored object and result to the operation's execute. All three
 * fields must be set before invoke runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.invocation.ActionInvoker;

class ContactOperationAction extends ActionInvoker {
    Object object;
    ContactResult result;
    ContactOperation operation;

    @Override
    public void invoke() {
        operation.execute(object, result);
    }
}
