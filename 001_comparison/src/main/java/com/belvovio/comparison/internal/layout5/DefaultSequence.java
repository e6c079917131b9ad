/*
 * A text element whose start position is set to zero on construction.
 */
package com.belvovio.comparison.internal.layout5;

public class DefaultSequence extends TextElement {
    public DefaultSequence() {
        setStart(0);
    }
}
