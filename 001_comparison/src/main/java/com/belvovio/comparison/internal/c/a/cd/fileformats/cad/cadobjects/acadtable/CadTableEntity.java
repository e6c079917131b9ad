package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Holds the data of an ACAD_TABLE entity. Accessors with marker annotations are tied to a group
 * code under the AcDbTable or AcDbBlockReference label. Accessors without a marker are filled only
 * through their setters.
 */
@CadSerializable
public class CadTableEntity extends CadEntityBase {
    /**
     * Label shared by every marker in the AcDbTable part. The insertion point, block name and
     * scale accessors use AcDbBlockReference instead.
     */
    private static final String TABLE_CLASS_NAME = "AcDbTable";
    /**
     * Set by the first call to setAttribute280_internalized and never cleared in this class. So
     * one instance sends only its first group 280 value to the version number.
     */
    private boolean hasAttribute280Value = false;
    private short attribute280;
    /**
     * NaN means "not set", and the scale getters turn it into 1.0. A plain 0.0 default would
     * instead read back as a zero scale.
     */
    private double scaleX = Double.NaN;
    private double scaleY = Double.NaN;
    private double scaleZ = Double.NaN;

    /**
     * Every list, dictionary, point and nested table data object starts non-null, so readers can
     * append or set coordinates at once. The setters below can still replace them, including with
     * null.
     */
    public CadTableEntity() {
        this.setInsertionPoint(new Cad3DPoint());
        this.setHorizontalDirectionVector(new Cad3DPoint());
        this.setTableCellsRaw(new ItemList<CadTableCell>());
        this.setAttribute140Values(new ItemList<Double>());
        this.setColumnWidths(new ItemList<Double>());
        this.setRowHeights(new ItemList<Double>());
        this.setTextStyleNamesRaw(new ItemList<String>());
        this.setLinkedTableData(new CadLinkedTableData());
        this.setFormattedTableData(new CadFormattedTableData());
        this.setBreakHeightsRaw(new ItemList<TableDataBreakHeight>());
        this.setBreakRowsRaw(new ItemList<TableDataBreakRow>());
        this.setBorderColorOverrides_internalized(new ItemDictionary<Integer, Short>());
        this.setBorderLineweightOverrides_internalized(new ItemDictionary<Integer, Short>());
        this.setBorderVisibilityOverrides_internalized(new ItemDictionary<Integer, Short>());
    }

    @Override
    public CadEntityTypeName getTypeName() {
        // Fixed type tag: every instance reports ACAD_TABLE.
        return CadEntityTypeName.ACAD_TABLE;
    }

    /**
     * Table data information.
     */
    private ItemList<CadTableCell> tableCells;

    /**
     * Java view built from getTableCellsRaw, so it follows whatever list was last set by either
     * setter.
     */
    public final List<CadTableCell> getTableCellList() {
        return ItemList.toJava(this.getTableCellsRaw());
    }

    public final ItemList<CadTableCell> getTableCellsRaw() {
        return tableCells;
    }

    /**
     * Replaces the whole list. The raw setter and the Java setter write the same field.
     */
    public final void setTableCellList(List<CadTableCell> value) {
        setTableCellsRaw(ItemList.fromJava(value));
    }

    public final void setTableCellsRaw(ItemList<CadTableCell> value) {
        tableCells = value;
    }

    /**
     * Table data information.
     */
    private ItemList<Double> attribute140Values;

    public final List<Double> getAttribute140List() {
        // Same field as getAttribute140Values, exposed as a java.util.List.
        return ItemList.toJava(this.getAttribute140Values());
    }

    public final ItemList<Double> getAttribute140Values() {
        return attribute140Values;
    }

    public final void setAttribute140List(List<Double> value) {
        setAttribute140Values(ItemList.fromJava(value));
    }

    public final void setAttribute140Values(ItemList<Double> value) {
        attribute140Values = value;
    }

    private double horizontalCellMargin;

