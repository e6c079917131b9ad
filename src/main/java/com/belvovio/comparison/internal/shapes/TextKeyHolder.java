/*
 * Wraps one string in a private field set only by its constructor.
 */
package com.belvovio.comparison.internal.shapes;

class TextKeyHolder {
    private String text;

    TextKeyHolder(String str) {
        this.text = str;
    }
}
