/*
 * Warning info subtype that adds no members to IWarningInfo.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IKnownIssueWarningInfo
	extends IWarningInfo
{

}
