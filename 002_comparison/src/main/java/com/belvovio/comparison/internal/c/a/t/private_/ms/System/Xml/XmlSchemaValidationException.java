/*
 * A schema-validation variant of XmlSchemaException. Its public constructor gives the parent's
 * default message, and its package-private one forwards sender, URI, schema object and cause.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception;

public class XmlSchemaValidationException extends XmlSchemaException {

	public XmlSchemaValidationException() {
		super();
	}

	XmlSchemaValidationException(String message, Object sender,
			String sourceUri, ec sourceSchemaObject,
			Exception innerException) {
		super(message, sender, sourceUri, sourceSchemaObject, innerException);
	}

}
