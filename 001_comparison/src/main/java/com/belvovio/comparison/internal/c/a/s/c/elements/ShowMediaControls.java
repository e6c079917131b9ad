/*
 * Reads and writes a boolean show-media-controls flag kept as a p14:showMediaCtrls element inside
 * an extension child of a container, found by a fixed uri attribute. setShowMediaControls
 * serialises a new p:ext fragment holding the flag into an in-memory stream and loads it into the
 * located extension's content. getShowMediaControls finds the first child with that uri and parses
 * its content through readShowMediaControls. Both setShowMediaControls and readShowMediaControls
 * log any RuntimeException and carry on.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.thirdparty.office.presentation.common.text.Encoding;
import com.belvovio.comparison.internal.thirdparty.office.presentation.common.streams.ByteStream;
import com.belvovio.comparison.internal.thirdparty.office.presentation.common.streams.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.thirdparty.office.presentation.system.array.xml.Attribute;
import com.belvovio.comparison.internal.thirdparty.office.presentation.system.array.xml.XmlElementNode;
import com.belvovio.comparison.internal.thirdparty.office.presentation.system.array.xml.XmlPullReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.system.array.xml.XmlStreamWriter;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

public class ShowMediaControls {
	private static final String SHOW_MEDIA_CTRLS = "showMediaCtrls";
	private static final String P14_NAMESPACE = "http://schemas.microsoft.com/office/powerpoint/2010/main";
	private static final String P14_PREFIX = "p14";

	/**
	 * Returns the child whose uri matches; otherwise it casts whatever getChildCollection()
	 * returns to ExtensionBase.
	 */
	private static ExtensionBase findOrCreateExtension(ChildContainerElement childContainerElement, String uri) {
		ExtensionBase extensionBase = findExtension(childContainerElement, uri);
		return extensionBase != null ? extensionBase : (ExtensionBase) childContainerElement.getChildCollection();
	}

	/**
	 * Scans the children in order and returns the first whose uri attribute equals the given
	 * value; it returns null for a null container or when nothing matches.
	 */
	private static ExtensionBase findExtension(ChildContainerElement childContainerElement, String uri) {
		if (childContainerElement == null) {
			return null;
		}
		
		for (ContentTextNode contentTextNode : childContainerElement.getChildren()) {
			Attribute attribute = contentTextNode.getContent().getElement().getAttributes().getAttribute("uri");
			if (attribute != null && StringUtil.equals(attribute.getValue(), uri)) {
				return (ExtensionBase) contentTextNode;
			}
		}
		return null;
	}

	/**
	 * The uri written into the fragment is the same constant used to find the extension, so a
	 * later getShowMediaControls finds the same child.
	 */
	public static void setShowMediaControls(ChildContainerElement childContainerElement, boolean show) {
		ExtensionBase extension = findOrCreateExtension(childContainerElement, "{2FDB2607-1784-4EEB-B798-7EB5836EED8A}");
		try {
			ByteStream stream = new ByteStream();
			try {
				XmlStreamWriter writer = new XmlStreamWriter(stream, Encoding.getUtf8());
				try {
					writer.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
					writer.writeAttribute("uri", "{2FDB2607-1784-4EEB-B798-7EB5836EED8A}");
					writer.writeStartElement(P14_PREFIX, SHOW_MEDIA_CTRLS, P14_NAMESPACE);
					// The flag is stored as the strings "1" or "0", not as true or false.
					writer.writeAttribute("val", show ? "1" : "0");
					writer.writeEndElement();
					writer.writeEndElement();
					writer.flush();
					// Rewinds the stream after flushing so that load reads the fragment from its
					// first byte rather than from the end.
					stream.setPosition(0L);
					// Gives a content-less extension an empty node with a null value, so the load
					// below has a target.
					if (extension.getContent() == null) {
						extension.setContent(new XmlElementNode());
						extension.getContent().setValue(null);
					}
					extension.getContent().load(stream);
				} finally {
					if (writer != null) {
						writer.dispose();
					}
				}
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
		} catch (RuntimeException ex) {
			Compare.log(ex);
		}
	}

	/**
	 * Pulls events from the node's stream until an element named showMediaCtrls appears, then
	 * builds the value from the reader positioned there. It returns null for null input, when the
	 * element is absent, or when parsing throws.
	 */
	private static BooleanValue2 readShowMediaControls(XmlElementNode xmlElementNode) {
		try {
			if (xmlElementNode == null) {
				return null;
			}
			
			ByteStreamReader streamReader = new ByteStreamReader(xmlElementNode.getElement().getStream());
			try {
				XmlPullReader reader = new XmlPullReader(streamReader);
				try {
					reader.initialize(null);
					while (!reader.atEnd()) {
						reader.next();
						if (SHOW_MEDIA_CTRLS.equals(reader.getLocalName())) {
							return new BooleanValue2(reader);
						}
					}
				} finally {
					if (reader != null) {
						reader.dispose();
					}
				}
			} finally {
				if (streamReader != null) {
					streamReader.dispose();
				}
			}
			return null;
		} catch (RuntimeException ex) {
			Compare.log(ex);
			return null;
		}
	}

	/**
	 * Only the first child with the matching uri is read; if that child has no showMediaCtrls
	 * element, the result is null and later children are not checked.
	 */
	public static BooleanValue2 getShowMediaControls(ChildContainerElement childContainerElement) {
		if (childContainerElement != null) {
			for (ContentTextNode contentTextNode : childContainerElement.getChildren()) {
				Attribute attribute = contentTextNode.getContent().getElement().getAttributes().getAttribute("uri");
				if (attribute != null && "{2FDB2607-1784-4EEB-B798-7EB5836EED8A}".equals(attribute.getValue())) {
					return readShowMediaControls(contentTextNode.getContent());
				}
			}
		}
		return null;
	}
}