    /**
     * Horizontal cell margin (applied to left and right cell border).
     */
    @CadOperation(minVersion = 40, maxVersion = 0, name = TABLE_CLASS_NAME)
    @CadPropertyAlias("getHorizontalCellMargin")
    public final double getHorizontalCellMargin() {
        return horizontalCellMargin;
    }

    /**
     * Horizontal cell margin (applied to left and right cell border).
     */
    @CadOperation(minVersion = 40, maxVersion = 0, name = TABLE_CLASS_NAME)
    @CadPropertyAlias("setHorizontalCellMargin")
    public final void setHorizontalCellMargin(double value) {
        horizontalCellMargin = value;
    }

    private double verticalCellMargin;

    /**
     * Vertical cell margin (applied to top and bottom cell border).
     */
    @CadOperation(minVersion = 41, maxVersion = 0, name = TABLE_CLASS_NAME)
    @CadPropertyAlias("getVerticalCellMargin")
    public final double getVerticalCellMargin() {
        return verticalCellMargin;
    }

    /**
     * Vertical cell margin (applied to top and bottom cell border).
     */
    @CadOperation(minVersion = 41, maxVersion = 0, name = TABLE_CLASS_NAME)
    @CadPropertyAlias("setVerticalCellMargin")
    public final void setVerticalCellMargin(double value) {
        verticalCellMargin = value;
    }

    /**
     * Name of the table block.
     */
    private String blockName;

    /**
     * Name of the table block.
     */
    @CadNamedMarker(minCode = 2, maxCode = 0, label = "AcDbBlockReference")
    @CadPropertyAlias("getBlockName")
    public final String getBlockName() {
        return blockName;
    }

    /**
     * Name of the table block.
     */
    @CadNamedMarker(minCode = 2, maxCode = 0, label = "AcDbBlockReference")
    @CadPropertyAlias("setBlockName")
    public final void setBlockName(String value) {
        blockName = value;
    }

    /**
     * Flag for table value (unsigned int)
     */
    private int flagForTableValue;

