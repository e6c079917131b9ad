/*
 * Holds two shared ByteKey constants built once, when the class loads, from decoded byte strings.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;

public class DefaultOptions {
	public static final ByteKey primaryName;
	public static final ByteKey secondaryName;

	public DefaultOptions() {
		super();
	}

	static {
		primaryName = new ByteKey(StringDecoder.decode(new byte[]{}));
		secondaryName = new ByteKey(StringDecoder.decode(new byte[]{}));
	}
}
