/*
 * Abstract base carrying a private EncodingSelector built from five decoded texts at class
 * initialization, which subclasses cannot reach directly.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.lookup.EncodingSelector;

abstract class KeyTableBase {
	private static final EncodingSelector defaultKeys = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
}
