/*
 * Exception that carries an int error code with a wrapped cause, passing a message from
 * StringUtils.concat and the cause up to FormattedException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@SerializableType
public class CodedException extends FormattedException {
	private final int errorCode;
	
	public CodedException(final int errorCode, final Throwable cause) {
		super(StringUtils.concat(new String[]{}), cause);
		this.errorCode = errorCode;
	}
}
