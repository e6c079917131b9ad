/*
 * Declares the delegate-list type whose items ImapConnectionListener calls in turn.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ConnectionListenerType extends DelegateList<ExecutableDelegate>
{
}
