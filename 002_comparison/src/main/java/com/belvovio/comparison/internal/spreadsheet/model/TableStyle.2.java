/*
 * Models a complete table style: an identifier and a name carried as attributes, an optional
 * background, thirteen optional part styles for regions such as the whole table, bands, edge rows
 * and columns and corner cells, and an optional extension list. readContent and readAttributes
 * fill these from XML through one shared name index, and write emits them back in a fixed order.
 * For building in code, initChildren wires a provider or factory to each child's create method,
 * and each create method permits one instance of its child.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.StyleGuid;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.api.spreadsheet.base.util.NameIndex;

/**
 * A table style with its background, part styles and extension list.
 */
public class TableStyle extends FormElementBase {
    /**
     * Non-null once resetDefaults has run, since it fills the field with StyleGuid.EMPTY; write
     * dereferences it without a check.
     */
    private StyleGuid styleId;
    /**
     * No default is set, so a style built in code keeps null until setStyleName or an XML
     * styleName attribute fills it.
     */
    private String styleName;
    private TableBackground background;
    /**
     * Each part style below is null when absent; readContent and its create method are the only
     * places it is set, and write emits it only when non-null.
     */
    private TablePartStyle wholeTable;
    private TablePartStyle band1Horizontal;
    private TablePartStyle band2Horizontal;
    private TablePartStyle band1Vertical;
    private TablePartStyle band2Vertical;
    private TablePartStyle lastColumn;
    private TablePartStyle firstColumn;
    private TablePartStyle lastRow;
    private TablePartStyle southEastCell;
    private TablePartStyle southWestCell;
    private TablePartStyle firstRow;
    private TablePartStyle northEastCell;
    private TablePartStyle northWestCell;
    /**
     * Set by XML, by createExtensions or through extensionsSlot; the slot may also replace it with
     * null.
     */
    private ExtensionList3 extensions;
    /**
     * Providers route create calls to this instance's create methods; the Slot objects carry no
     * behavior.
     */
    private TableBackground.Provider backgroundProvider;
    private TableBackground.Slot backgroundSlot;
    private TablePartStyle.Provider wholeTableProvider;
    private TablePartStyle.Slot wholeTableSlot;
    private TablePartStyle.Provider band1HorizontalProvider;
    private TablePartStyle.Slot band1HorizontalSlot;
    private TablePartStyle.Provider band2HorizontalProvider;
    private TablePartStyle.Slot band2HorizontalSlot;
    private TablePartStyle.Provider band1VerticalProvider;
    private TablePartStyle.Slot band1VerticalSlot;
    private TablePartStyle.Provider band2VerticalProvider;
    private TablePartStyle.Slot band2VerticalSlot;
    private TablePartStyle.Provider lastColumnProvider;
    private TablePartStyle.Slot lastColumnSlot;
    private TablePartStyle.Provider firstColumnProvider;
    private TablePartStyle.Slot firstColumnSlot;
    private TablePartStyle.Provider lastRowProvider;
    private TablePartStyle.Slot lastRowSlot;
    private TablePartStyle.Provider southEastCellProvider;
    private TablePartStyle.Slot southEastCellSlot;
    private TablePartStyle.Provider southWestCellProvider;
    private TablePartStyle.Slot southWestCellSlot;
    private TablePartStyle.Provider firstRowProvider;
    private TablePartStyle.Slot firstRowSlot;
    private TablePartStyle.Provider northEastCellProvider;
    private TablePartStyle.Slot northEastCellSlot;
    private TablePartStyle.Provider northWestCellProvider;
    private TablePartStyle.Slot northWestCellSlot;
    private EffectContainer.EffectContainerFactory extensionsFactory;
    private EffectContainer.EffectContainerBase extensionsSlot;

    /**
     * Positions 0 to 14 are child element names used by readContent and 15 and 16 are attribute
     * names used by readAttributes; the case numbers in both switches are these positions, so
     * inserting or reordering a name here means renumbering them.
     */
    private static final NameIndex NAMES = new NameIndex("tblBg",
            "wholeTbl",
            "band1H",
            "band2H",
            "band1V",
            "band2V",
            "lastCol",
            "firstCol",
            "lastRow",
            "seCell",
            "swCell",
            "firstRow",
            "neCell",
            "nwCell",
            "extLst",
            "styleId",
            "styleName");

