/*
 * An ImpersonationHandle implementation that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.b.a.impersonation;

public class NoOpImpersonationContext implements ImpersonationHandle {

}
