/*
 * Holds presentation-wide settings: eleven attributes kept as primitives and fifteen child parts,
 * read from an XML element and written back as a p-prefixed PresentationML element. readContent
 * parses the attributes through readAttributes, then dispatches each child element by its position
 * in ELEMENT_NAMES and builds the part straight from the reader. write emits only attributes that
 * differ from the values set in resetDefaults, then writes the parts in one fixed order.
 * initChildren builds factory and listener objects that callers reach through public getters.
 * Their create methods allow at most one instance of a part, and their setters replace a part.
 */
package com.belvovio.comparison.internal.core.office.shapes.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class PresentationProperties extends FormElementBase {

    /**
     * Positions 0 to 14 are child element names, used by readContent and matching the order of
     * write. Positions 15 to 25 are attribute names, used by readAttributes. Each case number is
     * an index into this list, so inserting or moving a name shifts every case after it. An
     * attribute named like a child element, or the reverse, reaches default and is ignored.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "sldMasterIdLst", //$NON-NLS-1$
            "notesMasterIdLst", //$NON-NLS-1$
            "handoutMasterIdLst", //$NON-NLS-1$
            "sldIdLst", //$NON-NLS-1$
            "sldSz", //$NON-NLS-1$
            "notesSz", //$NON-NLS-1$
            "smartTags", //$NON-NLS-1$
            "embeddedFontLst", //$NON-NLS-1$
            "custShowLst", //$NON-NLS-1$
            "photoAlbum", //$NON-NLS-1$
            "custDataLst", //$NON-NLS-1$
            "kinsoku", //$NON-NLS-1$
            "defaultTextStyle", //$NON-NLS-1$
            "modifyVerifier", //$NON-NLS-1$
            "extLst", //$NON-NLS-1$
            "serverZoom", //$NON-NLS-1$
            "firstSlideNum", //$NON-NLS-1$
            "showSpecialPlsOnTitleSld", //$NON-NLS-1$
            "rtl", //$NON-NLS-1$
            "removePersonalInfoOnSave", //$NON-NLS-1$
            "compatMode", //$NON-NLS-1$
            "strictFirstAndLastChars", //$NON-NLS-1$
            "embedTrueTypeFonts", //$NON-NLS-1$
            "saveSubsetFonts", //$NON-NLS-1$
            "autoCompressPictures", //$NON-NLS-1$
            "bookmarkIdSeed" //$NON-NLS-1$
    );

    /**
     * Stored as a float scale. The read path and write below convert it to and from the attribute
     * text, and 50 counts as the default that write omits.
     */
    private float serverZoom;
    private int firstSlideNum;
    private boolean showSpecialPlsOnTitleSld;
    private boolean rtl;
    private boolean removePersonalInfoOnSave;
    private boolean compatMode;
    private boolean strictFirstAndLastChars;
    private boolean embedTrueTypeFonts;
    private boolean saveSubsetFonts;
    private boolean autoCompressPictures;
    /**
     * Kept as a long. The read path passes the parsed value through BitOps.truncate with 11, while
     * write compares it using truncate with 10.
     */
    private long bookmarkIdSeed;
    /**
     * Child parts. Each one stays null until it is read or created, except extent, which initLinks
     * assigns and write never null-checks.
     */
    private SlideMasterIdList slideMasterIdList;
    private NotesMasterIdList notesMasterIdList;
    private HandoutMasterIdList handoutMasterIdList;
    private SlideIdList slideIdList;
    private ShapeExtent shapeExtent;
    private Extent extent;
    private PlainElement2 smartTags;
    private EmbeddedFontList embeddedFontList;
    private CustomShowList customShowList;
    private DefaultSlideElement photoAlbum;
    private CustomDataList customDataList;
    private EmptyElement2 kinsoku;
    private NotesStyle defaultTextStyle;
    private EncryptionInfo modifyVerifier;
    private ExtLst extLst;

    /**
     * Factory and listener objects built in initChildren. Factories forward to the private create
     * methods below, and listeners forward to the private set methods. Only some of them are
     * exposed through getters.
     */
    private SlideMasterIdList.SlideMasterIdListSupplier slideMasterIdFactory;
    private SlideMasterIdList.SlideMasterIdListListener slideMasterIdListener;
    private NotesMasterIdList.NotesMasterIdFactory notesMasterIdFactory;
    private NotesMasterIdList.NotesMasterIdHandler notesMasterIdListener;
    private HandoutMasterIdList.HandoutMasterIdFactory handoutMasterIdFactory;
    private HandoutMasterIdList.HandoutMasterIdHandler handoutMasterIdListener;
    private SlideIdList.Provider slideIdFactory;
    private SlideIdList.Builder slideIdListener;
    private ShapeExtent.ShapeExtentFactory shapeExtentFactory;
    private ShapeExtent.ShapeExtentBase shapeExtentListener;
    private ChartAxisBase.Factory smartTagsFactory;
    private ChartAxisBase.Listener smartTagsListener;
    private EmbeddedFontList.EmbeddedFontListFactory embeddedFontListFactory;
    private EmbeddedFontList.EmbeddedFontListHandler embeddedFontListListener;
    private CustomShowList.CustomShowListFactory customShowListFactory;
    private CustomShowList.CustomShowListHandler customShowListListener;
    private ChartAxisBase.Factory photoAlbumFactory;
    private ChartAxisBase.Listener photoAlbumListener;
    private CustomDataList.CustomDataListFactory customDataListFactory;
    private CustomDataList.CustomDataListHandler customDataListListener;
    private ChartAxisBase.Factory kinsokuFactory;
    private ChartAxisBase.Listener kinsokuListener;
    private NotesStyle.TextStyleSupplier defaultTextStyleFactory;
    private NotesStyle.TextStyleListener defaultTextStyleListener;
    private EncryptionInfo.Accessor modifyVerifierFactory;
    private EncryptionInfo.Handler modifyVerifierListener;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstListener;

    @Override
    protected void readContent(XmlReader reader) {
        // The element's own name, kept so the loop stops at its matching end tag.
        String nodeName = reader.getName();

        readAttributes(reader);

        // A self-closing element carries attributes only, so no child parts are read and the
        // non-attribute fields keep what they already held.
        if (reader.isEmptyElement())
            return;

        // Set after skipping an unknown element and after building smartTags, photoAlbum or
        // kinsoku. It lets the loop go on while atEnd() is false even when hasChildren() is false.
        // It is cleared at the start of each pass.
        boolean readed = false;

        while ((readed && !reader.atEnd()) || reader.hasChildren()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getName(), nodeName))
                break;

            readed = false;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                // Each recognised part is built from the reader and assigned directly, bypassing
                // the create methods. A repeated element in the input therefore replaces the
                // earlier part instead of throwing. Index 5, notesSz, replaces whatever Extent the
                // field held.
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0:
                        slideMasterIdList = new SlideMasterIdList(reader);
                        continue;
                    case 1:
                        notesMasterIdList = new NotesMasterIdList(reader);
                        continue;
                    case 2:
                        handoutMasterIdList = new HandoutMasterIdList(reader);
                        continue;
                    case 3:
                        slideIdList = new SlideIdList(reader);
                        continue;
                    case 4:
                        shapeExtent = new ShapeExtent(reader);
                        continue;
                    case 5:
                        extent = new Extent(reader);
                        continue;
                    case 6:
                        smartTags = new PlainElement2(reader);
                        readed = true;
                        continue;
                    case 7:
                        embeddedFontList = new EmbeddedFontList(reader);
                        continue;
                    case 8:
                        customShowList = new CustomShowList(reader);
                        continue;
                    case 9:
                        photoAlbum = new DefaultSlideElement(reader);
                        readed = true;
                        continue;
                    case 10:
                        customDataList = new CustomDataList(reader);
                        continue;
                    case 11:
                        kinsoku = new EmptyElement2(reader);
                        readed = true;
                        continue;
                    case 12:
                        defaultTextStyle = new NotesStyle(reader);
                        continue;
                    case 13:
                        modifyVerifier = new EncryptionInfo(reader);
                        continue;
                    case 14:
                        extLst = new ExtLst(reader);
                        continue;
                    // Unknown child elements are skipped and dropped. This also covers element
                    // names that match the attribute entries at 15 to 25, since no case here
                    // handles them.
                    default:
                        reader.skip();
                        readed = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // Only indexes 15 to 25 are handled; other attributes are ignored and are not kept for
            // output.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 15:
                    // Accepts two forms. A value ending in % has that sign stripped, goes through
                    // normalizeNumber, and is then passed to BitOps.toFixed with 14. Any other
                    // value is converted by ValueConverter.toInt and divided by 1000f, so an
                    // integer value of 50000 gives 50.0, which is the default.
                    serverZoom = reader.getValue().charAt(reader.getValue().length() - 1) == '%'
                            ? BitOps.toFixed(ValueConverter.normalizeNumber(StringUtil.substring(reader.getValue(), 0,
                            reader.getValue().length() - 1)), 14)
                            : ValueConverter.toInt(reader.getValue()) / 1000f;
                    continue;
                case 16:
                    // Stored as converted, with no range check; 1 is the default that write omits.
                    firstSlideNum = ValueConverter.toInt(reader.getValue());
                    continue;
                case 17:
                    // Each boolean attribute is converted through ValueConverter.toBoolean and
                    // stored, with no further check.
                    showSpecialPlsOnTitleSld = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 18:
                    rtl = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 19:
                    removePersonalInfoOnSave = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 20:
                    compatMode = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 21:
                    strictFirstAndLastChars = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 22:
                    embedTrueTypeFonts = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 23:
                    saveSubsetFonts = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 24:
                    autoCompressPictures = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 25:
                    // The parsed long is passed through BitOps.truncate with 11 before it is
                    // stored.
                    bookmarkIdSeed = BitOps.truncate(ValueConverter.toLong(reader.getValue()), 11);
                    continue;
                default:
                    // ignore unknown attribute
                    break;
            }
        }

        // Returns the reader from the attributes to the element node so that isEmptyElement and
        // the child walk see the element.
        reader.moveToElement();
    }

    /// <summary>
    /// Load object from XML fragment.
    /// </summary>
    public PresentationProperties(XmlReader reader) {
        readElement(reader);
    }

    /// <summary>
    /// Create new object. 
    /// </summary>
    public PresentationProperties() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These values double as the omit rules in write: each attribute is written only when its
        // field differs from the value set here. A default changed here must be changed in the
        // matching test in write too. Child parts are not reset here.
        serverZoom = 50f;
        firstSlideNum = 1;
        showSpecialPlsOnTitleSld = true;
        rtl = false;
        removePersonalInfoOnSave = false;
        compatMode = false;
        strictFirstAndLastChars = true;
        embedTrueTypeFonts = false;
        saveSubsetFonts = false;
        autoCompressPictures = true;
        // write treats any seed whose BitOps.truncate with 10 equals that of 1 as this default and
        // omits it.
        bookmarkIdSeed = 1;
    }

    @Override
    protected void initChildren() {

        // Calling create on this object goes to createSlideMasterIdList, which throws if a list is
        // already present. The other factories below that override a create method follow the same
        // pattern.
        slideMasterIdFactory = new SlideMasterIdList.SlideMasterIdListSupplier() {

            @Override
            public SlideMasterIdList create() {
                return createSlideMasterIdList();
            }

        };
        slideMasterIdListener = new SlideMasterIdList.SlideMasterIdListListener() {
        };
        notesMasterIdFactory = new NotesMasterIdList.NotesMasterIdFactory() {

            @Override
            public NotesMasterIdList createNotesMasterIdList() {
                return PresentationProperties.this.createNotesMasterIdList();
            }

        };
        notesMasterIdListener = new NotesMasterIdList.NotesMasterIdHandler() {
        };
        handoutMasterIdFactory = new HandoutMasterIdList.HandoutMasterIdFactory() {

            @Override
            public HandoutMasterIdList create() {
                return createHandoutMasterIdList();
            }

        };
        handoutMasterIdListener = new HandoutMasterIdList.HandoutMasterIdHandler() {
        };
        slideIdFactory = new SlideIdList.Provider() {

            @Override
            public SlideIdList create() {
                return createSlideIdList();
            }

        };
        slideIdListener = new SlideIdList.Builder() {
        };
        shapeExtentFactory = new ShapeExtent.ShapeExtentFactory() {

            @Override
            public ShapeExtent create() {
                return createShapeExtent();
            }

        };
        shapeExtentListener = new ShapeExtent.ShapeExtentBase() {
        };
        // This factory overrides nothing, so smartTags gets no create route from this class; it is
        // attached only through smartTagsListener and setSmartTags. photoAlbum, kinsoku and
        // modifyVerifier are set up the same way.
        smartTagsFactory = new ChartAxisBase.Factory() {

        };
        smartTagsListener = new ChartAxisBase.Listener() {

            @Override
            public void setElement(ChartAxisBase value) {
                setSmartTags(value);
            }

        };
        embeddedFontListFactory = new EmbeddedFontList.EmbeddedFontListFactory() {

            @Override
            public EmbeddedFontList createEmbeddedFontList() {
                return PresentationProperties.this.createEmbeddedFontList();
            }

        };
        embeddedFontListListener = new EmbeddedFontList.EmbeddedFontListHandler() {
        };
        customShowListFactory = new CustomShowList.CustomShowListFactory() {

            @Override
            public CustomShowList createCustomShowList() {
                return PresentationProperties.this.createCustomShowList();
            }

        };
        customShowListListener = new CustomShowList.CustomShowListHandler() {
        };
        photoAlbumFactory = new ChartAxisBase.Factory() {

        };
        photoAlbumListener = new ChartAxisBase.Listener() {

            @Override
            public void setElement(ChartAxisBase value) {
                setPhotoAlbum(value);
            }

        };
        customDataListFactory = new CustomDataList.CustomDataListFactory() {

            @Override
            public CustomDataList createCustomDataList() {
                return PresentationProperties.this.createCustomDataList();
            }

        };
        customDataListListener = new CustomDataList.CustomDataListHandler() {
        };
        kinsokuFactory = new ChartAxisBase.Factory() {

        };
        kinsokuListener = new ChartAxisBase.Listener() {

            @Override
            public void setElement(ChartAxisBase value) {
                setKinsoku(value);
            }

        };
        // defaultTextStyle has both routes: the factory creates it once, and the listener replaces
        // it without checking.
        defaultTextStyleFactory = new NotesStyle.TextStyleSupplier() {

            @Override
            public NotesStyle create() {
                return createDefaultTextStyle();
            }

        };
        defaultTextStyleListener = new NotesStyle.TextStyleListener() {

            @Override
            public void setStyle(NotesStyle value) {
                setDefaultTextStyle(value);
            }

        };
        modifyVerifierFactory = new EncryptionInfo.Accessor() {

        };
        modifyVerifierListener = new EncryptionInfo.Handler() {

            @Override
            public void setInfo(EncryptionInfo value) {
                setModifyVerifier(value);
            }

        };
        extLstFactory = new EffectContainer.EffectContainerFactory() {

            @Override
            public EffectContainer create() {
                return createExtLst();
            }

        };
        // copyFrom stores the given container through setExtLst, whose cast means only an ExtLst
        // is accepted.
        extLstListener = new EffectContainer.EffectContainerBase() {

            @Override
            public void copyFrom(EffectContainer value) {
                setExtLst(value);
            }

        };
    }

    @Override
    protected void initLinks() {

        // Creates the notesSz part that write emits without a null check; reading a notesSz
        // element later replaces it.
        extent = new Extent();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String qName) {
        // The element always uses prefix p and the PresentationML namespace; the prefix argument
        // is not consulted.
        writer.writeStartElement("p", qName, "http://schemas.openxmlformats.org/presentationml/2006/main"); //$NON-NLS-1$ //$NON-NLS-2$
        // The r and a namespaces are declared here only when the writer has no prefix bound to
        // them yet, so parts written below can use those prefixes.
        if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) //$NON-NLS-1$
            writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) //$NON-NLS-1$
            writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // On write, serverZoom is multiplied by 1000, rounded by MathHelper.round, passed to
        // BitOps.toFixedInt with 14, and formatted. For example, 75.0 becomes 75000 before
        // toFixedInt is applied. Unlike the read path, no % form is ever written.
        if (serverZoom != 50f)
            writer.writeAttribute("serverZoom", ValueConverter.formatInt(BitOps.toFixedInt(MathHelper.round(serverZoom * 1000f), 14))); //$NON-NLS-1$ //$NON-NLS-2$
        if (firstSlideNum != 1)
            writer.writeAttribute("firstSlideNum", ValueConverter.formatInt(firstSlideNum)); //$NON-NLS-1$ //$NON-NLS-2$
        // Each guard passes only for the non-default value, so the ternary always gives that
        // value. Flags that default to true, such as this one, are written as "0" when cleared,
        // and flags that default to false are written as "1" when set.
        if (!showSpecialPlsOnTitleSld)
            writer.writeAttribute("showSpecialPlsOnTitleSld", showSpecialPlsOnTitleSld ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (rtl)
            writer.writeAttribute("rtl", rtl ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (removePersonalInfoOnSave)
            writer.writeAttribute("removePersonalInfoOnSave", removePersonalInfoOnSave ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (compatMode)
            writer.writeAttribute("compatMode", compatMode ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (!strictFirstAndLastChars)
            writer.writeAttribute("strictFirstAndLastChars", strictFirstAndLastChars ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (embedTrueTypeFonts)
            writer.writeAttribute("embedTrueTypeFonts", embedTrueTypeFonts ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (saveSubsetFonts)
            writer.writeAttribute("saveSubsetFonts", saveSubsetFonts ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (!autoCompressPictures)
            writer.writeAttribute("autoCompressPictures", autoCompressPictures ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Both sides are passed through BitOps.truncate with 10 before comparing, but the
        // untruncated field is what gets written.
        if (BitOps.truncate(bookmarkIdSeed, 10) != BitOps.truncate(1L, 10))
            writer.writeAttribute("bookmarkIdSeed", ValueConverter.formatLong(bookmarkIdSeed)); //$NON-NLS-1$ //$NON-NLS-2$
        // Parts are written in ELEMENT_NAMES order 0 to 14, whatever their order in the input, and
        // null parts are omitted.
        if (slideMasterIdList != null)
            slideMasterIdList.write("p", writer, "sldMasterIdLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (notesMasterIdList != null)
            notesMasterIdList.write("p", writer, "notesMasterIdLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (handoutMasterIdList != null)
            handoutMasterIdList.write("p", writer, "handoutMasterIdLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (slideIdList != null)
            slideIdList.write("p", writer, "sldIdLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (shapeExtent != null)
            shapeExtent.write("p", writer, "sldSz"); //$NON-NLS-1$ //$NON-NLS-2$
        // notesSz is always written; it depends on extent being non-null, which initLinks
        // provides.
        extent.write("p", writer, "notesSz"); //$NON-NLS-1$ //$NON-NLS-2$
        if (smartTags != null)
            smartTags.write("p", writer, "smartTags"); //$NON-NLS-1$ //$NON-NLS-2$
        if (embeddedFontList != null)
            embeddedFontList.write("p", writer, "embeddedFontLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (customShowList != null)
            customShowList.write("p", writer, "custShowLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (photoAlbum != null)
            photoAlbum.write("p", writer, "photoAlbum"); //$NON-NLS-1$ //$NON-NLS-2$
        if (customDataList != null)
            customDataList.write("p", writer, "custDataLst"); //$NON-NLS-1$ //$NON-NLS-2$
        if (kinsoku != null)
            kinsoku.write("p", writer, "kinsoku"); //$NON-NLS-1$ //$NON-NLS-2$
        if (defaultTextStyle != null)
            defaultTextStyle.write("p", writer, "defaultTextStyle"); //$NON-NLS-1$ //$NON-NLS-2$
        if (modifyVerifier != null)
            modifyVerifier.write("p", writer, "modifyVerifier"); //$NON-NLS-1$ //$NON-NLS-2$
        if (extLst != null)
            extLst.write("p", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
        writer.writeEndElement();
    }

    /**
     * Each public factory getter hands out the object built in initChildren, so callers create
     * parts through it and the at-most-one check applies.
     */
    public SlideMasterIdList.SlideMasterIdListSupplier getSlideMasterIdFactory() {
        return slideMasterIdFactory;
    }

    /**
     * If a list is already present this throws InvalidElementException. Otherwise it stores a
     * fresh empty list and returns that same instance, so the caller fills the stored object. The
     * other create methods below keep the same single-instance rule for their parts.
     */
    private SlideMasterIdList createSlideMasterIdList() {
        if (slideMasterIdList != null)
            throw new InvalidElementException(
                    "Only one <sldMasterIdLst> element can be added."); //$NON-NLS-1$

        slideMasterIdList = new SlideMasterIdList();

        return slideMasterIdList;
    }

    public NotesMasterIdList.NotesMasterIdFactory getNotesMasterIdFactory() {
        return notesMasterIdFactory;
    }

    private NotesMasterIdList createNotesMasterIdList() {
        if (notesMasterIdList != null)
            throw new InvalidElementException(
                    "Only one <notesMasterIdLst> element can be added."); //$NON-NLS-1$

        notesMasterIdList = new NotesMasterIdList();

        return notesMasterIdList;
    }

    public HandoutMasterIdList.HandoutMasterIdFactory getHandoutMasterIdFactory() {
        return handoutMasterIdFactory;
    }

    private HandoutMasterIdList createHandoutMasterIdList() {
        if (handoutMasterIdList != null)
            throw new InvalidElementException(
                    "Only one <handoutMasterIdLst> element can be added."); //$NON-NLS-1$

        handoutMasterIdList = new HandoutMasterIdList();

        return handoutMasterIdList;
    }

    public SlideIdList.Provider getSlideIdFactory() {
        return slideIdFactory;
    }

    private SlideIdList createSlideIdList() {
        if (slideIdList != null)
            throw new InvalidElementException(
                    "Only one <sldIdLst> element can be added."); //$NON-NLS-1$

        slideIdList = new SlideIdList();

        return slideIdList;
    }

    public ShapeExtent.ShapeExtentFactory getShapeExtentFactory() {
        return shapeExtentFactory;
    }

    private ShapeExtent createShapeExtent() {
        if (shapeExtent != null)
            throw new InvalidElementException(
                    "Only one <sldSz> element can be added."); //$NON-NLS-1$

        shapeExtent = new ShapeExtent();

        return shapeExtent;
    }

    /**
     * smartTags, photoAlbum and kinsoku can only be attached by passing a built object to
     * setElement on the listener returned here or by their getters.
     */
    public ChartAxisBase.Listener getSmartTagsListener() {
        return smartTagsListener;
    }

    /**
     * The cast accepts only a PlainElement2, and any other ChartAxisBase subtype throws
     * ClassCastException. Passing null clears the part, so write omits it.
     */
    private void setSmartTags(final ChartAxisBase value) {
        smartTags = (PlainElement2) value;
    }

    public EmbeddedFontList.EmbeddedFontListFactory getEmbeddedFontListFactory() {
        return embeddedFontListFactory;
    }

    private EmbeddedFontList createEmbeddedFontList() {
        if (embeddedFontList != null)
            throw new InvalidElementException(
                    "Only one <embeddedFontLst> element can be added."); //$NON-NLS-1$

        embeddedFontList = new EmbeddedFontList();

        return embeddedFontList;
    }

    public CustomShowList.CustomShowListFactory getCustomShowListFactory() {
        return customShowListFactory;
    }

    private CustomShowList createCustomShowList() {
        if (customShowList != null)
            throw new InvalidElementException(
                    "Only one <custShowLst> element can be added."); //$NON-NLS-1$

        customShowList = new CustomShowList();

        return customShowList;
    }

    public ChartAxisBase.Listener getPhotoAlbumListener() {
        return photoAlbumListener;
    }

    private void setPhotoAlbum(final ChartAxisBase value) {
        // Same rule as setSmartTags, but the value must be a DefaultSlideElement.
        photoAlbum = (DefaultSlideElement) value;
    }

    public CustomDataList.CustomDataListFactory getCustomDataListFactory() {
        return customDataListFactory;
    }

    private CustomDataList createCustomDataList() {
        if (customDataList != null)
            throw new InvalidElementException(
                    "Only one <custDataLst> element can be added."); //$NON-NLS-1$

        customDataList = new CustomDataList();

        return customDataList;
    }

    public ChartAxisBase.Listener getKinsokuListener() {
        return kinsokuListener;
    }

    private void setKinsoku(final ChartAxisBase value) {
        // Same rule as setSmartTags, but the value must be an EmptyElement2.
        kinsoku = (EmptyElement2) value;
    }

    public NotesStyle.TextStyleSupplier getDefaultTextStyleFactory() {
        return defaultTextStyleFactory;
    }

    /**
     * The public route through defaultTextStyleFactory refuses a second style, while
     * setDefaultTextStyle replaces one, or clears it with null, without that check.
     */
    private NotesStyle createDefaultTextStyle() {
        if (defaultTextStyle != null)
            throw new InvalidElementException(
                    "Only one <defaultTextStyle> element can be added."); //$NON-NLS-1$

        defaultTextStyle = new NotesStyle();

        return defaultTextStyle;
    }

    /**
     * Replaces the style without checking; null removes it, so write omits defaultTextStyle.
     */
    private void setDefaultTextStyle(final NotesStyle value) {
        defaultTextStyle = value;
    }

    public EncryptionInfo.Handler getModifyVerifierListener() {
        return modifyVerifierListener;
    }

    /**
     * modifyVerifier has no create method; it is attached or cleared only through
     * modifyVerifierListener, and any EncryptionInfo is accepted.
     */
    private void setModifyVerifier(final EncryptionInfo value) {
        modifyVerifier = value;
    }

    public EffectContainer.EffectContainerBase getExtLstListener() {
        return extLstListener;
    }

    /**
     * Stores an ExtLst even though the declared type is EffectContainer, so the cast in setExtLst
     * accepts parts made here.
     */
    private EffectContainer createExtLst() {
        if (extLst != null)
            throw new InvalidElementException(
                    "Only one <extLst> element can be added."); //$NON-NLS-1$

        extLst = new ExtLst();

        return extLst;
    }

    private void setExtLst(final EffectContainer value) {
        extLst = (ExtLst) value;
    }

    /// <summary>
    /// Value of the serverZoom attribute. Defaults to 50.
    /// </summary>
    public float getServerZoom() {
        return serverZoom;
    }

    /**
     * Stored as given. A value of exactly 50 makes write omit serverZoom, and any other value is
     * scaled by 1000 on output.
     */
    public void setServerZoom(final float value) {
        serverZoom = value;
    }

    /// <summary>
    /// Value of the firstSlideNum attribute. Defaults to 1.
    /// </summary>
    public int getFirstSlideNum() {
        return firstSlideNum;
    }

    public void setFirstSlideNum(final int value) {
        firstSlideNum = value;
    }

    /// <summary>
    /// Value of the showSpecialPlsOnTitleSld attribute. Defaults to true.
    /// </summary>
    public boolean isShowSpecialPlsOnTitleSld() {
        return showSpecialPlsOnTitleSld;
    }

    public void setShowSpecialPlsOnTitleSld(final boolean value) {
        showSpecialPlsOnTitleSld = value;
    }

    /// <summary>
    /// Value of the rtl attribute. Defaults to false.
    /// </summary>
    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(final boolean value) {
        rtl = value;
    }

    /// <summary>
    /// Value of the removePersonalInfoOnSave attribute. Defaults to false.
    /// </summary>
    public boolean isRemovePersonalInfoOnSave() {
        return removePersonalInfoOnSave;
    }

    public void setRemovePersonalInfoOnSave(final boolean value) {
        removePersonalInfoOnSave = value;
    }

    /// <summary>
    /// Value of the compatMode attribute. Defaults to false.
    /// </summary>
    public boolean isCompatMode() {
        return compatMode;
    }

    public void setCompatMode(final boolean value) {
        compatMode = value;
    }

    /// <summary>
    /// Value of the strictFirstAndLastChars attribute. Defaults to true.
    /// </summary>
    public boolean isStrictFirstAndLastChars() {
        return strictFirstAndLastChars;
    }

    public void setStrictFirstAndLastChars(final boolean value) {
        strictFirstAndLastChars = value;
    }

    /// <summary>
    /// Value of the embedTrueTypeFonts attribute. Defaults to false.
    /// </summary>
    public boolean isEmbedTrueTypeFonts() {
        return embedTrueTypeFonts;
    }

    public void setEmbedTrueTypeFonts(final boolean value) {
        embedTrueTypeFonts = value;
    }

    /// <summary>
    /// Value of the saveSubsetFonts attribute. Defaults to false.
    /// </summary>
    public boolean isSaveSubsetFonts() {
        return saveSubsetFonts;
    }

    public void setSaveSubsetFonts(final boolean value) {
        saveSubsetFonts = value;
    }

    /// <summary>
    /// Value of the autoCompressPictures attribute. Defaults to true.
    /// </summary>
    public boolean isAutoCompressPictures() {
        return autoCompressPictures;
    }

    public void setAutoCompressPictures(final boolean value) {
        autoCompressPictures = value;
    }

    /// <summary>
    /// Value of the bookmarkIdSeed attribute. Defaults to 1.
    /// </summary>
    public long getBookmarkIdSeed() {
        return bookmarkIdSeed;
    }

    /**
     * Stored as given, with no truncation; only the read path applies BitOps.truncate with 11.
     */
    public void setBookmarkIdSeed(final long value) {
        bookmarkIdSeed = value;
    }

    public SlideMasterIdList getSlideMasterIdList() {
        return slideMasterIdList;
    }

    public NotesMasterIdList getNotesMasterIdList() {
        return notesMasterIdList;
    }

    public HandoutMasterIdList getHandoutMasterIdList() {
        return handoutMasterIdList;
    }

    public SlideIdList getSlideIdList() {
        return slideIdList;
    }

    public ShapeExtent getShapeExtent() {
        return shapeExtent;
    }

    /**
     * Returns the Extent that initLinks made, or the one read from notesSz; write emits it
     * unconditionally.
     */
    public Extent getExtent() {
        return extent;
    }

    public PlainElement2 getSmartTags() {
        return smartTags;
    }

    public EmbeddedFontList getEmbeddedFontList() {
        return embeddedFontList;
    }

    public CustomShowList getCustomShowList() {
        return customShowList;
    }

    public DefaultSlideElement getPhotoAlbum() {
        return photoAlbum;
    }

    public CustomDataList getCustomDataList() {
        return customDataList;
    }

    public EmptyElement2 getKinsoku() {
        return kinsoku;
    }

    public NotesStyle getDefaultTextStyle() {
        return defaultTextStyle;
    }

    public EncryptionInfo getModifyVerifier() {
        return modifyVerifier;
    }

    public EffectContainer getExtLst() {
        return extLst;
    }
}
