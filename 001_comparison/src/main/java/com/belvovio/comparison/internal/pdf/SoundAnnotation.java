/*
 * Maps a sound annotation between its PDF dictionary and XFDF. The icon is stored as a "Name"
 * entry converted through RecordingSourceConverter, and the sound is a stream reached through the
 * "Sound" entry, wrapped in a SoundData that is cached after first access. Writing emits a sound
 * element with sample attributes and a raw/hex data element fed from the stream. Reading parses
 * those attributes, decodes the hex payload into a new indirect stream object and applies the
 * rate, bits, channels and encoding to it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.pdf.internal.streams.PdfStreamData;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfStream;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfStreamDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.pdf.internal.ids.IdSequence;
import com.belvovio.comparison.internal.pdf.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.xfdf.XfdfReader;
import com.belvovio.comparison.internal.pdf.internal.xfdf.XfdfWriter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.ByteBufferStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.StringStream;
import com.belvovio.comparison.internal.pdf.internal.ms.System.UnsupportedFormatException;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.adapters.HexBinaryAdapter;

/** Represents a Document's annot Sound Annotation. 
*/
public final class SoundAnnotation extends MarkupAnnotation 
{
	
	/** 
	 Gets a name giving a characteristic sound. 
	 
	 @return A name.
	*/
	public int getIcon()
	{
		return RecordingSourceConverter.parseSource(getEngineDict().getItem("Name").toString());
	}

	/** 
	 Sets a name giving a characteristic sound. 
	 
	 @param value A name.
	*/
	public void setIcon(int value)
	{
		getEngineDict().setItem("Name", new PdfTextLiteral(getEngineDict(), RecordingSourceConverter.toString(value)));
	}

	/** 
	 A sound associated with the annot. 
	 
	 @return A sound.
	*/
	public SoundData getSound()
	{
		// The wrapper is built lazily once and cached; it is not rebuilt if the dictionary's
		// "Sound" entry changes later, which is why readXfdfExtras replaces it through setSound
		// after storing a new entry.
		if (soundData == null && getEngineDict() != null && getEngineDict().containsItem("Sound"))
		{
			soundData = new SoundData(getEngineDict().getItem("Sound").asStream());
		}

		return soundData;
	}
	private void setSound(SoundData value)
	{
		soundData = value;
	}
	private SoundData soundData;

	/**
	 Gets value of <seealso cref="AnnotationType.Sound" />
	 
	 @return <see cref="AnnotationType.Sound" />.
	*/
	@Override
	public AnnotationType getAnnotationType()
	{
		return AnnotationType.Sound;
	}

	/** 
	 Accepts the visitor; nothing is done for sound annotations.
	 
	 @param visitor The visitor.
	*/
	@Override
	public void accept(FormFieldContainer visitor)
	{
	}
	
	private static final Logger logger = Log.getLogger(
            SoundAnnotation.class.getName());
	/** 
	 Writes extra element sections of annot to XFDF file.
	 
	 @param writer XML Writer.
	*/
	@Override
	void writeXfdfExtras(XfdfWriter writer)
	{
		// The sound element is opened before the shared markup attributes so they attach to it;
		// the required entries "Sound", "R", "Length" and "Filter" are checked in that order, and
		// the first missing one throws ArgumentException2 with the element already partly written.
		writer.writeStartElement("sound");
		writeXfdf(writer);

		if (getEngineDict().containsItem("Name"))
		{
			writer.writeAttribute("icon", RecordingSourceConverter.toString(getIcon()));
		}

		if (!getEngineDict().containsItem("Sound"))
		{
			throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
		}
		if (!getSound().getDictionary().containsItem("R"))
		{
			throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
		}

		writer.writeAttribute("rate", Base64Converter.formatInt(getSound().getRate()));
		if (getSound().getDictionary().containsItem("B"))
		{
			writer.writeAttribute("bits", Base64Converter.formatInt(getSound().getBits()));
		}
		if (getSound().getDictionary().containsItem("C"))
		{
			writer.writeAttribute("channels", Base64Converter.formatInt(getSound().getChannels()));
		}
		if (getSound().getDictionary().containsItem("E"))
		{
			writer.writeAttribute("encoding", AudioCodecNames.toAlias(getSound().getEncoding()));
		}

		writer.writeStartElement("data");
		writer.writeAttribute("mode", "raw");
		writer.writeAttribute("encoding", "hex");

		if (!getSound().getDictionary().containsItem("Length"))
		{
			throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
		}
		// Length and filter are written before any text, because attributes must come before
		// content in the data element.
		writer.writeAttribute("length", getSound().getDictionary().getItem("Length").toString());

		if (!getSound().getDictionary().containsItem("Filter"))
		{
			throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
		}
		writer.writeAttribute("filter", getSound().getDictionary().getItem("Filter").toString());
		// The payload is copied in 40-byte chunks, each followed by a newline; for a 100-byte
		// stream whose reads fill the buffer, this gives lines of 40, 40 and 20 bytes. The
		// do-while makes one read before the position is first checked.
		int bufferSize = 40;

		writer.writeText("\n");

		byte[] buffer = new byte[bufferSize];
		Stream stream = getSound().getDictionary().getStream().openStream();
		int data;
		do
		{
			data = stream.read(buffer, 0, bufferSize);
			writer.writeBytes(buffer, 0, data);

			writer.writeText("\n");
		}
		while (stream.getPosition() < stream.getLength());

		writer.writeEndElement();
		// The remaining markup entries are written after the data element closes, still inside the
		// sound element.
		writeXfdfEntries(writer);

		writer.writeEndElement();
	}

