/*
 * Member-less package-private interface that RegionExtractor implements.
 */
package com.belvovio.comparison.internal.regions;

interface RegionMarker
{
}
