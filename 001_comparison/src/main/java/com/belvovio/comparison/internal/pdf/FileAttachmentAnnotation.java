/*
 * Models a file-attachment annotation and converts it to and from XFDF. Writing reads the
 * annotation's FS file specification, lazily wrapped by getAttachment. It then emits the icon,
 * embedded-file parameters, file name, MIME type and the stream bytes inside a data element.
 * Reading does the reverse: it parses the same attributes and the data element, then builds a new
 * embedded-file stream and a Filespec dictionary as indirect objects. It stores the Filespec under
 * FS in the annotation dictionary. The inherited helpers writeXfdf, writeXfdfEntries, readXfdf and
 * addExtraAttributes are called around the class-specific work.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.encoders.AsciiEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.filtering.FilterOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryImpl;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.streams.FilterStream;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.XfdfDataReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormatNotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.HexEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StringStream;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileAttachmentAnnotation extends MarkupAnnotation {

    private static final Logger logger7 = Log.getLogger(FileAttachmentAnnotation.class.getName());

    /**
     * Cached FileSpecification built on the first getAttachment call; null until then, or while
     * the dictionary has no FS entry.
     */
    private FileSpecification attachment;

    @Override
    void writeXfdfExtras(AttributeWriter writer) {
        writer.startElement("fileattachment");
        writeXfdf(writer);

        if (getEngineDict().containsKey("Name")) {
            writer.writeAttribute("icon", getEngineDict().get("Name").toString());
        }

        // Each parameter attribute is written only if its key exists in the primary dictionary.
        // Size is formatted from getSize, while the two dates are copied as their toString.
        if (getAttachment().getParams() != null) {
            ArtifactFactory pDict = PdfBridge.getPrimary(getAttachment().getParams());
            if (pDict.containsKey("Size")) {
                writer.writeAttribute("size", Base64Converter.formatInt(getAttachment().getParams().getSize()));
            }

            if (pDict.containsKey("ModDate")) {
                writer.writeAttribute("modification", pDict.get("ModDate").toString());
            }

            if (pDict.containsKey("CreationDate")) {
                writer.writeAttribute("creation", pDict.get("CreationDate").toString());
            }

            if (pDict.containsKey("CheckSum")) {
                writer.writeAttribute("checksum", getAttachment().getParams().getChecksum());
            }
        }

        if (getAttachment().getName() != null) {
            writer.writeAttribute("file", getAttachment().getName());
        }

        if (getAttachment().getSubtype() != null) {
            writer.writeAttribute("mimetype", getAttachment().getSubtype());
        }

        writer.startElement("data");
        boolean isText = false;
        // Only an exact text/plain subtype selects filtered ASCII mode; any other subtype,
        // including null, selects raw hex. The literal-first equals avoids a null dereference.
        if ("text/plain".equals(getAttachment().getSubtype())) {
            isText = true;
        }

        if (isText) {
            writer.writeAttribute("mode", "filtered");
            writer.writeAttribute("encoding", "ascii");
        } else {
            writer.writeAttribute("mode", "raw");
            writer.writeAttribute("encoding", "hex");
        }

        PdfDictionary fileStream = null;
        try {
            // Any SystemException along the EF to F lookup chain is logged and rethrown as
            // ArgumentException2, so callers see one exception type for a missing embedded file.
            fileStream = getAttachment().getEngineDict().get("EF").asDictionary().get("F").asFileStream();
        } catch (SystemException exp) {
            logger7.log(Level.INFO, "Exception occur.", exp);
            throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
        }

        // Length is required, and without it the else branch throws. A missing Filter is written
        // as FlateDecode.
        if (fileStream.containsKey("Length")) {
            writer.writeAttribute("length", fileStream.get("Length").toString());
            if (fileStream.containsKey("Filter")) {
                writer.writeAttribute("filter", fileStream.get("Filter").toString());
            } else {
                writer.writeAttribute("filter", "FlateDecode");
            }

            if (isText) {
                if (getAttachment().getFileStream() == null) {
                    throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
                }

                // The text branch takes its bytes from getAttachment().getFileStream(), not from
                // the EF stream opened in the raw branch, and writes them as one text block.
                HexEncoder encoder = new HexEncoder(getAttachment().getFileStream());
                writer.writeText(encoder.getHex());
                encoder.close();
            } else {
                // Raw bytes go out in 40-byte chunks after an initial newline, each chunk followed
                // by a newline. The do-while always reads once, and a 100-byte stream yields
                // chunks of 40, 40 and 20, stopping when position reaches length.
                int cachedChunkSize = 40;
                writer.writeText("\n");
                byte[] dataChunk = new byte[cachedChunkSize];
                int numberOfReadBytes = 0;
                Stream inputStream = fileStream.getStream().openStream();
                do {
                    numberOfReadBytes = inputStream.read(dataChunk, 0, dataChunk.length);
                    writer.writeBytes(dataChunk, 0, numberOfReadBytes);
                    writer.writeText("\n");
                } while (inputStream.getPosition() < inputStream.getLength());
            }
            writer.endElement();
        } else {
            throw new ArgumentException2("There is a problem with an annotation. Required entry is absent.");
        }

        writeXfdfEntries(writer);
        writer.endElement();
    }

    /**
     * Attributes are gathered into a fresh params dictionary before the data element is processed,
     * and that dictionary becomes the Params entry of the new embedded-file stream.
     */
    @Override
    void readXfdfExtras(AttributeReader reader) {
        String mimeType, fileName;
        ArtifactFactory embeddedParams;
        readXfdf(reader);

        if (reader.hasAttribute("icon")) {
            setIcon(AttachmentIconNames.parseIcon(reader.getAttribute("icon")));
        }

        embeddedParams = new PdfDictionaryImpl(getEngineObj());
        if (reader.hasAttribute("size")) {
            embeddedParams.put("Size", new PdfNumber(Base64Converter.parseInt(reader.getAttribute("size"))));
        }

        if (reader.hasAttribute("modification")) {
            embeddedParams.put("ModDate", new PdfTextLiteral(getEngineObj(), reader.getAttribute("modification")));
        }

        if (reader.hasAttribute("creation")) {
            embeddedParams.put("CreationDate", new PdfTextLiteral(getEngineObj(), reader.getAttribute("creation")));
        }

        if (reader.hasAttribute("checksum")) {
            embeddedParams.put("CheckSum", new PdfTextLiteral(getEngineObj(), DateFormatter.format(reader.getAttribute("checksum"))));
        }

        // Both are checked for null below: Subtype and the Filespec F entry are set only when the
        // matching value is non-null.
        fileName = reader.getAttribute("file");
        mimeType = reader.getAttribute("mimetype");

        Dictionary2<String, String> dataStreams = MarkupAnnotationReader.readMarkupProperties(reader);

        // The data entry is mandatory; without it the method throws before FS is touched.
        if (dataStreams.containsKey("data")) {
            String attachmentData = dataStreams.get_Item("data");
            XfdfDataReader dataReader = new XfdfDataReader(new StringStream(attachmentData));
            dataReader.setBinary(true);
            dataReader.parse();

            String mode = dataReader.getField("mode");
            String encoding = dataReader.getField("encoding");
            int length = Base64Converter.parseInt(dataReader.getField("length"));
            String filter = dataReader.getField("filter");
            // A negative length is rejected first, closing the reader before throwing.
            if (length < 0) {
                dataReader.close();
                throw new ArgumentException2("There is a problem with an annotation. Attachment length is invalid.");
            }
            byte[] cachedAttachment;
            if ("raw".equals(mode) && "hex".equals(encoding)) {
                // Raw hex data must not claim more bytes than the data string has characters. With
                // length 50 and a 30-character string the method throws; otherwise exactly length
                // bytes are read.
                if (attachmentData == null || length > attachmentData.length()) {
                    dataReader.close();
                    throw new ArgumentException2("There is a problem with an annotation. Attachment length is invalid.");
                }
                cachedAttachment = new byte[length];
                dataReader.readBytes(cachedAttachment, 0, length);
            } else if ("filtered".equals(mode) && "ascii".equals(encoding)) {
                // In ASCII mode the bytes come from the raw text, and the declared length is not
                // compared with them; the Length entry below still records the parsed value.
                cachedAttachment = new AsciiEncoder().encode(dataReader.getRawText());
            } else {
                throw new FormatNotSupportedException();
            }
            dataReader.close();

            // The stream dictionary records the parsed length and filter as given and carries the
            // params dictionary built from the attributes.
            FilterOptions prefs = new FilterOptions(0);
            PdfDictionaryImpl fileStreamDict = new PdfDictionaryImpl(getEngineObj());
            if (mimeType != null) {
                fileStreamDict.put("Subtype", new PdfName(mimeType));
            }

            fileStreamDict.put("Length", new PdfNumber(length));
            fileStreamDict.put("Filter", new PdfName(filter));
            fileStreamDict.put("Params", embeddedParams);

            PdfStream dataStream = new PdfStream(getEngineObj(), new FilterStream(prefs, fileStreamDict, new ByteArrayStream(cachedAttachment)));
            // The data stream is wrapped as an indirect object with the table's next id and
            // generation 0, and the Filespec's EF dictionary refers to it under F.
            PdfIndirectObject dataReference = Flags
                    .wrapIndirect(getEngineObj(), getEngineObj().getObjectTable().getNextId(), 0, dataStream);

            ArtifactFactory fileSpecDict = new PdfDictionaryImpl(getEngineObj());
            fileSpecDict.put("F", dataReference);

            ArtifactFactory specDict = new PdfDictionaryImpl(getEngineObj());
            specDict.put("Type", new PdfName("Filespec"));
            if (fileName != null) {
                specDict.put("F", new PdfTextLiteral(getEngineObj(), fileName));
            }

            specDict.put("EF", fileSpecDict);
            PdfIndirectObject specReference = Flags.wrapIndirect(
                    getEngineObj(),
                    getEngineObj().getObjectTable().getNextId(),
                    0,
                    specDict);
            // Setting FS replaces any previous specification; a FileSpecification already cached
            // by getAttachment is not rebuilt from the new entry.
            getEngineDict().set("FS", specReference);

            addExtraAttributes(dataStreams);
        } else {
            throw new ArgumentException2("Required attribute is absent in XFDF stream");
        }
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.FileAttachment;
    }

    /**
     * Lazily builds and caches the specification from FS; returns null when there is no engine
     * dictionary or no FS entry.
     */
    public FileSpecification getAttachment() {
        if (this.attachment == null && getEngineDict() != null && getEngineDict().containsKey("FS")) {
            this.attachment = new FileSpecification(getEngineDict().get("FS"));
        }

        return this.attachment;
    }

    /**
     * Stores the icon as a PDF name under Name, the key that writeXfdfExtras reads back as the
     * icon attribute.
     */
    public void setIcon(AttachmentIcon icon) {
        getEngineDict().set("Name", new PdfName(AttachmentIconNames.getIconName(icon)));
    }

    FileAttachmentAnnotation(PdfIndirectObject annotDict, PdfDocument doc) {
        super(annotDict, doc);
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }
}
