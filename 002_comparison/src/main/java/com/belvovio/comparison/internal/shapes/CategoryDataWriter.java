/*
 * Moves chart category data both ways between a chart's category element and a CategoryCollection.
 * When loading, fillCategories uses the data's source type to choose a path. The cell path fills
 * the collection from worksheet cells, and the literal path fills it from embedded points. In both
 * paths writeReferenceCells then copies cached point values onto the categories just created. When
 * saving, writeCategoryData uses the collection's useCells flag and grouping level count to choose
 * a numeric, string or multi-level element, and stores each category as an indexed point. Element
 * names are mapped through KINDS, so every switch case number depends on the order of its names.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.shapes.model.MultiLevelStringCache;
import com.belvovio.comparison.internal.shapes.model.StringLevel;
import com.belvovio.comparison.internal.shapes.platform.interop.BitOps;
import com.belvovio.comparison.internal.shapes.platform.interop.NameIndex;
import com.belvovio.comparison.internal.shapes.platform.system.globalization.CultureProvider;

import java.util.Iterator;

/**
 * Fills chart categories from cells or literals and writes category data back.
 */
class CategoryDataWriter {

    /**
     * A name's position in this list is the case number used by every switch here: 0 multi-level
     * string reference, 1 numeric reference, 2 string reference, 3 numeric literal, 4 string
     * literal; any other value reaches the default branch.
     */
    private static final NameIndex KINDS =
            new NameIndex("multiLvlStrRef", "numRef", "strRef", "numLit", "strLit");

    /**
     * Entry point for loading; a null data object leaves the collection untouched. Source type 0
     * means the categories come from worksheet cells, and every other value is treated as literal
     * data embedded in the chart.
     */
    public static void fillCategories(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData data, XlsxWorkbookWriter workbook) {
        if (data == null) {
            return;
        }
        if (data.getSourceType() == 0) {
            fillCategoryCells(categories, data, workbook);
        } else {
            fillLiteralValues(categories, data);
        }
    }

