/*
 * Action that runs its validator on its text and pushes the boolean result back through
 * pushResult.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.actions.ActionBase;

class ValidationAction extends ActionBase {
    String text;
    StringValidator validator;

    @Override
    public void run() {
        validator.pushResult(validator.isValid(text));
    }
}
