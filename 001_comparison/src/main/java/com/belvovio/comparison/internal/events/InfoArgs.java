/*
 * Event-argument type for InfoHandler that adds nothing to AssociatedPerson.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.ported.net.system.runtime.AssociatedPerson;

public class InfoArgs extends AssociatedPerson {
}
