/*
 * Declares an abstract class with no members or behaviour.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

public abstract class AbstractResampleSource
{
}
