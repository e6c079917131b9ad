/*
 * Declares CellMarker as a CellBase subtype that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface CellMarker extends CellBase
{
}
