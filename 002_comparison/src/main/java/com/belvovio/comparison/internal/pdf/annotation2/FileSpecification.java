/*
 * Models a PDF file specification that is either read from an existing dictionary or string, or
 * built from a path and written out. While a dictionary is present, the getters read from it,
 * reaching it through fileSpecRef first; otherwise they fall back to the local name fields.
 * toDictionary builds a new Filespec dictionary and may embed the file's bytes, encoded by the
 * encoding setting. It then replaces the stored dictionary, so later getters read what was just
 * written. dispose releases the embedded stream only when ownsStream is set.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.shared.pdf.engine.dictionaries.DictionaryReader;
import com.belvovio.comparison.internal.core.shared.pdf.engine.filters.EmptyRecord;
import com.belvovio.comparison.internal.core.shared.pdf.engine.filters.EncoderFactory;
import com.belvovio.comparison.internal.core.shared.pdf.engine.filters.Filter;
import com.belvovio.comparison.internal.core.shared.pdf.engine.filters.FilterFactory;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.FileSpec;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.FileStream;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.FileUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.MemoryStream;
import com.belvovio.comparison.internal.core.shared.pdf.engine.lang.Operators;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.DetachedDocumentRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfName;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfStream;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfStreamObject;
import com.belvovio.comparison.internal.core.shared.pdf.engine.objects.PdfString;
import com.belvovio.comparison.internal.core.shared.pdf.engine.references.SetFontSizeOp;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.ArgumentException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.Enums;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.IDisposable;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.runtime.SystemException;

import java.util.logging.Level;

/**
 * Represents PDF File Specification object to refer to file in external file
 * system.
 */
public final class FileSpecification implements IDisposable {
    private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(FileSpecification.class.getName());
    static {
        logger.setUseParentHandlers(false);
    }

    private String description;
    /**
     * dispose closes embeddedStream only while this is true.
     */
    private boolean ownsStream = false;
    /**
     * When set, getDictionary reads through this reference in preference to the dictionary field.
     */
    private PdfFieldRef fileSpecRef;
    private FileSpec embeddedStream;
    private PdfDictionary dictionary;
    private String fileName;
    private String unicodeFileName;

    private FileSpecParams params;
    private String fileSystem;

    /**
     * toDictionary embeds the file's bytes only while this is true and the target is not a
     * DetachedDocumentRef.
     */
    private boolean includeContents = true;
    // StreamEncoding value, 1 is Zip
    private int encoding = 1;

    public int getEncoding() {
        return encoding;
    }

    private FileSpec resolveStream() {
        // Opens the named file from disk only when there is no embedded stream and the path
        // exists; otherwise it returns embeddedStream, which may be null. toDictionary disposes a
        // stream opened here once it has copied the bytes.
        if (embeddedStream == null && fileName != null && FileUtils.exists(fileName)) {
            return new FileStream(fileName, 3, 1, 1);
        }

        return embeddedStream;
    }

    /**
     * Indicates that endocing file stream will be included to PDF. Default value is
     * true;
     */
    public boolean isIncludeContents() {
        return includeContents;
    }

    public void setIncludeContents(boolean value) {
        includeContents = value;
    }

    public FileSpecification(PdfObjectRef fileSpecObject) {
        // A dictionary takes precedence over a string; an object that is neither leaves every
        // field null.
        if (fileSpecObject.asDictionary() != null) {
            PdfDictionary dict = fileSpecObject.asDictionary();
            this.dictionary = dict;
            this.fileSpecRef = fileSpecObject.asReference();

            // Params is looked for only when EF is a stream; in any other case params stays null.
            PdfStream embeddedFiles = Operators.as(dict.get("EF"), PdfStream.class);
            if (embeddedFiles != null) {
                PdfDictionary paramsDict = Operators.as(embeddedFiles.get("Params"), PdfDictionary.class);
                if (paramsDict != null) {
                    this.params = new FileSpecParams(paramsDict);
                }
            }

            if (dict.hasKey("FS")) {
                this.fileSystem = dict.getObject("FS").asName().getName();
            }
        } else if (fileSpecObject.asString() != null) {
            // In the string form, the text itself is the file name and there is no dictionary.
            this.fileName = fileSpecObject.asString().getText();
        }
    }

