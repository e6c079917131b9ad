/*
 * Declares Toggle as an interface that has no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface Toggle
{
}
