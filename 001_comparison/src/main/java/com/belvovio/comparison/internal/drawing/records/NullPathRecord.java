/*
 * NullPathBase variant with id 96 that answers false to requiresClip.
 */
package com.belvovio.comparison.internal.drawing.records;

final class NullPathRecord extends NullPathBase {
    @Override
    protected boolean requiresClip() { return false; }

    @Override public int getId() { return 96; }
}
