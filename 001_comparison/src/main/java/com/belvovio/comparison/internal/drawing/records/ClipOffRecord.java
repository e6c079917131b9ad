/*
 * ClipBase variant with id 84 that answers false to requiresClip.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ClipOffRecord extends ClipBase {
    @Override
    protected boolean requiresClip() { return false; }

    @Override public int getId() { return 84; }
}
