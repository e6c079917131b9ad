/*
 * Member-less package-private interface that ColorFilterSettings implements.
 */
package com.belvovio.comparison.internal.regions;

interface ColorFilterOptions
{
}
