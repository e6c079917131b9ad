/*
 * Builds one paragraph node from a "p" element and routes each child element to the reader that
 * handles it. Paragraph properties, list properties, permission range marks and breaks are handled
 * inline. Nested "p" or "tbl" elements are read recursively into a temporary container. Anything
 * else goes to ContentReader.readElement. The reader owns the container stack: it swaps the
 * container in and restores it, and ends with resetState after the paragraph's base-style fallback
 * has been applied.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class BodyReader {
    /**
     * Index positions drive the switch below: 0 pPr, 1 listPr, 2 permStart, 3 permEnd, 4 br, 5 p,
     * 6 tbl; any other name gives a value that falls to the default branch.
     */
    private static final AttributeIndex tagIndex = new AttributeIndex("pPr", "listPr", "permStart", "permEnd", "br", "p", "tbl");

    /**
     * Returns true only if at least one pPr child reported properties; for two pPr children
     * returning false then true, the result is true. The paragraph is created and handed to
     * applyContent before beginBody and beginParagraph, so those calls see it already in place.
     */
    static boolean readParagraphs(ElementReader elementReader) throws Exception {
        boolean result = false;
        Paragraph paragraph = new Paragraph(elementReader.getDocument());
        elementReader.applyContent(paragraph);
        elementReader.beginBody();
        elementReader.beginParagraph();
        XmlReader2 reader = elementReader.getReader();

        // Runs until the reader leaves the enclosing "p" element; each branch is expected to
        // consume the current child.
        while (reader.isElement("p")) {
            boolean hasProps = false;
            XmlReader2 current = elementReader.getReader();
            // Custom XML is skipped with a warning; math elements are still read in fragment mode
            if (elementReader.isUnknownElement() && (!elementReader.isFragmentMode() || !"oMathPara".equals(current.getLocalName()) && !"oMath".equals(current.getLocalName()))) {
                elementReader.reportWarning(1, 14, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
            } else {
                switch (tagIndex.indexOf(current.getLocalName())) {
                    case 0:
                        hasProps = ParagraphPropertiesReader.readParagraphProperties(elementReader, paragraph.getParaAttrs(), paragraph.getRunAttrs());
                        break;
                    case 1:
                        ParagraphPropertiesReader.readListPr(current, paragraph.getParaAttrs());
                        break;
                    case 2:
                        BorderWriter.writeRangeStart(elementReader);
                        break;
                    case 3:
                        BorderWriter.writeRangeEnd(elementReader);
                        break;
                    case 4:
                        TextNode breakNode;
                        (breakNode = new TextNode(elementReader.getDocument())).setText(Character.toString(ContentReader2.readChar(current, breakNode.getRunAttrs())));
                        elementReader.addNode(breakNode);
                        break;
                    case 5:
                    case 6:
                        // Nested paragraphs and tables are read into a fresh SectionMarker so
                        // their nodes do not land in the outer paragraph; the saved container is
                        // restored after finishContainer, and leaving it unrestored would send
                        // later siblings into the marker.
                        ChildList savedContainer = elementReader.getContainer();
                        elementReader.setContainer(new SectionMarker(elementReader.getDocument()));
                        switch (tagIndex.indexOf(elementReader.getReader().getLocalName())) {
                            case 5:
                                readParagraphs(elementReader);
                                break;
                            case 6:
                                TableReader.readTable(elementReader);
                                break;
                            default:
                                throw new IllegalStateException("Unexpected tagName.");
                        }

                        elementReader.finishContainer(elementReader.getContainer().getFirst());
                        elementReader.setContainer(savedContainer);
                        break;
                    default:
                        ContentReader.readElement(elementReader);
                        break;
                }
            }

            if (hasProps) {
                result = true;
            }
        }

        BorderWriter.finishBorders((Paragraph) elementReader.getContainer());
        // The base style index is written to attribute key 1000 only when the paragraph did not
        // already get that key from its own properties, so an explicit style always wins over the
        // fallback.
        if (elementReader.baseStyle != null && !paragraph.getParaAttrs().contains(1000)) {
            AttributeSet paraAttrs = paragraph.getParaAttrs();
            Integer styleIndex = elementReader.baseStyle.getStyleIndex();
            CharacterProps charProps = (CharacterProps) paraAttrs;
            paraAttrs.set(1000, styleIndex);
        }

        elementReader.resetState(8);
        return result;
    }
}
