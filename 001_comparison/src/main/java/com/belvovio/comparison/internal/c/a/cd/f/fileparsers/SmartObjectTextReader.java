/*
 * Gives this smart object reader its key and a GuidesResource to fill; all matching and parsing is
 * inherited from SmartObjectResourceReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.GuidesResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PageObject;

public class SmartObjectTextReader extends SmartObjectResourceReader {
    @Override
    int getSignature() {
        return 1399802949;
    }

    @Override
    PageObject newDescriptor() {
        return new GuidesResource();
    }
}
