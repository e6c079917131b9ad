/*
 * Final concrete subclass of AbstractRegion that adds no members.
 */
package com.belvovio.comparison.internal.fields2;

final class RegionImpl extends AbstractRegion
{
}
