/*
 * Opens a zipped spreadsheet package and loads its XML parts into typed objects. The static
 * initializer runs once: it reads the bundled XSD files into a URI-keyed map, compiles the
 * content-types and relationships schemas, and keeps the empty-sheet template bytes. The
 * constructor opens the archive, first making the input seekable if needed, and calls loadParts.
 * loadParts indexes every entry, assigns content types, and parses relationship parts. It then
 * loads worksheets, shared strings, tables and styles, and finally the workbook. Each part goes
 * through loadPart, which wires an XmlPart to its relationships and package entry before parsing.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.shapes.EncryptedDocumentException;
import com.belvovio.comparison.internal.shapes.FormatException;
import com.belvovio.comparison.internal.shapes.LoadException;
import com.belvovio.comparison.internal.shapes.ResourceLoader;
import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.shapes.compression.zip.ZipArchive;
import com.belvovio.comparison.internal.core.lib.shapes.compression.zip.ZipArchiveEntry;
import com.belvovio.comparison.internal.core.lib.shapes.compression.zip.ZipEntryStream;
import com.belvovio.comparison.internal.core.lib.shapes.model.StrippableDocument;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.StringComparators;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.InputOutputStream;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.StreamTextReader;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.io.TextReader;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Canvas;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.RunProperties;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.TabStopList;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.ValidationEventArgs;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.ValidationEventHandler;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.XmlReaderSettings;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.XmlSchema;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.XmlTextReader;
import com.belvovio.comparison.internal.core.lib.shapes.platform.util.BitOps;
import com.belvovio.comparison.internal.core.lib.shapes.platform.util.NameIndex;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.SegmentMap;
import com.belvovio.comparison.internal.bidi2.SegmentedReader;

import java.util.Iterator;

public class SpreadsheetPackage {


    /**
     * Counter behind nextId, read and incremented only under the instance lock.
     */
    private int idCounter = 0;

    /**
     * Bytes of the emptySheet.xml template, filled by the static initializer and parsed by
     * loadEmptySheet.
     */
    public static byte[] emptySheetData;

    /**
     * Set by loadSchema to the name of the schema being read, and shared by all instances.
     */
    private static String currentPartName = "";

    public RelationshipCollection rootRelationships;
    public ZipArchive workbookReader = null;
    /**
     * Every non-directory archive entry keyed by part name, compared with
     * StringComparators.getComparer(). The content-types part is dropped once loading ends.
     */
    public Dictionary2<String, PackagePart> partsByName;
    /**
     * Part names to remove from partsByName at the end of loadParts; the field is set to null
     * afterwards.
     */
    private ItemList<String> removedPartNames;
    public ContentTypes contentTypes;

    public ItemList<SpreadsheetDocumentContext> worksheets;

    public WorkbookPart presentationPart;
    public SharedStringsPart sharedStringsPart;
    public StylesPart stylesPart;

    private final static TabStopList contentTypesSchema;
    private final static TabStopList relationshipsSchema;

    /**
     * These start as null. A null schema makes openReader parse without validation, and together
     * with transitional it turns on space cleanup in loadPart.
     */
    private static TabStopList documentSchema = null;
    private static TabStopList workbookSchema = null;
    private static TabStopList sharedStringsSchema = null;
    private static TabStopList tableSchema = null;
    private static TabStopList stylesSchema = null;

    /**
     * Parallel arrays built from the default content-type entries: extensions[i], with its leading
     * dot, pairs with contentTypeValues[i].
     */
    public String[] extensions;
    public String[] contentTypeValues;

    /**
     * A content type's position in this index picks the loader in loadParts: 0 worksheet, 1 shared
     * strings, 2 table, 3 styles.
     */
    private static final NameIndex contentTypeMap;

    static {
        Dictionary2<String, byte[]> schemas = new Dictionary2<String, byte[]>();
        InputOutputStream resourceStream = ResourceLoader.loadResource("resources", "schemas.zip");
        try {
            ZipArchive schemaArchive = ZipArchive.open(resourceStream);
            try {
                // Each file entry is read fully into memory and stored under a URI key, so that
                // loadSchema and the resolver can find it by location.
                for (ZipArchiveEntry entry : (Iterable<ZipArchiveEntry>) schemaArchive) {
                    if (entry.isDirectory())
                        continue;

                    ZipEntryStream schemaStream = entry.openStream();
                    try {
                        byte[] data = new byte[(int) entry.getSize()];
                        int offset = 0;
                        int read = 0;
                        // Fills the buffer up to the entry's declared size and stops early if a
                        // read returns 0.
                        while (offset < data.length) {
                            read = schemaStream.read(data, offset, data.length - offset);
                            offset += read;
                            if (read == 0) break;
                        }

                        if (StringUtil.startsWith(entry.getName(), "http"))
                            schemas.addItem(StringUtil.concat(
                                    "http://",
                                    StringUtil.substringFrom(entry.getName(), 5)), data);
                        else
                            schemas.addItem(StringUtil.concat(
                                    "http://zip/", entry.getName()), data);
                    } finally {
                        if (schemaStream != null) schemaStream.dispose();
                    }
                }
            } finally {
                if (schemaArchive != null) schemaArchive.dispose();
            }
        } finally {
            if (resourceStream != null) resourceStream.dispose();
        }

        // Validation events raised while schemas are read go to ignoreEvent, which does nothing.
        ValidationEventHandler b = new ValidationEventHandler() {
            @Override
            public void invoke(Object sender, ValidationEventArgs e) {
                ignoreEvent(sender, e);
            }
        };

        // The resolver is built over the same map and attached by loadSchema to each schema set.
        SchemaResolver stringResolver = new SchemaResolver(schemas);
        // Either field can end up null if loadSchema caught a RuntimeException.
        contentTypesSchema = loadSchema("opc-contentTypes.xsd", schemas, stringResolver, b);
        relationshipsSchema = loadSchema("opc-relationships.xsd", schemas, stringResolver, b);

        ZipArchive templateArchive = ZipArchive.open(ResourceLoader.loadResource("resources", "templates.zip"));
        try {
            ZipArchiveEntry emptySheet = templateArchive.getEntry("emptySheet.xml");
            emptySheetData = PackagePart.readEntry(templateArchive, emptySheet);
        } finally {
            if (templateArchive != null) templateArchive.dispose();
        }

        contentTypeMap = new NameIndex(
                "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");
    }

    private static TabStopList loadSchema(String schem, Dictionary2<String, byte[]> schemas, Canvas res, ValidationEventHandler b) {
        return loadSchema(new String[]{schem}, schemas, res, b);
    }

    /**
     * Resolves each name to a map key, parses it with XmlSchema.read, and compiles the set once
     * all schemas are added. Any RuntimeException is reported, and the whole result becomes null.
     */
    private static TabStopList loadSchema(String[] uris, Dictionary2<String, byte[]> schemas, Canvas res, ValidationEventHandler b) {
        TabStopList schemaSet = new TabStopList();
        schemaSet.setResolver(res);
        try {
            for (String u : uris) {

                currentPartName = u;
                String uri = u;
                if (StringUtil.indexOf(uri, ':') < 0)
                    uri = StringUtil.concat("http://zip/", uri);
                byte[] schema = BitOps.cast(schemas.get_Item(uri), byte[].class);
                BinaryReader stream = new BinaryReader(schema, false);
                XmlTextReader reader = new XmlTextReader(uri, stream);
                schemaSet.addSchema(XmlSchema.read(reader, b));
            }
            schemaSet.compile();
        } catch (RuntimeException e) {
            ChecksumFormat.reportException(e);
            return null;
        }
        return schemaSet;
    }

    private static void ignoreEvent(Object sender, ValidationEventArgs e) {
    }

    /**
     * Needs workbookReader to be open already. Content types are assigned first because every
     * later dispatch reads part.contentType. Relationship parts are parsed before any document
     * part because loadPart attaches the relationships of each part it loads.
     */
    private void loadParts() {
        partsByName = new Dictionary2<String, PackagePart>(StringComparators.getComparer());
        removedPartNames = new ItemList<String>();
        for (ZipArchiveEntry entry : (Iterable<ZipArchiveEntry>) workbookReader) {
            if (entry.isDirectory())
                continue;

            PackagePart part = new PackagePart(entry);
            partsByName.addItem(part.name, part);
        }

        contentTypes = new ContentTypes();

        loadPart(contentTypes, "/[Content_Types].xml", contentTypesSchema);
        Iterable<RunProperties> cts = contentTypes.getEntries();
        ItemList<String> contentTypeExtensions = new ItemList<String>();
        ItemList<String> contentTypeAttribues = new ItemList<String>();
        for (RunProperties pr : cts) {
            ContentTypeEntry extEntry = BitOps.asType(pr, ContentTypeEntry.class);
            if (extEntry != null) {
                // Default entries match by suffix: an Extension of "xml" becomes ".xml" and tags
                // every part whose name ends with it. A later matching entry overwrites an earlier
                // one.
                String extension = StringUtil.concat(".", extEntry.getExtension());
                contentTypeExtensions.addItem(extension);
                String contentTypeAttr = extEntry.getContentType();
                contentTypeAttribues.addItem(contentTypeAttr);
                for (PackagePart part : partsByName.getValues()) {
                    if (StringUtil.endsWith(part.name, extension)) {
                        part.contentType = contentTypeAttr;
                    }
                }
            }
        }

        extensions = contentTypeExtensions.toArray(new String[0]);
        contentTypeValues = contentTypeAttribues.toArray(new String[0]);

        // Overrides are applied in a second pass, so they win over any extension match for the
        // part they name.
        for (RunProperties pr : cts) {
            ContentTypeOverride contentTypeOverride = BitOps.asType(pr, ContentTypeOverride.class);
            if (contentTypeOverride != null)
                partsByName.get_Item(contentTypeOverride.getPartName()).contentType = contentTypeOverride.getContentType();
        }

        // Only queued here; the queue is drained at the end of loadParts, so the part stays
        // reachable by name during loading.
        removedPartNames.addItem("/[Content_Types].xml");

        for (PackagePart part : partsByName.getValues()) {
            // Only parts typed as relationships are parsed. Their result is what
            // getRelationshipsFor later returns for the part they describe.
            if ("application/vnd.openxmlformats-package.relationships+xml".equals(part.contentType)) {
                part.relationships = readRelationships(part.name);
            }
        }
        worksheets = new ItemList<SpreadsheetDocumentContext>();

        for (PackagePart part : partsByName.getValues()) {
            // Parts whose content type is not in contentTypeMap are left unloaded, and a part that
            // matched no content-types entry is marked "unknown".
            switch (contentTypeMap.indexOf(part.contentType)) {
                default:
                    if (part.contentType == null) {
                        part.contentType = "unknown";
                    }
                    break;
                // Each worksheet part gets its own context object, added to worksheets in
                // partsByName iteration order.
                case 0:
                    SpreadsheetDocumentContext sprSlide = new SpreadsheetDocumentContext(this);
                    loadPart(sprSlide, part.name, documentSchema);
                    worksheets.addItem(sprSlide);
                    part.document = sprSlide;
                    break;
                case 1:
                    // If a package held a second shared-strings or styles part, it would replace
                    // the object in this field.
                    this.sharedStringsPart = new SharedStringsPart(this);
                    loadPart(sharedStringsPart, part.name, sharedStringsSchema);
                    part.document = sharedStringsPart;
                    break;
                case 2:
                    TablePart table = new TablePart(this);
                    loadPart(table, part.name, tableSchema);
                    part.document = table;
                    break;
                case 3:
                    this.stylesPart = new StylesPart();
                    loadPart(this.stylesPart, part.name, stylesSchema);
                    part.document = stylesPart;
                    break;
            }
        }

        // getRelationshipsPartName("/") gives "/_rels/.rels". getRelationshipsFor returns an empty
        // collection when that part is absent, so null here means the part exists but was not
        // typed as relationships.
        this.rootRelationships = getRelationshipsFor("/");
        if (this.rootRelationships == null)
            throw new LoadException(StringUtil.format("Error reading pptx presentation: can't find \"{0}\" entry.",
                    getRelationshipsPartName("/")));

        // Takes the target of the first officeDocument relationship. With none, the array access
        // throws, and the constructor rethrows it as EncryptedDocumentException.
        String mainDocPath = this.rootRelationships.findAll("officeDocument")[0].getTarget();

        this.presentationPart = new WorkbookPart(this);
        // The workbook is loaded last, after the worksheets, shared strings and styles exist.
        loadPart(presentationPart, mainDocPath, workbookSchema);

        Iterator<String> removePartIterator = removedPartNames.getIterator();
        try {
            while (removePartIterator.hasNext()) {
                String remove = removePartIterator.next();
                partsByName.removeItemByKey(remove);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable.
            if (BitOps.isInstance(removePartIterator, Disposable.class))
                ((Disposable) removePartIterator).dispose();
        }
        removedPartNames = null;
    }

    /**
     * When canSeek is false, the whole input is first copied into memory because a ZIP reader
     * needs random access to the archive.
     */
    public SpreadsheetPackage(InputOutputStream document, boolean canSeek) {
        if (!canSeek) {
            // copy the input into a seekable in-memory stream
            final int maxStreamLength = 32767;
            byte[] buffer = new byte[4096];
            long length = 0;

            // The remaining length is used only when the source can report it. A value above 32767
            // or below 0 falls back to 0, so 100000 remaining bytes gives new BinaryReader(0).
            if (document.canSeek()) {
                length = document.getLength() - document.getPosition();
            }

            if (length > maxStreamLength || length < 0) {
                length = 0;
            }

            InputOutputStream localStream = new BinaryReader((int) length);
            // Copies in 4096-byte chunks until a read returns 0.
            while (true) {
                int readLen = document.read(buffer, 0, buffer.length);
                if (readLen == 0) {
                    break;
                }
                localStream.write(buffer, 0, readLen);
            }
            // Rewinds so the archive reader starts at the first byte.
            localStream.seek(0, 0);
            document = localStream;

        }
        try {
            // Any RuntimeException from opening or loading is rethrown as
            // EncryptedDocumentException, wrapping the cause of the caught exception.
            this.workbookReader = ZipArchive.open(document);
            loadParts();
        } catch (RuntimeException ex) {
            throw new EncryptedDocumentException("Not a Microsoft Excel 2007 workbook.",
                    new InvalidElementException(ex.getCause()));
        }
    }

    /**
     * Loads with transitional and stripSpaces both false.
     */
    public void loadPart(FallbackFactory fe, String partName, TabStopList schema) {
        loadPart(fe, partName, schema, false, false);

    }

    public void loadPart(FallbackFactory fe, String partName, TabStopList schema, boolean transitional, boolean stripSpaces) {

        // Space cleanup applies only to a transitional load with no schema.
        boolean cleanSpace = false;
        if ((schema == null && transitional))
            cleanSpace = true;

        // An XmlPart target is wired before parsing: it gets its relationships, its package entry
        // (which is given a back-reference to the document), its schema and its transitional flag.
        if (BitOps.isInstance(fe, XmlPart.class)) {
            XmlPart sprDoc = (XmlPart) fe;
            sprDoc.setRelationships(getRelationshipsFor(partName));
            sprDoc.part = partsByName.get_Item(partName);
            sprDoc.part.document = sprDoc;
            sprDoc.schema = schema;
            sprDoc.transitional = transitional;
        }
        try {
            InputOutputStream xmlStream = null;
            PackagePart part = partsByName.get_Item(partName);
            boolean disposeStream = false;
            // Part data already held in memory is read directly. Otherwise the entry is extracted
            // from the archive, and only that freshly opened stream may be reopened below.
            if (part.data != null)
                xmlStream = new BinaryReader(part.data, false);
            else {
                xmlStream = openPartStream(part.name);
                disposeStream = true;
            }


            if (xmlStream == null)
                throw new LoadException(StringUtil.format("Error reading pptx presentation: can't find \"{0}\" entry.",
                        partName));

            if (stripSpaces) {
                xmlStream = XmlPart.removeSpaces(xmlStream);

                if (BitOps.isInstance(fe, StrippableDocument.class))
                    ((StrippableDocument) fe).spacesStripped = true;
            }

            SegmentMap xmlMap;
            // buildSegmentMap consumes the stream, so a seekable stream is rewound to its starting
            // position before the reader sees the same bytes.
            if (xmlStream.canSeek()) {
                long pos = xmlStream.getPosition();
                xmlMap = XmlPart.buildSegmentMap(xmlStream, cleanSpace);
                xmlStream.seek(pos, 0);
            } else if (disposeStream) {
                // the stream was consumed, so the part is opened again
                xmlMap = XmlPart.buildSegmentMap(xmlStream, cleanSpace);
                xmlStream = openPartStream(part.name);
            } else {
                // Reached for a non-seekable in-memory stream, which can be neither rewound nor
                // reopened.
                throw new FormatException("Internal exception: unknown stream.");
            }
            // Validation against schema is enabled only when schema is non-null.
            XmlReader reader = openReader(new SegmentedReader(xmlStream, xmlMap), schema);
            fe.load(reader);

            // After a cleaned transitional load, xml:space and xmlns:xml are removed from the
            // loaded attribute map.
            if (cleanSpace && null != fe.getAttributes()) {
                fe.getAttributes().remove("xml:space");
                fe.getAttributes().remove("xmlns:xml");
            }

            // onLoaded runs only after parsing has finished without an exception.
            if (BitOps.isInstance(fe, XmlPart.class)) {

                ((XmlPart) fe).onLoaded();
            }

        } catch (RuntimeException ex) {
            // Any RuntimeException during loading becomes a LoadException naming the part.
            throw new LoadException(StringUtil.concat("Error reading \"", partName, "\" xml part"),
                    new InvalidElementException(ex.getCause()));
        }
    }

    /**
     * Archive entry names have no leading slash, so "/xl/workbook.xml" is looked up as
     * "xl/workbook.xml". The whole entry is extracted into memory and rewound, or null is returned
     * if the entry is absent.
     */
    private InputOutputStream openPartStream(String path) {
        ZipArchiveEntry part;
        InputOutputStream localStream;

        String actualPath = path;
        if (actualPath.charAt(0) == '/')
            actualPath = StringUtil.substringFrom(actualPath, 1);
        part = workbookReader.getEntry(actualPath);
        if (part != null) {
            localStream = new BinaryReader();
            part.extractTo(localStream);
            localStream.seek(0, 0);
            return localStream;
        }

        return null;
    }

    /**
     * Without schema hints, the settings are passed on as created.
     */
    private static XmlReader openReader(TextReader sr, TabStopList schemaHints) {

        XmlReaderSettings settings = new XmlReaderSettings();
        if (schemaHints != null) {
            settings.setValidationType(4);
            settings.getSchemas().add(schemaHints);
        }
        return XmlReader.create(sr, settings);
    }

    /**
     * A missing .rels part gives a new empty collection rather than null.
     */
    private RelationshipCollection getRelationshipsFor(String path) {
        String relsPartName = getRelationshipsPartName(path);
        PackagePart part = getPart(relsPartName);
        if (part == null)
            return new RelationshipCollection();
        else {
            return part.relationships;
        }
    }

    public PackagePart getPart(String name) {
        // The one-element array acts as tryGetValue's out parameter and stays null when the name
        // is absent.
        PackagePart[] v = new PackagePart[]{null};
        partsByName.tryGetValue(name, v);
        return v[0];
    }

    /**
     * Inserts "_rels/" before the file name and appends ".rels". For example, "/xl/workbook.xml"
     * gives "/xl/_rels/workbook.xml.rels", "/" gives "/_rels/.rels", and "a.xml" (no '/') gives
     * "_rels/a.xml.rels".
     */
    public static String getRelationshipsPartName(String fileName) {
        String ns = "";
        String n = fileName;
        int slashIndex = StringUtil.lastIndexOf(n, '/');
        if (slashIndex >= 0) {
            ns = StringUtil.substring(n, 0, slashIndex + 1);
            n = StringUtil.substringFrom(n, slashIndex + 1);
        }

        return StringUtil.concat(ns, "_rels/", n, ".rels");
    }


    /**
     * Returns null when the entry is missing, which leaves that part's relationships null.
     */
    private RelationshipCollection readRelationships(String path) {
        InputOutputStream s = openPartStream(path);
        int slashIndex = StringUtil.lastIndexOf(path, '/');
        // For "/xl/_rels/workbook.xml.rels" the last '/' is at 9, so ns becomes "/xl";
        // "/_rels/.rels" gives "".
        String ns = "";
        // folder of the source part, without the "_rels/" segment
        if (slashIndex >= 0)
            ns = StringUtil.substring(path, 0, slashIndex - 6);

        if (s == null) {
            return null;
        }

        try {
            StreamTextReader sr = new StreamTextReader(s, true);
            XmlReader xtr = openReader(sr, relationshipsSchema);
            RelationshipCollection relSet = new RelationshipCollection();
            relSet.readRelationships(xtr, ns);
            return relSet;
        } catch (RuntimeException ex) {
            // Parse failures become a LoadException naming the relationships part.
            throw new LoadException(
                    StringUtil.concat("Error reading \"", path, "\" relationships part"),
                    new InvalidElementException(ex.getCause()));
        }
    }

    public void addPart(PackagePart part) {
        partsByName.addItem(part.name, part);
    }

    /**
     * Returns 0 on the first call, then 1, 2 and so on; the lock keeps concurrent callers from
     * receiving the same value.
     */
    public int nextId() {
        synchronized(this) {
            int newId = idCounter++;
            return newId;
        }
    }

    public static void loadEmptySheet(XmlPart fe) {
        loadFromBytes(fe, emptySheetData);
    }

    /**
     * Parses xml into fe using documentSchema and then closes the reader. Unlike loadPart, it
     * attaches no package part, relationships or schema to fe.
     */
    public static void loadFromBytes(XmlPart fe, byte[] xml) {
        InputOutputStream s = new BinaryReader(xml, false);
        XmlReader xtr = openReader(new StreamTextReader(s, true), documentSchema);
        fe.load(xtr);
        xtr.close();
    }

}