    /**
     * Returns the file specification dictionary.
     *
     * @return the file specification dictionary.
     */
    public PdfDictionary getDictionary() {
        // After toDictionary has run outside a detached context, this returns the newly written
        // indirect dictionary.
        if (getFileSpecRef() != null) {
            return getFileSpecRef().asDictionary();
        }
        return this.dictionary;
    }

    public PdfFieldRef getFileSpecRef() {
        return fileSpecRef;
    }

    public String getDescription() {
        if (this.getDictionary() != null) {
            // Tries Desc as a plain string first and falls back to its decoded form.
            String result = DictionaryReader.getString(this.getDictionary(), "Desc");
            if (result == null) {
                result = DictionaryReader.getDecodedString(this.getDictionary(), "Desc");
            }
            return result;
        } else {
            return this.description;
        }
    }

    public FileSpec getContentStream() {
        // With a dictionary, the result is the F stream under EF, or null when EF is absent;
        // without one, resolveStream may open the named file.
        if (this.getDictionary() != null) {
            PdfDictionary embeddedFiles = null;
            if (this.getDictionary().hasKey("EF")) {
                embeddedFiles = this.getDictionary().get("EF").asDictionary();
            }
            if (embeddedFiles != null) {
                return DictionaryReader.getStream(embeddedFiles, "F");
            } else {
                return null;
            }
        } else {
            return resolveStream();
        }
    }

    public void setMIMEType(String value) {
        // Requires a dictionary whose EF entry holds an F stream, and writes the value as that
        // stream's Subtype name.
        this.getDictionary().get("EF").asDictionary().get("F").asStream().set("Subtype",
                new PdfName(value));
    }

    public String getName() {
        if (this.getDictionary() != null) {
            return DictionaryReader.getString(this.getDictionary(), "F");

        } else {
            return this.fileName;
        }
    }

    public String getUnicodeName() {
        if (this.getDictionary() != null) {
            return DictionaryReader.getString(this.getDictionary(), "UF");
        } else {
            return this.unicodeFileName;
        }
    }

    public void setUnicodeName(String value) {
        // The local value is always kept; UF is written only when a dictionary already exists.
        this.unicodeFileName = value;
        if (this.getDictionary() != null) {
            this.getDictionary().set("UF", new PdfString(
                    Operators.as(this.getDictionary(), PdfDocumentRef.class), this.unicodeFileName));
        }
    }

    // Maps a StreamEncoding value to the filter code used for the embedded stream.
    private int mapEncoding(int encoding) {
        // For example, the default encoding 1 (Zip) yields filter code 2 and 0 (None) yields 0.
        // Any other value throws an ArgumentException naming the StreamEncoding constant.
        switch (encoding) {
            case 0: {
                return 0;
            }

            case 1: {
                return 2;
            }

            default: {
                throw new ArgumentException(
                        StringUtils.concat(new String[]{"Unsupported encoding format: ",
                                Enums.getName(StreamEncoding.class, encoding)}));
            }
        }
    }

