/*
 * Reads a single-file XML word-processing document rooted at a wordDocument element. Each
 * top-level child is dispatched to a dedicated reader, and then styles, lists and the document are
 * finalised in that order. Base64-like binData parts are decoded and kept by name. The oledata.mso
 * and editdata.mso parts are read from those stored binary parts into embedded OLE storages,
 * document entries and drawings. SmartTagType declarations fill a set of namespace-plus-name keys
 * that decide which later elements are treated as custom XML. Section and style-sheet operations
 * of the base reader are not supported here and throw.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.ByteStream;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.mail.Codec;
import com.belvovio.comparison.internal.datetime.NameUtil;
import com.belvovio.comparison.internal.datetime.OleEntry;
import com.belvovio.comparison.internal.datetime.OleStorage;
import com.belvovio.comparison.internal.datetime.OpcPackage;
import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StringUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class WordDocumentReader extends ElementReader {
    private XmlReader2 reader;
    /**
     * Binary parts keyed by their exact name attribute, filled by readBinaryData and read back
     * through getPart.
     */
    private HashMap binaryData = new HashMap();
    /**
     * Maps each entry key of the oledata part to the inner OLE entries parsed from it, served
     * through getEmbeddedPart.
     */
    private HashMap embeddedObjects = new HashMap();
    private HashMap numberingMap;
    private HashMap styleMap;
    /**
     * Used as a set: key and value are both namespace URI plus local name, as built in readBody
     * and checked in isCustomXmlElement.
     */
    private HashMap customXmlNodes;
    private boolean fragment;
    /**
     * Positions 0 to 13 select top-level elements in readBody, 14 and 15 are SmartTagType
     * attribute names, 16 is binData inside document headers, and 17 to 19 are matched against
     * lower-cased part names in readBinaryData.
     */
    private static final AttributeIndex elementNames = new AttributeIndex("SmartTagType", "DocumentProperties", "CustomDocumentProperties", "fonts", "frameset", "lists", "styles", "divs", "docOleData", "docSuppData", "shapeDefaults", "bgPict", "docPr", "body", "namespaceuri", "name", "binData", ".emz", ".wmz", ".pcz");

    /**
     * The token reader is built over the package with the options' settings, so options must be
     * complete before construction.
     */
    WordDocumentReader(OpcPackage opcPackage, Document2 document, ReaderOptions options) throws Exception {
        super(document, options, 14, null);
        this.numberingMap = new HashMap();
        this.styleMap = new HashMap();
        this.customXmlNodes = new HashMap();
        this.reader = new XmlTokenReader(opcPackage, options.getSettings(), 14);
    }

    /**
     * Fragment readers use default options and turn on fragment mode, which lets math elements be
     * read instead of rejected.
     */
    static WordDocumentReader createFragment(OpcPackage opcPackage, Document2 document) throws Exception {
        WordDocumentReader documentReader;
        (documentReader = new WordDocumentReader(opcPackage, document, new ReaderOptions())).fragment = true;
        return documentReader;
    }

    /**
     * Elements are handled in document order, so a SmartTagType declaration affects only custom
     * elements read after it.
     */
    final void readBody() throws Exception {
        this.setPreserveSpace("preserve".equals(this.reader.getAttribute("space", "")));

        while(this.reader.isElement("wordDocument")) {
            switch(elementNames.indexOf(this.reader.getLocalName())) {
                case 0:
                    String namespaceUri = "";
                    String name = "";

                    while(this.reader.nextAttribute()) {
                        switch(elementNames.indexOf(this.reader.getLocalName())) {
                            case 14:
                                namespaceUri = this.reader.getValue();
                                break;
                            case 15:
                                name = this.reader.getValue();
                                break;
                            default:
                                break;
                        }
                    }

                    // Missing attributes stay empty, so a declaration with only a name yields the
                    // bare name as its key.
                    String key = namespaceUri + name;
                    this.customXmlNodes.put(key, key);
                    break;
                case 1:
                    NumberingReader.readNumbering(this);
                    break;
                case 2:
                    NumberingReader.readStyleDefs(this);
                    break;
                case 3:
                    FontsReader.readFonts(this);
                    break;
                case 4:
                    FramesetNode frameset = new FramesetNode();
                    frameset.setFramesetKind(2);
                    ((Document2)this.getDocument()).addFrameset(frameset);
                    FramesetReader.parseFrameset(this, frameset, false);
                    break;
                case 5:
                    ListsReader.readLists(this);
                    break;
                case 6:
                    StylesReader.readStyleSheet(this);
                    ListsReader.readListStyles(this);
                    break;
                case 7:
                    BlockDivReader.parseBlockDivs(this);
                    break;
                case 8:
                    this.readObjectData();
                    break;
                case 9:
                    this.readEditData();
                    break;
                case 10:
                    ShapeTypeReader.readShapeTypes(this.reader, this.listTable);
                    break;
                case 11:
                    ObjectsReader.readObjects(this);
                    break;
                case 12:
                    SettingsReader.readSettings(this);
                    break;
                case 13:
                    NotesReader.readNotes(this);
                    break;
                default:
                    this.reader.skip();
            }
        }

        // Styles are finished before lists and both before the document, so later steps can rely
        // on what the earlier ones resolved.
        this.finishStyles();
        this.finishLists();
        this.finishDocument();
        // Outside strict mode a style with index 0 is guaranteed; when it has to be created, run
        // properties 190 and 350 are removed from it.
        if (!this.getOptions().isStrict()) {
            if (!this.getDocument().getStyles().contains(0)) {
                StyleProps defaultStyle;
                (defaultStyle = this.getDocument().getStyles().getOrCreateStyle(0, true)).getRunProps().remove(190);
                defaultStyle.getRunProps().remove(350);
            }
        }

    }

    @Override
    final boolean isUnknownElement() {
        return !this.isCustomXmlElement() && !this.reader.isEmpty();
    }

    /**
     * The header is read first, so the binData holding oledata.mso must appear inside this
     * element; an absent or zero-length part leaves embeddedObjects empty.
     */
    private void readObjectData() throws Exception {
        this.readDocumentHeader();
        byte[] data;
        if ((data = this.getPart("oledata.mso")) != null && data.length > 0) {
            ByteStream stream = new ByteStream(data);
            OleStorage storage = new OleStorage(stream);
            Iterator iterator = storage.getEntries().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry;
                ByteStream entryStream = (ByteStream)(entry = (Map.Entry)iterator.next()).getValue();
                // Each entry's first 4 bytes are skipped before the rest is parsed as its own OLE
                // storage, whose entries are stored under the outer entry's key.
                entryStream.skip(4L);
                byte[] entryData = CharUtil.slice(entryStream, 0, 1);
                OleStorage entryStorage = new OleStorage(new ByteStream(entryData));
                OleEntry entries = entryStorage.getEntries();
                this.embeddedObjects.put(entry.getKey(), entries);
            }

        }
    }

    /**
     * The part is read as a stream of records, each starting with a 4-byte tag; the loop ends when
     * the stream position reaches its length.
     */
    private void readEditData() throws Exception {
        Document2 document = (Document2)this.getDocument();
        this.readDocumentHeader();
        byte[] data;
        if ((data = this.getPart("editdata.mso")) != null && data.length > 0) {
            ByteStream stream = new ByteStream(data);
            StreamReader in;
            (in = new StreamReader(stream)).readBytes(10);

            while(stream.getPosition() < stream.getLength()) {
                switch(in.readInt()) {
                    // Two of the tag values carry two ints each, which are read and discarded.
                    case -268369920:
                        in.readInt();
                        in.readInt();
                        break;
                    case -267976704:
                        int recordLength = in.readInt();
                        in.readBytes(8);
                        int titleLength = in.readInt();
                        document.setFormat(in.readInt());
                        if (titleLength > 0) {
                            document.setTitle(in.readBytes(titleLength));
                        }

                        int payloadKey = in.readInt();
                        int payloadLength;
                        // The 20 bytes are the fields read after recordLength other than the
                        // title: 8 skipped bytes plus titleLength, format and payloadKey at 4
                        // each. A record length of 120 with a 30-byte title leaves a 70-byte
                        // payload.
                        if ((payloadLength = recordLength - titleLength - 20) > 0) {
                            byte[] payload = in.readBytes(payloadLength);
                            // The payload is transformed with the key read from the record before
                            // it can be parsed as an OLE storage; its entries are added to the
                            // document.
                            payload = CharUtil.transform(payload, payloadKey, 1);
                            ByteStream payloadStream = new ByteStream(payload);
                            OleStorage storage = new OleStorage(payloadStream);
                            document.addEntries(storage.getEntries());
                        }
                        break;
                    case -267714560:
                        in.readInt();
                        in.readInt();
                        break;
                    case -267583488:
                        // This record is a length-prefixed block; 16 bytes are skipped and
                        // everything left is given to DrawingReader.
                        byte[] drawingData = in.readBytes(in.readInt());
                        ByteStream drawingStream;
                        (drawingStream = new ByteStream(drawingData)).skip(16L);
                        DrawingReader drawingReader = new DrawingReader();
                        int remaining = (int)(drawingStream.getLength() - drawingStream.getPosition());
                        drawingReader.read(new StreamReader(drawingStream), remaining, (Document2)this.getDocument());
                        break;
                    // For an unlisted tag only the tag itself is consumed, so the next int is read
                    // as another tag.
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Consumes every child of the current element and keeps only binData children, which are
     * stored through readBinaryData.
     */
    private void readDocumentHeader() throws Exception {
        this.reader.advance();
        String localName = this.reader.getLocalName();

        while(this.reader.isElement(localName)) {
            switch(elementNames.indexOf(this.reader.getLocalName())) {
                case 16:
                    this.readBinaryData();
                    break;
                default:
                    this.reader.skip();
            }
        }

    }

    @Override
    public final XmlReader2 getReader() {
        return this.reader;
    }

    @Override
    public final PartSource getEmbeddedPart(String name) {
        OleEntry entries;
        return (entries = (OleEntry)this.embeddedObjects.get(name)) != null ? new EmbeddedPart(entries) : null;
    }

    @Override
    public final byte[] getPart(String name) {
        return (byte[])this.binaryData.get(name);
    }

    @Override
    public final String resolveName(String name) {
        return name;
    }

    @Override
    public final boolean isLocalUri(String uri) {
        return !uri.startsWith("wordml://");
    }

    @Override
    public final void readBinaryData() throws Exception {
        String name;
        if (!StringUtil.hasText(name = this.reader.getAttribute("name", ""))) {
            return;
        }
        String encoded = this.reader.readString();
        byte[] data = Codec.decode(encoded);
        // The normalised, lower-cased name is matched against the three extension entries: the
        // first two use unpackType1, the third unpackType2, and any other name keeps the decoded
        // bytes as they are.
        switch(elementNames.indexOf(NameUtil.normalize(name).toLowerCase())) {
            case 17:
            case 18:
                data = BinaryCodec.unpackType1(data);
                break;
            case 19:
                data = BinaryCodec.unpackType2(data);
                break;
            default:
                break;
        }

        // The part is stored under the original name, not the normalised one, so lookups must use
        // the name exactly as written.
        this.binaryData.put(name, this.createBinaryPart(data));
    }

    @Override
    public final void applyContent(ShapeNode shape) throws Exception {
        ShapeApplier.apply(this, shape);
    }

    @Override
    final boolean isCustomXmlElement() {
        return this.customXmlNodes.containsKey(this.reader.getNamespaceURI() + this.reader.getLocalName());
    }

    @Override
    final Footnote createSection(int first, int second) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final void addSection(SectionNode section) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final SectionNode getSection(int index) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final LayoutInfo getStyleSheet(String name) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final LayoutInfo getCurrentStyle() {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final LayoutInfo setCurrentStyle(LayoutInfo style) {
        throw new IllegalStateException("Not supposed to call this.");
    }

    @Override
    final boolean isTableContext() {
        return false;
    }

    @Override
    final boolean isFragmentMode() {
        return this.fragment;
    }

    final HashMap getNumberingMap() {
        return this.numberingMap;
    }

    final HashMap getStyleMap() {
        return this.styleMap;
    }
}
