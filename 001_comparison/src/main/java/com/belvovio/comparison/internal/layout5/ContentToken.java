/*
 * Defines a TypedTableHandler bound to kind 21 and to the value of a Guid. It also holds six
 * static ValueSpec constants, each built from three numbers and a decoded string.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.document.system.base.Guid;

final class ContentToken extends TypedTableHandler {
    static final ValueSpec nameToken = new ValueSpec(4, 2, 9, StringDecoder.decode(new byte[]{}));

    static final ValueSpec valueToken = new ValueSpec(4, 2, 10, StringDecoder.decode(new byte[]{}));

    static final ValueSpec typeToken = new ValueSpec(4, 2, 2, StringDecoder.decode(new byte[]{}));

    static final ValueSpec labelToken = new ValueSpec(25, 16, 1, StringDecoder.decode(new byte[]{}));

    static final ValueSpec idToken = new ValueSpec(17, 4, 3, StringDecoder.decode(new byte[]{}));

    static final ValueSpec sizeToken = new ValueSpec(19, 2, 8, StringDecoder.decode(new byte[]{}));

    /**
     * Only the Guid's getValue() result reaches the base constructor.
     */
    ContentToken(Guid name) {
        super(21, name.getValue());
    }
}
