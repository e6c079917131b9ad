/*
 * Reads and writes a table-of-contents source element: nine attributes for scope, tab stop mode,
 * index name and which content kinds to use, an optional index-title-template child and two
 * repeatable child lists. The reading constructor sets defaults, including the two empty lists,
 * before parsing, so both constructors leave the lists non-null and the child handler can append
 * to them. writeElement leaves out each attribute that still holds its default except
 * text:index-name, which it always writes. It then writes the title template, every entry template
 * and every source style, in that fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TableOfContentSource extends OdfElementBase {
    private int indexScope;
    private boolean relativeTabStopPosition;
    private String indexName;
    private boolean useIndexMarks;
    private boolean useGraphics;
    private boolean useTables;
    private boolean useFloatingFrames;
    private boolean useObjects;
    private boolean copyOutlineLevels;
    private TextStyleProps indexTitleTemplate;
    private ItemList<IndexEntry3> userIndexEntryTemplates;
    private ItemList<OutlineLevelElement> indexSourceStyles;

    /**
     * Looked up once when the class loads; it serves both as the default scope and as the value
     * writeElement leaves out.
     */
    public static final int DOCUMENT_SCOPE = IndexTypeLookup.lookup("document");

    /**
     * Indices 0 to 8 are attributes; 9 to 11 are child element names, which the child handler
     * matches against the same table.
     */
    private static final NameIndex ATTRIBUTES =
        new NameIndex("text:index-scope", "text:relative-tab-stop-position",
            "text:index-name", "text:use-index-marks", "text:use-graphics", "text:use-tables",
            "text:use-floating-frames", "text:use-objects", "text:copy-outline-levels",
            "index-title-template", "user-index-entry-template", "index-source-styles");

    /** Initializes a new instance of TableOfContentSource class */
    public TableOfContentSource(XmlReader reader) {
        
        initDefaults();
		
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName,
                    String attributeValue) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        // The scope name becomes an int code through IndexTypeLookup, and nameOf
                        // turns it back on output.
                        indexScope = IndexTypeLookup.lookup(attributeValue);
                        return true;
                    case 1:
                        relativeTabStopPosition = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 2:
                        indexName = attributeValue;
                        return true;
                    case 3:
                        useIndexMarks = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 4:
                        useGraphics = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 5:
                        useTables = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 6:
                        useFloatingFrames = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 7:
                        useObjects = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 8:
                        copyOutlineLevels = XmlConvert.toBoolean(attributeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Entry templates and source styles may repeat, and each occurrence is appended to
                // its list in document order, while a second index-title-template replaces the
                // first.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 9:
                        indexTitleTemplate = new TextStyleProps(reader);
                        break;
                    case 10:
                        IndexEntry3 indexEntry = new IndexEntry3(reader);
                        userIndexEntryTemplates.addItem(indexEntry);
                        break;
                    case 11:
                        OutlineLevelElement outlineLevel = new OutlineLevelElement(reader);
                        indexSourceStyles.addItem(outlineLevel);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /** Initializes a new instance of the TableOfContentSource class */
    public TableOfContentSource() {
        initDefaults();
    }

    private void initDefaults() {
        indexScope = DOCUMENT_SCOPE;
        // relativeTabStopPosition starts true and the six use and copy flags start false;
        // writeElement mirrors this by writing the first only when false and the flags only when
        // true.
        relativeTabStopPosition = true;
        useIndexMarks = false;
        useGraphics = false;
        useTables = false;
        useFloatingFrames = false;
        useObjects = false;
        copyOutlineLevels = false;
        // Creating the lists here rather than at parse time lets the child handler append to them
        // without a null check.
        userIndexEntryTemplates = new ItemList<IndexEntry3>();
        indexSourceStyles = new ItemList<OutlineLevelElement>();
    }
	
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // A scope equal to DOCUMENT_SCOPE is left out, whether it was defaulted or parsed from
        // "document".
        if (indexScope != DOCUMENT_SCOPE) {
            writer.writeAttributeString("text:index-scope", IndexTypeLookup.nameOf(indexScope));
        }
        	
        // Only false reaches the write, so the ternary here always yields "false".
        if (!relativeTabStopPosition) {
            writer.writeAttributeString("text:relative-tab-stop-position",
            relativeTabStopPosition ? "true" : "false");
        }
        // The index name is written whether or not it was ever set.
        writer.writeAttributeString("text:index-name", indexName);
        // Each flag below is written only when true, so its attribute appears only as "true".
        if (useIndexMarks) {
            writer.writeAttributeString("text:use-index-marks", useIndexMarks ? "true" : "false");
        }
        if (useGraphics) {
            writer.writeAttributeString("text:use-graphics", useGraphics ? "true" : "false");
        }
        if (useTables) {
            writer.writeAttributeString("text:use-tables", useTables ? "true" : "false");
        }
        if (useFloatingFrames) {
            writer.writeAttributeString("text:use-floating-frames", useFloatingFrames ? "true" : "false");
        }
        if (useObjects) {
            writer.writeAttributeString("text:use-objects", useObjects ? "true" : "false");
        }
        if (copyOutlineLevels) {
            writer.writeAttributeString("text:copy-outline-levels", copyOutlineLevels ? "true" : "false");
        }
        if (indexTitleTemplate != null)
            indexTitleTemplate.writeElement("text", writer, "index-title-template");
        // Entry templates are written after the title template, regardless of how they were
        // interleaved with it in the input.
        Iterator iterator = userIndexEntryTemplates.getEnumerator();
        try {
            while (iterator.hasNext()) {
                IndexEntry3 userIndexEntryTemplate = (IndexEntry3)iterator.next();
                userIndexEntryTemplate.writeElement("text", writer, "user-index-entry-template");
            }
        }
        finally {
            // The finally block disposes the iterator when it is Disposable, even if writing an
            // element throws part way through.
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        
        iterator = indexSourceStyles.getEnumerator();
        try {
            while (iterator.hasNext()) {
            	OutlineLevelElement indexSourceStyle = (OutlineLevelElement)iterator.next();
                // Each style is written as its own index-source-styles element, one per list item.
                indexSourceStyle.writeElement("text", writer, "index-source-styles");
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        writer.writeEndElement();
    }
}
