/*
 * Adds no members to IWarningInfo; it only types a not-implemented warning.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface INotImplementedWarningInfo extends IWarningInfo
{
}
