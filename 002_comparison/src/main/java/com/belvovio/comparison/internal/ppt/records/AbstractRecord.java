/*
 * Abstract base with no members of its own; extends Record2 only.
 */
package com.belvovio.comparison.internal.ppt.records;

public abstract class AbstractRecord extends Record2
{
}
