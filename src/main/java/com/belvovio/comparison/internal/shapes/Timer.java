/*
 * A marker that reports elapsed time as a long and can be reset.
 */
package com.belvovio.comparison.internal.shapes;

interface Timer extends Marker {

    long getElapsedTime();

    void reset();
}
