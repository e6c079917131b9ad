/*
 * Disposable factory producing KeyedEntry instances, either with defaults or from a boolean flag.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;

public interface BuilderFactory extends Disposable {
	KeyedEntry createDefault();

	KeyedEntry create(boolean performs);
}
