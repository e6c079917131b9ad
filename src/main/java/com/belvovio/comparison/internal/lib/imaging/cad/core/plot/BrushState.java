/*
 * PlotStateBase subclass with no members; PlotContext's field of this type starts null.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

class BrushState extends PlotStateBase {
}
