/*
 * Package-private subclass of StopOrderBase with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradientstops;

class StopOrderByAlpha extends StopOrderBase {
}
