/*
 * An empty abstract base with only a protected constructor, so it cannot be instantiated directly.
 */
package com.belvovio.comparison.internal.schema;

public abstract class SchemaBase {
	protected SchemaBase() {
		super();
	}
}
