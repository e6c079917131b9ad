/*
 * Wraps one string in a private field set only by its constructor.
 */
package com.belvovio.comparison.internal.shapes;

class TextValueHolder {
    private String text;

    TextValueHolder(String str) {
        this.text = str;
    }
}
