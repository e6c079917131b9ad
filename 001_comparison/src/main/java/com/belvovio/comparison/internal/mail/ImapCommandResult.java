/*
 * An abstract delegate that decides whether a server reply, given its tag and status, matches.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

abstract class ImapCommandResult extends DelegateBase
{
    public abstract boolean matches(String tag, int status);
}
