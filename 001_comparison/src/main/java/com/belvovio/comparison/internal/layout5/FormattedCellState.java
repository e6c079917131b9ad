/*
 * Adds a private DateTime field, created with each instance, to TimestampHolder.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;

public class FormattedCellState extends TimestampHolder
{
    private DateTime state = new DateTime();
}
