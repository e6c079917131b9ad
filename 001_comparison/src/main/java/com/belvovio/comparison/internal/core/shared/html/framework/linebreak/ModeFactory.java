package com.belvovio.comparison.internal.core.shared.html.framework.linebreak;

import com.belvovio.comparison.internal.core.shared.markup.foundation.modes.Mode;

/**
 * Maps a mode id to a mode: 0 gives the primary mode, every other id the
 * secondary one.
 */
public class ModeFactory {

    private ModeFactory() {
    }

    /**
     * Any non-zero id, negative ones included, gives SECONDARY; there is no range check.
     */
    public static Mode getMode(int mode) {
        return mode == 0 ? Mode.PRIMARY : Mode.SECONDARY;
    }
}
