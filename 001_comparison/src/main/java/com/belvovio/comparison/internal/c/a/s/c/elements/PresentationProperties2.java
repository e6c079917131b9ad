/*
 * Holds the properties of a PresentationML presentation element and moves them between XML and
 * fields. It reads the element's attributes and its child elements from an XmlReader into fields,
 * and writeXml writes them back out under the "p" prefix. One name table, attributeNames, drives
 * both the attribute switch (indices 0–11) and the child switch (12–26). Defaults come from
 * initDefaults, and writeXml omits any attribute that still holds its default. The add methods
 * each create an empty child that the caller then fills; a second call for the same child throws.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.lib.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.office.lib.runtime.lang.common.Convert;
import com.belvovio.comparison.internal.vendor.office.lib.runtime.lang.common.XmlReader;

/**
 * parseAttributes, which the reading constructor calls, is inherited rather than declared here.
 */
public class PresentationProperties2 extends ElementBase {
    // attributes
    private float zoom;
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
     * Held as a long so that an unsigned 32-bit seed fits. writeXml compares only the low 32 bits
     * against the default of 1.
     */
    private long bookmarkIdSeed;
    private String conformance;
    // childs
    private SlideMasterIdList slideMasterIdList;
    private NotesMasterIdList notesMasterIdList;
    private HandoutMaster handoutMasterIdList;
    private SlideIdList slideIdList;
    private ShapeExtent slideSize;
    /**
     * Every other child is written only when it is non-null, but notesSize is written
     * unconditionally. It must therefore exist before writeXml runs: the no-argument constructor
     * creates it, while the reading constructor sets it only when a notesSz child is present.
     */
    private Extent notesSize;
    private ElementStub smartTags;
    private EmbeddedFontListElement embeddedFontList;
    private CustomShowList customShowList;
    private SimpleSlideNode photoAlbum; // CT_PhotoAlbum
    private CustomDataList customDataList;
    private DerivedElement kinsoku; // CT_Kinsoku
    private TextListStyle defaultTextStyle;
    private PasswordKeyEncryptor modifyVerifier; // CT_ModifyVerifier
    private ParagraphContainer extensionList;

    /**
     * The position of each name must match the case labels in both switches. If a child element's
     * local name equals one of the first twelve names, the child switch matches no case, so that
     * element goes to default and is skipped.
     */
    private static final NameIndex attributeNames = new NameIndex("serverZoom", "firstSlideNum",
            "showSpecialPlsOnTitleSld", "rtl", "removePersonalInfoOnSave", "compatMode", "strictFirstAndLastChars",
            "embedTrueTypeFonts", "saveSubsetFonts", "autoCompressPictures", "bookmarkIdSeed", "conformance",
            "sldMasterIdLst", "notesMasterIdLst", "handoutMasterIdLst", "sldIdLst", "sldSz", "notesSz", "smartTags",
            "embeddedFontLst", "custShowLst", "photoAlbum", "custDataLst", "kinsoku",
            "defaultTextStyle", "modifyVerifier", "extLst");

