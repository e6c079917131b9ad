/*
 * Keeps a group of static numeric header constants, a per-instance validity flag that starts
 * false, and a ContentSource reference taken from ContentSource.getInstance when the field is
 * initialized.
 */
package com.belvovio.comparison.internal.c.a.h.f.fontdata;

import com.belvovio.comparison.internal.core.engine.render.base.context.ContentSource;

public class FormatHeader {
    private static long signature = 0;
    private static short version = 0;
    private static long flags = 131074;
    private static short reserved = 20556;
    private static long offset = 0;
    private static long length = 4;
    private static byte type = 1;
    private static long magic = 1346851650L;
    private boolean valid;
    private ContentSource table = ContentSource.getInstance();

    public FormatHeader() {
        valid = false;
    }
}
