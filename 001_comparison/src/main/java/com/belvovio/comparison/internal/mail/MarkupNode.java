/*
 * Serializable runtime exception built only from a decoded constant message; callers supply no
 * text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.core.lib.mail.util.runtime.SerializableType;

@SerializableType
public class MarkupNode extends BaseRuntimeException {
    public MarkupNode() {
        super(StringDecoder.decode(new byte[]{}));
    }
}
