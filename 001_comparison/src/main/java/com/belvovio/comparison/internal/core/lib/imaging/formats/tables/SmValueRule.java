/*
 * Rule type with only an empty constructor, inheriting everything from BaseRule.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

class SmValueRule extends BaseRule
{
    SmValueRule()
    {
    }
}
