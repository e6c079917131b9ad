/*
 * A text style type for tables that adds nothing to TextStyle.
 */
package com.belvovio.comparison.internal.c.a.t;

public class TableTextStyle extends TextStyle
{
}
