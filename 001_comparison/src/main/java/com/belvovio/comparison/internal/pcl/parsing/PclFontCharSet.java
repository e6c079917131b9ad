/*
 * Declares a DisposableResources subtype with no members; unlike its neighbours, it does not
 * extend PclCharSet.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.DisposableResources;

class PclFontCharSet extends DisposableResources {
}
