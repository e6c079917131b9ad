/*
 * Declares a single boolean query for whether the implementer is enabled.
 */
package com.belvovio.comparison.internal.shapes;

public interface EnabledCheck
{
	boolean isEnabled();
}
