/*
 * Event-argument type for ContextArgsHandler that adds nothing to AssociatedPerson.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.ported.net.system.runtime.AssociatedPerson;

public class ContextArgs extends AssociatedPerson {
}
