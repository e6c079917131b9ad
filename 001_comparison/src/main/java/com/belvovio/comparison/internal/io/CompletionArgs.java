/*
 * Argument type for CompletionHandler.onCompleted; it adds nothing to AssociatedPerson.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.AssociatedPerson;

public class CompletionArgs extends AssociatedPerson
{
}
