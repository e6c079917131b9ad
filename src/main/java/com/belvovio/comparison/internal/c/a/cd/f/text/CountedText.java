/*
 * Pairs a text string with a long count, exposed through two getters only.
 */
package com.belvovio.comparison.internal.c.a.cd.f.text;

public interface CountedText {
    String getText();

    long getCount();
}
