package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfContent;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfContentStream;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDirectDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamEncoderFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamFilterFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamAdapter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.readers.DocumentIdentifier;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Class representing File Specification object of the document.
 *
 */
public final class FileSpecification implements IDisposable {

    private static final Logger logger = Logger.getLogger(FileSpecification.class.getName());

    public int getEncoding() {
        return encoding;
    }
    private EngineAnnotation engineObj;
    private PdfDictionary engineDict;
    private String description;
    private FileParams params;
    private String fileName;
    private String unicodeName;
    private Stream contentsStream;
    private String fileSystem;

    /**
     * Opens the named file on first use and caches the stream, so later calls share one stream and
     * its read position. Returns null when no name was given or the file does not exist.
     */
    private Stream openFileStream() {
        if (this.contentsStream == null && this.fileName != null && File.exists(this.fileName)) {
            this.contentsStream = new StreamAdapter(this.fileName, 3, 1, 1);
        }
        return this.contentsStream;
    }

    private boolean includeContents = true;

    /**
     * Gets the flag indicating whether the specification would include an actual file.
     *
     * @return  - The flag indicating whether the specification would include an actual file.
     */
    public boolean isIncludeContents() {
        return includeContents;
    }

    /**
     * Sets the flag indicating whether the specification would include an actual file.
     *
     * @param value -  The flag indicating whether the specification would include an actual file.

     */
    public void setIncludeContents(boolean value) {
        includeContents = value;
    }

    /**
     * Initializes a new instance of File Specification.
     *
     * @param specification  - The engine object containing the desired specification.
     */
    public FileSpecification(PdfObject specification) {
        // A dictionary specification becomes the backing dictionary. A string specification only
        // sets the file name, so this instance is left without a backing. Any other object leaves
        // every field null.
        if (specification.toDictionary() != null) {
            PdfDictionary dict = specification.toDictionary();
            this.engineDict = dict;
            this.engineObj = specification.toEngineObject();
            PdfContent embeddedFile = TypeHelper.castOrNull(dict.get("EF"), PdfContent.class);
            if (embeddedFile != null) {
                PdfDictionary paramsDict = TypeHelper.castOrNull(embeddedFile.get("Params"), PdfDictionary.class);
                if (paramsDict != null) {
                    this.params = new FileParams(paramsDict);
                }
            }
            if (dict.containsKey("FS")) {
                this.fileSystem = dict.getEntry("FS").toName().getValue();
            }

        } else if (specification.toStringObject() != null) {
            this.fileName = specification.toStringObject().getValue();
        }
    }

    /**
     * The engine object's dictionary takes precedence over the stored one, so the stored
     * dictionary is used only when there is no engine object.
     */
    public PdfDictionary getEngineDict() {
        if (getEngineObj() != null) {
            return getEngineObj().toDictionary();
        }
        return engineDict;
    }

    public EngineAnnotation getEngineObj() {
        return engineObj;
    }

    /**
     * Gets the description of the file specification.
     *
     * @return  - The description of the file specification.
     */
    public String getDescription() {
        // When a backing dictionary exists, the description field is ignored. The result is null
        // if Desc is absent as both a string and a name.
        if (getEngineDict() != null) {
            Object unused = null;
            String desc = DocumentIdentifier.getString(getEngineDict(), "Desc");

            // fall back to reading Desc as a name when it is not a string
            if (desc == null) {
                desc = DocumentIdentifier.getName(getEngineDict(), "Desc");
            }
            return desc;
        }
        return description;
    }

    private String mimeType = null;

    /**
     * Returns Stream containing embedded file bytes
     *
     * @return  - Stream containing embedded file bytes
     */
    public Stream getContentsInternal() {
        // A backed specification reads only the EF/F entry and returns null when EF is missing. It
        // never falls back to the file on disk.
        if (getEngineDict() != null) {
            PdfDictionary efDict = null;
            if (getEngineDict().containsKey("EF")) {
                efDict = getEngineDict().get("EF").toDictionary();
            }
            if (efDict != null) {
                return DocumentIdentifier.getStream(efDict, "F");
            }
            return null;
        } else {
            return openFileStream();
        }
    }

