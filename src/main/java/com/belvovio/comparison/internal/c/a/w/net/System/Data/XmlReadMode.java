/*
 * Lists seven XML read modes, from AUTO to INFER_TYPED_SCHEMA, as constants.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public enum XmlReadMode
{
	AUTO,
	READ_SCHEMA,
	IGNORE_SCHEMA,
	INFER_SCHEMA,
	DIFF_GRAM,
	FRAGMENT,
	INFER_TYPED_SCHEMA
}