    /**
     * Loads presentation properties from xml.
     */
    public PresentationProperties2(XmlReader xmlReader) {
        // Attributes
        initDefaults();
        // initDefaults runs first, so any attribute the element lacks keeps the default value that
        // writeXml leaves out. The handler returns true for a name it handled and false for any
        // other name, including the child names at indices 12 and above.
        parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                // Both forms come out in the same unit. For example, "75%" gives 75.0, and "75000"
                // gives 75000 / 1000 = 75.0; this matches the default of 50.
                case 0:
                    // either a percentage or a value in thousandths
                    zoom = value.charAt(value.length() - 1) == '%'
                            ? (float) (Convert.toDouble(StringUtil.substring(value, 0, value.length() - 1)))
                            : Convert.parseNumber(value) / 1000.0F;
                    return true;
                case 1:
                    firstSlideNum = Convert.toInt(value);
                    return true;
                case 2:
                    showSpecialPlsOnTitleSld = Convert.toBoolean(value);
                    return true;
                case 3:
                    rtl = Convert.toBoolean(value);
                    return true;
                case 4:
                    removePersonalInfoOnSave = Convert.toBoolean(value);
                    return true;
                case 5:
                    compatMode = Convert.toBoolean(value);
                    return true;
                case 6:
                    strictFirstAndLastChars = Convert.toBoolean(value);
                    return true;
                case 7:
                    embedTrueTypeFonts = Convert.toBoolean(value);
                    return true;
                case 8:
                    saveSubsetFonts = Convert.toBoolean(value);
                    return true;
                case 9:
                    autoCompressPictures = Convert.toBoolean(value);
                    return true;
                case 10:
                    // parseUnsignedLong is used rather than Convert.toInt, so seeds above the
                    // signed 32-bit range still parse.
                    bookmarkIdSeed = parseUnsignedLong(value);
                    return true;
                case 11:
                    // Kept verbatim; the conformance value is neither checked nor normalized.
                    conformance = value;
                    return true;
                default:
                    return false;
                }
            }
        });

        // Childs
        if (xmlReader.isEmptyElement())
            return;
        // Remembered so that the loop stops at this element's own end tag instead of reading past
        // it.
        String rootName = xmlReader.getName();
        // set when the reader already stands on the next node and must not be advanced
        boolean needsRead = false;
        // When needsRead is true, the reader already stands on a node that has not been processed
        // yet. In that case read() is not called, which would drop that node, and the current node
        // is handled unless the reader has reached end of file.
        while ((needsRead && !xmlReader.isEof()) || xmlReader.read()) {
            // Cleared at once, so the next pass advances with read() unless a branch below sets
            // the flag again.
            needsRead = false;
            // 15: end element
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), rootName))
                break;
            // 1: start element
            if (xmlReader.getNodeType() == 1) {
                // Children are matched by local name, so any prefix bound to the expected
                // namespace is accepted.
                switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                case 12:
                    slideMasterIdList = new SlideMasterIdList(xmlReader);
                    break;
                case 13:
                    notesMasterIdList = new NotesMasterIdList(xmlReader);
                    break;
                case 14:
                    handoutMasterIdList = new HandoutMaster(xmlReader);
                    break;
                case 15:
                    slideIdList = new SlideIdList(xmlReader);
                    break;
                case 16:
                    slideSize = new ShapeExtent(xmlReader);
                    break;
                case 17:
                    notesSize = new Extent(xmlReader);
                    break;
                case 18:
                    smartTags = new ElementStub(xmlReader);
                    // Like skip() in the default branch, the ElementStub, SimpleSlideNode and
                    // DerivedElement constructors are followed by needsRead. For these, the next
                    // node is taken to be current already; after the other constructors, the loop
                    // advances with read() as usual.
                    needsRead = true;
                    break;
                case 19:
                    embeddedFontList = new EmbeddedFontListElement(xmlReader);
                    break;
                case 20:
                    customShowList = new CustomShowList(xmlReader);
                    break;
                case 21:
                    photoAlbum = new SimpleSlideNode(xmlReader);
                    needsRead = true;
                    break;
                case 22:
                    customDataList = new CustomDataList(xmlReader);
                    break;
                case 23:
                    kinsoku = new DerivedElement(xmlReader);
                    needsRead = true;
                    break;
                case 24:
                    defaultTextStyle = new TextListStyle(xmlReader);
                    break;
                case 25:
                    modifyVerifier = new PasswordKeyEncryptor(xmlReader);
                    break;
                case 26:
                    extensionList = new ParagraphContainer(xmlReader);
                    break;
                default:
                    // Unrecognized children are discarded and are not kept for writeXml, so a
                    // load-then-save round trip drops them.
                    xmlReader.skip();
                    needsRead = true;
                    break;
                }
            }
        }
    }

    /**
     * Creates a new instance of PresentationProperties2.
     */
    public PresentationProperties2() {
        // Unlike the reading constructor, this one also calls initDefaults, so a new instance
        // starts with the same defaults as a loaded one.
        initDefaults();
        // Created here because writeXml writes notesSize without a null check. slideSize and the
        // other children stay null until added.
        notesSize = new Extent();
    }

    // default values
    private void initDefaults() {
        // Each default matches the comparison that writeXml uses to decide whether to write the
        // attribute. If a default changes here, the matching check there must change too, or the
        // value written will no longer round-trip.
        zoom = 50;
        firstSlideNum = 1;
        showSpecialPlsOnTitleSld = true;
        rtl = false;
        removePersonalInfoOnSave = false;
        compatMode = false;
        strictFirstAndLastChars = true;
        embedTrueTypeFonts = false;
        saveSubsetFonts = false;
        autoCompressPictures = true;
        bookmarkIdSeed = 1;
    }

    /**
     * Write this object into xml node.
     */
    @Override
    public void writeXml(String ns, XmlWriter writer, String name) {
        // The ns argument is not used; the element always gets the "p" prefix and the
        // presentationml namespace, and only the local name comes from the caller.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The r and a namespaces are declared on this element only when no enclosing element has
        // already bound them, so children can use those prefixes without redeclaring them.
        if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
            writer.writeAttributeString("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (null == writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

        // attributes
        if (zoom != 50) {
            // The writer's setting picks the form. For example, a zoom of 75 is written as "75%"
            // in percent mode, and otherwise as round(75 × 1000) = "75000".
            if (writer.usePercentValues)
                writer.writeAttribute("serverZoom", StringUtil.concat(Convert.floatToString(zoom), "%"));
            else
                writer.writeAttribute("serverZoom",
                        Convert.intToString((TypeChecks.castTo(MathUtil.round(zoom * 1000.0f), 14))));
        }
        // Each attribute is written only when it differs from its default. The ternary after each
        // check therefore always produces the non-default text; for example,
        // showSpecialPlsOnTitleSld is only ever written as "0", and rtl only as "1".
        if (firstSlideNum != 1)
            writer.writeAttribute("firstSlideNum", Convert.intToString(firstSlideNum));
        if (!showSpecialPlsOnTitleSld)
            writer.writeAttribute("showSpecialPlsOnTitleSld", showSpecialPlsOnTitleSld ? "1" : "0");
        if (rtl)
            writer.writeAttribute("rtl", rtl ? "1" : "0");
        if (removePersonalInfoOnSave)
            writer.writeAttribute("removePersonalInfoOnSave", removePersonalInfoOnSave ? "1" : "0");
        if (compatMode)
            writer.writeAttribute("compatMode", compatMode ? "1" : "0");
        if (!strictFirstAndLastChars)
            writer.writeAttribute("strictFirstAndLastChars", strictFirstAndLastChars ? "1" : "0");
        if (embedTrueTypeFonts)
            writer.writeAttribute("embedTrueTypeFonts", embedTrueTypeFonts ? "1" : "0");
        if (saveSubsetFonts)
            writer.writeAttribute("saveSubsetFonts", saveSubsetFonts ? "1" : "0");
        if (!autoCompressPictures)
            writer.writeAttribute("autoCompressPictures", autoCompressPictures ? "1" : "0");
        // Only the low 32 bits are compared with 1. A seed of 0x100000001 thus counts as the
        // default and is not written, even though longToString would print its full value.
        if ((bookmarkIdSeed & 0xffffffffL) != 1)
            writer.writeAttribute("bookmarkIdSeed", Convert.longToString(bookmarkIdSeed));
        // A null conformance means "not set"; the attribute is then omitted, since it has no
        // default value to compare against.
        if (null != conformance)
            writer.writeAttribute("conformance", conformance);

        // children
        if (null != slideMasterIdList)
            slideMasterIdList.writeXml("p", writer, "sldMasterIdLst");
        if (null != notesMasterIdList)
            notesMasterIdList.writeXml("p", writer, "notesMasterIdLst");
        if (null != handoutMasterIdList)
            handoutMasterIdList.writeXml("p", writer, "handoutMasterIdLst");
        if (null != slideIdList)
            slideIdList.writeXml("p", writer, "sldIdLst");
        if (null != slideSize)
            slideSize.writeXml("p", writer, "sldSz");
        // This call is not guarded, so notesSize must be non-null at this point.
        notesSize.writeXml("p", writer, "notesSz");
        if (null != smartTags)
            smartTags.writeXml("p", writer, "smartTags");
        if (null != embeddedFontList)
            embeddedFontList.writeXml("p", writer, "embeddedFontLst");
        if (null != customShowList)
            customShowList.writeXml("p", writer, "custShowLst");
        if (null != photoAlbum)
            photoAlbum.writeXml("p", writer, "photoAlbum");
        if (null != customDataList)
            customDataList.writeXml("p", writer, "custDataLst");
        if (null != kinsoku)
            kinsoku.writeXml("p", writer, "kinsoku");
        if (null != defaultTextStyle)
            defaultTextStyle.writeXml("p", writer, "defaultTextStyle");
        if (null != modifyVerifier)
            modifyVerifier.writeXml("p", writer, "modifyVerifier");
        if (null != extensionList)
            extensionList.writeXml("p", writer, "extLst");

        // Closes the "p" element that was opened at the start of writeXml.
        writer.writeEndElement();
    }

    //////////////////////////////////////////////////////
    /// Child elements
    //////////////////////////////////////////////////////

    public final SlideMasterIdList addSlideMasterIdList() {
        // Throws InvalidOperationException if the list already exists, whether it was added
        // earlier or read from XML. This pattern repeats in every add method below.
        if (null != slideMasterIdList)
            throw new InvalidOperationException("Only one <sldMasterIdLst> element can be added.");
        slideMasterIdList = new SlideMasterIdList();
        return slideMasterIdList;
    }

    public final NotesMasterIdList addNotesMasterIdList() {
        if (null != notesMasterIdList)
            throw new InvalidOperationException("Only one <notesMasterIdLst> element can be added.");
        notesMasterIdList = new NotesMasterIdList();
        return notesMasterIdList;
    }

    public final HandoutMaster addHandoutMasterIdList() {
        if (null != handoutMasterIdList)
            throw new InvalidOperationException("Only one <handoutMasterIdLst> element can be added.");
        handoutMasterIdList = new HandoutMaster();
        return handoutMasterIdList;
    }

    public final SlideIdList addSlideIdList() {
        if (null != slideIdList)
            throw new InvalidOperationException("Only one <sldIdLst> element can be added.");
        slideIdList = new SlideIdList();
        return slideIdList;
    }

    public final ShapeExtent addSlideSize() {
        if (null != slideSize)
            throw new InvalidOperationException("Only one <sldSz> element can be added.");
        slideSize = new ShapeExtent();
        return slideSize;
    }

    /**
     * The argument is cast to ElementStub, so an object of another NamespaceDeclarations type
     * throws ClassCastException. Passing null clears the field, and writeXml then omits smartTags.
     */
    public final void setSmartTags(NamespaceDeclarations value) {
        smartTags = (ElementStub) value;
    }

    public final EmbeddedFontListElement addEmbeddedFontList() {
        if (null != embeddedFontList)
            throw new InvalidOperationException("Only one <embeddedFontLst> element can be added.");
        embeddedFontList = new EmbeddedFontListElement();
        return embeddedFontList;
    }

    public final CustomShowList addCustomShowList() {
        if (null != customShowList)
            throw new InvalidOperationException("Only one <custShowLst> element can be added.");
        customShowList = new CustomShowList();
        return customShowList;
    }

    public final void setPhotoAlbum(NamespaceDeclarations value) {
        // The same cast rule applies here: only a SimpleSlideNode, or null to clear, is accepted.
        photoAlbum = (SimpleSlideNode) value;
    }

    public final CustomDataList addCustomDataList() {
        if (null != customDataList)
            throw new InvalidOperationException("Only one <custDataLst> element can be added.");
        customDataList = new CustomDataList();
        return customDataList;
    }

    public final void setKinsoku(NamespaceDeclarations value) {
        // Only a DerivedElement, or null to clear, is accepted.
        kinsoku = (DerivedElement) value;
    }

    public final TextListStyle addDefaultTextStyle() {
        if (null != defaultTextStyle)
            throw new InvalidOperationException("Only one <defaultTextStyle> element can be added.");
        defaultTextStyle = new TextListStyle();
        return defaultTextStyle;
    }

    public final void setModifyVerifier(PasswordKeyEncryptor value) {
        // No cast is needed here; passing null removes modifyVerifier from the output.
        modifyVerifier = value;
    }

    public final void setExtensionList(ChildContainerElement value) {
        // The value must be a ParagraphContainer, although getExtensionList returns it typed as
        // ChildContainerElement.
        extensionList = (ParagraphContainer) value;
    }

    //////////////////////////////////////////////////////
    /// Properties
    //////////////////////////////////////////////////////

    public final float getZoom() {
        // The zoom is in percent units whichever attribute form it was read from.
        return zoom;
    }

    public final void setZoom(float value) {
        // Setting the value to 50 makes writeXml leave out serverZoom.
        zoom = value;
    }

    public final int getFirstSlideNum() {
        return firstSlideNum;
    }

    public final void setFirstSlideNum(int value) {
        firstSlideNum = value;
    }

    public final boolean getShowSpecialPlsOnTitleSld() {
        return showSpecialPlsOnTitleSld;
    }

    public final void setShowSpecialPlsOnTitleSld(boolean value) {
        showSpecialPlsOnTitleSld = value;
    }

    public final boolean getRtl() {
        return rtl;
    }

    public final void setRtl(boolean value) {
        rtl = value;
    }

    public final boolean getRemovePersonalInfoOnSave() {
        return removePersonalInfoOnSave;
    }

    public final void setRemovePersonalInfoOnSave(boolean value) {
        removePersonalInfoOnSave = value;
    }

    public final boolean getCompatMode() {
        return compatMode;
    }

    public final void setCompatMode(boolean value) {
        compatMode = value;
    }

    public final boolean getStrictFirstAndLastChars() {
        return strictFirstAndLastChars;
    }

    public final void setStrictFirstAndLastChars(boolean value) {
        strictFirstAndLastChars = value;
    }

    public final void setEmbedTrueTypeFonts(boolean value) {
        embedTrueTypeFonts = value;
    }

    public final boolean getSaveSubsetFonts() {
        return saveSubsetFonts;
    }

    public final void setSaveSubsetFonts(boolean value) {
        saveSubsetFonts = value;
    }

    public final boolean getAutoCompressPictures() {
        return autoCompressPictures;
    }

    public final void setAutoCompressPictures(boolean value) {
        autoCompressPictures = value;
    }

    public final long getBookmarkIdSeed() {
        // Returns the stored long without masking, so bits above the low 32 are included even
        // though the default check ignores them.
        return (bookmarkIdSeed);
    }

    public final void setBookmarkIdSeed(long value) {
        bookmarkIdSeed = value;
    }

    public final void setConformance(String value) {
        // Setting null removes the conformance attribute from the output.
        conformance = value;
    }

    public final SlideMasterIdList getSlideMasterIdList() {
        return slideMasterIdList;
    }

    public final NotesMasterIdList getNotesMasterIdList() {
        return notesMasterIdList;
    }

    public final HandoutMaster getHandoutMasterIdList() {
        return handoutMasterIdList;
    }

    public final SlideIdList getSlideIdList() {
        return slideIdList;
    }

    public final ShapeExtent getSlideSize() {
        return slideSize;
    }

    public final Extent getNotesSize() {
        // Returns null for an element that was read without a notesSz child.
        return notesSize;
    }

    public final ElementStub getSmartTags() {
        return smartTags;
    }

    public final EmbeddedFontListElement getEmbeddedFontList() {
        return embeddedFontList;
    }

    public final CustomShowList getCustomShowList() {
        return customShowList;
    }

    public final SimpleSlideNode getPhotoAlbum() {
        return photoAlbum;
    }

    public final CustomDataList getCustomDataList() {
        return customDataList;
    }

    public final DerivedElement getKinsoku() {
        return kinsoku;
    }

    public final TextListStyle getDefaultTextStyle() {
        return defaultTextStyle;
    }

    public final PasswordKeyEncryptor getModifyVerifier() {
        return modifyVerifier;
    }

    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }

}
