/*
 * Deferred call that runs the filter on the held item and pushes the boolean result back into that
 * same filter. Both fields must be set before invoke.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.invocation.ActionInvoker;

class ContactFilterAction extends ActionInvoker {
    MailItem item;
    ContactFilter filter;

    @Override
    public void invoke() {
        filter.pushResult(filter.matches(item));
    }
}
