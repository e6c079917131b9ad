/*
 * Word binary document kind; only the content-type string is set here.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class WordContentType extends StreamSource2 {

    @Override
    public String getContentType() {
        return "application/msword";
    }
}
