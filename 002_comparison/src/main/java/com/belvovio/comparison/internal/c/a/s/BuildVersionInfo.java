/*
 * Exposes one release date, parsed once at class initialization from fixed text with an en-US
 * culture.
 */
package com.belvovio.comparison.internal.c.a.s;

public class BuildVersionInfo {
    public static final com.belvovio.comparison.internal.c.a.s.ms.System.while_ ReleaseDate = com.belvovio.comparison.internal.c.a.s.ms.System.while_.if__12(
            "2020.08.31", com.belvovio.comparison.internal.c.a.s.internal.e5.if_.do__10("en-US")).super__2();
}
