/*
 * Reads the children of a table-row properties element into a TableProperties object. Each child
 * is matched by local name and stored either through a dedicated setter or under a numeric
 * property key. Elements that are not recognised are skipped. In strict mode the whole element is
 * skipped without reading anything.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class TableRowPropsReader {
    /**
     * Indices 0 to 11 match child element names in the outer switch; 12 "h-rule" and 13 "val" are
     * only matched against attribute names inside trHeight, so an element with either name falls
     * to the default branch.
     */
    private static final AttributeIndex tagIndex = new AttributeIndex("cnfStyle", "divId", "wBefore", "wAfter", "gridBefore", "gridAfter", "cantSplit", "trHeight", "tblHeader", "tblCellSpacing", "jc", "annotation", "h-rule", "val");

    static void readRowProps(TableProperties props, ElementReader elementReader) throws Exception {
        XmlReader2 reader = elementReader.getReader();
        // In strict mode nothing is stored, and the content is skipped so the reader still ends up
        // past this element.
        if (elementReader.getOptions().isStrict()) {
            reader.skipContent();
        } else {
            String localName = reader.getLocalName();

            while(reader.isElement(localName)) {
                switch(tagIndex.indexOf(reader.getLocalName())) {
                    case 0:
                        reader.skipContent();
                        break;
                    case 1:
                        props.set(5015, reader.readIntValue());
                        break;
                    case 2:
                        // The same value is kept twice, through setRowOverlap and under key 4251,
                        // so both must be updated together if this changes.
                        int rowOverlap = reader.readIntAttr(null);
                        props.setRowOverlap(rowOverlap);
                        props.set(4251, rowOverlap);
                        break;
                    case 3:
                        props.setRowSpacing(reader.readIntAttr(null));
                        break;
                    case 4:
                        props.set(5104, reader.readIntValue());
                        break;
                    case 5:
                        reader.skip();
                        break;
                    case 6:
                        // The stored value is the negation of the element's boolean; an element
                        // reading true stores false under key 4360.
                        props.set(4360, !reader.readBoolValue());
                        break;
                    case 7:
                        boolean heightSet = false;
                        boolean heightRuleSet = false;

                        // Both attributes are optional; anything else is reported as unexpected
                        // and the loop goes on with the next attribute.
                        while(reader.nextAttribute()) {
                            switch(tagIndex.indexOf(reader.getLocalName())) {
                                case 12:
                                    props.setHeightRule(TableValues.parseHeightRule(reader.getValue()));
                                    heightRuleSet = true;
                                    break;
                                case 13:
                                    props.setHeight(reader.readDouble());
                                    heightSet = true;
                                    break;
                                default:
                                    reader.reportUnexpected(16777216, 14, StringCompare.format("Tag or attribute with name '{0}' is unexpected.", reader.getLocalName()));
                            }
                        }

                        // A height given without a rule falls back to rule 0
                        if (heightSet && !heightRuleSet) {
                            props.setHeightRule(0);
                        }
                        break;
                    case 8:
                        props.set(4040, reader.readBoolValue());
                        break;
                    case 9:
                        CellDef cellSpacing;
                        // The cell spacing is stored only when readCellDef yields a definition;
                        // otherwise key 4290 keeps any earlier value.
                        if ((cellSpacing = reader.readCellDef(null)) != null) {
                            props.set(4290, cellSpacing.getValue());
                        }
                        break;
                    case 10:
                        // A missing val attribute is passed as null to the alignment parser.
                        props.setAlignment(TableValues.parseAlignment(reader.getAttribute("val", null), null));
                        break;
                    case 11:
                        ObjectReader.readTableBorderData(elementReader, props);
                        break;
                    default:
                        // Unknown children are skipped so the loop can move on to the next
                        // sibling.
                        reader.skip();
                }
            }

        }
    }
}
