/*
 * Exception raised for detection failures. The varargs constructor formats its message with
 * StringUtils.format and then passes the result to the plain message constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.lib.mail.net.core.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@SerializableType
public class DetectionException extends FormattedException {
    public DetectionException() {
        super();
    }

    public DetectionException(String message) {
        super(message);
    }

    public DetectionException(String format, Object... args) {
        this(StringUtils.format(format, args));
    }

}
