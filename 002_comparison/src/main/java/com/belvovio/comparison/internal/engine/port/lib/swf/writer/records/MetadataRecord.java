/*
 * Builds an RDF/XML packet of Dublin Core fields from a DocumentInfo and writes it as one string
 * inside a record. buildXmp renders the XML into a memory buffer and decodes the bytes back to
 * text. write then places that text between the begin and end(77) calls of a SetFontHeaderOp, so
 * the packet sits inside that record.
 */
package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.swf.DocumentInfo;
import com.belvovio.comparison.internal.engine.port.lib.swf.XmlWriter;
import com.belvovio.comparison.internal.engine.port.lib.system.base.StringUtil;
import com.belvovio.comparison.internal.engine.port.lib.system.base.io.BinaryReader;
import com.belvovio.comparison.internal.engine.port.lib.system.base.text.Encoding;
import com.belvovio.comparison.internal.engine.port.lib.system.base.text.Utf8Encoding;

/**
 * Writes the corresponding XMP metadata.
 */
public class MetadataRecord extends Artifact {
	/**
	 * Initializes a new instance of the MetadataRecord class.
	 */
	public MetadataRecord(Border3 parent) {
		super(parent);
	}

	/**
	 * Writes XMP metadata.
	 */
	final public void write(DocumentInfo info) {
		SetFontHeaderOp writer = new SetFontHeaderOp(getParent());
		writer.begin();
		{
			// The string is written between begin and end, which places the whole packet inside
			// the record that end(77) closes.
			getWriter().writeString(buildXmp(info));
		}
		writer.end(77);
	}

	/**
	 * Builds the XMP packet.
	 */
	private static String buildXmp(DocumentInfo info) {
		BinaryReader buffer = new BinaryReader();
		try {
			Encoding encoding = new Utf8Encoding(false);
			// The writer fills buffer using the same encoding that later decodes it, so the bytes
			// come back as the same text.
			XmlWriter writer = new XmlWriter(buffer, encoding, false);
			writer.writeStartDocument("rdf:RDF");
			writer.writeAttribute("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
			writer.writeStartElement("rdf:Description");
			writer.writeAttribute("rdf:about", StringUtil.EMPTY);
			writer.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1");
			writer.writeElementString("dc:format", "application/x-shockwave-flash");
			writer.writeElementString("dc:title", info.getTitle());
			writer.writeElementString("dc:description", info.getDescription());
			writer.writeElementString("dc:publisher", info.getPublisher());
			writer.writeElementString("dc:creator", info.getCreator());
			writer.writeElementString("dc:date", info.getDate().toIsoString());
			// Closes rdf:Description first; writeEndDocument then closes the rdf:RDF root opened
			// by writeStartDocument.
			writer.writeEndElement();
			writer.writeEndDocument();
			return encoding.getString(buffer.toArray());
		} finally {
			// Runs on both return and exception; on return the string has already been decoded
			// from the buffer.
			if (buffer != null) {
				buffer.dispose();
			}
		}
	}
}
