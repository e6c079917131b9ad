/*
 * Abstract, package-private base extended by every rule class in this package.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.a;

abstract class BaseRule extends a
{
    BaseRule()
    {
    }
}
