/*
 * Save options that set the save format code to 4 on construction.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class XmlSaveOptions extends SaveOptions {

    public XmlSaveOptions() {
        saveFormat = 4;
    }
}