    @Override
    protected void readContent(XmlReader reader) {
        String name;
        // Captured before readAttributes moves the reader, so the loop can recognize the closing
        // tag of this element.
        name = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set after skip(), which already moved the reader to the next node
        boolean flag;
        flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if ((reader.getNodeType() == 15) &&
                    (StringUtil.areEqual(reader.getLocalName(), name))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                // Cases 0 to 14 follow the NAMES order; a repeated child in the input overwrites
                // the earlier one instead of failing as the create methods would, and break only
                // leaves the switch before the loop reads on.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        background = new TableBackground(reader);
                        break;
                    }
                    case 1: {
                        wholeTable = new TablePartStyle(reader);
                        break;
                    }
                    case 2: {
                        band1Horizontal = new TablePartStyle(reader);
                        break;
                    }
                    case 3: {
                        band2Horizontal = new TablePartStyle(reader);
                        break;
                    }
                    case 4: {
                        band1Vertical = new TablePartStyle(reader);
                        break;
                    }
                    case 5: {
                        band2Vertical = new TablePartStyle(reader);
                        break;
                    }
                    case 6: {
                        lastColumn = new TablePartStyle(reader);
                        break;
                    }
                    case 7: {
                        firstColumn = new TablePartStyle(reader);
                        break;
                    }
                    case 8: {
                        lastRow = new TablePartStyle(reader);
                        break;
                    }
                    case 9: {
                        southEastCell = new TablePartStyle(reader);
                        break;
                    }
                    case 10: {
                        southWestCell = new TablePartStyle(reader);
                        break;
                    }
                    case 11: {
                        firstRow = new TablePartStyle(reader);
                        break;
                    }
                    case 12: {
                        northEastCell = new TablePartStyle(reader);
                        break;
                    }
                    case 13: {
                        northWestCell = new TablePartStyle(reader);
                        break;
                    }
                    case 14: {
                        extensions = new ExtensionList3(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are ignored, as are attributes other than styleId and
            // styleName, since the switch has no default.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (NAMES.indexOf(getAttributeName(reader))) {
                case 15: {
                    // Replaces the StyleGuid object set by resetDefaults with a new one, so an
                    // instance obtained earlier from getProperties no longer belongs to this
                    // style.
                    styleId = new StyleGuid(reader.getValue());
                    break;
                }
                case 16: {
                    styleName = reader.getValue();
                    break;
                }
            }
        }

        // Returns from the last attribute to the element node for the isEmptyElement check and
        // child loop in readContent.
        reader.moveToElement();
    }

    /**
     * Initializes a new instance of this class from XML.
     */
    public TableStyle(XmlReader reader) {
        readElement(reader);
    }

