/*
 * An XML schema error whose full message is built by static helpers before the superclass
 * constructor runs. The text starts with a fixed prefix plus the caller's message. A location
 * clause is added when the line number is positive, and a clause naming the related ec object is
 * added when one is given. Every constructor routes through formatMessage. Line, position, source
 * object and URI are kept in fields besides being written into the text.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class XmlSchemaException extends SystemException {
	private int lineNumber;
	private int linePosition;
	private ec sourceObject;
	private String sourceUri;

	public XmlSchemaException() {
		this("A schema error occurred.");
	}

	public XmlSchemaException(String message) {
		this(message, (Exception) null);
	}

	public XmlSchemaException(String message, int lineNumber, int linePosition, ec sourceSchemaObject, String sourceUri,
			Exception inner) {
		// The message must be formatted from the raw arguments because super(...) has to run
		// before any field can be assigned.
		super(formatMessage(message, sourceUri, lineNumber, linePosition, sourceSchemaObject), inner);
		this.lineNumber = lineNumber;
		this.linePosition = linePosition;
		this.sourceObject = sourceSchemaObject;
		this.sourceUri = sourceUri;
	}

	public XmlSchemaException(String message, Object sender, String sourceUri, ec sourceSchemaObject, Exception inner) {
		super(formatMessage(message, sourceUri, sender, sourceSchemaObject), inner);
		// line info is taken only from senders that carry a position
		ag lineInfo = (sender instanceof ag) ? (ag) sender : null;
		// Line data is copied only when the ag's p() returns true. Otherwise both stay 0, even
		// though the message may already hold a location.
		if (lineInfo != null && lineInfo.p()) {
			this.lineNumber = lineInfo.n();
			this.linePosition = lineInfo.o();
		}

		this.sourceObject = sourceSchemaObject;
	}

	public XmlSchemaException(String message, ec sourceSchemaObject, Exception inner) {
		super(formatMessage(message, (String) null, 0, 0, sourceSchemaObject), inner);
		this.lineNumber = sourceSchemaObject.x();
		this.linePosition = sourceSchemaObject.y();
		this.sourceObject = sourceSchemaObject;
		this.sourceUri = sourceSchemaObject.z();
	}

	public XmlSchemaException(String message, Exception inner) {
		super(formatMessage(message, (String) null, 0, 0, (ec) null), inner);
	}

	private static String formatMessage(String message, String sourceUri, Object lineInfo, ec sourceSchemaObject) {
		ag li = (lineInfo instanceof ag) ? (ag) lineInfo : null;
		if (li == null) {
			return formatMessage(message, sourceUri, 0, 0, sourceSchemaObject);
		} else {
			return formatMessage(message, sourceUri, li.n(), li.o(), sourceSchemaObject);
		}
	}

	private static String formatMessage(String message, String sourceUri, int lineNumber, int linePosition,
			ec sourceObject) {
		String result = L.a(new String[] { "XmlSchema error: ", message });

		// append position info
		if (lineNumber > 0) {
			// A null or empty URI gives an empty fileName, so the clause then carries only the
			// line and position.
			String fileName = (sourceUri != null && !"".equals(sourceUri))
					? L.a(new String[] { "URI: ", sourceUri, " ." })
					: "";
			result = L.a(result, L.b(com.belvovio.comparison.internal.c.a.t.private_.I.d.rnd(),
					" XML {0} Line {1}, Position {2}.", fileName, lineNumber, linePosition));
		}

		// append schema component info
		if (sourceObject != null) {
			result = L.a(result,
					L.b(com.belvovio.comparison.internal.c.a.t.private_.I.d.rnd(),
							" Related schema item SourceUri: {0}, Line {1}, Position {2}.", sourceObject.z(),
							sourceObject.x(), sourceObject.y()));
		}
		return result;
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}
}
