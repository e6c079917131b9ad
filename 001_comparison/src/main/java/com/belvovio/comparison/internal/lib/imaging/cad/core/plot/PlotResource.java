/*
 * DisposableResources subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.DisposableResources;

class PlotResource extends DisposableResources {
}
