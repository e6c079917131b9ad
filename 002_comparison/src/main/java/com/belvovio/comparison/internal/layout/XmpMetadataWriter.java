/*
 * Turns document metadata into PDF output in two static steps. applyDocumentInfo builds an
 * XmpPacket for each non-empty namespace table in the metadata's xmpItems, sets its root on an
 * XmpStream created on first need, and copies the root's entries into customProperties. It then
 * routes each custom property either to a standard document field or to the canvas outline entry
 * list. writeMetadataStream emits the XMP bytes as a /Type /Metadata stream object, encrypting
 * them first when the writer has an encryptor.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.interop.CssUtils;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.io.ByteBuffer2;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.CssParser;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.document.DocumentMetadata;
import com.belvovio.comparison.internal.document.PdfDocument;

/**
 * Writes the XMP metadata stream and applies document metadata.
 */
public final class XmpMetadataWriter
{
	private static Culture culture = new Culture("");

	public static void writeMetadataStream(PdfContentWriter writer)
	{
		if (writer.metadata == null)
			return;

		int i = writer.nextObjectNumber();
		writer.currentFontType = i;
		DocumentMetadata info = writer.metadata;
		byte[] buf = null;
		byte[] streamBuffer = null;
		// Flushing before getBytes makes buffered XMP text part of the bytes; the stream is closed
		// once they are taken.
		if (info.xmpStream != null)
		{
			info.xmpStream.flush();
			buf = info.xmpStream.getBytes();
			info.xmpStream.close();
			streamBuffer = buf;
		}

		writer.writeObjectHeader(i);
		writer.beginDictionary();
		writer.writeText("/Subtype /XML\n");
		writer.writeText("/Type /Metadata\n");
		// Length is the plain byte count, and RC4 encrypts in place without changing length, so
		// the value stays correct after encryption.
		writer.writeText(StringUtils.concat(new String[] { "/Length ", CssParser.formatInt(ArrayHelper.wrap(streamBuffer).length()), "\n" }));
		writer.endDictionary();
		writer.writeText("stream\n");

		Rc4Encryptor rc4 = writer.getEncryptor();
		if (rc4 != null)
		{
			// The per-object key comes from this object's number and generation 0, and it is reset
			// before it is applied to this buffer.
			rc4.computeObjectKey(i, 0);
			rc4.resetKey();
			rc4.encryptInPlace(streamBuffer);
		}
		
		PdfGraphicsState state;
		(state = writer.getGraphicsState()).softMask.write(streamBuffer);
		writer.writeText("\nendstream\n");
		writer.endObject();	
	}

	public static void applyDocumentInfo(Canvas canvas, PdfDocument pdf)
	{
		if (pdf.getMetadata() == null)
			return;

		DocumentMetadata xmp = pdf.getMetadata();
		if (xmp.xmpItems != null && xmp.xmpItems.size() != 0)
		{
			for (Object item : xmp.xmpItems.getKeys())
			{
				String name = CssUtils.cast(item, String.class);
				ItemTable xmpData = CssUtils.cast(xmp.xmpItems.get_Item(item), ItemTable.class);
				if (xmpData != null)
				{
					// A namespace with no properties produces no packet and adds nothing to
					// customProperties.
					if (xmpData.size() == 0)
						continue;

					XmpPacket packet = new XmpPacket(name);
					for (Object dataKey : xmpData.getKeys())
					{
						String key = CssUtils.cast(dataKey, String.class);
						String value = CssUtils.cast(xmpData.get_Item(dataKey), String.class);
						packet.rootElement.putValue(key, value);
					}

					if (xmp.xmpStream == null)
						xmp.xmpStream = new XmpStream(new ByteBuffer2(), null, false);

					xmp.xmpStream.setRoot(packet.rootElement);
					if (packet.rootElement.size() > 0)
					{
						if (xmp.customProperties == null)
							xmp.customProperties = new ItemTable();

						for (Object dataKey : packet.rootElement.getKeys())
						{
							Object value = packet.rootElement.get_Item(dataKey);
							xmp.customProperties.addItem(dataKey, value);
						}
					}
				}
			}
		}

		canvas.metadata = pdf.getMetadata();
		// customProperties is created above only for a non-empty item; without it there is
		// nothing more to apply.
		if (canvas.metadata.customProperties == null)
			return;
		for (Object dataKey : canvas.metadata.customProperties.getKeys())
		{
			Object value = canvas.metadata.customProperties.get_Item(dataKey);
			String key = CssUtils.cast(dataKey, String.class);
			String strVal = CssUtils.cast(value, String.class);
			int index;
			if (key == null || key.length() == 0)
				continue;

			// Strip the namespace prefix
			if (key.length() > 0 && (index = StringUtils.indexOf(key, ":")) >= 0 && index + 1 < key.length())
				key = StringUtils.substring(key, index + 1);

			// Matching ignores case, so "author" also sets the author.
			if (StringUtils.compareIgnoreCase(key, "Author", true, culture) == 0)
				pdf.setAuthor(strVal);
			else if (StringUtils.compareIgnoreCase(key, "Creator", true, culture) == 0)
				pdf.setCreator(strVal);
			else if (StringUtils.compareIgnoreCase(key, "Title", true, culture) == 0)
				pdf.setTitle(strVal);
			else if (StringUtils.compareIgnoreCase(key, "Keywords", true, culture) == 0)
				pdf.setKeywords(strVal);
			else if (StringUtils.compareIgnoreCase(key, "Subject", true, culture) == 0)
				pdf.setSubject(strVal);
			else
			{
				// Walks to the tail each time so entries keep the order of customProperties' keys;
				// a null head makes the new entry the head.
				InfoEntry iter = canvas.getOutlines().head;
				while (iter != null && iter.next != null)
					iter = iter.next;

				InfoEntry meta = new InfoEntry();
				if (iter == null)
					canvas.getOutlines().head = meta;
				else
					iter.next = meta;

				meta.key = key;
				meta.value = strVal;
			}
		}
	}	
}
