/*
 * Empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.layout;

public final class Placeholder
{
}
