/*
 * Abstract callback that acts on an object and records its outcome into a ContactResult.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ContactOperation extends DelegateBase {
    public abstract void execute(Object message, ContactResult result);
}
