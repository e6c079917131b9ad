/*
 * Keeps the fill, line and outline effects of a text frame and counts each change in a version.
 * When the owner is a ChangeNotifier it is notified as well, and TrackedTextFrameFormat folds this
 * version into its own through getVersion.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;
import com.belvovio.comparison.internal.spreadsheet.model.Scene3D2;
import com.belvovio.comparison.internal.engine.office.shapes.system.runtime.BitOps;

class TextFrameEffectsHolder extends AbstractMarker
{
    private ChildElement fill;
    private EffectContainer line;
    private Scene3D2 outline;
    private FormatOwner owner;
    /**
     * Starts at zero and is raised by one for each setter call or copy.
     */
    private long version;

    TextFrameEffectsHolder(final FormatOwner owner) {
        this.owner = owner;
    }

    final ChildElement getFill() {
        return this.fill;
    }

    final void setFill(final ChildElement value) {
        this.fill = value;
        this.incrementVersion();
    }

    final EffectContainer getLine() {
        return this.line;
    }

    final void setLine(final EffectContainer value) {
        this.line = value;
        this.incrementVersion();
    }

    final Scene3D2 getOutline() {
        return this.outline;
    }

    final void setOutline(final Scene3D2 value) {
        this.outline = value;
        this.incrementVersion();
    }

    final void copyFrom(final TextFrameEffectsHolder source) {
        this.fill = source.fill;
        // Only the line is copied deeply; fill and outline are shared with the source. A null
        // source line clears this holder's line.
        if (source.line != null) {
            this.line = source.line.copy();
        } else {
            this.line = null;
        }
        this.outline = source.outline;
        this.incrementVersion();
    }

    /**
     * Compares only the line, and by reference; fill and outline take no part.
     */
    final boolean equalsEffects(final TextFrameEffectsHolder other) {
        return this.line == other.line;
    }

    /**
     * Every setter and copyFrom run through here, so one call raises the version by exactly one,
     * whatever changed.
     */
    private void incrementVersion() {
        ++this.version;
        if (BitOps.isInstance(this.owner, ChangeNotifier.class)) {
            ((ChangeNotifier)this.owner).getNotifier().notifyChanged();
        }
    }

    final long getVersion() {
        return this.version;
    }
}
