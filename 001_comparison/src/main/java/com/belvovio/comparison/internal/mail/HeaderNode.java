/*
 * Serializable runtime exception whose message always comes from a decoded constant, with no
 * details taken from the caller.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.core.lib.mail.util.runtime.SerializableType;

@SerializableType
public class HeaderNode extends BaseRuntimeException {
    public HeaderNode() {
        super(StringDecoder.decode(new byte[]{}));
    }
}
