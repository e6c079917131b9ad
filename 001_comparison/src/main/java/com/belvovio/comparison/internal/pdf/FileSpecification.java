/*
 * Models a PDF file specification that is either detached, holding a path, a stream and plain
 * fields, or attached to a PDF dictionary. The name, description, relationship, subtype and params
 * getters read that dictionary when it exists and fall back to the fields otherwise. Detached
 * specs come from the path or stream constructors, which first run the content through
 * SettingContentDetector. buildFileSpec then writes a Filespec dictionary and, when compression is
 * on, embeds the stream as an EmbeddedFile under EF/F, which leaves the instance attached. A spec
 * built from an existing PdfObject dictionary starts attached, and EmbeddedFileParams stores Size
 * and dates in the same dictionary.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfEmbeddedStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.converters.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.PdfEncodingFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.PdfDataEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.PdfEncodingFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.EncodingHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.pd.internal.usage.UsageMode;
import com.belvovio.comparison.internal.c.a.pd.internal.usage.UsageTracker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberMath;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StreamOutOfRange;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileSpecification {
    private static final Logger logger = Log.getLogger(FileSpecification.class.getName());

    /**
     * When non-null, getEngineDict reads through this indirect object instead of engineDict.
     * buildFileSpec sets it whenever it writes the spec as an indirect object.
     */
    private PdfIndirectObject engineObj;

    /**
     * The dictionary of an attached spec. It stays null while the spec is detached, and that null
     * is what routes the getters to the plain fields below.
     */
    private ArtifactFactory engineDict;

    /**
     * The detached description. buildFileSpec writes it as Desc, and uses it for F when there is
     * no name.
     */
    private String description;

    /**
     * The cached relationship. Null means it has not been read yet, so getRelationship consults
     * the dictionary only on its first call.
     */
    private AssociatedFileRelationship relationship;

    /**
     * The path given to a constructor, or the text of a PdfObject. getName returns it while the
     * spec is detached.
     */
    private String filePath;

    private String unifiedName;

    /**
     * Set only by the path constructor; openStream tries it before filePath.
     */
    private String sourcePath;

    private Stream stream;

    /**
     * When set, buildFileSpec encodes these bytes instead of reading the stream.
     */
    private byte[] contentBytes;

    private String fileSystem;
    /**
     * When false, buildFileSpec writes no EF entry and readFileAttributes returns without creating
     * params.
     */
    private boolean compressed = true;
    private String subtype = null;
    /**
     * Set by reportUsage so that usage is recorded at most once per instance.
     */
    private boolean modified = false;
    /**
     * Pending entries that flushExtraEntries copies into the dictionary as names, after which it
     * clears the map.
     */
    private Dictionary2<String, String> extraEntries = new Dictionary2<>();

    /**
     * Zip by default; encodingFlag turns it into the filter and encoder code that buildFileSpec
     * uses.
     */
    private CompressionType encoding = CompressionType.Zip;
    /**
     * True only for the path constructor, so buildFileSpec disposes the stream it opened from that
     * path.
     */
    private boolean disposeStream;
    private DocumentProperties contentInfo;

    public CompressionType getEncoding() {
        return this.encoding;
    }

    /**
     * Lazily opens a FileStream on sourcePath, or on filePath when sourcePath is empty or missing,
     * and caches it. It returns null when no stream is held and neither path exists.
     */
    private Stream openStream() {
        if (this.stream == null) {
            String path = null;
            if (!StringFormatter.isNullOrEmpty(this.sourcePath) && FileHelper.exists(this.sourcePath)) {
                path = this.sourcePath;
            } else {
                if (!StringFormatter.isNullOrEmpty(this.filePath) && FileHelper.exists(this.filePath)) {
                    path = this.filePath;
                }
            }
            if (path != null) {
                this.stream = new FileStream(path, 3, 1, 1);
            }
        }
        return this.stream;
    }

    /**
     * Records fileLength so that EmbeddedFileParams can write Size without reading the stream.
     * Passing null drops the stream but keeps the previous length.
     */
    private void setStream(Stream stream) {
        this.stream = stream;
        if (stream != null)
            this.fileLength = Long.valueOf(stream.getLength());
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public void setCompressed(boolean value) {
        this.compressed = value;
    }

    /**
     * A dictionary makes the spec attached and picks up its indirect reference, any Params placed
     * directly inside EF, and the FS name. A text object only supplies the file path and leaves
     * the spec detached; any other object leaves every field at its default.
     */
    public FileSpecification(PdfObject pdfObject) {
        if (pdfObject.asDictionary() != null) {
            ArtifactFactory pdfDictionary = pdfObject.asDictionary();
            this.engineDict = pdfDictionary;
            flushExtraEntries();
            this.engineObj = pdfObject.getIndirect();
            PdfDictionary ef = TypeHelper.cast(pdfDictionary.getObject("EF"), PdfDictionary.class);
            if (ef != null) {
                ArtifactFactory paramsDict = TypeHelper.cast(ef.getObject("Params"), ArtifactFactory.class);
                if (paramsDict != null)
                    this.engineParams = new EmbeddedFileParams(paramsDict);
            }
            if (pdfDictionary.containsKey("FS"))
                this.fileSystem = pdfDictionary.getEntry("FS").asName().getValue();
        } else if (pdfObject.asText() != null) {
            this.filePath = pdfObject.asText().getValue();
        }
    }

    private EmbeddedFileParams engineParams;

    /**
     * Built once, from the CI dictionary when it is present or empty otherwise. It reads
     * getEngineDict directly, so the spec is expected to be attached.
     */
    public final DocumentProperties getContentInfo() {
        if (this.contentInfo == null)
            if (getEngineDict().containsKey("CI")) {
                this.contentInfo = new DocumentProperties(getEngineDict().getEntry("CI").asDictionary());
            } else {
                this.contentInfo = new DocumentProperties();
            }
        return this.contentInfo;
    }

    /**
     * The indirect object wins over engineDict, so once buildFileSpec creates one, reads and
     * writes go through its dictionary.
     */
    public ArtifactFactory getEngineDict() {
        if (getEngineObj() != null)
            return getEngineObj().asDictionary();
        return this.engineDict;
    }

    public PdfIndirectObject getEngineObj() {
        return this.engineObj;
    }

    /**
     * An attached spec reads Desc as a string first and then as a name; a detached spec returns
     * the stored description.
     */
    public String getDescription() {
        if (getEngineDict() != null) {
            String element = null;
            element = DateFormatter.getString(getEngineDict(), "Desc");
            if (element == null)
                element = DateFormatter.getNameEntry(getEngineDict(), "Desc");
            return element;
        }
        return this.description;
    }

    /**
     * The index order matches the switch in getRelationship: position 0 is Source and position 5
     * is EncryptedPayload.
     */
    private static final NameIndex relationshipNames = new NameIndex("Source", "Alternative", "Data", "Supplement", "Unspecified", "EncryptedPayload");

    /**
     * The result is cached on the first call, including None, so a later change to AFRelationship
     * in the dictionary is not seen. For example, the name Data has index 2 and yields Data. An
     * unlisted name, or an entry that is not a name, yields None.
     */
    public final AssociatedFileRelationship getRelationship() {
        if (this.relationship != null)
            return this.relationship;
        this.relationship = AssociatedFileRelationship.None;
        if (getEngineDict() != null && getEngineDict().containsKey("AFRelationship") && getEngineDict().getEntry("AFRelationship").asName() != null) {
            NameObject nameObj = getEngineDict().getEntry("AFRelationship").asName();
            switch (relationshipNames.indexOf(nameObj.getText())) {
                case 0:
                    this.relationship = AssociatedFileRelationship.Source;
                    return this.relationship;
                case 1:
                    this.relationship = AssociatedFileRelationship.Alternative;
                    return this.relationship;
                case 2:
                    this.relationship = AssociatedFileRelationship.Data;
                    return this.relationship;
                case 3:
                    this.relationship = AssociatedFileRelationship.Supplement;
                    return this.relationship;
                case 4:
                    this.relationship = AssociatedFileRelationship.Unspecified;
                    return this.relationship;
                case 5:
                    this.relationship = AssociatedFileRelationship.EncryptedPayload;
                    return this.relationship;
            }
            this.relationship = AssociatedFileRelationship.None;
            return this.relationship;
        }
        return this.relationship;
    }

    /**
     * Keeps the value in the field and, if the spec is attached, mirrors it as an AFRelationship
     * name. None removes the key instead of writing a name.
     */
    public final void setRelationship(AssociatedFileRelationship value) {
        this.relationship = value;
        if (getEngineDict() != null)
            switch (this.relationship) {
                case Source:
                    getEngineDict().put("AFRelationship", new PdfName("Source"));
                    break;
                case Alternative:
                    getEngineDict().put("AFRelationship", new PdfName("Alternative"));
                    break;
                case Data:
                    getEngineDict().put("AFRelationship", new PdfName("Data"));
                    break;
                case Supplement:
                    getEngineDict().put("AFRelationship", new PdfName("Supplement"));
                    break;
                case Unspecified:
                    getEngineDict().put("AFRelationship", new PdfName("Unspecified"));
                    break;
                case EncryptedPayload:
                    getEngineDict().put("AFRelationship", new PdfName("EncryptedPayload"));
                    break;
                case None:
                    getEngineDict().remove("AFRelationship");
                    break;
            }
    }

    // records one processed file and its size in megabytes, once per instance
    final void reportUsage() {
        // Skipped when the usage level is 0. The size is the stream length divided by 1024 twice,
        // so 3,145,728 bytes records 3.0. getFileStream must return a stream at this point.
        if (!this.modified && UsageMode.getLevel() != 0) {
            UsageTracker.getInstance().record(1L, true);
            UsageTracker.getInstance().record(NumberMath.divide(NumberMath.divide(TypeHelper.convert(Long.valueOf(getFileStream().getLength()), 11), TypeHelper.convert(Integer.valueOf(1024), 9)), TypeHelper.convert(Integer.valueOf(1024), 9)).toDouble());
            this.modified = true;
        }
    }

    /**
     * An attached spec reads the embedded stream from EF/F and returns null when EF is absent or
     * is not a dictionary. A detached spec falls back to openStream.
     */
    public Stream getFileStream() {
        if (getEngineDict() != null) {
            ArtifactFactory fileDict = null;
            if (getEngineDict().containsKey("EF"))
                fileDict = getEngineDict().getObject("EF").asDictionary();
            if (fileDict != null)
                return DateFormatter.getStream(fileDict, "F");
            return null;
        }
        return openStream();
    }

    /**
     * Caches the stream first. Only when the attached dictionary already has EF does it write the
     * bytes, either into the existing F stream or into a new embedded stream registered under F
     * with the document's next object id. The bytes are encoded with code 2, which is the code
     * encodingFlag gives Zip, whatever the encoding field holds. Without EF the stream is only
     * kept for a later buildFileSpec.
     */
    void embedStream(Stream stream) {
        setStream(stream);
        if (getEngineDict() != null && getEngineDict().containsKey("EF")) {
            ArtifactFactory ef = getEngineDict().getObject("EF").asDictionary();
            PdfDictionary emb = null;
            if (ef != null && ef.containsKey("F")) {
                emb = ef.getEntry("F").asPdfDictionary();
            } else {
                emb = new PdfEmbeddedStream((PdfDictionaryType) TypeHelper.cast(getEngineDict(), PdfDictionaryType.class));
                ef.put("F", new PdfJavaScriptAction(
                        TypeHelper.cast(getEngineDict(), PdfDictionaryType.class),
                        TypeHelper.cast(getEngineDict(), PdfDictionaryType.class).getDocument().nextId(), 0, emb));
            }
            PdfEncodingFilter fltr = PdfEncodingFactory.create(2);
            PdfDataEncoder encoding = EncodingHelper.create(2);
            emb
                    .getContent()
                    .write(fltr, emb.getContent().getKey(), new StreamWrapper(encoding
                            .encode(DateFormatter.toBytes(stream))));
        }
    }

    public void setStream(InputStream stream) {
        embedStream(Stream.fromJava(stream));
    }

    /**
     * Looks up Params in the EF/F stream dictionary once and caches the result. It expects EF and
     * F to exist on an attached spec, and returns null when Params is absent.
     */
    public EmbeddedFileParams getParams() {
        if (getEngineDict() != null && this.engineParams == null) {
            PdfDictionary file = getEngineDict().getObject("EF").asDictionary().getObject("F").asPdfDictionary();
            if (file.containsKey("Params")) {
                ArtifactFactory paramsDict = file.getObject("Params").asDictionary();
                this.engineParams = new EmbeddedFileParams(paramsDict);
            }
        }
        return this.engineParams;
    }

    /**
     * Links the params dictionary into EF/F when that entry exists, and always caches the object
     * so that buildFileSpec can relink it into a new dictionary.
     */
    public void setParams(EmbeddedFileParams setting) {
        if (getEngineDict() != null && getEngineDict().containsKey("EF"))
            getEngineDict().getObject("EF").asDictionary().getObject("F").asPdfDictionary().put("Params", setting.dictionary);
        this.engineParams = setting;
    }

    /**
     * Cached once read. An attached spec without EF yields the empty string without caching it,
     * and a detached spec with no stored subtype yields null.
     */
    public String getSubtype() {
        if (this.subtype != null)
            return this.subtype;
        if (getEngineDict() != null) {
            if (!getEngineDict().containsKey("EF"))
                return "";
            this.subtype = DateFormatter.getNameEntry(getEngineDict().getObject("EF").asDictionary().getObject("F").asPdfDictionary(), "Subtype");
        }
        return this.subtype;
    }

    /**
     * Written as a name into EF/F only when EF exists; otherwise it is kept for buildFileSpec to
     * apply.
     */
    public void setSubtype(String value) {
        this.subtype = value;
        if (getEngineDict() != null && getEngineDict().containsKey("EF"))
            getEngineDict().getObject("EF").asDictionary().getObject("F").asPdfDictionary().put("Subtype", new PdfName(value));
    }

    public String getName() {
        if (getEngineDict() != null)
            return DateFormatter.getString(getEngineDict(), "F");
        return this.filePath;
    }

    /**
     * Like getName, but for the UF entry; the detached value is whatever setUnifiedName stored.
     */
    public String getUnifiedName() {
        if (getEngineDict() != null)
            return DateFormatter.getString(getEngineDict(), "UF");
        return this.unifiedName;
    }

    /**
     * The field is updated even when the spec is attached, so the value survives a later
     * buildFileSpec.
     */
    public void setUnifiedName(String value) {
        this.unifiedName = value;
        if (getEngineDict() != null)
            getEngineDict().put("UF", new PdfTextLiteral(TypeHelper.cast(getEngineDict(), PdfDictionaryType.class), value));
    }

    /**
     * Maps the encoding to the code used for both the filter and the data encoder. None gives 0,
     * Zip gives 2, and any other value throws StreamOutOfRange with the constant's name.
     */
    private int encodingFlag(CompressionType encoding) {
        switch (encoding) {
            case None:
                return 0;
            case Zip:
                return 2;
        }
        throw new StreamOutOfRange(StringFormatter.format(new String[]{"Unsupported encoding format: ", encoding.name()}));
    }


    // true when the file name survives a round trip through the default text encoding
    private boolean isEncodingRequired(String name) {
        return StringFormatter.equals(TextEncoding.getDefault().getString(TextEncoding.getDefault().getBytes(getName())), getName());
    }

    /**
     * Writes this spec into the owner's document and leaves the instance attached to the new
     * dictionary. It returns either that dictionary or, when direct is 0, a new indirect object
     * wrapping it.
     */
    PdfObject buildFileSpec(PdfDictionaryType owner) {
        // 1 keeps the embedded objects direct, 0 writes them as indirect objects
        int direct = (TypeHelper.isInstance(owner, PdfDictionaryMarker.class) || TypeHelper.isInstance(owner.getParent(), PdfDictionaryMarker.class)) ? 1 : 0;
        ArtifactFactory fileSpec = new PdfDictionaryWrapper(owner);
        // getDescription still reads any previous dictionary here. A later step overwrites Desc
        // with the stored description when that is set.
        fileSpec.setEntry("Desc", new PdfTextLiteral(owner, getDescription()));
        fileSpec.setEntry("Type", new PdfName("Filespec"));
        if (getName() != null) {
            // Names that fail the round-trip check get the literal variant with the extra flag
            // arguments. F and UF always carry the same text.
            if (!isEncodingRequired(getName())) {
                fileSpec.setEntry("F", new PdfTextLiteral(owner, getName(), true, 6));
                fileSpec.setEntry("UF", new PdfTextLiteral(owner, getName(), true, 6));
            } else {
                fileSpec.setEntry("F", new PdfTextLiteral(owner, getName()));
                fileSpec.setEntry("UF", new PdfTextLiteral(owner, getName()));
            }
        } else if (this.description != null) {
            fileSpec.setEntry("F", new PdfTextLiteral(owner, this.description));
        }
        Stream stream = getFileStream();
        // An owner that is itself a marker prevents embedding entirely. A marker that is only the
        // owner's parent still embeds, but keeps the stream direct because direct is 1.
        if (isCompressed() && stream != null && !(owner instanceof PdfDictionaryMarker)) {
            ArtifactFactory ef = new PdfDictionaryWrapper(owner);
            PdfEmbeddedStream emb = new PdfEmbeddedStream(owner);
            emb.setEntry("Type", new PdfName("Filespec"));
            PdfDictionaryWrapper dict = new PdfDictionaryWrapper(owner);
            try {
                PdfEncodingFilter fltr = PdfEncodingFactory.create(encodingFlag(getEncoding()));
                PdfDataEncoder encoding = EncodingHelper.create(encodingFlag(getEncoding()));
                if (this.contentBytes != null) {
                    byte[] enc = encoding.encode(this.contentBytes);
                    emb.getContent().write(fltr, dict, new StreamWrapper(enc));
                } else {
                    // Rewinds to position 0 so that an earlier read does not shorten the copy,
                    // then reads the full length and closes the stream.
                    byte[] data = new byte[(int) stream.getLength()];
                    stream.seek(0L, 0);
                    stream.read(data, 0, data.length);
                    stream.close();
                    byte[] enc = encoding.encode(data);
                    emb.getContent().write(fltr, dict, new StreamWrapper(enc));
                }
            } catch (NotSupportedException ex) {
                logger.log(Level.INFO, "Exception occur.", ex);
                PdfEncodingFilter fltr = PdfEncodingFactory.create(0);
                emb.getContent().write(fltr, dict, stream);
            }
            PdfObject result = emb;
            // An indirect object takes the document's next id with generation 0. The EmbeddedFile
            // type is set on whichever dictionary results, overriding the Filespec type set on
            // emb.
            if (direct == 0)
                result = Flags.create(owner, owner.getDocument().nextId(), 0, emb);
            result.asDictionary().setEntry("Type", new PdfName("EmbeddedFile"));
            ef.setEntry("F", result);
            fileSpec.setEntry("EF", ef);
        }
        // From here getEngineDict returns this new dictionary, unless an indirect object was set
        // earlier. That lets setRelationship, flushExtraEntries, setSubtype, setParams and the
        // EmbeddedFileParams created by initFromStream write into it; that constructor throws when
        // no dictionary is attached.
        this.engineDict = fileSpec;
        if (getFileSystem() != null)
            fileSpec.setEntry("FS", new PdfName(getFileSystem()));
        if (this.description != null)
            fileSpec.setEntry("Desc", new PdfTextLiteral(owner, this.description));
        // Only a relationship other than None is reapplied, because applying None would just
        // remove a key the new dictionary does not have.
        if (this.relationship != null && this.relationship != AssociatedFileRelationship.None)
            setRelationship(this.relationship);
        flushExtraEntries();
        PdfObject retVal = this.engineDict;
        if (this.subtype != null)
            setSubtype(this.subtype);
        // Params are created only for a FileStream, from its file's attributes; any other stream
        // leaves them null.
        if (this.engineParams == null)
            initFromStream(openStream());
        if (this.engineParams != null)
            setParams(this.engineParams);
        // Wraps the dictionary in a new indirect object, which also becomes engineObj, and returns
        // that object instead of the bare dictionary.
        if (direct == 0) {
            this.engineObj = new PdfJavaScriptAction(owner, owner.getDocument().nextId(), 0, this.engineDict);
            retVal = this.engineObj;
        }
        // Only specs built from a path dispose their stream. Clearing it lets a later openStream
        // reopen the file.
        if (this.disposeStream && openStream() != null) {
            openStream().dispose();
            setStream((Stream) null);
        }
        return retVal;
    }


    /**
     * Stores the path as both the name and the source, then validateFile throws ArgumentException2
     * for a missing file or failed content check, and otherwise records fileLength.
     */
    public FileSpecification(String filePath) {
        this.filePath = filePath;
        this.sourcePath = filePath;
        this.disposeStream = true;
        validateFile(filePath);
    }

    /**
     * Stores the stream directly rather than through setStream, so fileLength stays null.
     * validateStream may throw ArgumentException2.
     */
    public FileSpecification(Stream stream, String filePath, String description) {
        this.stream = stream;
        this.filePath = filePath;
        this.description = description;
        validateStream(stream);
    }

    public FileSpecification() {
    }

    /**
     * Only file-backed streams supply attributes; null or any other stream type does nothing.
     */
    private void initFromStream(Stream stream) {
        FileStream fs = TypeHelper.cast(stream, FileStream.class);
        if (fs != null)
            readFileAttributes(fs.getName());
    }

    /**
     * The byte length recorded by validateFile or setStream. EmbeddedFileParams prefers it over
     * the stream length when it writes Size.
     */
    Long fileLength;

    /**
     * Needs an attached dictionary because EmbeddedFileParams(this) throws otherwise. The creation
     * time goes to LocalDateTime and back in the same system zone, so the instant is unchanged.
     * ModDate and Size come from FileInfo, with Size cast to int. I/O errors surface as
     * ArgumentException2.
     */
    private void readFileAttributes(String filePath) {
        if (!isCompressed())
            return;
        FileInfo fileInfo = new FileInfo(filePath);
        if (!fileInfo.isFile())
            return;
        this.engineParams = new EmbeddedFileParams(this);
        try {
            Instant creationDate = Files.readAttributes(Paths.get(filePath), BasicFileAttributes.class)
                    .creationTime()
                    .toInstant();
            Date creationDateFinal = Date.from(LocalDateTime.ofInstant(creationDate, ZoneId.systemDefault())
                    .atZone(ZoneId.systemDefault())
                    .toInstant());
            this.engineParams.setCreationDate(creationDateFinal);
        } catch (IOException ioExc) {
            throw new ArgumentException2("Error in reading file attributes", ioExc);
        }
        this.engineParams.writeModDate(fileInfo.getCreationTime().toDateTime());
        this.engineParams.setSize((int) fileInfo.getLength());
    }

    /**
     * Cached after the first successful read, so later changes to FS in the dictionary are not
     * seen.
     */
    public String getFileSystem() {
        if (this.fileSystem == null && getEngineDict() != null &&
                getEngineDict().containsKey("FS"))
            this.fileSystem = getEngineDict().getEntry("FS").asName().getValue();
        return this.fileSystem;
    }

    /**
     * Each pending entry is written as a name and the map is then cleared, so a second call writes
     * nothing. getEngineDict must be non-null whenever entries are pending. The iterator is
     * disposed if it implements Disposable, even when a put throws.
     */
    private void flushExtraEntries() {
        Iterator iterator = this.extraEntries.getKeys().iterator();
        try {
            String key;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                getEngineDict().put(key, new PdfName(this.extraEntries
                        .getItem(key)));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        this.extraEntries.clear();
    }

    /**
     * Checks the name first, then opens the file to record its length and check its content. The
     * stream is disposed even when that check throws.
     */
    private void validateFile(String fileName) {
        if (!FileHelper.exists(fileName))
            throw new ArgumentException2("Can't find file: " + fileName);
        if (!SettingContentDetector.matchesSettingContent(fileName))
            throw new ArgumentException2("The file contains a virus or potentially unwanted program.");
        FileStream fs = new FileStream(fileName, 3);
        try {
            this.fileLength = fs.getLength();
            if (!SettingContentDetector.matchesSettingContent(fs))
                throw new ArgumentException2("The file contains a virus or potentially unwanted program.");
        } finally {
            fs.dispose();
        }
    }

    /**
     * A FileStream is checked by name as well; every stream is checked by content.
     */
    private void validateStream(Stream stream) {
        if (TypeHelper.isInstance(stream, FileStream.class)) {
            FileStream fs = (FileStream) stream;
            if (!SettingContentDetector.matchesSettingContent(fs.getName()))
                throw new ArgumentException2("The file contains a virus or potentially unwanted program.");
        }
        if (!SettingContentDetector.matchesSettingContent(stream))
            throw new ArgumentException2("The file contains a virus or potentially unwanted program.");
    }
}
