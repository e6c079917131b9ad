/*
 * Concrete BaseRecord with a public no-argument constructor that adds no behavior of its own.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Internal;

@Internal
class PlainRecord extends BaseRecord {
	public PlainRecord() {
	}
}
