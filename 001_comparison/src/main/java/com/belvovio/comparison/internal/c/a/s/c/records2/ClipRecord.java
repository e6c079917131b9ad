package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.render.shared.metafile.records.TypedRecord;

/**
 * Fixed header type 4022. All other behaviour comes from TypedRecord.
 */
public class ClipRecord extends TypedRecord {
    ClipRecord() {
        super(4022);
    }
}
