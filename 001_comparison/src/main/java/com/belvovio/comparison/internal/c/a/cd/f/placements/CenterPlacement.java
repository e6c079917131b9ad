/*
 * Concrete Placement subtype with no members; Placement.createPlacement returns this type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.placements;

class CenterPlacement extends Placement
{
}
