/*
 * Empty abstract base shared by StopComparator and the StopOrderBy classes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradientstops;

public abstract class StopOrderBase {
}
