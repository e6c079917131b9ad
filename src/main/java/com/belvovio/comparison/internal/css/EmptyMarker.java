/*
 * Declares an empty class whose body holds no fields or methods.
 */
package com.belvovio.comparison.internal.css;

class EmptyMarker
{
}
