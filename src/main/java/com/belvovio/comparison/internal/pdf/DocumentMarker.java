/*
 * Declares no members, so implementing it only adds a type tag.
 */
package com.belvovio.comparison.internal.pdf;

public interface DocumentMarker
{
}
