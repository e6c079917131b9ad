/*
 * Declares no fields or methods of its own, so instances carry only Object's behaviour.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class SegmentBase
{
}
