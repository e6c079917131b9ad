/*
 * Concrete Placement subtype declaring no members, so it adds nothing to Placement.
 */
package com.belvovio.comparison.internal.c.a.cd.f.placements;

class TopPlacement extends Placement
{
}
