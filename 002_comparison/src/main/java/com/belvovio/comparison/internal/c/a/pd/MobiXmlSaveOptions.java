/*
 * Save options whose saveFormat is set to 8 on construction.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class MobiXmlSaveOptions extends UnifiedSaveOptions {

    public MobiXmlSaveOptions() {
        this.saveFormat = 8;
    }
}
