package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.PartDescriptor;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.css.util.ValueHolder;

final class FontTableWriter
{
	static void write(WriterContext context) throws Exception
	{
		new FontTableWriter(context).writeFonts();
	}

	private PartWriter writer;

	private FontInfoCollection fonts;
	private WriterContext context;
	private int fontIndex = 1;

	private FontTableWriter(WriterContext context) throws Exception
	{
		this.context = context;
		this.writer = context.createPart(
				"fontTable.xml",
				"application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml",
				context.getRelationTypes().getFontTableType());

		Document3 document = this.context.getDocument();
		boolean embedFonts = document.getFontOptions().embedTrueTypeFonts;
		boolean embedSystemFonts = document.getFontOptions().embedSystemFonts;
		boolean subsetFonts = document.getFontOptions().saveSubsetFonts;
		fonts = embedFonts
				? FontCollector.collectFonts(document, subsetFonts, embedSystemFonts, context.getOptions().getFontSettings())
				: document.getFontInfos().getAll();
		// Subsetting and system-font embedding only take effect together with TrueType embedding,
		// so either flag on its own only raises a warning.
		if (!embedFonts && (embedSystemFonts || subsetFonts))
		{
			context.warn(
					262144,
					"Fonts are not embedded, despite either 'EmbedSystemFonts' or 'SaveSubsetFonts' is set to 'true' due to 'EmbedTrueTypeFonts' option is set to 'false'.");
		}
	}

	private void writeFonts() throws Exception
	{
		this.writer.writeStartDocument();
		{
			for (NamedElement font : fonts)
			{
				this.writeFont(font);
			}
		}
		this.writer.writeEndDocument();
	}

	private void writeFont(NamedElement font) throws Exception
	{
		this.writer.writeStartElement("w:font");
		{
			String name = font.getName();
			// An empty name falls back to the alternate name when that one has text.
			if (this.writer.isNullOrEmpty(name) && !this.writer.isNullOrEmpty(font.getAltName()))
			{
				name = font.getAltName();
			}
			// Names longer than 31 characters are cut to their first 31.
			if (name.length() > 31)
			{
				name = name.substring(0, 31);
			}
			this.writer.writeAttribute("w:name", name);

			NodeComparerHelper.writeFontProperties(
					font, this.writer, 20);

			if (font.getPanose() != null)
			{
				this.writer.writeValueElement("w:panose1",
						StringChecks.toHexString(font.getPanose()));
			}

			// Compliance level 2 writes the charset by name in a w:characterSet attribute; other
			// levels write the numeric charset in hex.
			if (this.writer.getComplianceLevel() == 2)
			{
				this.writer.writeElementWithAttribute("w:charset", "w:characterSet",
						font.getCharsetName());
			}
			else
			{
				this.writer.writeValueElement("w:charset",
						NumberFormatter2.formatHex(font.getCharset()));
			}

			this.writer.writeValueElement("w:family", FontFamilyNames.toXmlName(font.getFamily()));

			if (!font.isTrueType())
			{
				this.writer.writeEmptyElement("w:notTrueType");
			}

			this.writer.writeValueElement("w:pitch", FontPitchNames.toXmlName(font.getPitch()));

			if (font.getSignature() != null)
			{
				writeSignature(font.getSignature());
			}

			FontBlob[] fontBlobs = font.getEmbeddedFonts();
			if (fontBlobs != null)
			{
				writeEmbeddedFonts(fontBlobs);
			}
		}
		this.writer.writeEndElement();
	}

	private void writeSignature(byte[] data)
	{
		this.writer.writeStartElement("w:sig");
		{
			// The 24 signature bytes are read as six 32-bit values at offsets 0, 4, 8, 12, 16 and
			// 20: four usb fields, then two csb fields.
			this.writer.writeAttribute("w:usb0",
					HexFormatter.formatUInt32(data, 0));
			this.writer.writeAttribute("w:usb1",
					HexFormatter.formatUInt32(data, 4));
			this.writer.writeAttribute("w:usb2",
					HexFormatter.formatUInt32(data, 8));
			this.writer.writeAttribute("w:usb3",
					HexFormatter.formatUInt32(data, 12));
			this.writer.writeAttribute("w:csb0",
					HexFormatter.formatUInt32(data, 16));
			this.writer.writeAttribute("w:csb1",
					HexFormatter.formatUInt32(data, 20));
		}
		this.writer.writeEndElement();
	}

	private void writeEmbeddedFonts(FontBlob[] fontBlobs)
			throws Exception
	{
		for (FontBlob blob : fontBlobs)
		{
			// Null blobs, and blobs that yield no compressed form, are skipped without using up a
			// part number.
			if (blob == null)
				continue;

			FontBlob compressedFontBlob = blob.toCompressed();
			if (compressedFontBlob == null)
				continue;

			// The first embedded face becomes fonts/font1.odttf, the next fonts/font2.odttf, and
			// so on.
			this.writeEmbeddedFont(compressedFontBlob,
					"fonts/font" + NumberFormatter2.formatInt(this.fontIndex++) + ".odttf");
		}
	}

	private void writeEmbeddedFont(FontBlob blob, String partPath) throws Exception
	{
		blob.ensureLoaded();

		// addPart hands back the new relationship id through this holder, and the embed element
		// then references it as r:id.
		ValueHolder<String> documentRelation = new ValueHolder<String>(null);
		PartDescriptor part = this.context.getPackage().addPart(
				writer.getPackagePart(),
				partPath,
				"application/vnd.openxmlformats-officedocument.obfuscatedFont",
				this.context.getRelationTypes().getFontType(),
				documentRelation);
		String relationshipId = documentRelation.get();
		String data = NodeComparerHelper.writeObfuscatedFont(blob, part.getStream());

		writer.writeStartElement(getEmbedTag(blob.getFontFace()));
		writer.writeAttribute("r:id", relationshipId);
		writer.writeBooleanAttribute("w:subsetted", blob.isSubsetted());
		writer.writeAttribute("w:fontKey", data);
		writer.writeEndElement();
	}

	private static String getEmbedTag(int style)
	{
		switch (style)
		{
			case 0:
				return "w:embedRegular";
			case 1:
				return "w:embedBold";
			case 2:
				return "w:embedItalic";
			case 3:
				return "w:embedBoldItalic";
		}
		// Face styles other than 0 to 3 throw.
		throw new IllegalArgumentException("fontStyle");
	}
}
