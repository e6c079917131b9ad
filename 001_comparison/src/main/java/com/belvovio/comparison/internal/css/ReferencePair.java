/*
 * Defines access to a pair of BorderStyle values that can be cleared.
 */
package com.belvovio.comparison.internal.css;

interface ReferencePair {

    BorderStyle getFirst();

    void setFirst(BorderStyle value);

    BorderStyle getSecond();

    void setSecond(BorderStyle value);

    void clear();
}
