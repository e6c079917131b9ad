/*
 * Declares Bookmark as a MarkerBase subtype with no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

public interface Bookmark extends MarkerBase
{
}
