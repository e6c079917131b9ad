/*
 * Non-instantiable holder for a private EncodingSelector built from three decoded texts during
 * static initialization; the private constructor prevents creating instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Internal;
import com.belvovio.comparison.internal.ported.runtime.core.impl.lookup.EncodingSelector;

@Internal
final class TableHolder2 {

	private TableHolder2() {
	}

	private static final EncodingSelector keyTable = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

}
