/*
 * Models an index-style element with scope, tab-stop, caption and caption-sequence attributes plus
 * two optional template children. Both constructors set defaults first; the reader constructor
 * then overrides them from attributes and children. writeTo writes an attribute only when its
 * value differs from that default, so a value equal to the default, whether read or assigned, is
 * left out of the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.BooleanUtil;
import com.belvovio.comparison.internal.core.engine.formats.runtime.system.xml.XmlReader;

public class IndexStyle extends OdfElementBase {
    private int indexScope;
    private boolean relativeTabStopPosition;
    private boolean useCaption;
    private String captionSequenceName;
    private int captionSequenceFormat;
    private TextStyleProps indexTitleTemplate;
    private IndexEntryElement illustrationIndexEntryTemplate;
    /**
     * Default scope code that IndexTypeLookup gives for the name document; writeTo compares
     * indexScope against it to decide whether to write text:index-scope.
     */
    public static final int DEFAULT_SCOPE = IndexTypeLookup.lookup("document");

    /**
     * One table serves both passes: entries 0 to 4 are qualified attribute names and 5 and 6 are
     * child local names, so reordering entries changes the case numbers in both handlers.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "text:index-scope",
            "text:relative-tab-stop-position",
            "text:use-caption",
            "text:caption-sequence-name",
            "text:caption-sequence-format",
            "index-title-template",
            "illustration-index-entry-template");

    public IndexStyle(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value) {
        switch (attributeNames.indexOf(attr)) {
                    case 0:
                        indexScope = IndexTypeLookup.lookup(value);
                        return true;
                    case 1:
                        relativeTabStopPosition = BooleanUtil.parseBoolean(value);
                        return true;
                    case 2:
                        useCaption = BooleanUtil.parseBoolean(value);
                        return true;
                    case 3:
                        captionSequenceName = value;
                        return true;
                    case 4:
                        // The caption-sequence format is stored as DataLabelContent's index of the
                        // value, and writeTo treats 0 as unset.
                        captionSequenceFormat = DataLabelContent.indexOf(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
        // Children are looked up by local name, so only indices 5 and 6 can match here; a repeated
        // template child replaces the earlier one.
        switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5:
                        indexTitleTemplate = new TextStyleProps(reader);
                        break;
                    case 6:
                        illustrationIndexEntryTemplate = new IndexEntryElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public IndexStyle() {
        initDefaults();
    }

    /**
     * Both flags default to true, so reading text:relative-tab-stop-position="true" leaves the
     * field unchanged and the attribute is later omitted.
     */
    private void initDefaults() {
        indexScope = DEFAULT_SCOPE;
        relativeTabStopPosition = true;
        useCaption = true;
        captionSequenceFormat = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (indexScope != DEFAULT_SCOPE) {
            writer.writeAttributeString("text:index-scope", IndexTypeLookup.nameOf(indexScope));
        }

        // Each flag is written only when false, so the value emitted is the string false; input
        // use-caption="true", for example, round-trips to no attribute at all.
        if (!relativeTabStopPosition) {
            writer.writeAttributeString("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
        }

        if (!useCaption) {
            writer.writeAttributeString("text:use-caption", useCaption ? "true" : "false");
        }

        if (captionSequenceName != null) {
            writer.writeAttributeString("text:caption-sequence-name", captionSequenceName);
        }

        if (captionSequenceFormat != 0) {
            writer.writeAttributeString("text:caption-sequence-format", DataLabelContent.nameOf(captionSequenceFormat));
        }

        if (indexTitleTemplate != null) {
            indexTitleTemplate.writeTo("text", writer, "index-title-template");
        }

        if (illustrationIndexEntryTemplate != null) {
            illustrationIndexEntryTemplate.writeTo("text", writer, "illustration-index-entry-template");
        }

        writer.writeEndElement();
    }
}
