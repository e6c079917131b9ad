/*
 * Reads an element with paragraph and list-label layout attributes in prefixed form and collects
 * every child element as a ChildElement2. writeElement writes the attributes and children back.
 * Alignment, vertical relation and vertical position are stored as integer codes from lookup
 * tables, and the other attributes are kept as raw strings. A code of 0 or a null string means
 * "absent", and writeElement skips any attribute in that state. As a result, a value whose code
 * maps to 0 cannot be told apart from a missing one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ParagraphStyleElement extends ElementBase {
    private int textAlign;
    private String spaceBefore;
    private String minLabelWidth;
    private String minLabelDistance;
    private String fontName;
    private String width;
    private String height;
    private int verticalRel;
    private int verticalPos;
    private String y;
    /**
     * Child elements are kept in the order they appear in the source.
     */
    private ItemList<ChildElement2> children;
    
    /**
     * The child loop below also looks names up in this index. Its switch has only a default
     * branch, so every child element is collected whatever its name.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "fo:text-align", "text:space-before", "text:min-label-width", "text:min-label-distance",
        "style:font-name", "fo:width", "fo:height", "style:vertical-rel",
        "style:vertical-pos", "svg:y");

    public ParagraphStyleElement(XmlReader source) {
        initFields();
        parseAttributes(source, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                case 0:
                        textAlign = AlignmentTokens.toIndex(value);
                        return true;

                case 1:
                        spaceBefore = value;
                        return true;

                case 2:
                        minLabelWidth = value;
                        return true;

                case 3:
                        minLabelDistance = value;
                        return true;

                case 4:
                        fontName = value;
                        return true;

                case 5:
                        width = value;
                        return true;

                case 6:
                        height = value;
                        return true;

                case 7:
                        verticalRel = ElementKind.indexOf(value);
                        return true;

                case 8:
                        verticalPos = VerticalPositionMap.parse(value);
                        return true;

                case 9:
                        y = value;
                        return true;

                default:
                        return false;
                }
            }
        });
        
        // An empty element has no end tag to wait for, so parsing stops here rather than advancing
        // into the content that follows.
        if (source.isEmptyElement()) {
            return;
        }
        
        // The start element's name is kept so that the loop can recognize the matching end node,
        // node type 15 with the same name.
        String nodeName = source.readName();
        boolean isEmpty = false;
        // isEmpty is true right after a child constructor has read its child, which leaves the
        // reader already on the next node. In that case the loop does not advance again unless the
        // reader is at its end. The loop stops when advance fails or when the matching end node is
        // reached.
        while (((isEmpty && !(source.isEnd())) || (source.advance()))
                && ((source.nodeType() != 15) || (!(StringUtil.isSame(source.readName(), nodeName))))) {
            isEmpty = false;
            // Nodes other than type 1 are passed over. Because isEmpty was just reset, the next
            // check of the loop condition advances the reader.
            if (source.nodeType() != 1) continue;
            switch (attributeNames.indexOf(source.readName())) {

            default:
                // ChildElement2 consumes the child from the reader, and isEmpty tells the loop not
                // to skip past the node that follows it.
                ChildElement2 child = new ChildElement2(source);
                children.addItem(child);
                isEmpty = true;
                break;
            }

        }
    }

    public ParagraphStyleElement() {
        initFields();
    }

    /**
     * Codes start at 0 and the string fields stay null, which is exactly the "absent" state that
     * writeElement omits.
     */
    private void initFields() {
        textAlign = 0;
        verticalRel = 0;
        verticalPos = 0;
        children = new ItemList<ChildElement2>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String namespace) {
        writer.writeStartElement(localName, namespace, (String) null);
        // Example: an alignment token that maps to a nonzero index is turned back into text
        // through AlignmentTokens.toToken.
        if (textAlign != 0) {
            writer.writeAttribute("fo:text-align", AlignmentTokens.toToken(textAlign));
        }
        if (spaceBefore != null) {
            writer.writeAttribute("text:space-before", spaceBefore);
        }
        if (minLabelWidth != null) {
            writer.writeAttribute("text:min-label-width", minLabelWidth);
        }
        if (minLabelDistance != null) {
            writer.writeAttribute("text:min-label-distance", minLabelDistance);
        }
        if (fontName != null) {
            writer.writeAttribute("style:font-name", fontName);
        }
        if (width != null) {
            writer.writeAttribute("fo:width", width);
        }
        if (height != null) {
            writer.writeAttribute("fo:height", height);
        }
        if (verticalRel != 0) {
            writer.writeAttribute("style:vertical-rel", ElementKind.nameOf(verticalRel));
        }
        if (verticalPos != 0) {
            writer.writeAttribute("style:vertical-pos", VerticalPositionMap.format(verticalPos));
        }
        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }
        Iterator<ChildElement2> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ChildElement2 child = (ChildElement2) iterator.next();
                // Each child is written with empty strings for both name arguments.
                child.writeElement("", writer, "");
            }
        } finally {
            // Disposal sits in finally, so it still runs if a child's write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final String getSpaceBefore() {
        return spaceBefore;
    }
    
    public final void setSpaceBefore(String value) {
        spaceBefore = value;
    }
    
    public final String getMinLabelWidth() {
        return minLabelWidth;
    }
    
    public final void setMinLabelWidth(String value) {
        minLabelWidth = value;
    }
    
    public final String getWidth() {
        return width;
    }
    
    public final void setWidth(String value) {
        width = value;
    }
    
    public final void setHeight(String value) {
        height = value;
    }
    
    /**
     * Takes a code from the ElementKind table, and 0 means the attribute is not written.
     */
    public final void setVerticalRel(int value) {
        verticalRel = value;
    }
    
    /**
     * Takes a code from VerticalPositionMap, and 0 suppresses "style:vertical-pos" on output.
     */
    public final void setVerticalPos(int value) {
        verticalPos = value;
    }
}
