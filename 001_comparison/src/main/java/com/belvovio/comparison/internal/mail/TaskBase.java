/*
 * Abstract delegate base that requires subclasses to supply a no-argument execute action.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class TaskBase extends DelegateBase {
    public abstract void execute();
}