    public TableStyle() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Reuses an existing StyleGuid rather than replacing it, then overwrites its value with
        // StyleGuid.EMPTY through copyTo, so a holder of that object sees the reset.
        if (styleId == null)
            styleId = new StyleGuid();
        StyleGuid.EMPTY.copyTo(styleId);
    }

    @Override
    protected void initChildren() {
        // Each provider forwards to its create method below; each Slot is an empty subclass, and
        // only the extensions slot does work, replacing the list through setExtensions.
        backgroundProvider = new TableBackground.Provider() {
            @Override
            public TableBackground create() {
                return createBackground();
            }
        };
        backgroundSlot = new TableBackground.Slot() {
        };

        wholeTableProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createWholeTable();
            }
        };
        wholeTableSlot = new TablePartStyle.Slot() {
        };

        band1HorizontalProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createBand1Horizontal();
            }
        };
        band1HorizontalSlot = new TablePartStyle.Slot() {
        };

        band2HorizontalProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createBand2Horizontal();
            }
        };
        band2HorizontalSlot = new TablePartStyle.Slot() {
        };

        band1VerticalProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createBand1Vertical();
            }
        };
        band1VerticalSlot = new TablePartStyle.Slot() {
        };

        band2VerticalProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createBand2Vertical();
            }
        };
        band2VerticalSlot = new TablePartStyle.Slot() {
        };

        lastColumnProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createLastColumn();
            }
        };
        lastColumnSlot = new TablePartStyle.Slot() {
        };

        firstColumnProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createFirstColumn();
            }
        };
        firstColumnSlot = new TablePartStyle.Slot() {
        };

        lastRowProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createLastRow();
            }
        };
        lastRowSlot = new TablePartStyle.Slot() {
        };

        southEastCellProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createSouthEastCell();
            }
        };
        southEastCellSlot = new TablePartStyle.Slot() {
        };

        southWestCellProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createSouthWestCell();
            }
        };
        southWestCellSlot = new TablePartStyle.Slot() {
        };

        firstRowProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createFirstRow();
            }
        };
        firstRowSlot = new TablePartStyle.Slot() {
        };

        northEastCellProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createNorthEastCell();
            }
        };
        northEastCellSlot = new TablePartStyle.Slot() {
        };

        northWestCellProvider = new TablePartStyle.Provider() {
            @Override
            public TablePartStyle create() {
                return createNorthWestCell();
            }
        };
        northWestCellSlot = new TablePartStyle.Slot() {
        };

        extensionsFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtensions();
            }
        };
        extensionsSlot = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer container) {
                setExtensions(container);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix,
                      XmlWriter writer,
                      String tagName) {
        writer.writeStartElement(prefix, tagName, null);
        // styleId is always written, wrapped in braces and upper-cased: a formatted value ab-12
        // becomes {AB-12}.
        writer.writeAttributeString("styleId", StringUtil.concat("{", StringUtil.toUpper(ValueConverter.formatValue(styleId.getValue())), "}"));
        // Written without a null check, unlike the child elements below.
        writer.writeAttributeString("styleName", styleName);

        // Children are written in NAMES order from tblBg to extLst, whatever order they were read
        // in, each only when present and always with prefix a.
        if (background != null) {
            background.write("a", writer, "tblBg");
        }
        if (wholeTable != null) {
            wholeTable.write("a", writer, "wholeTbl");
        }
        if (band1Horizontal != null) {
            band1Horizontal.write("a", writer, "band1H");
        }
        if (band2Horizontal != null) {
            band2Horizontal.write("a", writer, "band2H");
        }
        if (band1Vertical != null) {
            band1Vertical.write("a", writer, "band1V");
        }
        if (band2Vertical != null) {
            band2Vertical.write("a", writer, "band2V");
        }
        if (lastColumn != null) {
            lastColumn.write("a", writer, "lastCol");
        }
        if (firstColumn != null) {
            firstColumn.write("a", writer, "firstCol");
        }
        if (lastRow != null) {
            lastRow.write("a", writer, "lastRow");
        }
        if (southEastCell != null) {
            southEastCell.write("a", writer, "seCell");
        }
        if (southWestCell != null) {
            southWestCell.write("a", writer, "swCell");
        }
        if (firstRow != null) {
            firstRow.write("a", writer, "firstRow");
        }
        if (northEastCell != null) {
            northEastCell.write("a", writer, "neCell");
        }
        if (northWestCell != null) {
            northWestCell.write("a", writer, "nwCell");
        }
        if (extensions != null) {
            extensions.write("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Hands out the single provider built in initChildren; calling create on it again after a
     * success throws.
     */
    public TableBackground.Provider getBackgroundProvider() {
        return backgroundProvider;
    }

    private TableBackground createBackground() {
        // Throws when a background already exists from XML or an earlier call; otherwise installs
        // an empty TableBackground that write will emit as tblBg.
        if (background != null) {
            throw new InvalidElementException("Only one <tblBg> element can be added.");
        }
        background = new TableBackground();
        return background;
    }

    public TablePartStyle.Provider getWholeTableProvider() {
        return wholeTableProvider;
    }

    private TablePartStyle createWholeTable() {
        // Same one-instance rule for wholeTbl; the new empty part style is what getWholeTable
        // returns from now on.
        if (wholeTable != null) {
            throw new InvalidElementException("Only one <wholeTbl> element can be added.");
        }
        wholeTable = new TablePartStyle();
        return wholeTable;
    }

    public TablePartStyle.Provider getBand1HorizontalProvider() {
        return band1HorizontalProvider;
    }

    private TablePartStyle createBand1Horizontal() {
        // Rejects a second band1H; callers reach this only through band1HorizontalProvider.create.
        if (band1Horizontal != null) {
            throw new InvalidElementException("Only one <band1H> element can be added.");
        }
        band1Horizontal = new TablePartStyle();
        return band1Horizontal;
    }

    public TablePartStyle.Provider getBand2HorizontalProvider() {
        return band2HorizontalProvider;
    }

    private TablePartStyle createBand2Horizontal() {
        // Rejects a second band2H, leaving the existing part untouched.
        if (band2Horizontal != null) {
            throw new InvalidElementException("Only one <band2H> element can be added.");
        }
        band2Horizontal = new TablePartStyle();
        return band2Horizontal;
    }

    public TablePartStyle.Provider getBand1VerticalProvider() {
        return band1VerticalProvider;
    }

    private TablePartStyle createBand1Vertical() {
        // Same check for band1V; on success the field and the returned object are the same
        // instance, so edits to it show up in write.
        if (band1Vertical != null) {
            throw new InvalidElementException("Only one <band1V> element can be added.");
        }
        band1Vertical = new TablePartStyle();
        return band1Vertical;
    }

    public TablePartStyle.Provider getBand2VerticalProvider() {
        return band2VerticalProvider;
    }

    private TablePartStyle createBand2Vertical() {
        // Rejects a second band2V through the provider path, while a second band2V read from XML
        // is accepted and replaces the first.
        if (band2Vertical != null) {
            throw new InvalidElementException("Only one <band2V> element can be added.");
        }
        band2Vertical = new TablePartStyle();
        return band2Vertical;
    }

    public TablePartStyle.Provider getLastColumnProvider() {
        return lastColumnProvider;
    }

    private TablePartStyle createLastColumn() {
        // Throws for an existing lastCol part, whether it was read or created.
        if (lastColumn != null) {
            throw new InvalidElementException("Only one <lastCol> element can be added.");
        }
        lastColumn = new TablePartStyle();
        return lastColumn;
    }

    public TablePartStyle.Provider getFirstColumnProvider() {
        return firstColumnProvider;
    }

    private TablePartStyle createFirstColumn() {
        // Throws for an existing firstCol part; the fresh part has neither text nor cell style
        // until its own providers add them.
        if (firstColumn != null) {
            throw new InvalidElementException("Only one <firstCol> element can be added.");
        }
        firstColumn = new TablePartStyle();
        return firstColumn;
    }

    public TablePartStyle.Provider getLastRowProvider() {
        return lastRowProvider;
    }

    private TablePartStyle createLastRow() {
        // Throws for an existing lastRow part; otherwise the empty part is written as an empty
        // lastRow element.
        if (lastRow != null) {
            throw new InvalidElementException("Only one <lastRow> element can be added.");
        }
        lastRow = new TablePartStyle();
        return lastRow;
    }

    public TablePartStyle.Provider getSouthEastCellProvider() {
        return southEastCellProvider;
    }

    private TablePartStyle createSouthEastCell() {
        // Throws for an existing seCell part, which is held in southEastCell.
        if (southEastCell != null) {
            throw new InvalidElementException("Only one <seCell> element can be added.");
        }
        southEastCell = new TablePartStyle();
        return southEastCell;
    }

    public TablePartStyle.Provider getSouthWestCellProvider() {
        return southWestCellProvider;
    }

    private TablePartStyle createSouthWestCell() {
        // Throws for an existing swCell part, held in southWestCell.
        if (southWestCell != null) {
            throw new InvalidElementException("Only one <swCell> element can be added.");
        }
        southWestCell = new TablePartStyle();
        return southWestCell;
    }

    public TablePartStyle.Provider getFirstRowProvider() {
        return firstRowProvider;
    }

    private TablePartStyle createFirstRow() {
        // Throws for an existing firstRow part; firstRow is written after the corner cells seCell
        // and swCell, following NAMES order.
        if (firstRow != null) {
            throw new InvalidElementException("Only one <firstRow> element can be added.");
        }
        firstRow = new TablePartStyle();
        return firstRow;
    }

    public TablePartStyle.Provider getNorthEastCellProvider() {
        return northEastCellProvider;
    }

    private TablePartStyle createNorthEastCell() {
        // Throws for an existing neCell part, held in northEastCell.
        if (northEastCell != null) {
            throw new InvalidElementException("Only one <neCell> element can be added.");
        }
        northEastCell = new TablePartStyle();
        return northEastCell;
    }

    public TablePartStyle.Provider getNorthWestCellProvider() {
        return northWestCellProvider;
    }

    private TablePartStyle createNorthWestCell() {
        // Throws for an existing nwCell part, the last part style before extLst in write.
        if (northWestCell != null) {
            throw new InvalidElementException("Only one <nwCell> element can be added.");
        }
        northWestCell = new TablePartStyle();
        return northWestCell;
    }

    /**
     * Besides getExtensions, the only public handle on the list; copyFrom on it replaces the list
     * without the one-list check.
     */
    public EffectContainer.EffectContainerBase getExtensionsSlot() {
        return extensionsSlot;
    }

    private EffectContainer createExtensions() {
        // Reached through extensionsFactory; throws for an existing extLst, whereas extensionsSlot
        // can replace the list without this check.
        if (extensions != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList3();
        return extensions;
    }

    private void setExtensions(EffectContainer container) {
        // The cast accepts only ExtensionList3 or null; any other EffectContainer causes a
        // ClassCastException.
        extensions = (ExtensionList3) container;
    }

    /**
     * Gets the unique identifier of this style.
     */
    public StyleGuid getProperties() {
        // Returns the live object, not a copy, so changing it changes the styleId this style
        // writes.
        return styleId;
    }

    public void copyProperties(StyleGuid val) {
        // Copies into the existing object instead of keeping val, so later changes to val do not
        // reach this style and earlier results of getProperties stay current; a null val throws
        // NullPointerException.
        if (styleId == null)
            styleId = new StyleGuid();
        val.copyTo(styleId);
    }

    /**
     * Gets the name of this style.
     */
    public String getStyleName() {
        return styleName;
    }

    /**
     * Accepts any value, including null, with no check.
     */
    public void setStyleName(String value) {
        styleName = value;
    }

    /**
     * These getters return the stored objects themselves, so edits through them appear in the next
     * write.
     */
    public TableBackground getBackground() {
        return background;
    }

    public TablePartStyle getWholeTable() {
        return wholeTable;
    }

    public TablePartStyle getBand1Horizontal() {
        return band1Horizontal;
    }

    public TablePartStyle getBand2Horizontal() {
        return band2Horizontal;
    }

    public TablePartStyle getBand1Vertical() {
        return band1Vertical;
    }

    public TablePartStyle getBand2Vertical() {
        return band2Vertical;
    }

    public TablePartStyle getLastColumn() {
        return lastColumn;
    }

    public TablePartStyle getFirstColumn() {
        return firstColumn;
    }

    public TablePartStyle getLastRow() {
        return lastRow;
    }

    public TablePartStyle getSouthEastCell() {
        return southEastCell;
    }

    public TablePartStyle getSouthWestCell() {
        return southWestCell;
    }

    public TablePartStyle getFirstRow() {
        return firstRow;
    }

    public TablePartStyle getNorthEastCell() {
        return northEastCell;
    }

    public TablePartStyle getNorthWestCell() {
        return northWestCell;
    }

    public EffectContainer getExtensions() {
        return extensions;
    }

    /**
     * Abstract factory type whose create returns a TableStyle, in the same shape as the providers
     * used for this class's own children.
     */
    public static abstract class Provider extends ElementBase {
        public abstract TableStyle create();
    }

    /**
     * Base type with no members of its own.
     */
    public static abstract class Slot extends ElementBase {
    }
}