    /**
     * Marks the collection as cell-backed before filling, so writeCategoryData later writes a
     * reference element for it. On this path the two literal kinds are rejected with
     * InvalidElementException.
     */
    private static void fillCategoryCells(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData data, XlsxWorkbookWriter workbook) {
        categories.setUseCells(true);
        String formula = data.getFormula();
        ChildElement element = data.getChild();
        switch (KINDS.indexOf(element.getName())) {
            case 0: {
                com.belvovio.comparison.internal.shapes.model.MultiLevelStringRef multiRef = (com.belvovio.comparison.internal.shapes.model.MultiLevelStringRef)element.getData();
                if (multiRef.getCache() != null) {
                    // The length of the cached point array is passed as the level count. Without a
                    // cache nothing is loaded, and because no clear happens the collection keeps
                    // its previous contents.
                    fillFromDataSourceLevels(categories, formula, workbook, multiRef.getCache().getPoints().length);
                    break;
                }
                break;
            }
            case 1: {
                com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement)element.getData();
                // The cached format code is put into the pool before cells are loaded;
                // writeCellsData later reads it back from the pool when saving a numeric
                // reference.
                if (numRef.getCache() != null) {
                    ((ChartCategoryList)categories).getPool().setFormatCode(numRef.getCache().getFormatCode());
                }
                fillCategories(categories, formula, workbook);
                // After the cells are loaded, cached point values overwrite the raw values of the
                // categories at matching indices.
                writeReferenceCells(categories, element);
                break;
            }
            case 2: {
                fillCategories(categories, formula, workbook);
                writeReferenceCells(categories, element);
                break;
            }
            case 3:
            case 4: {
                throw new com.belvovio.comparison.internal.shapes.platform.system.InvalidElementException();
            }
            default: {
                throw new com.belvovio.comparison.internal.shapes.platform.system.InvalidElementException(com.belvovio.comparison.internal.shapes.platform.system.StringUtil.concat("Unknown element \"", element.getName(), "\""));
            }
        }
    }

    /**
     * Copies cached values onto categories that already exist, matching each point's index to a
     * category position. Points whose index is at or past the collection size are skipped: with 3
     * categories, a point at index 3 is ignored. Other element kinds, a null payload or missing
     * points leave the collection unchanged.
     */
    public static void writeReferenceCells(CategoryCollection categories, ChildElement element) {
        switch (KINDS.indexOf(element.getName())) {
            case 1: {
                com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement)element.getData();
                if (numRef == null) {
                    return;
                }
                if (numRef.getCache() != null && numRef.getCache().getPoints() != null) {
                    for (com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point : numRef.getCache().getPoints()) {
                        int index = (int)point.getIdx();
                        if (index + 1 <= categories.size()) {
                            // Numeric points hold text that is parsed to a double before it is
                            // stored as the raw value, whereas the string points below store their
                            // text unchanged.
                            BitOps.castAs(categories.getCategory(index), ChartCategory.class)
                                    .setRawValue(com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.parseDouble(point.getValue(), CultureProvider.getInvariantCulture()));
                        }
                    }
                    break;
                }
                return;
            }
            case 2: {
                com.belvovio.comparison.internal.spreadsheet.model.StringReference strRef = (com.belvovio.comparison.internal.spreadsheet.model.StringReference)element.getData();
                if (strRef == null) {
                    return;
                }
                if (strRef.getCache() != null && strRef.getCache().getPoints() != null) {
                    for (com.belvovio.comparison.internal.spreadsheet.model.DataPoint point : strRef.getCache().getPoints()) {
                        int index = (int)point.getIndex();
                        if (index + 1 <= categories.size()) {
                            BitOps.castAs(categories.getCategory(index), ChartCategory.class).setRawValue(point.getValue());
                        }
                    }
                    break;
                }
                return;
            }
            case 4: {
                com.belvovio.comparison.internal.spreadsheet.model.StringCache strLit = (com.belvovio.comparison.internal.spreadsheet.model.StringCache)element.getData();
                if (strLit == null) {
                    return;
                }
                if (strLit.getPoints() == null) {
                    return;
                }
                for (com.belvovio.comparison.internal.spreadsheet.model.DataPoint point : strLit.getPoints()) {
                    int index = (int)point.getIndex();
                    if (index + 1 <= categories.size()) {
                        BitOps.castAs(categories.getCategory(index), ChartCategory.class).setRawValue(point.getValue());
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the collection, then rebuilds it from every area of the formula that has exactly one
     * dimension or both equal to levelCount; other areas are skipped. Each matching area adds its
     * own categories, and levelStart records where they begin so that the outer levels of this
     * area attach only to them.
     */
    public static void fillFromDataSourceLevels(CategoryCollection categories, String formula, XlsxWorkbookWriter workbook, int levelCount) {
        categories.clear();
        com.belvovio.comparison.internal.shapes.collections.generic.ItemList areas = workbook.getAreas(formula);
        int levelStart = 0;
        Iterator iterator = areas.iterateItems();
        try {
            while (iterator.hasNext()) {
                CellArea area = (CellArea)iterator.next();
                if (area.getRowCount() != levelCount && area.getColumnCount() != levelCount) {
                    continue;
                }
                WorksheetPart sheet = workbook.getWorksheets().getWorksheet(area.getSheetName());
                if (sheet != null) {
                    // Categories run down the rows when the area is as wide as the level count.
                    boolean inRows = area.getColumnCount() == levelCount;
                    // For an area covering rows 2 to 5 and three columns with levelCount 3, inRows
                    // is true. Categories then come from rows 2 to 5 of the last column, and
                    // levels 1 and 2 come from the two columns to its left. A square area also
                    // takes this row path.
                    int first = inRows ? area.getFirstRow() : area.getFirstColumn();
                    int last = inRows ? area.getLastRow() : area.getLastColumn();
                    for (int position = first; position <= last; position++) {
                        // The innermost level sits in the last column (or last row), and each
                        // visible cell there becomes one category; hidden cells produce no
                        // category.
                        Cell cell = inRows ? sheet.getCellIndex().cellAt(position, area.getLastColumn()) : sheet.getCellIndex().cellAt(area.getLastRow(), position);
                        if (!cell.isHidden()) {
                            categories.addCell(cell);
                        }
                    }
                    // Each outer level is read one column or row further back from the last one.
                    // categoryIndex advances only on visible cells, so the n-th visible cell at a
                    // level is attached to the n-th category added from this area.
                    for (int level = 1; level < levelCount; level++) {
                        int categoryIndex = levelStart;
                        for (int position = first; position <= last; position++) {
                            Cell cell = inRows ? sheet.getCellIndex().cellAt(position, area.getLastColumn() - level) : sheet.getCellIndex().cellAt(area.getLastRow() - level, position);
                            if (!cell.isHidden()) {
                                categories.getCategory(categoryIndex).getChildCells().setCell(level, cell);
                                categoryIndex++;
                            }
                        }
                    }
                    // The next area starts its level matching after all categories added so far.
                    levelStart = categories.size();
                }
            }
        } finally {
            // Runs even if reading throws, and disposes the iterator only when it supports
            // disposal.
            if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.shapes.platform.system.Disposable.class)) {
                ((com.belvovio.comparison.internal.shapes.platform.system.Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Clears the collection and refills it with every cell the resolver returns for the formula,
     * in the order returned. The load path passes the workbook writer as the resolver.
     */
    public static void fillCategories(CategoryCollection categories, String formula, CellRangeResolver resolver) {
        categories.clear();
        Iterator iterator = resolver.resolveRange(formula, true).getEnumerator();
        try {
            while (iterator.hasNext()) {
                categories.addCell((Cell)iterator.next());
            }
        } finally {
            if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.shapes.platform.system.Disposable.class)) {
                ((com.belvovio.comparison.internal.shapes.platform.system.Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Marks the collection as literal-backed. Only numeric and string literals are accepted here;
     * the reference kinds are rejected with InvalidElementException.
     */
    private static void fillLiteralValues(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData data) {
        categories.setUseCells(false);
        ChildElement element = data.getChild();
        switch (KINDS.indexOf(element.getName())) {
            case 0:
            case 1:
            case 2:
                throw new com.belvovio.comparison.internal.shapes.platform.system.InvalidElementException();
            case 3: {
                com.belvovio.comparison.internal.spreadsheet.model.NumericPoint[] points = ((com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement)element.getData())
                        .getPoints();
                // Values are added in array order and point indices are not consulted, so a gap in
                // the indices does not create an empty category.
                for (com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point : points) {
                    categories.addValue(point.getValue());
                }
                break;
            }
            case 4: {
                com.belvovio.comparison.internal.spreadsheet.model.StringCache strLit = (com.belvovio.comparison.internal.spreadsheet.model.StringCache)element.getData();
                // The declared count, masked to its unsigned 32-bit range, sets how many
                // categories are created. Each position is filled from the point with that index
                // or left null: with count 3 and points at indices 0 and 2, the values are v0,
                // null, v2.
                long count = strLit.getCount().getValue();
                for (int i = 0; i < (count & 4294967295L); i++) {
                    String value = null;
                    // Searches all points for each position, so when two points share an index the
                    // first one wins.
                    for (com.belvovio.comparison.internal.spreadsheet.model.DataPoint point : strLit.getPoints()) {
                        if ((int)point.getIndex() == i) {
                            value = point.getValue();
                            break;
                        }
                    }
                    categories.addValue(value);
                }
                // Applies the same points again as raw values on the categories just added.
                writeReferenceCells(categories, element);
                break;
            }
            default:
                throw new com.belvovio.comparison.internal.shapes.platform.system.InvalidElementException(com.belvovio.comparison.internal.shapes.platform.system.StringUtil.concat("Unknown element \"", element.getName(), "\""));
        }
    }

    /**
     * Entry point for saving; nothing is written when the holder is null or the collection is
     * empty. The useCells flag decides between reference output and literal output.
     */
    public static void writeCategoryData(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData.Holder holder) {
        if (holder == null || categories.size() == 0) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.CategoryData data = holder.getCategoryData();
        if (categories.getUseCells()) {
            writeCellsData(categories, data);
        } else {
            writeLiteralCells(categories, data);
        }
    }

    /**
     * Writes a reference element whose formula is the collection's address; the casts require the
     * collection to be a ChartCategoryList. One grouping level gives a numeric or string
     * reference, and more levels give a multi-level string reference.
     */
    private static void writeCellsData(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData data) {
        String address = ((ChartCategoryList)categories).getAddress();
        if (categories.getGroupingLevelCount() == 1) {
            boolean allNumeric = true;
            String[] values = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                // Each value is converted to an invariant string once, and both branches below
                // reuse these strings.
                values[i] = categories.getCategory(i).getValue() != null ? com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.toInvariantString(categories.getCategory(i).getValue(), CultureProvider.getInvariantCulture()) : null;
                double[] parsedHolder = new double[]{0.0};
                // A category blocks the numeric form only if it has a value whose string fails to
                // parse; null values leave allNumeric true.
                allNumeric &= !(categories.getCategory(i).getValue() != null && !com.belvovio.comparison.internal.shapes.platform.system.DoubleUtil.tryParse(values[i], 503, CultureProvider.getInvariantCulture(), parsedHolder));
                double parsed = parsedHolder[0];
            }
            long count = 0L;
            if (allNumeric) {
                // The selected numRef payload is filled in place with the address, the pool's
                // format code and one point for each non-null value.
                com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement numRef = (com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement)data.choices.select("numRef").getData();
                numRef.setFormula(address);
                com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement literal = numRef.getNumericRefCache().getNumericLiteral();
                literal.setFormatCode(((ChartCategoryList)categories).getPool().getFormatCode());
                for (int i = 0; i < categories.size(); i++) {
                    if (values[i] != null) {
                        com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point = literal.getPointList().addPoint();
                        point.setIdx(i & 4294967295L);
                        point.setValue(values[i]);
                        // count ends as the highest written index plus one, kept in unsigned
                        // 32-bit range. Values 1, null, 3 give points at 0 and 2 and a count of 3,
                        // while 1, null gives a single point and a count of 1, so trailing nulls
                        // are not counted.
                        if (((point.getIdx() & 4294967295L) + 1L & 4294967295L) > (count & 4294967295L)) {
                            count = (point.getIdx() & 4294967295L) + 1L & 4294967295L;
                        }
                    }
                }
                literal.getCountElement().getValueElement().setValue(count);
            } else {
                com.belvovio.comparison.internal.spreadsheet.model.StringReference strRef = (com.belvovio.comparison.internal.spreadsheet.model.StringReference)data.choices.select("strRef").getData();
                strRef.setFormula(address);
                // The string branch mirrors the numeric one: a fresh cache from the factory
                // receives one point for each non-null value and the same highest-index-plus-one
                // count.
                com.belvovio.comparison.internal.spreadsheet.model.StringCache cache = strRef.getStrCacheFactory().createCache();
                for (int i = 0; i < categories.size(); i++) {
                    if (values[i] != null) {
                        com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = cache.getPointList().addPoint();
                        point.setIndex(i & 4294967295L);
                        point.setValue(values[i]);
                        if (((point.getIndex() & 4294967295L) + 1L & 4294967295L) > (count & 4294967295L)) {
                            count = (point.getIndex() & 4294967295L) + 1L & 4294967295L;
                        }
                    }
                }
                cache.getCountElement().getValueElement().setValue(count);
            }
        } else {
            // With several grouping levels, the count is the number of categories. One StringLevel
            // is added for each level, starting with level 0, and holds a point for each category
            // whose child cell at that level has a value; a category without one leaves a gap at
            // its index.
            com.belvovio.comparison.internal.shapes.model.MultiLevelStringRef multiRef = (com.belvovio.comparison.internal.shapes.model.MultiLevelStringRef)data.choices.select("multiLvlStrRef").getData();
            multiRef.setFormula(address);
            MultiLevelStringCache cache = multiRef.getMultiCache().getLevels();
            cache.getCountElement().getValueElement().setValue(categories.size() & 4294967295L);
            for (int level = 0; level < categories.getGroupingLevelCount(); level++) {
                StringLevel stringLevel = cache.getLevelList().addLevel();
                for (int i = 0; i < categories.size(); i++) {
                    Cell cell = categories.getCategory(i).getChildCells().getCell(level);
                    if (cell != null && cell.getValue() != null) {
                        com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = stringLevel.getPointList().addPoint();
                        point.setIndex(i & 4294967295L);
                        point.setValue(com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.toInvariantString(cell.getValue(), CultureProvider.getInvariantCulture()));
                    }
                }
            }
        }
    }

    /**
     * Writes literal data embedded in the chart. Unlike the cell branch, every value, null or not,
     * is passed to tryParse, and the count is always the collection size, so trailing empty values
     * still count.
     */
    private static void writeLiteralCells(CategoryCollection categories, com.belvovio.comparison.internal.spreadsheet.model.CategoryData data) {
        boolean allNumeric = true;
        String[] values = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            values[i] = categories.getCategory(i).getValue() != null ? com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.toInvariantString(categories.getCategory(i).getValue(), CultureProvider.getInvariantCulture()) : null;
            double[] parsedHolder = new double[]{0.0};
            allNumeric &= com.belvovio.comparison.internal.shapes.platform.system.DoubleUtil.tryParse(values[i], 503, CultureProvider.getInvariantCulture(), parsedHolder);
            double parsed = parsedHolder[0];
        }
        if (allNumeric) {
            // Numeric literals always use the General format code and get one point per category,
            // with the index equal to the category's position.
            com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement literal = (com.belvovio.comparison.internal.spreadsheet.model.NumericLiteralElement)data.choices.select("numLit").getData();
            literal.setFormatCode("General");
            literal.getCountElement().getValueElement().setValue(categories.size() & 4294967295L);
            for (int i = 0; i < categories.size(); i++) {
                com.belvovio.comparison.internal.spreadsheet.model.NumericPoint point = literal.getPointList().addPoint();
                point.setIdx(i & 4294967295L);
                point.setValue(values[i]);
            }
        } else {
            // String literals skip null values but keep the full size as the count, so point
            // indices still refer to category positions.
            com.belvovio.comparison.internal.spreadsheet.model.StringCache strLit = (com.belvovio.comparison.internal.spreadsheet.model.StringCache)data.choices.select("strLit").getData();
            strLit.getCountElement().getValueElement().setValue(categories.size() & 4294967295L);
            for (int i = 0; i < categories.size(); i++) {
                if (values[i] != null) {
                    com.belvovio.comparison.internal.spreadsheet.model.DataPoint point = strLit.getPointList().addPoint();
                    point.setIndex(i & 4294967295L);
                    point.setValue(values[i]);
                }
            }
        }
    }

}
