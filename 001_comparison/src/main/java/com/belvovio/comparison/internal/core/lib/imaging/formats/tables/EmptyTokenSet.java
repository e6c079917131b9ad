/*
 * Token set subclass with no fields and an empty constructor.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.b;

class EmptyTokenSet extends b
{
    EmptyTokenSet()
    {
    }
}
