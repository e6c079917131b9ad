/*
 * Gives this smart object reader its key and a DisplayInfoResource to fill; all matching and
 * parsing is inherited from SmartObjectResourceReader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fileparsers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DisplayInfoResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PageObject;

public class SmartObjectBinaryReader extends SmartObjectResourceReader {
    @Override
    int getSignature() {
        return 1399802980;
    }

    @Override
    PageObject newDescriptor() {
        return new DisplayInfoResource();
    }
}
