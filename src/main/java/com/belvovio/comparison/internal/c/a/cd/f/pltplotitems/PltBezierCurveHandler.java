/*
 * Handler registered for Bezier curve plot items; adds nothing to its base type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pltplotitems;

class PltBezierCurveHandler extends PltPlotItemHandler {
}
