/*
 * Print event data that adds nothing to CancelEventArgs, inheriting its members unchanged.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.events.CancelEventArgs;

public class PrintEventArgs extends CancelEventArgs {
}
