/*
 * Reads and writes a table-of-contents source element: six text: attributes plus a title template,
 * entry templates and index source styles. Both constructors set defaults, including the two lists
 * the child handler adds to. Tri-state byte fields use -1 for "not given", so writeTo emits only
 * attributes that were read or set. Output order is the attributes, then the title template, entry
 * templates and source styles.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TableOfContents2 extends OdfElementBase
{
    /**
     * 4294967295 means no outline level was given, and writeTo omits the attribute then.
     */
    private long outlineLevel;
    private boolean useOutlineLevel; // default is true
    private byte useIndexMarks; // 0 = false, 1 = true, -1 default
    private byte useIndexSourceStyles; // 0 = false, 1 = true, -1 default
    /**
     * Code from DocumentChapterScope; 0 is the default and is not written.
     */
    private int indexScope;
    private byte relativeTabStopPosition; // 0 = false, 1 = true, -1 default

    /**
     * Only one title template is kept; a later one replaces an earlier one.
     */
    private TextStyleProps indexTitleTemplate;
    private ItemList<IndexTemplate> entryTemplates;
    private ItemList<OutlineLevelElement> indexSourceStyles;

    /**
     * Indices 0–5 are attributes and 6–8 are child tag names; the case numbers in both handlers
     * depend on this order.
     */
    private static final NameIndex tocAttributes = new NameIndex("text:outline-level", "text:use-outline-level",
            "text:use-index-marks", "text:use-index-source-styles", "text:index-scope",
            "text:relative-tab-stop-position", "index-title-template", "table-of-content-entry-template",
            "index-source-styles");

    public TableOfContents2(XmlReader reader)
    {
        // Must run before parseChildren because it creates the lists that children are added to.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (tocAttributes.indexOf(name))
                {
                    case 0:
                        outlineLevel = parseUnsignedLong(value);
                        return true;
                    case 1:
                        // Stored as a plain boolean, unlike the three tri-state fields below,
                        // which use the byte-valued parseBoolean.
                        useOutlineLevel = ValueConverter.parseBoolean(value);
                        return true;
                    case 2:
                        useIndexMarks = parseBoolean(value);
                        return true;
                    case 3:
                        useIndexSourceStyles = parseBoolean(value);
                        return true;
                    case 4:
                        indexScope = DocumentChapterScope.parseScope(value);
                        return true;
                    case 5:
                        relativeTabStopPosition = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Each child tag is matched by its local name against indices 6–8; any other tag
                // is reported as unhandled.
                switch (tocAttributes.indexOf(reader.getLocalName()))
                {
                    case 6:
                        indexTitleTemplate = new TextStyleProps(reader);
                        break;
                    case 7:
                        IndexTemplate template = new IndexTemplate(reader);
                        entryTemplates.addItem(template);
                        break;
                    case 8:
                        OutlineLevelElement style = new OutlineLevelElement(reader);
                        indexSourceStyles.addItem(style);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TableOfContents2()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        this.outlineLevel = 4294967295L;
        this.useOutlineLevel = true;
        this.useIndexMarks = -1;
        this.useIndexSourceStyles = -1;
        this.indexScope = 0;
        this.relativeTabStopPosition = -1;
        entryTemplates = new ItemList<IndexTemplate>();
        indexSourceStyles = new ItemList<OutlineLevelElement>();
    }

    @Override
    public void writeTo(String tagPrefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(tagPrefix, tagName, null);

        // The 32-bit mask compares against the unset marker; for example level 3 writes "3" and
        // the default is omitted.
        if ((outlineLevel & 0xFFFFFFFFL) != 4294967295L) writer.writeAttribute("text:outline-level", ValueConverter.formatLong(outlineLevel));
        // Written only when false, so the value emitted here is always "false"; true stays
        // implicit.
        if (!useOutlineLevel) writer.writeAttribute("text:use-outline-level", useOutlineLevel ? "true" : "false");
        // A value of -1 omits the attribute, 1 writes "true" and any other value writes "false".
        if (useIndexMarks != -1) writer.writeAttribute("text:use-index-marks", useIndexMarks == 1 ? "true" : "false");
        if (useIndexSourceStyles != -1) writer.writeAttribute("text:use-index-source-styles", useIndexSourceStyles == 1 ? "true" : "false");
        if (indexScope != 0) writer.writeAttribute("text:index-scope", DocumentChapterScope.formatScope(indexScope));
        if (relativeTabStopPosition != -1) writer.writeAttribute("text:relative-tab-stop-position", relativeTabStopPosition == 1 ? "true" : "false");

        if (indexTitleTemplate != null) indexTitleTemplate.writeTo("text", writer, "index-title-template");

        // Each entry template becomes its own element; a Disposable iterator is released in
        // finally.
        Iterator templateIterator = entryTemplates.getItemIterator();
        try
        {
            while (templateIterator.hasNext()) ((IndexTemplate) templateIterator.next()).writeElement("text", writer, "table-of-content-entry-template");
        }
        finally
        {
            if (TypeChecks.isInstanceOf(templateIterator, Disposable.class))
            {
                ((Disposable) templateIterator).dispose();
            }
        }

        Iterator styleIterator = indexSourceStyles.getItemIterator();
        try
        {
            while (styleIterator.hasNext()) ((OutlineLevelElement) styleIterator.next()).writeContent("text", writer, "index-source-styles");
        }
        finally
        {
            if (TypeChecks.isInstanceOf(styleIterator, Disposable.class))
            {
                ((Disposable) styleIterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
