/*
 * Holds a text value that can only be read here; its string form puts a decoded constant string in
 * front of that text using EmptyValues.concat.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.system.types.EmptyValues;

final class Label implements Describable {
    private String text;

    public final String getText() {
        return text;
    }

    @Override
    public String toString() {
        return EmptyValues.concat(new String[]{
                StringDecoder.decode(new byte[]{}),
                getText()});
    }
}
