/*
 * Page event data that adds nothing to AssociatedPerson and inherits its members.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.AssociatedPerson;

public class PrintPageEventArgs extends AssociatedPerson {
}