    /**
     * Flag for table value (unsigned int)
     */
    @CadRangeMarker(minCode = 90, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getFlagForTableValue")
    public final int getFlagForTableValue() {
        // Documented as unsigned but held in a signed int, so values above Integer.MAX_VALUE read
        // back negative. The same holds for the other flag fields below.
        return flagForTableValue;
    }

    /**
     * Flag for table value (unsigned int)
     */
    @CadRangeMarker(minCode = 90, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setFlagForTableValue")
    public final void setFlagForTableValue(int value) {
        flagForTableValue = value;
    }

    /**
     * Override flag (unsigned int). Indicates that overriding of individual table entities has occurred.
     */
    private int flagOverride;

    /**
     * Override flag (unsigned int). Indicates that overriding of individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 93, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getFlagOverride")
    public final int getFlagOverride() {
        return flagOverride;
    }

    /**
     * Override flag (unsigned int). Indicates that overriding of individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 93, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setFlagOverride")
    public final void setFlagOverride(int value) {
        flagOverride = value;
    }

    /**
     * Override flag border color (unsigned int). Indicates that overriding of border color for individual table entities has occurred.
     */
    private int flagOverrideBorderColor;

    /**
     * Override flag border color (unsigned int). Indicates that overriding of border color for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 94, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getFlagOverrideBorderColor")
    public final int getFlagOverrideBorderColor() {
        return flagOverrideBorderColor;
    }

    /**
     * Override flag border color (unsigned int). Indicates that overriding of border color for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 94, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setFlagOverrideBorderColor")
    public final void setFlagOverrideBorderColor(int value) {
        flagOverrideBorderColor = value;
    }

    /**
     * Override flag border lineweight (unsigned int). Indicates that overriding of border lineweight for individual table entities has occurred.
     */
    private int flagOverrideBorderLineWeight;

    /**
     * Override flag border lineweight (unsigned int). Indicates that overriding of border lineweight for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 95, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getFlagOverrideBorderLineWeight")
    public final int getFlagOverrideBorderLineWeight() {
        return flagOverrideBorderLineWeight;
    }

    /**
     * Override flag border lineweight (unsigned int). Indicates that overriding of border lineweight for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 95, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setFlagOverrideBorderLineWeight")
    public final void setFlagOverrideBorderLineWeight(int value) {
        flagOverrideBorderLineWeight = value;
    }

    /**
     * Override flag border visibility (unsigned int). Indicates that overriding of border visibility for individual table entities has occurred.
     */
    private int flagOverrideBorderVisibility;

    /**
     * Override flag border visibility (unsigned int). Indicates that overriding of border visibility for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 96, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getFlagOverrideBorderVisibility")
    public final int getFlagOverrideBorderVisibility() {
        return flagOverrideBorderVisibility;
    }

    /**
     * Override flag border visibility (unsigned int). Indicates that overriding of border visibility for individual table entities has occurred.
     */
    @CadRangeMarker(minCode = 96, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setFlagOverrideBorderVisibility")
    public final void setFlagOverrideBorderVisibility(int value) {
        flagOverrideBorderVisibility = value;
    }

    /**
     * Table insertion point (3D point)
     */
    private Cad3DPoint insertionPoint;

    /**
     * Table insertion point (3D point)
     */
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = "AcDbBlockReference")
    @CadPropertyAlias("getInsertionPoint")
    public final Cad3DPoint getInsertionPoint() {
        // Bound to groups 10, 20 and 30 under AcDbBlockReference. The direction vector uses 11, 21
        // and 31 under AcDbTable.
        return insertionPoint;
    }

    /**
     * Table insertion point (3D point)
     */
    @CadExtendedMarker(firstCode = 10, secondCode = 20, thirdCode = 30, fourthCode = 0, label = "AcDbBlockReference")
    @CadPropertyAlias("setInsertionPoint")
    public final void setInsertionPoint(Cad3DPoint value) {
        insertionPoint = value;
    }

    /**
     * Scale factor (double) applied to whole table; 1.0 when not set.
     */
    @CadOperation(minVersion = 41, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final double getScaleX() {
        // A NaN reads back as 1.0, whether it is the default or was passed to setScaleX. Any other
        // value, including 0, is returned unchanged.
        if (NumberUtils.isNaN(scaleX)) {
            return 1.0;
        }
        return scaleX;
    }

    /**
     * Scale factor (double) applied to whole table.
     */
    @CadOperation(minVersion = 41, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final void setScaleX(double value) {
        // Stores the value as given. Passing Double.NaN returns the getter to its 1.0 default.
        scaleX = value;
    }

    /**
     * Scale factor (double) applied to whole table; 1.0 when not set.
     */
    @CadOperation(minVersion = 42, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final double getScaleY() {
        // Same NaN-to-1.0 rule as getScaleX.
        if (NumberUtils.isNaN(scaleY)) {
            return 1.0;
        }
        return scaleY;
    }

    /**
     * Scale factor (double) applied to whole table.
     */
    @CadOperation(minVersion = 42, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final void setScaleY(double value) {
        scaleY = value;
    }

    /**
     * Scale factor (double) applied to whole table; 1.0 when not set.
     */
    @CadOperation(minVersion = 43, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final double getScaleZ() {
        // Same NaN-to-1.0 rule as getScaleX.
        if (NumberUtils.isNaN(scaleZ)) {
            return 1.0;
        }
        return scaleZ;
    }

    /**
     * Scale factor (double) applied to whole table.
     */
    @CadOperation(minVersion = 43, maxVersion = 1, name = "AcDbBlockReference", deprecated = true)
    public final void setScaleZ(double value) {
        scaleZ = value;
    }

    /**
     * Number of columns in the table.
     */
    private int numberOfColumns;

    /**
     * Number of columns in the table.
     */
    @CadRangeMarker(minCode = 92, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getNumberOfColumns")
    public final int getNumberOfColumns() {
        // Columns are bound to group 92 and rows to group 91, so keep that pairing when editing
        // either marker. Nothing here checks the count against columnWidths or rowHeights.
        return numberOfColumns;
    }

    /**
     * Number of columns in the table.
     */
    @CadRangeMarker(minCode = 92, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setNumberOfColumns")
    public final void setNumberOfColumns(int value) {
        numberOfColumns = value;
    }

    /**
     * Number of rows in the table.
     */
    private int numberOfRows;

    /**
     * Number of rows in the table.
     */
    @CadRangeMarker(minCode = 91, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getNumberOfRows")
    public final int getNumberOfRows() {
        return numberOfRows;
    }

    /**
     * Number of rows in the table.
     */
    @CadRangeMarker(minCode = 91, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setNumberOfRows")
    public final void setNumberOfRows(int value) {
        numberOfRows = value;
    }

    /**
     * Pointer ID (String) to the block that contains the representation of the table.
     */
    private String pointerIdToOwnerBlock;

    /**
     * Pointer ID (String) to the block that contains the representation of the table.
     */
    @CadNamedMarker(minCode = 343, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getPointerIdToOwnerBlock")
    public final String getPointerIdToOwnerBlock() {
        // Kept as a handle string. Nothing in this class resolves it to a block.
        return pointerIdToOwnerBlock;
    }

    /**
     * Pointer ID (String) to the block that contains the representation of the table.
     */
    @CadNamedMarker(minCode = 343, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setPointerIdToOwnerBlock")
    public final void setPointerIdToOwnerBlock(String value) {
        pointerIdToOwnerBlock = value;
    }

    /**
     * Pointer ID (String) to the table style.
     */
    private String pointerIdToTableStyle;

    /**
     * Pointer ID (String) to the table style.
     */
    @CadNamedMarker(minCode = 342, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getPointerIdTotablestyle")
    public final String getPointerIdTotablestyle() {
        // The alias repeats the method's spelling "Totablestyle" exactly, as every alias in this
        // class matches its method name. Rename both together.
        return pointerIdToTableStyle;
    }

    /**
     * Pointer ID (String) to the table style.
     */
    @CadNamedMarker(minCode = 342, maxCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setPointerIdTotablestyle")
    public final void setPointerIdTotablestyle(String value) {
        pointerIdToTableStyle = value;
    }

    /**
     * Last value read for group 280.
     */
    @CadPropertyAlias("getAttribute280")
    @CadFlagMarker(minCode = 280, maxCode = 0, label = TABLE_CLASS_NAME)
    final short getAttribute280_internalized() {
        return attribute280;
    }

    /**
     * The first group 280 value is the table data version number; later ones set the suppress title flag.
     */
    @CadPropertyAlias("setAttribute280")
    @CadFlagMarker(minCode = 280, maxCode = 0, label = TABLE_CLASS_NAME)
    final void setAttribute280_internalized(short value) {
        // The raw value is kept first. Then the first call goes to the version number and every
        // later call to the suppress title flag. Example: values 2 then 1 give version 2, suppress
        // title 1 and attribute280 1. A third value 0 overwrites suppress title with 0.
        attribute280 = value;
        if (hasAttribute280Value) {
            setSuppressTitle(value);
        } else {
            hasAttribute280Value = true;
            setTableDataVersionNumber(value);
        }
    }

    /**
     * Table data version number (unsigned byte)
     */
    private short tableDataVersionNumber;

    public final short getTableDataVersionNumber() {
        // Filled by the first group 280 value only. A direct set made before that value is
        // overwritten by it; one made after it stays. Documented as an unsigned byte but held in a
        // short.
        return tableDataVersionNumber;
    }

    public final void setTableDataVersionNumber(short value) {
        tableDataVersionNumber = value;
    }

    /**
     * Suppress title flag (unsigned byte)
     */
    private short suppressTitle;

    public final short getSuppressTitle() {
        // Filled by the second and later group 280 values. It stays 0 when only one group 280
        // value arrives.
        return suppressTitle;
    }

    public final void setSuppressTitle(short value) {
        suppressTitle = value;
    }

    /**
     * Suppress header row flag (unsigned byte)
     */
    private short suppressHeaderRow;

    /**
     * Suppress header row flag (unsigned byte)
     */
    @CadFlagMarker(minCode = 281, maxCode = 0, label = TABLE_CLASS_NAME)
    public final short getSuppressHeaderRow() {
        return suppressHeaderRow;
    }

    /**
     * Header row suppression has its own group 281 and does not go through the group 280 routing.
     */
    @CadFlagMarker(minCode = 281, maxCode = 0, label = TABLE_CLASS_NAME)
    public final void setSuppressHeaderRow(short value) {
        suppressHeaderRow = value;
    }

    /**
     * Names of the text styles.
     */
    private ItemList<String> textStyleNames;

    public final List<String> getTextStyleName() {
        // Despite the singular name, this returns the whole text style list as a Java view.
        return ItemList.toJava(this.getTextStyleNamesRaw());
    }

    public final ItemList<String> getTextStyleNamesRaw() {
        return textStyleNames;
    }

    public final void setTextStyleName(List<String> value) {
        setTextStyleNamesRaw(ItemList.fromJava(value));
    }

    public final void setTextStyleNamesRaw(ItemList<String> value) {
        textStyleNames = value;
    }

    /**
     * Flow direction (unsigned byte)
     */
    private short flowDirection;

    public final short getFlowDirection() {
        return flowDirection;
    }

    public final void setFlowDirection(short value) {
        flowDirection = value;
    }

    /**
     * Title row color (unsigned short).
     */
    private short titleRowColor;

    public final short getTitleRowColor() {
        // Documented as unsigned but held in a signed short, so values above 32767 read back
        // negative. The same holds for the other row colors and aligns.
        return titleRowColor;
    }

    public final void setTitleRowColor(short value) {
        titleRowColor = value;
    }

    /**
     * Header row color (unsigned short).
     */
    private short headerRowColor;

    public final short getHeaderRowColor() {
        return headerRowColor;
    }

    public final void setHeaderRowColor(short value) {
        headerRowColor = value;
    }

    /**
     * Data row color (unsigned short).
     */
    private short dataRowColor;

    public final short getDataRowColor() {
        return dataRowColor;
    }

    public final void setDataRowColor(short value) {
        dataRowColor = value;
    }

    /**
     * Title row fill none.
     */
    private boolean titleRowFillNone;

    public final boolean getTitleRowFillNone() {
        return titleRowFillNone;
    }

    public final void setTitleRowFillNone(boolean value) {
        titleRowFillNone = value;
    }

    private boolean headerRowFillNone;

    public final boolean getHeaderRowFillNone() {
        return headerRowFillNone;
    }

    public final void setHeaderRowFillNone(boolean value) {
        headerRowFillNone = value;
    }

    private boolean dataRowFillNone;

    public final boolean getDataRowFillNone() {
        return dataRowFillNone;
    }

    public final void setDataRowFillNone(boolean value) {
        dataRowFillNone = value;
    }

    private short titleRowFillColor;

    /**
     * Fill colors are kept apart from the fill-none flags. Nothing here clears a color when its
     * fill-none flag is set.
     */
    public final short getTitleRowFillColor() {
        return titleRowFillColor;
    }

    public final void setTitleRowFillColor(short value) {
        titleRowFillColor = value;
    }

    private short headerRowFillColor;

    public final short getHeaderRowFillColor() {
        return headerRowFillColor;
    }

    public final void setHeaderRowFillColor(short value) {
        headerRowFillColor = value;
    }

    private short dataRowFillColor;

    public final short getDataRowFillColor() {
        return dataRowFillColor;
    }

    public final void setDataRowFillColor(short value) {
        dataRowFillColor = value;
    }

    /**
     * Title row align (unsigned short).
     */
    private short titleRowAlign;

    public final short getTitleRowAlign() {
        return titleRowAlign;
    }

    public final void setTitleRowAlign(short value) {
        titleRowAlign = value;
    }

    /**
     * Header row align (unsigned short).
     */
    private short headerRowAlign;

    public final short getHeaderRowAlign() {
        return headerRowAlign;
    }

    public final void setHeaderRowAlign(short value) {
        headerRowAlign = value;
    }

    /**
     * Data row align (unsigned short).
     */
    private short dataRowAlign;

    public final short getDataRowAlign() {
        return dataRowAlign;
    }

    public final void setDataRowAlign(short value) {
        dataRowAlign = value;
    }

    /**
     * Title row height.
     */
    private double titleRowHeight;

    public final double getTitleRowHeight() {
        return titleRowHeight;
    }

    public final void setTitleRowHeight(double value) {
        titleRowHeight = value;
    }

    /**
     * Header row height.
     */
    private double headerRowHeight;

    public final double getHeaderRowHeight() {
        return headerRowHeight;
    }

    public final void setHeaderRowHeight(double value) {
        headerRowHeight = value;
    }

    /**
     * Data row height.
     */
    private double dataRowHeight;

    public final double getDataRowHeight() {
        return dataRowHeight;
    }

    public final void setDataRowHeight(double value) {
        dataRowHeight = value;
    }

    /**
     * Color overrides for borders.
     */
    private ItemDictionary<Integer, Short> borderColorOverrides;

    public final ItemDictionary<Integer, Short> getBorderColorOverrides() {
        // Returns the stored dictionary itself, not a copy, so callers add overrides through it.
        // Keys and values have no range check here.
        return borderColorOverrides;
    }

    /**
     * Package-private, so only code in this package, such as the constructor, can swap the
     * dictionary. The three border override setters follow the same rule.
     */
    final void setBorderColorOverrides_internalized(ItemDictionary<Integer, Short> value) {
        borderColorOverrides = value;

    }

    /**
     * Lineweight overrides for borders.
     */
    private ItemDictionary<Integer, Short> borderLineweightOverrides;

    public final ItemDictionary<Integer, Short> getBorderLineweightOverrides() {
        return borderLineweightOverrides;
    }

    final void setBorderLineweightOverrides_internalized(ItemDictionary<Integer, Short> value) {
        borderLineweightOverrides = value;
    }

    /**
     * Visibility overrides for borders.
     */
    private ItemDictionary<Integer, Short> borderVisibilityOverrides;

    public final ItemDictionary<Integer, Short> getBorderVisibilityOverrides() {
        return borderVisibilityOverrides;
    }

    final void setBorderVisibilityOverrides_internalized(ItemDictionary<Integer, Short> value) {
        borderVisibilityOverrides = value;
    }

    /**
     * Name of the linked data.
     */
    private String linkedDataName;

    public final String getLinkedDataName() {
        return linkedDataName;
    }

    public final void setLinkedDataName(String value) {
        linkedDataName = value;
    }

    /**
     * Description of the linked data.
     */
    private String linkedDataDescription;

    public final String getLinkedDataDescription() {
        return linkedDataDescription;
    }

    public final void setLinkedDataDescription(String value) {
        linkedDataDescription = value;
    }

    /**
     * Linked table data.
     */
    private CadLinkedTableData linkedTableData;

    public final CadLinkedTableData getLinkedTableData() {
        return linkedTableData;
    }

    public final void setLinkedTableData(CadLinkedTableData value) {
        linkedTableData = value;
    }

    /**
     * Formatted table data.
     */
    private CadFormattedTableData formattedTableData;

    public final CadFormattedTableData getFormattedTableData() {
        return formattedTableData;
    }

    public final void setFormattedTableData(CadFormattedTableData value) {
        formattedTableData = value;
    }

    /**
     * True if table has break data.
     */
    private boolean breakData;

    public final boolean hasBreakData() {
        // Only a flag. The break heights and break rows lists exist and can hold entries whatever
        // its value.
        return breakData;
    }

    public final void setBreakData(boolean value) {
        breakData = value;
    }

    /**
     * Break option flag.
     */
    private short breakOptionFlag;

    public final short getBreakOptionFlag() {
        return breakOptionFlag;
    }

    public final void setBreakOptionFlag(short value) {
        breakOptionFlag = value;
    }

    private ItemList<TableDataBreakHeight> tableDataBreakHeights;

    public final List<TableDataBreakHeight> getTableDataBreakHeights() {
        // Java view of the break heights list. This setter and setBreakHeightsRaw write one shared
        // field.
        return ItemList.toJava(this.getBreakHeightsRaw());
    }

    public final ItemList<TableDataBreakHeight> getBreakHeightsRaw() {
        return tableDataBreakHeights;
    }

    public final void setTableDataBreakHeights(List<TableDataBreakHeight> value) {
        setBreakHeightsRaw(ItemList.fromJava(value));
    }

    public final void setBreakHeightsRaw(ItemList<TableDataBreakHeight> value) {
        tableDataBreakHeights = value;
    }

    /**
     * Break flow direction (unsigned int).
     */
    private int breakFlowDirection;

    /**
     * Break flow direction (unsigned int).
     */
    public final int getBreakFlowDirection() {
        return breakFlowDirection;
    }

    /**
     * Break flow direction (unsigned int).
     */
    public final void setBreakFlowDirection(int value) {
        breakFlowDirection = value;
    }

    /**
     * Break spacing (double).
     */
    private double breakSpacing;

    /**
     * Break spacing (double).
     */
    public final double getBreakSpacing() {
        return breakSpacing;
    }

    /**
     * Break spacing (double).
     */
    public final void setBreakSpacing(double value) {
        breakSpacing = value;
    }

    private ItemList<TableDataBreakRow> tableDataBreakRows;

    public final List<TableDataBreakRow> getTableDataBreakRows() {
        // Java view of the break rows list. This setter and setBreakRowsRaw write one shared
        // field.
        return ItemList.toJava(this.getBreakRowsRaw());
    }

    public final ItemList<TableDataBreakRow> getBreakRowsRaw() {
        return tableDataBreakRows;
    }

    public final void setTableDataBreakRows(List<TableDataBreakRow> value) {
        setBreakRowsRaw(ItemList.fromJava(value));
    }

    public final void setBreakRowsRaw(ItemList<TableDataBreakRow> value) {
        tableDataBreakRows = value;
    }

    /**
     * Widths of each column.
     */
    private ItemList<Double> columnWidths;

    /**
     * Widths of each column.
     */
    public final ItemList<Double> getColumnWidths() {
        // Unlike the other lists, widths and heights have only a raw ItemList accessor pair. Their
        // lengths are not kept in step with the column and row counts.
        return columnWidths;
    }

    /**
     * Widths of each column.
     */
    public final void setColumnWidths(ItemList<Double> value) {
        columnWidths = value;
    }

    /**
     * Heights of each row.
     */
    private ItemList<Double> rowHeights;

    /**
     * Heights of each row.
     */
    public final ItemList<Double> getRowHeights() {
        return rowHeights;
    }

    /**
     * Heights of each row.
     */
    public final void setRowHeights(ItemList<Double> value) {
        rowHeights = value;
    }

    /**
     * Horizontal direction vector of the table (3D point).
     */
    private Cad3DPoint horizontalDirectionVector;

    /**
     * Horizontal direction vector of the table (3D point).
     */
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("getHorizontalDirectionVector")
    public final Cad3DPoint getHorizontalDirectionVector() {
        // Starts as a fresh zero point from the constructor. No normalisation is applied when it
        // is set.
        return horizontalDirectionVector;
    }

    /**
     * Horizontal direction vector of the table (3D point).
     */
    @CadExtendedMarker(firstCode = 11, secondCode = 21, thirdCode = 31, fourthCode = 0, label = TABLE_CLASS_NAME)
    @CadPropertyAlias("setHorizontalDirectionVector")
    public final void setHorizontalDirectionVector(Cad3DPoint value) {
        horizontalDirectionVector = value;
    }

    @Override
    public void accept(CadVisitor visitor) {
        // Passes this with static type CadTableEntity, so overload resolution picks the most
        // specific visit the visitor declares for it.
        visitor.visit(this);
    }
}
