/*
 * Rule group subclass with no fields and an empty constructor.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.c;

class TokenRuleGroup extends c
{
    TokenRuleGroup()
    {
    }
}
