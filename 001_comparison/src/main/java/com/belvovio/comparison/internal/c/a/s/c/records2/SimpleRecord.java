package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;

public class SimpleRecord extends RawDataRecord {
    SimpleRecord() {
        super(6021);
    }
}
