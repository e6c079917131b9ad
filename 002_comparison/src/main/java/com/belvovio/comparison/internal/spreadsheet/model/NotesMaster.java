/*
 * Holds a notes master element with five kinds of children: common slide data, a color map, a
 * header/footer, a notes style and an extension list. readXml builds each child from the reader as
 * its element appears and skips anything else; no attributes are read. The last three children are
 * optional and can also be created or replaced from outside through delegate objects made in
 * initChildren, which forward to private methods here; the create methods refuse to add a second
 * instance. write emits the element under the p prefix and its own namespace, whatever namespace
 * the caller passes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.system.collections.StringSwitchMap;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.InvalidOperationException;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.Strings;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class NotesMaster extends FormElementBase {
    /**
     * initLinks sets this field and colorMap to new default instances, and write uses both without
     * a null check.
     */
    private CommonSlideData commonSlideData;
    private ColorMap colorMap;
    private HeaderFooter2 headerFooter;
    private NotesStyle notesStyle;
    private ExtensionList2 extensionList;
    /**
     * Each delegate below only forwards to a private method of the enclosing instance, so it acts
     * on this NotesMaster's own fields.
     */
    private HeaderFooter2.Provider headerFooterFactory;
    private HeaderFooter2.Visitor headerFooterSetter;
    private NotesStyle.TextStyleSupplier notesStyleFactory;
    private NotesStyle.TextStyleListener notesStyleSetter;
    private EffectContainer.EffectContainerFactory extensionListFactory;
    private EffectContainer.EffectContainerBase extensionListSetter;

    @Override
    protected void readXml(XmlReader reader) {
        String currentTagName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after an unknown element is skipped the reader has already advanced
        boolean wasRead = false;
        while ((wasRead && !reader.isEndReached() || reader.next())
                && (reader.getEventType() != 15 || !Strings.nameMatches(reader.getName(), currentTagName))) {
            wasRead = false;
            if (reader.getEventType() == 1) {
                // Cases 0–4 follow the map order cSld, clrMap, hf, notesStyle, extLst; a repeated
                // child replaces the earlier one.
                switch (NOTES_MASTER_CHILDREN.indexOf(reader.getName())) {
                    case 0:
                        commonSlideData = new CommonSlideData(reader);
                        break;

                    case 1:
                        colorMap = new ColorMap(reader);
                        break;

                    case 2:
                        headerFooter = new HeaderFooter2(reader);
                        break;

                    case 3:
                        notesStyle = new NotesStyle(reader);
                        break;

                    case 4:
                        extensionList = new ExtensionList2(reader);
                        break;

                    default:
                        reader.readUnknown();
                        wasRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Reads no attributes and does not move the reader before readXml checks isEmptyElement.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public NotesMaster(XmlReader reader) {
        readElement(reader);
    }

    public NotesMaster() {
        init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        // create forwards to createHeaderFooter, which throws once an hf child exists.
        headerFooterFactory = new HeaderFooter2.Provider() {
            @Override
            public HeaderFooter2 create() {
                return NotesMaster.this.createHeaderFooter();
            }
        };
        headerFooterSetter = new HeaderFooter2.Visitor() {
            @Override
            public void setHeaderFooter(HeaderFooter2 value) {
                NotesMaster.this.setHeaderFooter(value);
            }
        };
        notesStyleFactory = new NotesStyle.TextStyleSupplier() {
            @Override
            public NotesStyle create() {
                return NotesMaster.this.createNotesStyle();
            }
        };
        notesStyleSetter = new NotesStyle.TextStyleListener() {
            @Override
            public void setNotesStyle(NotesStyle value) {
                NotesMaster.this.setNotesStyle(value);
            }
        };
        extensionListFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return NotesMaster.this.createExtensionList();
            }
        };
        // Despite its name, copyFrom here copies nothing: it stores the passed container as the
        // extension list through setExtensionList.
        extensionListSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer value) {
                NotesMaster.this.setExtensionList(value);
            }
        };
    }

    @Override
    protected void initLinks() {
        commonSlideData = new CommonSlideData();
        colorMap = new ColorMap();
    }

    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        // The namespace argument is ignored; the element always uses prefix p with the fixed
        // namespace URI.
        writer.writeStartElement("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The a and r prefixes are declared here only when the writer has no prefix bound to those
        // namespaces, so declarations an enclosing element already made are not repeated.
        if (writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Children go out in the order cSld, clrMap, hf, notesStyle, extLst, whatever order they
        // were read or set in.
        commonSlideData.write("p", writer, "cSld");
        colorMap.write("p", writer, "clrMap");
        if (headerFooter != null) {
            headerFooter.write("p", writer, "hf");
        }
        if (notesStyle != null) {
            notesStyle.write("p", writer, "notesStyle");
        }
        if (extensionList != null) {
            extensionList.write("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * The returned delegate replaces headerFooter without the single-instance check that
     * createHeaderFooter applies. Passing null removes hf from the output.
     */
    public HeaderFooter2.Visitor getHeaderFooterAccessor() {
        return headerFooterSetter;
    }

    /**
     * Throws InvalidOperationException when an hf child already exists, whether it was read or
     * created. Otherwise it makes a default child, stores it and returns it so the caller can fill
     * it in.
     */
    private HeaderFooter2 createHeaderFooter() {
        if (headerFooter != null) {
            throw new InvalidOperationException("Only one <hf> element can be added.");
        }
        headerFooter = new HeaderFooter2();
        return headerFooter;
    }

    private void setHeaderFooter(HeaderFooter2 value) {
        headerFooter = value;
    }

    public NotesStyle.TextStyleListener getNotesStyleAccessor() {
        return notesStyleSetter;
    }

    private NotesStyle createNotesStyle() {
        if (notesStyle != null) {
            throw new InvalidOperationException("Only one <notesStyle> element can be added.");
        }
        notesStyle = new NotesStyle();
        return notesStyle;
    }

    private void setNotesStyle(NotesStyle value) {
        notesStyle = value;
    }

    /**
     * A value passed through this accessor must be an ExtensionList2 or null, because
     * setExtensionList casts it.
     */
    public EffectContainer.EffectContainerBase getExtensionListAccessor() {
        return extensionListSetter;
    }

    private EffectContainer createExtensionList() {
        if (extensionList != null) {
            throw new InvalidOperationException("Only one <extLst> element can be added.");
        }
        extensionList = new ExtensionList2();
        return extensionList;
    }

    private void setExtensionList(EffectContainer value) {
        // The cast throws ClassCastException for any other EffectContainer type.
        extensionList = (ExtensionList2) value;
    }

    public CommonSlideData getCommonSlideData() {
        return commonSlideData;
    }

    public ColorMap getColorMap() {
        return colorMap;
    }

    public HeaderFooter2 getHeaderFooter() {
        return headerFooter;
    }

    public NotesStyle getNotesStyle() {
        return notesStyle;
    }

    /**
     * Declared as EffectContainer, but the stored object is always an ExtensionList2 or null.
     */
    public EffectContainer getExtensionList() {
        return extensionList;
    }

    private static final StringSwitchMap NOTES_MASTER_CHILDREN = new StringSwitchMap("cSld", "clrMap", "hf", "notesStyle", "extLst");
}