	/** 
	 Reads extra element sections of annot to XFDF file.
	 
	 @param reader XML attribute reader.
	*/
	@Override
	void readXfdfExtras(AttributeReader reader)
	{
		readXfdf(reader);
		if (reader.hasAttribute("icon"))
		{
			setIcon(RecordingSourceConverter.parseSource(reader.getAttribute("icon")));
		}

		// The rate is read unconditionally, while bits, channels and encoding default to 0 and are
		// applied later only if their attribute was present, so an absent attribute never writes a
		// zero entry.
		int rate = Base64Converter.parseInt(reader.getAttribute("rate"));
		boolean hasBits = reader.hasAttribute("bits");
		boolean hasChannels = reader.hasAttribute("channels");
		boolean hasEncoding = reader.hasAttribute("encoding");
		int bits = hasBits ? Base64Converter.parseInt(reader.getAttribute("bits")) : 0;
		int channels = hasChannels ? Base64Converter.parseInt(reader.getAttribute("channels")) : 0;
		int encoding = hasEncoding ? AudioCodecNames.fromName(reader.getAttribute("encoding")) : 0;
		Dictionary2<String, String> markupProperties;
		markupProperties = MarkupAnnotationReader.readMarkupProperties(reader);
		if (markupProperties.containsKey("data"))
		{
			// The data property is parsed as its own XML fragment; only mode "raw" together with
			// encoding "hex" is accepted, and any other combination throws
			// UnsupportedFormatException.
			XfdfReader xfdfReader = new XfdfReader(new StringStream(markupProperties.get_Item("data")));
			xfdfReader.setSkipWhitespace(true);
			xfdfReader.readHeader();
			String mode = xfdfReader.readAttributeValue("mode");
			String audioEncoding = xfdfReader.readAttributeValue("encoding");
			if ("raw".equals(mode) && "hex".equals(audioEncoding))
			{
				int length = Base64Converter.parseInt(xfdfReader.readAttributeValue("length"));
				String filter = xfdfReader.readAttributeValue("filter");
                
                HexBinaryAdapter hBin = new HexBinaryAdapter();
                byte[] bytes;
                try {
				// All whitespace is stripped before hex decoding, so "0A 1b\n" becomes "0A1b" and
				// yields two bytes; any decoding failure is logged and leaves an empty payload
				// instead of failing the read.
				bytes = hBin.unmarshal(xfdfReader.readContent().replaceAll("\\s", ""));
                } catch (Exception e) {
				logger.log(Level.INFO, "Exception occur.", e);
				bytes = new byte[0];
                }

				xfdfReader.close();

				IdSequence idSequence = new IdSequence(2);
				PdfStreamDictionary dictionary = new PdfStreamDictionary(super.getEngineObj());
				dictionary.put("Type", new PdfName("Sound"));
				// Length is taken from the attribute, not from the decoded byte count, and the
				// filter name is stored as given.
				dictionary.put("Length", new PdfNumber(length));
				dictionary.put("Filter", new PdfName(filter));

				PdfStream sound = new PdfStream(getEngineObj(), new PdfStreamData(idSequence, dictionary, new ByteBufferStream(bytes)));
				// The stream becomes an indirect object with the document's next object number and
				// generation 0, and that reference replaces the "Sound" entry.
				PdfIndirectObject indirectObject = com.belvovio.comparison.internal.pdf.internal.builders.Flags.wrapIndirect(getEngineObj(), getEngineObj().getPdfDocument().nextNumber(), 0, sound);

				getEngineDict().setItem("Sound", indirectObject);
				// The cached SoundData is replaced so that the setters below write R, B, C and E
				// into the new stream's dictionary.
				setSound(new SoundData(sound));
				getSound().setRate(rate);
				if (hasBits)
				{
					getSound().setBits(bits);
				}
				if (hasChannels)
				{
					getSound().setChannels(channels);
				}
				if (hasEncoding)
				{
					getSound().setEncoding(encoding);
				}
			}
			else
			{
				throw new UnsupportedFormatException();
			}

			// Extra attributes are added only after the data element has been parsed and stored.
			addExtraAttributes(markupProperties);
		}
		else
		{
			// Without a data property nothing is changed, and the read fails.
			throw new ArgumentException2("Required attribute is absent in XFDF stream");
		}
	}

	SoundAnnotation(PdfIndirectObject engineObj, PdfDocument document)
	{
		super(engineObj, document);
	}
}
