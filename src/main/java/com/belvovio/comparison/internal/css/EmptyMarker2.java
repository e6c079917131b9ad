/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.css;

final class EmptyMarker2
{
}
