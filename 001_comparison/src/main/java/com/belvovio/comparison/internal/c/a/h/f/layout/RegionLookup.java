/*
 * Static helper that fetches the HeaderOnlyRecordData stored on an EventBus under its type token
 * and casts the result.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.events.EventBus;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.util.TypeUtils;

public class RegionLookup {

    protected RegionLookup() {

    }

    public static HeaderOnlyRecordData resolveInfo(EventBus eventBus) {
        return (HeaderOnlyRecordData) eventBus.get(TypeUtils.typeToken(HeaderOnlyRecordData.class));
    }
}
