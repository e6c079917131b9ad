/*
 * Reads and writes a diagram definition: two string attributes, repeated title, description and
 * style-label children, and an optional category list and extension list. The reading constructor
 * fills the fields through parseAttributes and then parseChildren, both keyed by the one
 * DEFINITION_ATTRS table. writeTo replays the fields in a fixed child order. Attributes equal to
 * the defaults set by initFields are left out on output. An element built empty therefore writes
 * only its start tag, possibly the a namespace declaration, and its end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class DiagramDefinitionElement extends OdfElementBase {
    private String uniqueId;
    /**
     * Defaults to the diagram namespace URI. writeTo emits minVer only when the value differs from
     * that default.
     */
    private String minVersion;
    private ItemList<LanguageValue2> titles;
    private ItemList<LanguageElement3> descriptions;
    /**
     * Stays null unless a catLst child is read, and while null it is skipped on output. A second
     * catLst child replaces the first.
     */
    private DiagramCategories categoryList;
    private ItemList<ColorScheme> styleLabels;
    /**
     * Null unless an extLst child is read, and writeTo writes it only when it is present.
     */
    private ExtensionList4 extensionList;
    
    /**
     * One table serves both passes. Indices 0 and 1 are attribute names and indices 2 to 6 are
     * child element names, so the attribute switch uses only cases 0 and 1 and the child switch
     * uses only 2 to 6. For example, a child named desc maps to index 3 and becomes a
     * LanguageElement3.
     */
    private static final NameIndex DEFINITION_ATTRS = new NameIndex("uniqueId", "minVer", "title", "desc", "catLst", "styleLbl", "extLst");
    
    public DiagramDefinitionElement(final XmlReader reader) {
        this.initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String val) {
                switch (DiagramDefinitionElement.DEFINITION_ATTRS.indexOf(name)) {
                    case 0: {
                        DiagramDefinitionElement.this.uniqueId = val;
                        return true;
                    }
                    case 1: {
                        DiagramDefinitionElement.this.minVersion = val;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                // A matched child is added or stored, and the shared return true after the switch
                // then reports it handled. An unknown name returns false at once.
                switch (DiagramDefinitionElement.DEFINITION_ATTRS.indexOf(reader.getLocalName())) {
                    case 2: {
                        final LanguageValue2 title = new LanguageValue2(reader);
                        DiagramDefinitionElement.this.titles.addItem(title);
                        break;
                    }
                    case 3: {
                        final LanguageElement3 description = new LanguageElement3(reader);
                        DiagramDefinitionElement.this.descriptions.addItem(description);
                        break;
                    }
                    case 4: {
                        DiagramDefinitionElement.this.categoryList = new DiagramCategories(reader);
                        break;
                    }
                    case 5: {
                        final ColorScheme styleLabel = new ColorScheme(reader);
                        DiagramDefinitionElement.this.styleLabels.addItem(styleLabel);
                        break;
                    }
                    case 6: {
                        DiagramDefinitionElement.this.extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public DiagramDefinitionElement() {
        this.initFields();
    }
    
    /**
     * Sets the defaults that writeTo compares against. categoryList and extensionList are not
     * created here and stay null until read.
     */
    private void initFields() {
        this.uniqueId = "";
        this.minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        this.titles = new ItemList<LanguageValue2>();
        this.descriptions = new ItemList<LanguageElement3>();
        this.styleLabels = new ItemList<ColorScheme>();
    }
    
    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String localName) {
        // The element always uses the dgm prefix and the diagram namespace, regardless of the
        // prefix argument. The a prefix for the drawing main namespace is declared here only when
        // the writer has no prefix bound to it yet.
        writer.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeQualifiedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (!"".equals(this.uniqueId)) {
            writer.writeAttribute("uniqueId", this.uniqueId);
        }
        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVersion)) {
            writer.writeAttribute("minVer", this.minVersion);
        }
        // Children go out as all titles, then all descriptions, the category list, the style
        // labels and the extension list. Input order between different kinds of child is therefore
        // not kept.
        final Iterator<LanguageValue2> titleIterator = this.titles.itemIterator();
        try {
            while (titleIterator.hasNext()) {
                final LanguageValue2 title = titleIterator.next();
                title.writeTo("dgm", writer, "title");
            }
        }
        finally {
            if (TypeChecks.isInstance(titleIterator, Disposable.class)) {
                ((Disposable)titleIterator).dispose();
            }
        }
        final Iterator<LanguageElement3> descriptionIterator = this.descriptions.itemIterator();
        try {
            while (descriptionIterator.hasNext()) {
                final LanguageElement3 description = descriptionIterator.next();
                description.writeTo("dgm", writer, "desc");
            }
        }
        finally {
            if (TypeChecks.isInstance(descriptionIterator, Disposable.class)) {
                ((Disposable)descriptionIterator).dispose();
            }
        }
        if (this.categoryList != null) {
            this.categoryList.writeTo("dgm", writer, "catLst");
        }
        final Iterator<ColorScheme> styleLabelIterator = this.styleLabels.itemIterator();
        try {
            while (styleLabelIterator.hasNext()) {
                final ColorScheme styleLabel = styleLabelIterator.next();
                styleLabel.writeElement("dgm", writer, "styleLbl");
            }
        }
        finally {
            if (TypeChecks.isInstance(styleLabelIterator, Disposable.class)) {
                ((Disposable)styleLabelIterator).dispose();
            }
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("dgm", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Returns the style labels as a ColorScheme array, in the order they sit in the list.
     */
    public final ColorScheme[] getStyleLabels() {
        return this.styleLabels.toArray(new ColorScheme[0]);
    }
}
