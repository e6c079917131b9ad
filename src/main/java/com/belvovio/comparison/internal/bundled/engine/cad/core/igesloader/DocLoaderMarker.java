package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Interface to identify classes which represent loaded file
 */
interface DocLoaderMarker {
}