    PdfObjectRef toDictionary(PdfDocumentRef docRef) {
        // True when the target or its parent is detached; then the stream and the dictionary are
        // returned inline instead of as indirect objects.
        boolean hasContext = (Operators.is(docRef, DetachedDocumentRef.class)) || (Operators.is(docRef.getParent(), DetachedDocumentRef.class));

        PdfDictionary writeDict = new PdfDictionaryCopy(docRef);

        // Desc is added again below from the description field when that field is set.
        writeDict.add("Desc", new PdfString(docRef, getDescription()));
        writeDict.add("Type", new PdfName("Filespec"));

        // A name is written to both F and UF; without a name, the description stands in as F.
        if (getName() != null) {
            writeDict.add("F", new PdfString(docRef, getName()));
            writeDict.add("UF", new PdfString(docRef, getName()));
        } else if (this.description != null) {
            writeDict.add("F", new PdfString(docRef, this.description));
        }

        if (getFileSystem() != null) {
            writeDict.add("FS", new PdfName(getFileSystem()));
        }

        if (this.description != null) {
            writeDict.add("Desc", new PdfString(docRef, this.description));
        }

        // Only a detached target itself blocks embedding; a target whose parent is detached still
        // embeds.
        FileSpec contentStream = isIncludeContents() && !(docRef instanceof DetachedDocumentRef) ? getContentStream() : null;
        // True only for a stream that resolveStream opened from disk: there is no dictionary and
        // it is not embeddedStream. The finally block closes only that stream.
        boolean openedStream = contentStream != null && contentStream != embeddedStream && getDictionary() == null;
        if (contentStream != null) {
            PdfDictionary efDict = new PdfDictionaryCopy(docRef);
            PdfStream fstream = new PdfStreamObject(docRef);
            fstream.add("Type", new PdfName("EmbeddedFile"));
            PdfDictionaryCopy fsDict = new PdfDictionaryCopy(docRef);
            try {
                // The filter written into the stream and the encoder that produces the bytes must
                // agree, so both come from the same mapped code.
                Filter args = FilterFactory.create(mapEncoding(getEncoding()));

                EmptyRecord encoderProvider = EncoderFactory.create(mapEncoding(getEncoding()));

                // The whole stream is read into memory, sized by its length, after rewinding, so
                // the stream's current position does not matter.
                byte[] sourceBytes = new byte[(int) contentStream.getLength()];
                contentStream.seek(0, 0);
                contentStream.read(sourceBytes, 0, sourceBytes.length);

                byte[] encryptedBytes = encoderProvider.encode(sourceBytes, null);

                fstream.getContents().write(args, fsDict, new MemoryStream(encryptedBytes));
            } catch (SystemException ex) {
                // On failure the content is written unfiltered with code 0, so the stream
                // dictionary still matches its data.
                logger.log(Level.INFO, "Exception occur", ex);
                // fall back to storing the content without a filter
                Filter args = FilterFactory.create(0);
                fstream.getContents().write(args, fsDict, contentStream);
            } finally {
                // Runs on both success and failure, so a file opened from disk is released either
                // way.
                if (openedStream) {
                    contentStream.dispose();
                }
            }

            // outside a nested document context the stream is stored as an indirect object
            PdfObjectRef fstreamObject = fstream;
            if (!hasContext) {
                // The stream is registered in the owner document's store, and the returned
                // reference replaces the inline stream.
                fstreamObject = SetFontSizeOp.createReference(docRef, docRef.getOwner().getStore(), 0, fstream);
            }

            //add to embedded files
            efDict.add("F", fstreamObject);
            // EF holds the embedded file under F, the same key getContentStream reads back.
            writeDict.add("EF", efDict);
        }

        // From here on, the getters read name, description and file system from this written
        // dictionary.
        this.dictionary = writeDict;

        // outside a nested document context the dictionary is stored as an indirect object
        PdfObjectRef dict = this.dictionary;
        if (!hasContext) {
            // Setting fileSpecRef makes getDictionary resolve through this indirect object from
            // now on.
            this.fileSpecRef = new PdfIndirectObject(docRef, docRef.getOwner().getStore(), 0, dictionary);
            dict = fileSpecRef;
        }

        return dict;
    }

    /**
     * Only the file name is set, so the getters use local fields until toDictionary writes a
     * dictionary.
     */
    public FileSpecification(String path) {
        this.fileName = path;
    }

    public FileSpecification() {
    }

    public String getFileSystem() {
        // FS is read once and cached; later changes to the dictionary's FS are not picked up.
        if (this.fileSystem == null && getDictionary() != null && getDictionary().hasKey("FS")) {
            this.fileSystem = this.getDictionary().getObject("FS").asName().getName();
        }

        return this.fileSystem;
    }

    @Override
    public void dispose() {
        if (ownsStream && embeddedStream != null) {
            embeddedStream.dispose();
        }
    }
}
