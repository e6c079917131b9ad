/*
 * Builds a CellRef for a tc element, pushes it as the current node, dispatches each child and pops
 * it with popNode(7) at the end. tcPr and tcW both feed the cell properties, pPr updates the
 * reader's shared paragraph and run properties, and any other child is read as cell content.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringSwitchMap;

/**
 * Reads a single table cell element: its properties, its width and its content.
 */
final class TableCellParser {
    private static final StringSwitchMap CELL_CHILDREN =
            new StringSwitchMap("tcPr", "pPr", "tcW");

    static void read(ElementReader reader) throws Exception {
        CellRef cell = new CellRef(reader.getDocument());
        reader.pushNode(cell);
        XmlReader2 xml = reader.getXmlReader();
        while (xml.readChildOf("tc")) {
            switch (CELL_CHILDREN.getIndex(xml.getLocalName())) {
                case 0:
                    CellPropertiesParser.read(reader, cell.getProperties());
                    break;
                case 1:
                    ParagraphPropertiesReader.read(reader, reader.paragraphProps, reader.runProps);
                    break;
                case 2:
                    cell.getProperties().applyCellDef(xml.readWidth(reader.getSettings()));
                    break;
                // The merge check reads properties already parsed from tcPr, so it depends on tcPr
                // preceding the content children.
                default: {
                    boolean mergedIntoPrevious = false;
                    if (reader.isBodyContent() && reader.getOptions().isMergeOnly()
                            && !cell.getParentTable().getTableFormat().getAllowAutoFit()
                            && cell.getProperties().getHorizontalMerge() == 2) {
                        // A continuation cell is skipped when the cell that starts its merge precedes it.
                        CellRef previous = (CellRef) cell.getPreviousSibling();
                        // Walks back over continuation cells with merge code 2; the content is
                        // dropped only if the first other cell found has code 1. For example,
                        // codes 1, 2, 2 followed by this 2 skip the content, while 0, 2 followed
                        // by this 2 keep it.
                        while (previous != null && previous.getProperties().getHorizontalMerge() == 2) {
                            previous = (CellRef) previous.getPreviousSibling();
                        }
                        mergedIntoPrevious = previous != null && previous.getProperties().getHorizontalMerge() == 1;
                    }
                    if (mergedIntoPrevious) {
                        break;
                    }
                    if (reader.isBodyContent()) {
                        BodyContentReader.read(reader);
                    } else {
                        FallbackReader.read(reader);
                    }
                    break;
                }
            }
        }
        reader.popNode(7);
    }
}
