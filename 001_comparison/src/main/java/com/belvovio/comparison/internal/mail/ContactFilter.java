/*
 * Abstract predicate that decides whether a MailItem matches, for delegate-style callers.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class ContactFilter extends DelegateBase {
    public abstract boolean matches(MailItem message);
}
