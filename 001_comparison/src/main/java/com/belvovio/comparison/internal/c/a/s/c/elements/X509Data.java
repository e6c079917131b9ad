/*
 * Holds the X.509 parts of a key-info block: an optional issuer-serial element plus subject key
 * id, subject name, certificate and CRL text. The reading constructor dispatches each child by its
 * local name. It builds an X509DataElement for the issuer serial and accumulates text for the
 * other four parts. writeContent emits only the non-null parts, in a fixed order and with an empty
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.StringHelper;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

public class X509Data extends OdfElementBase
{
	public X509Data(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler() {
			@Override
			public  boolean handleElement(XmlReader childReader)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 0: // X509IssuerSerial
						X509Data.this.issuerSerial = new X509DataElement(reader);
						return true;
					case 1: // X509SKI
						// Text is read in pieces. After the first readString, the loop keeps
						// advancing and appending further text until the reader reports node type
						// 0xF, so content split across several nodes ends up in one string. An
						// empty element skips the loop and keeps only the first read.
						X509Data.this.subjectKeyId = reader.readString();
						if (!reader.isEmptyElement())
						while (reader.getNodeType() != 0xF)
						{
							reader.read();
							X509Data.this.subjectKeyId = StringHelper.concat(X509Data.this.subjectKeyId, reader.readString());
						}
						return true;
					case 2: // X509SubjectName
						// Same accumulation as for X509SKI, applied to the subject name.
						X509Data.this.subjectName = reader.readString();
						if (!reader.isEmptyElement())
						while (reader.getNodeType() != 0xF)
						{
							reader.read();
							X509Data.this.subjectName = StringHelper.concat(X509Data.this.subjectName, reader.readString());
						}
						return true;
					case 3: // X509Certificate
						// Same accumulation as for X509SKI, applied to the certificate text.
						X509Data.this.certificate = reader.readString();
						if (!reader.isEmptyElement())
						while (reader.getNodeType() != 0xF)
						{
							reader.read();
							X509Data.this.certificate = StringHelper.concat(X509Data.this.certificate, reader.readString());
						}
						return true;
					case 4: // X509CRL
						// Same accumulation as for X509SKI, applied to the CRL text.
						X509Data.this.crl = reader.readString();
						if (!reader.isEmptyElement())
						while (reader.getNodeType() != 0xF)
						{
							reader.read();
							X509Data.this.crl = StringHelper.concat(X509Data.this.crl, reader.readString());
						}
						return true;
					default:
						return false;
				}
			}
		});
	}

	public X509Data()
	{
	}

	/**
	 * Each part stays null until a matching child is read or a setter runs, and null parts are
	 * left out of the output.
	 */
	private X509DataElement issuerSerial;
	private String subjectKeyId;
	private String subjectName;
	private String certificate;
	private String crl;
	
	private static final NameIndex attributeNames = new NameIndex("X509IssuerSerial", "X509SKI", "X509SubjectName", "X509Certificate", "X509CRL");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (this.issuerSerial != null) this.issuerSerial.writeContent("", writer, "X509IssuerSerial");
		if (this.subjectKeyId != null) writeText("", writer, "X509SKI", this.subjectKeyId, false);
		if (this.subjectName != null) writeText("", writer, "X509SubjectName", this.subjectName, false);
		if (this.certificate != null) writeText("", writer, "X509Certificate", this.certificate, false);
		if (this.crl != null) writeText("", writer, "X509CRL", this.crl, false);
		writer.writeEndElement();
	}

	/**
	 * Only the certificate has public accessors; the other parts are set only by reading XML and
	 * are used only when writing it.
	 */
	public final String getCertificate()
	{
		return this.certificate;
	}

	public final void setCertificate(String value)
	{
		this.certificate = value;
	}

}