    /**
     * Gets the parameters for an embedded file specified in the file specification.
     *
     * @return  - The parameters for an embedded file.
     */
    public FileParams getParams() {
        // Params is read once and then cached. This requires the EF, F and Params entries to all
        // be present in the backing dictionary.
        if (getEngineDict() != null && this.params == null) {
            PdfDictionary paramsDict = getEngineDict().get("EF").toDictionary().get("F").toStream().get("Params").toDictionary();
            this.params = new FileParams(paramsDict);
        }
        return this.params;
    }

    /**
     * Sets the parameters for an embedded file in the file specification.
     *
     * @param value    - The value representing the parameters for an embedded file.
     */
    public void setParams(FileParams value) {
        // When backed, this writes into the EF/F stream, so both entries must exist and value must
        // be non-null. When unbacked, the value is only cached, and createSpecification applies it
        // later.
        if (getEngineDict() != null) {
            getEngineDict().get("EF").toDictionary().get("F").toStream().set("Params", value.params);
        }
        this.params = value;
    }

    /**
     * Gets the MIME Type name of the embedded file.
     *
     * @return  - The MIME Type name of the embedded file.
     */
    public String getMIMEType() {
        // When backed, each call re-reads Subtype and overwrites the cached value.
        if (getEngineDict() != null) {
            this.mimeType = getEngineDict().containsKey("EF")
                    ? DocumentIdentifier.getName(getEngineDict().get("EF").toDictionary().get("F").toStream(), "Subtype")
                    : null;
        }
        return this.mimeType;
    }

    /**
     * Sets the MIME Type name of the embedded file.
     *
     * @param value  - The MIME Type name of the embedded file.
     */
    public void setMIMEType(String value) {
        // The cache is set first so that createSpecification can re-apply it once the new
        // dictionary is in place.
        this.mimeType = value;
        if (getEngineDict() != null) {
            getEngineDict().get("EF").toDictionary().get("F").toStream().set("Subtype", new PdfString(value));
        }
    }

    /**
     * Gets the name of the embedded file.
     *
     * @return  - The name of the embedded file.
     */
    public String getName() {
        // A backed specification returns its F entry. Otherwise the constructor's file name is
        // returned, which may be null.
        if (getEngineDict() != null) {
            return DocumentIdentifier.getString(getEngineDict(), "F");
        }
        return this.fileName;
    }

    /**
     * Gets a Unicode filename specification.
     *
     * @return     - The Unicode filename specification.
     */
    public String getUnicodeName() {
        if (getEngineDict() != null) {
            return DocumentIdentifier.getString(getEngineDict(), "UF");
        }
        return unicodeName;
    }

    /**
     * Sets the Unicode filename specification.
     *
     * @param value      - The Unicode filename specification.
     */
    public void setUnicodeName(String value) {
        unicodeName = value;
        if (getEngineDict() != null) {
            getEngineDict().set("UF", new EngineHexString(TypeHelper.castOrNull(getEngineDict(), PdfDocument.class), this.unicodeName));
        }
    }

    /**
     * The default value 1 maps to 2 through mapEncoding.
     */
    private int encoding = 1;

    /**
     * Maps an encoding format to a filter code: 0 gives 0 and 1 gives 2. Any other value throws
     * ArgumentException2 naming the FileEncoding value.
     */
    private int mapEncoding(int format) {
        switch (format) {
            case 0: {
                return 0;
            }
            case 1: {
                return 2;
            }
            default: {
                throw new ArgumentException2(StringHelper.concat(new String[]{"Unsupported encoding format: ",
                        EnumHelper.getName(FileEncoding.class, format)}));
            }
        }
    }

    private boolean dirty = false;

