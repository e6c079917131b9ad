/*
 * Reads a hyperlink element and turns it into one of two things. If the last node produced by the
 * hyperlink's content is a shape, the link target, target frame and tooltip are set as attributes
 * on that shape. Otherwise the content is wrapped in a hyperlink field: a start node, a code text
 * node, a separator before the content and an end node after it. The node that was last before
 * reading is remembered so the field's opening nodes can be anchored ahead of the content.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.UriUtil;

final class HyperlinkReader {
    private static final AttributeIndex attrIndex = new AttributeIndex("dest", "bookmark", "target", "screenTip");

    /**
     * The four attributes default to empty strings, so HyperlinkField and UriUtil.combine receive
     * "" rather than null for any that are absent.
     */
    static void readHyperlink(ElementReader elementReader) throws Exception {
        String dest = "";
        String bookmark = "";
        String target = "";
        String screenTip = "";
        XmlReader2 reader = elementReader.getReader();

        // Unrecognised attribute names produce a warning but do not stop reading; the remaining
        // attributes are still collected.
        while(reader.nextAttribute()) {
            switch(attrIndex.indexOf(reader.getLocalName())) {
                case 0:
                    dest = reader.getValue();
                    break;
                case 1:
                    bookmark = reader.getValue();
                    break;
                case 2:
                    target = reader.getValue();
                    break;
                case 3:
                    screenTip = reader.getValue();
                    break;
                default:
                    elementReader.reportWarning(16777216, 14, StringCompare.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
            }
        }

        // Captured before the content is read; it is the anchor for the field start, and may be
        // null when the container was empty.
        Node2 lastBefore = elementReader.getContainer().getLast();
        ContentReader.readContent(elementReader);
        ShapeNode shape;
        // Only the final node is checked, so a shape followed by text in the same hyperlink takes
        // the field path instead.
        if ((shape = CharUtil.castTo(elementReader.getContainer().getLast(), ShapeNode.class)) != null) {
            // The shape's link is built from dest and bookmark together; target and screenTip are
            // set only when they contain text.
            shape.setShapeAttr(898, UriUtil.combine(dest, bookmark));
            if (StringUtil.hasText(target)) {
                shape.setShapeAttr(4120, target);
            }

            if (StringUtil.hasText(screenTip)) {
                shape.setShapeAttr(909, screenTip);
            }
        } else {
            // Wrap the content read so far in a hyperlink field
            FieldDataNode fieldStart = new FieldDataNode(elementReader.getDocument(), new RunProperties(), 88);
            // Each attachNode call anchors the new node on the one placed before it (lastBefore,
            // then fieldStart, then fieldCode), building start, code and separator as a chain
            // ahead of the hyperlink's content.
            elementReader.attachNode(elementReader.getContainer(), fieldStart, lastBefore);
            HyperlinkField field = new HyperlinkField(dest, bookmark, screenTip, target);
            TextNode fieldCode = new TextNode(elementReader.getDocument(), field.toString());
            elementReader.attachNode(elementReader.getContainer(), fieldCode, fieldStart);
            NestedFieldNode fieldSeparator = new NestedFieldNode(elementReader.getDocument(), new RunProperties(), 88);
            elementReader.attachNode(elementReader.getContainer(), fieldSeparator, fieldCode);
            SeparatorNode fieldEnd = new SeparatorNode(elementReader.getDocument(), new RunProperties(), 88, true);
            // The end node is added at the current end of the container, after all of the content
            // read above.
            elementReader.addNode(fieldEnd);
        }
    }
}
