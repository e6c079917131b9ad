package com.belvovio.comparison.internal.vendor.graphics.cad.core.params;

/**
 * Marker interface.
 */
interface ParamMarker {

}
