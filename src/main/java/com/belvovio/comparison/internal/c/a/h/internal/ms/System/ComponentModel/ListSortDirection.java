/*
 * Class that declares no members, only a default constructor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public class ListSortDirection
{
}
