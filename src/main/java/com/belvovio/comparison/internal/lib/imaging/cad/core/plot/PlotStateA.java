/*
 * PlotStateBase subclass that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

class PlotStateA extends PlotStateBase {
}
