/*
 * Maps a kind GUID to a mode number: TYPE_GUID gives 2, LAYOUT_GUID gives 3, and any other kind
 * gives 0, checked in that order.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.document.render.base.lang.ExtendedGuid;

class ModeMapper {
    public static int mapKind(ExtendedGuid kind) {
        if (ExtendedGuid.matches(kind, DefaultGuids.TYPE_GUID)) {
            return 2;
        }

        if (ExtendedGuid.matches(kind, DefaultGuids.LAYOUT_GUID)) {
            return 3;
        }

        return 0;
    }
}
