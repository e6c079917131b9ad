package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Interface to identify classes which are used for reading from file
 */
interface ReaderMarker {
}
