/*
 * Empty class with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.css;

public class EmptyPlaceholder
{
}
