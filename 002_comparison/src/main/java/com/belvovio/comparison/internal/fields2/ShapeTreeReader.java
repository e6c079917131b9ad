/*
 * Reads the shape-property parts of a DrawingML shape tree from an XmlReader2 cursor into the
 * model. This covers group properties (grpSpPr), shape properties (spPr), non-visual properties
 * with their locks and connection sites, and cNvPr drawing properties with a click hyperlink. Each
 * element or attribute name is looked up in the shared childNames table, and the switch statements
 * dispatch on its position there. Readers handle an element's attributes first, return to the
 * element, then loop over its children, skipping anything they do not handle.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;

final class ShapeTreeReader extends AxisElementBase
{
    /**
     * Every case label in this class is an index into this list: for example, 0 is xfrm, 13 is
     * prstGeom, 22 is cNvPr, 36 is noChangeAspect and 48 is id. Inserting or reordering a name
     * therefore shifts every later case.
     */
    private static final AttributeIndex childNames = new AttributeIndex("xfrm", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill", "effectLst", "scene3d", "extLst", "effectDag", "bwMode", "custGeom", "prstGeom", "ln", "sp3d", "cNvCxnSpPr", "cNvGraphicFramePr", "cNvGrpSpPr", "cNvPicPr", "cNvSpPr", "cNvContentPartPr", "cNvPr", "cxnSpLocks", "graphicFrameLocks", "grpSpLocks", "picLocks", "spLocks", "cpLocks", "stCxn", "endCxn", "cNvCnPr", "hlinkClick", "hlinkHover", "noAdjustHandles", "noChangeArrowheads", "noChangeAspect", "noChangeShapeType", "noEditPoints", "noGrp", "noUngrp", "noMove", "noResize", "noRot", "noSelect", "noCrop", "noTextEdit", "noDrilldown", "id", "tgtFrame", "tooltip", "action", "endSnd", "highlightClick", "history", "invalidUrl", "snd");

    /**
     * Expects the reader on a grpSpPr element, and each child updates the container. A repeated
     * child calls the same setter again, so the one read last is set last.
     */
    static void readGroupProperties(final DocumentPartReaderBase reader, final ContainerNode container) throws Exception
    {
        final XmlReader2 xmlReader = reader.getReader();
        final DocumentSettings documentSettings = reader.getSettings();
        while (xmlReader.moveToNextChild("grpSpPr"))
        {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName()))
            {
                case 0: {
                    container.setTransform(TextFrame.readGroupTransform(xmlReader, documentSettings));
                    continue;
                }

                // Indices 1 to 6 are the six fill element names. FillReader takes the reader
                // itself, which is positioned on the fill element.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    container.setFill(FillReader.readFill(reader));
                    continue;
                }

                case 7: {
                    container.setEffects(EffectParser.parseEffects(reader));
                    continue;
                }

                case 8: {
                    container.setScene3D(Scene3DReader.readScene3D(xmlReader, documentSettings));
                    continue;
                }

                // extLst and effectDag are consumed with skipIgnoredElement, and any name not in
                // the table with skipUnknownElement.
                case 9:
                case 10: {
                    skipIgnoredElement(xmlReader);
                    continue;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    continue;
                }
            }
        }
    }

    static void readShapeProperties(final DocumentPartReaderBase reader, final NodeProperties node) throws Exception
    {
        final XmlReader2 xmlReader = reader.getReader();
        final DocumentSettings documentSettings = reader.getSettings();
        // The bwMode attribute of spPr is read before the children, and any other attribute is
        // skipped.
        while (xmlReader.moveToNextAttribute())
        {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName()))
            {
                case 11: {
                    node.setBlackWhiteMode(BlackWhiteModeUtil.fromString(xmlReader.getValue()));
                    continue;
                }
                default: {
                    skipUnknownAttribute(xmlReader);
                    continue;
                }
            }
        }
        while (xmlReader.moveToNextChild("spPr"))
        {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName()))
            {
                // custGeom (12) and prstGeom (13) go to the same readGeometry call and the same
                // setGeometry setter.
                case 12: {
                    node.setGeometry(GeometryReader.readGeometry(xmlReader, documentSettings));
                    continue;
                }
                case 13: {
                    node.setGeometry(GeometryReader.readGeometry(xmlReader, documentSettings));
                    continue;
                }
                case 7: {
                    node.setEffects(EffectParser.parseEffects(reader));
                    continue;
                }
                // Outline and fill are set through a ParagraphNode cast, so the node passed in
                // must be one whenever ln or a fill element appears.
                case 14: {
                    ((ParagraphNode) node).setOutline(OutlineReader.readOutline(reader));
                    continue;
                }
                case 15: {
                    node.setShape3D(Scene3DReader.readShape3D(xmlReader, documentSettings));
                    continue;
                }
                // xfrm is read here with readTransform, not with the readGroupTransform used for
                // group properties.
                case 0: {
                    node.setTransform(TextFrame.readTransform(xmlReader, documentSettings));
                    continue;
                }
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    ((ParagraphNode) node).setFill(FillReader.readFill(reader));
                    continue;
                }
                // The extension list is read only when the node is an ExtensionHolder.
                case 9: {
                    final ExtensionHolder extensionHolder;
                    if ((extensionHolder = CharUtil.safeCast(node, ExtensionHolder.class)) != null) {
                        extensionHolder.setExtensions(ExtensionListReader.readExtensions(reader));
                    }
                    continue;
                }
                case 10: {
                    skipIgnoredElement(xmlReader);
                    continue;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    continue;
                }
            }
        }
    }

    static void readConnectorProperties(final NonVisualShapeProperties nonVisual, final DocumentPartReaderBase reader)
    {
        final XmlReader2 xmlReader = reader.getReader();
        // Walks the children of whatever element the reader is on. The name is captured before the
        // loop because getLocalName changes as the cursor moves to each child.
        final String localName = xmlReader.getLocalName();
        while (xmlReader.moveToNextChild(localName))
        {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName()))
            {
                // Any of the six type-specific names (16 to 21) builds typed properties, while
                // cNvPr (22) builds the shared drawing properties.
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21: {
                    nonVisual.setTypeProperties(createConnectorProperties(xmlReader));
                    continue;
                }
                case 22: {
                    nonVisual.setDrawingProperties(readNonVisualDrawingProperties(reader));
                    continue;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    continue;
                }
            }
        }
    }
    
    /**
     * Chooses the properties class from the current element name, treating cNvCnPr (31) as a
     * connector; any other name throws IllegalArgumentException. Flags are then read from the
     * element's attributes by kind, and lock elements and connection sites from its children.
     */
    static NonVisualTypeProperties createConnectorProperties(final XmlReader2 xmlReader) {
        final String localName = xmlReader.getLocalName();
        NonVisualTypeProperties connector;
        switch (ShapeTreeReader.childNames.indexOf(localName)) {
            case 16:
            case 31: {
                connector = new ConnectorNonVisualProperties();
                break;
            }
            case 17: {
                connector = new GraphicFrameNonVisualProperties();
                break;
            }
            case 18: {
                connector = new GroupNonVisualProperties();
                break;
            }
            case 19: {
                connector = new PictureNonVisualProperties();
                break;
            }
            case 20: {
                connector = new ShapeNonVisualProperties();
                break;
            }
            case 21: {
                connector = new ContentPartNonVisualProperties();
                break;
            }
            default: {
                throw new IllegalArgumentException("Unexpected connector properties type.");
            }
        }
        // Kind 4 takes txBox with a default of false, and kind 5 takes isComment with a default of
        // true.
        if (connector.getKind() == 4) {
            ((ShapeNonVisualProperties) connector).setTextBox(xmlReader.getBooleanAttribute("txBox", false));
        }
        if (connector.getKind() == 3) {
            xmlReader.getBooleanAttribute("preferRelativeResize", true);
        }
        if (connector.getKind() == 5) {
            ((ContentPartNonVisualProperties) connector).setComment(xmlReader.getBooleanAttribute("isComment", true));
        }
        // Returns from the attributes to the element before walking its children, and the name is
        // read again for the child loop.
        xmlReader.moveToElement();
        final String localName2 = xmlReader.getLocalName();
        while (xmlReader.moveToNextChild(localName2)) {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName())) {
                case 9: {
                    skipIgnoredElement(xmlReader);
                    break;
                }
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28: {
                    // All six locks element names share readLocks, which writes into the lock set
                    // returned by connector.getLocks().
                    readLocks(connector.getLocks(), xmlReader);
                    break;
                }
                // stCxn and endCxn each become a ConnectionSite, applied through a
                // ConnectorNonVisualProperties cast.
                case 29: {
                    ((ConnectorNonVisualProperties) connector).setStartConnection(readPlaceholder(xmlReader));
                    break;
                }
                case 30: {
                    ((ConnectorNonVisualProperties) connector).setEndConnection(readPlaceholder(xmlReader));
                    break;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    break;
                }
            }
        }
        return connector;
    }

    /**
     * Takes id and idx, using 0 for either when absent, then skips the rest of the element, so any
     * children are discarded.
     */
    private static ConnectionSite readPlaceholder(final XmlReader2 xmlReader) {
        final ConnectionSite pair = new ConnectionSite();
        pair.setId(xmlReader.getIntAttribute("id", 0));
        pair.setIndex(xmlReader.getIntAttribute("idx", 0));
        xmlReader.moveToElement();
        xmlReader.skipElement();
        return pair;
    }

    /**
     * Missing descr, name and title default to empty strings, hidden to false and id to 0. For
     * nested nodes, AbstractShape.getName, getAlternativeText and getTitle later return these
     * values.
     */
    static DrawingProperties readNonVisualDrawingProperties(final DocumentPartReaderBase documentPartReaderBase) {
        final DrawingProperties properties = new DrawingProperties();
        final XmlReader2 xmlReader = documentPartReaderBase.getReader();
        properties.setDescription(xmlReader.getStringAttribute("descr", ""));
        properties.setName(xmlReader.getStringAttribute("name", ""));
        properties.setTitle(xmlReader.getStringAttribute("title", ""));
        properties.setHidden(xmlReader.getBooleanAttribute("hidden", false));
        properties.setId(xmlReader.getIntAttribute("id", 0));
        while (xmlReader.moveToNextChild("cNvPr")) {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName())) {
                case 32: {
                    // hlinkClick: read the link attributes, then skip its children
                    final XmlReader2 linkReader = documentPartReaderBase.getReader();
                    // The id attribute is a relationship id and is resolved through
                    // resolveRelationshipTarget before it is stored. tgtFrame and tooltip are
                    // stored as written, and other link attributes such as action are skipped.
                    while (linkReader.moveToNextAttribute()) {
                        switch (ShapeTreeReader.childNames.indexOf(linkReader.getLocalName())) {
                            case 48: {
                                properties.setHyperlinkAddress(documentPartReaderBase.resolveRelationshipTarget(linkReader.getValue()));
                                continue;
                            }
                            case 49: {
                                properties.setTargetFrame(linkReader.getValue());
                                continue;
                            }
                            case 50: {
                                properties.setScreenTip(linkReader.getValue());
                                continue;
                            }
                            default: {
                                skipUnknownAttribute(linkReader);
                                continue;
                            }
                        }
                    }
                    while (linkReader.moveToNextChild("hlinkClick")) {
                        ShapeTreeReader.childNames.indexOf(linkReader.getLocalName());
                        skipIgnoredElement(linkReader);
                    }
                    break;
                }
                // extLst and hlinkHover are skipped as ignored elements.
                case 9:
                case 33: {
                    skipIgnoredElement(xmlReader);
                    break;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    break;
                }
            }
        }
        return properties;
    }

    /**
     * Each known attribute of a locks element sets one lock slot from its boolean value; for
     * example, noGrp sets slot 0, noSelect slot 1, and noChangeAspect slot 3, which
     * AbstractShape.getAspectRatioLocked reads. Unknown attributes are skipped.
     */
    private static void readLocks(final ShapeLocks locks, final XmlReader2 xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName())) {
                case 34: {
                    locks.setLock(7, xmlReader.getBooleanValue());
                    continue;
                }
                case 35: {
                    locks.setLock(8, xmlReader.getBooleanValue());
                    continue;
                }
                case 36: {
                    locks.setLock(3, xmlReader.getBooleanValue());
                    continue;
                }
                case 37: {
                    locks.setLock(9, xmlReader.getBooleanValue());
                    continue;
                }
                case 38: {
                    locks.setLock(6, xmlReader.getBooleanValue());
                    continue;
                }
                case 39: {
                    locks.setLock(0, xmlReader.getBooleanValue());
                    continue;
                }
                case 40: {
                    locks.setLock(11, xmlReader.getBooleanValue());
                    continue;
                }
                case 41: {
                    locks.setLock(4, xmlReader.getBooleanValue());
                    continue;
                }
                case 42: {
                    locks.setLock(5, xmlReader.getBooleanValue());
                    continue;
                }
                case 43: {
                    locks.setLock(2, xmlReader.getBooleanValue());
                    continue;
                }
                case 44: {
                    locks.setLock(1, xmlReader.getBooleanValue());
                    continue;
                }
                case 45: {
                    locks.setLock(12, xmlReader.getBooleanValue());
                    continue;
                }
                case 46: {
                    locks.setLock(13, xmlReader.getBooleanValue());
                    continue;
                }
                case 47: {
                    locks.setLock(10, xmlReader.getBooleanValue());
                    continue;
                }
                default: {
                    skipUnknownAttribute(xmlReader);
                    continue;
                }
            }
        }
        // After the attributes, the children are walked only to skip them: extLst as ignored, and
        // anything else as unknown.
        xmlReader.moveToElement();
        final String localName2 = xmlReader.getLocalName();
        while (xmlReader.moveToNextChild(localName2)) {
            switch (ShapeTreeReader.childNames.indexOf(xmlReader.getLocalName())) {
                case 9: {
                    skipIgnoredElement(xmlReader);
                    break;
                }
                default: {
                    skipUnknownElement(xmlReader);
                    break;
                }
            }
        }
    }
}
