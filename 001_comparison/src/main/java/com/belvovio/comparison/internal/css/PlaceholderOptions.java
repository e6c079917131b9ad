/*
 * Adds nothing to ValueResolver; all of its state and behavior are inherited.
 */
package com.belvovio.comparison.internal.css;

public class PlaceholderOptions extends ValueResolver
{
}
