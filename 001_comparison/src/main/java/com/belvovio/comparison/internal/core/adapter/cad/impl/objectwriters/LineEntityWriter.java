/*
 * Package-private LineEntity subtype tagged with Marker, adding no behavior.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.shaded.drawing.cad.impl.linewriters.LineEntity;

class LineEntityWriter extends LineEntity implements Marker {
}
