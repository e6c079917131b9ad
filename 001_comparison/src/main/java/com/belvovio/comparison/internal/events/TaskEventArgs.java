/*
 * Event data type that declares no state of its own beyond what AssociatedPerson provides.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.AssociatedPerson;

public class TaskEventArgs extends AssociatedPerson {
}