    /**
     * Builds a new Filespec dictionary. The document counts as direct if either the document or
     * its owner is a PdfDirectDocument. The getters used before engineDict is replaced still read
     * the previous backing, so their order matters.
     */
    PdfObject createSpecification(PdfDocument document) {

        boolean direct = TypeHelper.isInstance(document, PdfDirectDocument.class)
                || TypeHelper.isInstance(document.getOwner(), PdfDirectDocument.class);

        PdfDictionary dict = new PdfActionDictionary(document);
        dict.add("Desc", new EngineHexString(document, getDescription()));
        dict.add("Type", new PdfString("Filespec"));

        // UF copies F whenever a name exists. With no name, the description field is used as F.
        if (getName() != null) {
            dict.add("F", new EngineHexString(document, getName()));
            dict.add("UF", new EngineHexString(document, getName()));
        } else if (description != null) {
            dict.add("F", new EngineHexString(document, description));
        }

        if (getFileSystem() != null) {
            dict.add("FS", new PdfString(getFileSystem()));
        }

        if (description != null) {
            dict.add("Desc", new EngineHexString(document, description));
        }

        // Contents are embedded only when the flag is set, content exists, and the document itself
        // is not a PdfDirectDocument. An owner that is a PdfDirectDocument does not block
        // embedding.
        if (isIncludeContents() == true) {
            if (getContentsInternal() != null) {
                if (!(document instanceof PdfDirectDocument)) {
                    PdfDictionary fileSpecDict = new PdfActionDictionary(document);

                    PdfContent embeddedFile = new PdfContentStream(document);
                    embeddedFile.add("Type", new PdfString("EmbeddedFile"));
                    PdfActionDictionary dictionary = new PdfActionDictionary(document);
                    try {
                        StreamFilter cipher = StreamFilterFactory.create(mapEncoding(getEncoding()));
                        StreamEncoder filter
                                = StreamEncoderFactory.create(mapEncoding(getEncoding()));
                        //write data
                        byte[] bytes = new byte[(int) getContentsInternal().getLength()];
                        // Rewinds to the start so that earlier reads of a cached stream do not
                        // shorten the copy.
                        getContentsInternal().seek(0, 0);

                        getContentsInternal().read(bytes, 0, bytes.length);

                        byte[] encoded = filter.encode(bytes);
                        embeddedFile.getStreamData().write(cipher, dictionary, new MemoryStream(encoded));
                    } catch (SystemException ex) {
                        Level level = Level.INFO;
                        logger.log(level, "Exception occur", ex);

                        StreamFilter cipher = StreamFilterFactory.create(0);
                        embeddedFile.getStreamData().write(cipher, dictionary, getContentsInternal());
                    }

                    PdfObject fileRef = embeddedFile;

                    // In an indirect document, the embedded stream is registered as its own object
                    // with generation 0. In a direct document, it is stored inline.
                    if (direct == false) {
                        fileRef = PdfObjectFactory.create(document, document.getRegistry().nextObjectNumber(), 0, embeddedFile);
                    }

                    fileSpecDict.add("F", fileRef);
                    dict.add("EF", fileSpecDict);
                }
            }
        }
        // From here on, the new dictionary is the backing. For an instance with no engine object,
        // the setters below write into it.
        this.engineDict = dict;
        PdfObject result = this.engineDict;

        // The cached MIME type and params are re-applied to the new dictionary. This needs EF/F,
        // so it is done only when contents were embedded.
        if (this.mimeType != null && dict.containsKey("EF")) {
            setMIMEType(this.mimeType);
        }

        if (this.params != null && dict.containsKey("EF")) {
            setParams(this.params);
        }

        // The wrapper's object number is requested after the embedded stream's number. It also
        // becomes the engine object that later getters read through.
        if (direct == false) {
            this.engineObj = new EngineIndirectObject(document, document.getRegistry().nextObjectNumber(), 0, this.engineDict);
            result = this.engineObj;
        }

        return result;
    }

    @Override
    public void dispose() {
    }

    /**
     * Initializes a new instance of File Specification.
     *
     * @param file - The name of the file.
     */
    public FileSpecification(String file) {
        fileName = file;
    }

    /**
     * Initializes a new empty instance of File Specification
     */
    public FileSpecification() {
    }

    /**
     * Gets a type of file system by which the file is to be interpreted.
     *
     * @return  - The file system to use with this file specification.
     */
    public String getFileSystem() {
        // The FS entry is read once and cached. Later changes to the backing dictionary are not
        // seen.
        if (this.fileSystem == null && this.getEngineDict() != null && this.getEngineDict().containsKey("FS")) {
            this.fileSystem = this.getEngineDict().getEntry("FS").toName().getValue();
        }

        return this.fileSystem;
    }

    static {
        // Records are passed only to handlers attached to this logger, not to the parent or root
        // handlers.
        logger.setUseParentHandlers(false);
    }
}
