/*
 * Write-only holder for render settings: a mode, two DateTime bounds, a label, a depth and a
 * level. No getters are shown, so the values are only set here.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.document.system.base.DateTime;

final class RenderParams {
    private int mode;
    public final void setMode(int value) {
        mode = value;
    }

    private DateTime leftBound = new DateTime();
    public final void setLeftBound(DateTime value) {
        // Keeps the result of value.copy() rather than the argument itself.
        leftBound = value.copy();
    }

    private DateTime rightBound = new DateTime();
    public final void setRightBound(DateTime value) {
        rightBound = value.copy();
    }

    private String label;
    public final void setLabel(String value) {
        label = value;
    }

    private int depth;
    public final void setDepth(int value) {
        depth = value;
    }

    private int level;
    public final void setLevel(int value) {
        level = value;
    }

    /// インスタンスを初期化します。
    public RenderParams() {
        // Depth starts at 1, mode and level start at 0, and label starts as null.
        setDepth(1);
    }
}
