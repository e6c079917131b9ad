/*
 * Serializes one sheet into a binary record stream and hands the stream to the packaging output as
 * a named part. write stores the SheetState, and writeSheet emits the sheet's records in a fixed
 * order between an opening and a closing record id. Each helper reads sheetState or the sheet
 * context and appends an opening record, item records and a closing record to the one shared
 * RecordOutput. Shared string indexes and style settings come from the ExportContext given at
 * construction. The RecordOutput is closed and set to null after write, so one instance serves a
 * single sheet.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.ArrayList;
import java.util.HashMap;

class WorksheetWriter {
    /**
     * Supplies the shared string index map that cell, span and shared formula records use to turn
     * strings into indexes.
     */
    private ExportContext workbookContext;
    /**
     * Taken from the workbook context's evalContext; color records and the default value passed to
     * shared formula records read it.
     */
    private EvalContext styles;
    /**
     * Created in the constructor and appended to by every write helper; write closes it and sets
     * it to null.
     */
    private com.belvovio.comparison.internal.chart.layout.core.base.system.io.RecordOutput output;
    /**
     * Set at the start of write; every helper reads the sheet, comments, tables, drawings and
     * relationships from it, so it must be assigned before writeSheet runs.
     */
    private SheetState sheetState;
    private WorkbookWriter owner;

    /**
     * Creates the output stream up front; no records are written until write is called with a
     * SheetState.
     */
    WorksheetWriter(WorkbookWriter owner, ExportContext workbookContext) throws Exception {
        this.workbookContext = workbookContext;
        this.owner = owner;
        this.styles = workbookContext.evalContext;
        output = new com.belvovio.comparison.internal.chart.layout.core.base.system.io.RecordOutput();
    }

    /**
     * Single use per instance: after the part is written the output is closed and nulled, so a
     * second call would run writeSheet with a null output. The sheetName names the part passed to
     * WorkbookWriter.writePart.
     */
    void write(SheetState sheetState, String sheetName, com.belvovio.comparison.internal.chart.layout.core.data.packaging.PartOutput partOutput) throws Exception {
        this.sheetState = sheetState;
        // All records are appended to output before the part is written, because writePart
        // receives the finished stream.
        writeSheet();
        WorkbookWriter.writePart(sheetName, output, partOutput);
        output.close();
        output = null;
    }

    /**
     * The call order below fixes the order of records in the part: header, properties, view,
     * shared formulas, cell data, then protection, grouping, filter and formatting blocks, and the
     * table, pivot, drawing and slicer references last. The opening record 129 and the closing
     * record 130 wrap everything. Moving a call moves its records in the stream.
     */
    private void writeSheet() throws Exception {
        WorkbookContext2 workbook = sheetState.sheet;

        (new RecordId(129)).write(output);

        // The header is filled from the sheet context before it is written; init must come first.
        SheetHeader header = new SheetHeader();
        header.init(workbook);
        header.write(output);

        writeSheetProperties();
        writeSheetView(workbook, styles);
        writeSharedFormulas();
        writeSheetData();

        // The null test uses getProtection, but the record is built from getProtectionData.
        if (sheetState.sheet.getProtection() != null) {
            (new ProtectionRecord(workbook.getProtectionData())).write(output);
        }

        writeRowGroups();

        if (workbook.hasAutofilter()) {
            writeAutoFilter(workbook.getAutoFilter(), output);
        }

        writeConditionalFormatting();


        // Merged ranges are written only when the list exists and holds at least one area, so an
        // empty list adds no opening and closing pair.
        if (workbook.getCells().getMergedAreas() != null && workbook.getCells().getMergedAreas().getCount() != 0)
            writeMergedRanges2(workbook);
        // Tests the formatRules field for null before calling getFormatRules, so a sheet without
        // rules skips the block.
        if (workbook.formatRules != null && workbook.getFormatRules().getCount() != 0)
            writeFormatRules(workbook);
        // Despite its name, writeMergedRanges writes the data validation list.
        if (workbook.getValidations().getCount() != 0)
            writeMergedRanges(workbook);
        if (sheetState.comments != null && sheetState.comments.size() > 0)
            writeComments();

        // Sheet-level range, selection and resource ranges share the writer that each conditional
        // format entry also uses.
        writeSheetRange2(workbook.getSheetRange(), sheetState.sheetName, workbook.getSelectedRanges(), workbook.getResourceRanges());

        // The three single-value holders and the pivot cache each write at most one record, and
        // only when their value is non-null.
        if (sheetState.stringData.value != null)
            (new StringRecord(sheetState.stringData.value)).write(output);
        if (sheetState.namesData.value != null)
            new NamesRecord(sheetState.namesData.value).write(output);
        if (sheetState.listData.value != null)
            new ListRecord(sheetState.listData.value).write(output);
        if (sheetState.pivotCache != null)
            new PivotCacheRecord(sheetState.pivotCache).write(output);

        writeTables();
        writePivotTables();
        writeDrawings();
        writeCellStyles();
        writeSlicers();

        (new RecordId(130)).write(output);
    }

    /**
     * A null or empty group list writes nothing. Otherwise each group writes its record, then its
     * item records, then record 503. The list is closed once with record 501 after all groups.
     */
    private void writeRowGroups() throws Exception {
        RowGroupList rowGroups = sheetState.sheet.rowGroups;
        if (rowGroups == null || rowGroups.getCount() == 0)
            return;

        (new RowGroupListRecord(rowGroups)).write(output);

        for (RowGroup rowGroup : (Iterable<RowGroup>) rowGroups) {
            (new RowGroupRecord(rowGroup)).write(output);

            for (RowGroupItem item : (Iterable<RowGroupItem>) rowGroup.getItems())
                (new RowGroupItemRecord(item)).write(output);

            RecordId.writeRecord(503, output);
        }

        RecordId.writeRecord(501, output);
    }

    /**
     * Each conditional format entry writes its own record, its optional page setup and column
     * definitions, and its range data, then closes with 424. The whole list is wrapped in 422 and
     * 425, and it is skipped entirely when null or empty.
     */
    private void writeConditionalFormatting() throws Exception {
        WorkbookContext2 workbook = sheetState.sheet;
        if (workbook.conditionalFormats == null || workbook.conditionalFormats.getCount() == 0)
            return;

        (new RecordId(422)).write(output);

        for (ConditionalFormat item : (Iterable<ConditionalFormat>) workbook.conditionalFormats) {
            (new ConditionalFormatRecord(item)).write(output);

            // Page setup and column definitions reuse the sheet-level helpers, which themselves
            // skip null input.
            if (item.pageSetup != null)
                writePageSetup(item.pageSetup, item.isBiff4());

            if (item.columnDefs != null)
                writeColumnDefs(item.columnDefs);

            writeSheetRange2(item.sheetRange, item.name, item.selectedRanges, item.resourceRanges);

            (new RecordId(424)).write(output);
        }

        (new RecordId(425)).write(output);
    }

    /**
     * Writes the rule layouts that writeFormatRules skips, inside a BeginBlock closed by record
     * 36. Rule type 2 goes to writeAboveAverageRule, 3 to writeScaleRule and 4 to writeDataBar.
     * Any other type writes only its Graphics record and the 1049 close. If hasExtRules is false,
     * nothing at all is written.
     */
    private void writeCellStyles() throws Exception {
        WorkbookContext2 workbook = sheetState.sheet;
        if (!workbook.getFormatRules().hasExtRules())
            return;
        (new BeginBlock()).write(output);
        (new RecordId(1135)).write(output);
        for (int i = 0; i < workbook.getFormatRules().getCount(); i++) {
            Layout layout = workbook.getFormatRules().get(i);
            // Only layouts reporting ext rules get a header and items; other layouts add nothing
            // inside the block.
            if (layout.hasExtRules(true)) {
                RowBlockHeader rowBlockHeader = new RowBlockHeader();
                rowBlockHeader.init(layout);
                rowBlockHeader.write(output);
                for (int j = 0; j < layout.getCount(); j++) {
                    SeriesItem seriesItem = layout.get(j);
                    Graphics graphicsItem = new Graphics();
                    graphicsItem.init(seriesItem);
                    graphicsItem.write(output);
                    switch (seriesItem.getType()) {
                        case 2:
                            writeAboveAverageRule(seriesItem);
                            break;
                        case 3:
                            writeScaleRule(seriesItem);
                            break;
                        case 4:
                            writeDataBar(seriesItem);
                            break;
                    }
                    (new RecordId(1049)).write(output);
                }
                (new RecordId(1047)).write(output);
            }
        }
        (new RecordId(1136)).write(output);
        (new RecordId(36)).write(output);
    }

    /**
     * A null relationships list writes nothing. Relationships whose type string matches the slicer
     * relationship type are collected first, so the BeginBlock and 1079 opening appear only when
     * at least one slicer exists.
     */
    private void writeSlicers() throws Exception {
        ArrayList relationships = sheetState.relationships;
        if (relationships == null)
            return;

        int count = relationships.size();
        ArrayList slicers = new ArrayList();
        for (int i = 0; i < count; i++) {
            Relationship rel = (Relationship) relationships.get(i);
            // The comparison is exact and case-sensitive, so any other relationship type is
            // ignored.
            if (rel.type.equals("http://schemas.microsoft.com/office/2007/relationships/slicer"))
                com.belvovio.comparison.internal.chart.layout.core.base.system.collections.ListUtil.add(slicers, rel);
        }

        count = slicers.size();

        if (count > 0) {
            (new BeginBlock()).write(output);
            (new RecordId(1079)).write(output);

            // Each slicer reference record is followed by its own 1082 close, and the block ends
            // with 1080 and 36.
            for (int i = 0; i < count; i++) {
                Relationship rel = (Relationship) slicers.get(i);
                (new SlicerRefRecord(rel.id)).write(output);
                (new RecordId(1082)).write(output);
            }

            (new RecordId(1080)).write(output);
            (new RecordId(36)).write(output);
        }
    }

    /**
     * sheetState.tables must be non-null; an empty list writes nothing. Otherwise one reference
     * record per table sits between 638 and 640.
     */
    private void writeTables() throws Exception {
        ArrayList tables = sheetState.tables;
        if (tables.size() == 0)
            return;

        (new RecordId(638)).write(output);

        for (int i = 0; i < tables.size(); i++) {
            Table item = (Table) tables.get(i);
            (new TableRefRecord(item)).write(output);
        }

        (new RecordId(640)).write(output);
    }

    /**
     * Same shape as writeTables: pivotTables must be non-null, and an empty list skips the 643 and
     * 645 pair.
     */
    private void writePivotTables() throws Exception {
        if (sheetState.pivotTables.size() == 0)
            return;

        (new RecordId(643)).write(output);

        ArrayList tables = sheetState.pivotTables;
        for (int i = 0; i < tables.size(); i++) {
            PivotTable item = (PivotTable) tables.get(i);
            (new PivotTableRecord(item)).write(output);
        }

        (new RecordId(645)).write(output);
    }

    /**
     * The opening record carries the drawing count, so with three drawings it is RecordId(660, 3)
     * followed by three DrawingRecords and 662. Each drawing must have a relationship, because its
     * id is read.
     */
    private void writeDrawings() throws Exception {
        int count = sheetState.drawings.size();
        if (count == 0)
            return;

        (new RecordId(660, count)).write(output);

        for (Drawing drawing : (ArrayList<Drawing>) sheetState.drawings) {
            (new DrawingRecord(drawing.relationship.id)).write(output);
        }

        (new RecordId(662)).write(output);
    }

    private void writeSheetView(WorkbookContext2 workbook, EvalContext styles) throws Exception {
        (new SheetViewRecord(workbook, styles)).write(output);
    }

    /**
     * Static so it can be called with any RecordOutput. Each column writes a FilterColumnRecord, a
     * body chosen by filter type, and a 164 close. Columns of type 6 are skipped entirely, with no
     * record or close. Types outside 0 to 5 write only the column record and its close. The whole
     * list ends with 162.
     */
    static void writeAutoFilter(SetFontFamilyOp autofilter, com.belvovio.comparison.internal.chart.layout.core.base.system.io.RecordOutput output) throws Exception {
        (new AutoFilterRecord(autofilter.getRange())).write(output);

        for (int i = 0; i < autofilter.columns.getCount(); i++) {
            TokenInfo columnInfo = autofilter.columns.get(i);
            // Type 6 is skipped before anything is written, so such columns leave no trace in the
            // stream.
            if (columnInfo.getFilterType() == 6)
                continue;

            (new FilterColumnRecord(columnInfo)).write(output);

            switch (columnInfo.getFilterType()) {
                case 0: {
                    Top10Filter top10 = (Top10Filter) columnInfo.getFilter();
                    Top10Record rec = new Top10Record();
                    rec.init(top10);
                    rec.write(output);
                }
                break;

                case 1: {
                    Context filters = (Context) columnInfo.getFilter();
                    // The flag is 1 only for an and-combined list with more than one criterion.
                    // Two and-ed criteria give 1, while a single criterion gives 0 even when
                    // getAnd is true.
                    int type = 0;
                    if (filters.getAnd() && filters.getCount() > 1)
                        type = 1;
                    (new RecordId(172, type)).write(output);
                    for (int j = 0; j < filters.getCount(); j++) {
                        FilterItem filter = filters.get(j);
                        FilterCriteriaRecord rec = new FilterCriteriaRecord();
                        rec.init(filter);
                        rec.write(output);
                    }
                    (new RecordId(173)).write(output);
                }
                break;

                case 2: {
                    ContentNode customFilter = (ContentNode) columnInfo.getFilter();
                    SprmHelper rec = new SprmHelper();
                    rec.init(customFilter);
                    rec.write(output);
                }
                break;

                case 3: {
                    // Items are either DateGroup objects or strings; anything else would fail the
                    // String cast.
                    FilterValues filters = (FilterValues) columnInfo.getFilter();
                    (new FilterValuesRecord(filters)).write(output);
                    for (int j = 0; j < filters.getCount(); j++) {
                        Object item = filters.get(j);
                        if (item instanceof DateGroup) {
                            DateGroupRecord rec = new DateGroupRecord();
                            rec.init((DateGroup) item);
                            rec.write(output);
                        } else
                            (new StringItemRecord((String) item)).write(output);
                    }

                    (new RecordId(166)).write(output);
                }
                break;

                case 4: {
                    FieldNameTable xlNames = (FieldNameTable) columnInfo.getFilter();
                    FieldNameRecord fieldName = new FieldNameRecord();
                    fieldName.init(xlNames);
                    fieldName.write(output);
                }
                break;

                case 5: {
                    ExtraFilter xlExtra = (ExtraFilter) columnInfo.getFilter();
                    ExtraFilterRecord extraFilter = new ExtraFilterRecord();
                    extraFilter.init(xlExtra);
                    extraFilter.write(output);
                }
                break;
            }

            (new RecordId(164)).write(output);
        }

        (new RecordId(162)).write(output);
    }

    /**
     * The three range sections are independent. A null sheetRange skips both its three leading
     * records and the closing SheetRangeEnd written by writeSheetRange. Selected and resource
     * ranges are each written only when non-null and non-empty, wrapped by their own opening
     * record and 393 or 395.
     */
    private void writeSheetRange2(SheetRange sheetRange, String sheetName, CellRanges selectedRanges2, ResourceLoader resourceRanges) throws Exception {
        if (sheetRange != null) {
            (new SheetRangeRecord(sheetRange)).write(output);
            (new SheetRangeFlagsRecord(sheetRange)).write(output);
            (new SheetRangeNameRecord(sheetRange, sheetName)).write(output);
        }

        if (selectedRanges2 != null && selectedRanges2.getCount() > 0) {
            (new CellRangesRecord(selectedRanges2)).write(output);

            for (int i = 0; i < selectedRanges2.getCount(); i++) {
                CellRangeRecord rec = new CellRangeRecord();
                rec.init(selectedRanges2.get(i));
                rec.write(output);
            }

            (new RecordId(393)).write(output);
        }

        if (resourceRanges != null && resourceRanges.getCount() > 0) {
            (new ResourceRecord(resourceRanges)).write(output);

            for (int i = 0; i < resourceRanges.getCount(); i++) {
                CellRangeRecord rec = new CellRangeRecord();
                rec.init(resourceRanges.get(i));
                rec.write(output);
            }

            (new RecordId(395)).write(output);
        }

        // The SheetRangeEnd pair must come after the selection and resource sections, which is why
        // it is not written with the other sheetRange records above.
        if (sheetRange != null)
            writeSheetRange(sheetRange);
    }

    /**
     * init must run before write; record 480 follows as the close.
     */
    private void writeSheetRange(SheetRange sheetRange) throws Exception {
        SheetRangeEnd sheetRangeEnd = new SheetRangeEnd();
        sheetRangeEnd.init(sheetRange);
        sheetRangeEnd.write(output);
        (new RecordId(480)).write(output);
    }

    /**
     * Comment records are written back to back with no opening or closing record; the caller skips
     * this when the list is null or empty.
     */
    private void writeComments() throws Exception {
        for (int i = 0; i < sheetState.comments.size(); i++) {
            Comment comm = (Comment) sheetState.comments.get(i);
            CommentRecord rec = new CommentRecord();
            rec.init(comm);
            rec.write(output);
        }
    }

    /**
     * Writes the data validation list: a list record built from the whole collection, one record
     * per validation, then 574. The early return repeats the caller's count check.
     */
    private void writeMergedRanges(WorkbookContext2 workbook) throws Exception {
        if (workbook.getValidations().getCount() == 0) {
            return;
        }

        DataValidationListRecord item = new DataValidationListRecord();
        item.init(workbook.getValidations());
        item.write(output);

        for (int i = 0; i < workbook.getValidations().getCount(); i++) {
            DataValidation dataValidation = workbook.getValidations().get(i);
            DataValidationRecord2 rec = new DataValidationRecord2();
            rec.init(dataValidation);
            rec.write(output);
        }
        (new RecordId(574)).write(output);
    }

    /**
     * prepare is called on the rule collection before any layout is read. Only layouts whose
     * countExtRules(false) is zero are written here; the others get no record in this pass.
     */
    private void writeFormatRules(WorkbookContext2 workbook) throws Exception {
        if (workbook.getFormatRules().getCount() == 0)
            return;

        workbook.getFormatRules().prepare();

        for (int i = 0; i < workbook.getFormatRules().getCount(); i++) {
            Layout layout = workbook.getFormatRules().get(i);

            if (layout.countExtRules(false) == 0) {

                RowBlockRecord rowBlockRecord = new RowBlockRecord();
                rowBlockRecord.init(layout);
                rowBlockRecord.write(output);

                for (int j = 0; j < layout.getCount(); j++) {
                    SeriesItem seriesItem = layout.get(j);
                    ItemRecord itemRecord = new ItemRecord();
                    itemRecord.init(seriesItem);
                    itemRecord.write(output);

                    // Type 4 writes a color scale, type 3 writes a scale rule followed by a
                    // gradient inside a BeginBlock closed by 36, and type 2 writes a date rule.
                    // Other types write only the item record and its 464 close.
                    if (seriesItem.getType() == 4) {
                        writeColorScale(seriesItem);
                    } else if (seriesItem.getType() == 3) {
                        writeScaleRule2(seriesItem);

                        (new BeginBlock()).write(output);
                        (new GradientRecord(seriesItem.getGradient().getValue())).write(output);
                        (new RecordId(36)).write(output);
                    } else if (seriesItem.getType() == 2) {
                        writeDateRule(seriesItem);
                    }

                    (new RecordId(464)).write(output);
                }

                (new RecordId(462)).write(output);
            }
        }
    }

    /**
     * FieldTypeRecord(false) is the non-ext form; the same flag goes to each value record.
     * writeDataBar is the ext counterpart with true.
     */
    private void writeColorScale(SeriesItem seriesItem) throws Exception {
        FieldTypeTable formatStyle = seriesItem.getFormatStyle();
        FieldTypeRecord fieldTypeRecordBlock = new FieldTypeRecord(false);
        fieldTypeRecordBlock.init(formatStyle);
        fieldTypeRecordBlock.write(output);

        for (int i = 0; i < formatStyle.getValues().getCount(); i++) {
            writeCfValue(formatStyle.getValues().get(i), false);
        }

        (new RecordId(466)).write(output);
    }

    /**
     * Same shape as writeColorScale with the ext flag set, plus one name entry record per name
     * when the style is custom, before the 1155 close.
     */
    private void writeDataBar(SeriesItem seriesItem) throws Exception {
        FieldTypeTable formatStyle = seriesItem.getFormatStyle();
        FieldTypeRecord fieldTypeRecordBlock = new FieldTypeRecord(true);
        fieldTypeRecordBlock.init(formatStyle);
        fieldTypeRecordBlock.write(output);

        for (int i = 0; i < formatStyle.getValues().getCount(); i++) {
            writeCfValue(formatStyle.getValues().get(i), true);
        }

        if (formatStyle.isCustom()) {
            for (int i = 0; i < formatStyle.getNames().getCount(); i++) {
                FieldName fieldName = formatStyle.getNames().get(i);
                FieldNameEntryRecord fieldNameRecord = new FieldNameEntryRecord(fieldName);
                fieldNameRecord.write(output);
            }
        }

        (new RecordId(1155)).write(output);
    }

    /**
     * The boolean selects the ext form of the value record and is passed straight through.
     */
    private void writeCfValue(CfValue cfValue, boolean writeDxFid) throws Exception {
        CfValueRecord cfValueRecord = new CfValueRecord(cfValue, writeDxFid);
        cfValueRecord.write(output);
    }

    /**
     * Writes a header, exactly two values, only the first color, and the 468 close, all in the
     * non-ext form. Both values must be non-null because neither is checked.
     */
    private void writeScaleRule2(SeriesItem seriesItem) throws Exception {
        RuleSpec formatRule = seriesItem.getRuleSpec();

        RuleHeaderRecord ruleHeaderRecord = new RuleHeaderRecord(formatRule, false);
        ruleHeaderRecord.write(output);

        writeCfValue(formatRule.firstValue, false);
        writeCfValue(formatRule.secondValue, false);

        ColorRecord colorRecord = new ColorRecord(formatRule.getFirstColor(), styles, false);
        colorRecord.write(output);

        (new RecordId(468)).write(output);
    }

    /**
     * Ext form of the scale rule. The colors written after the two values are collected in a fixed
     * order, each included only when its condition holds: fill border color when fill type is 1,
     * bar color when its color type is 0, bar border color when its border color type is 0, and
     * axis color when axis position is not 2. For example, fill type 1, bar color type 0, another
     * border type and axis position 2 write two ColorRecords: fill border, then bar color.
     */
    private void writeScaleRule(SeriesItem seriesItem) throws Exception {
        RuleSpec formatRule = seriesItem.getRuleSpec();

        RuleHeaderRecord ruleHeaderRecord = new RuleHeaderRecord(formatRule, true);
        ruleHeaderRecord.write(output);

        writeCfValue(formatRule.firstValue, true);
        writeCfValue(formatRule.secondValue, true);

        ArrayList rules = new ArrayList();
        if (formatRule.getFillFormat().getType() == 1)
            com.belvovio.comparison.internal.chart.layout.core.base.system.collections.ListUtil.add(rules, formatRule.getFillFormat().getBorderColor());
        if (formatRule.getBarFormat().getColorType() == 0)
            com.belvovio.comparison.internal.chart.layout.core.base.system.collections.ListUtil.add(rules, formatRule.getBarFormat().getColor());
        if (formatRule.getBarFormat().getBorderColorType() == 0)
            com.belvovio.comparison.internal.chart.layout.core.base.system.collections.ListUtil.add(rules, formatRule.getBarFormat().getBorderColor());
        if (formatRule.getAxisPosition() != 2)
            com.belvovio.comparison.internal.chart.layout.core.base.system.collections.ListUtil.add(rules, formatRule.getAxisColor());

        for (ColorRef color : (ArrayList<ColorRef>) rules) {
            ColorRecord colorRefRecord = new ColorRecord(color, styles, true);
            colorRefRecord.write(output);
        }

        (new RecordId(1156)).write(output);
    }

    /**
     * Values and colors mirror each other: the second value and the second color are both written
     * only when secondValue is non-null. A rule without a second value therefore writes two values
     * and two colors between 469 and 470.
     */
    private void writeDateRule(SeriesItem seriesItem) throws Exception {
        RuleDetail formatRule = seriesItem.getRuleDetail();
        (new RecordId(469)).write(output);

        writeCfValue(formatRule.firstValue, false);

        if (formatRule.secondValue != null)
            writeCfValue(formatRule.secondValue, false);

        writeCfValue(formatRule.thirdValue, false);

        ColorRecord colorRecord = new ColorRecord(formatRule.getFirstColor(), styles, false);
        colorRecord.write(output);

        if (formatRule.secondValue != null) {
            ColorRecord color = new ColorRecord(formatRule.getSecondColor(), styles, false);
            color.write(output);
        }

        ColorRecord color2 = new ColorRecord(formatRule.getThirdColor(), styles, false);
        color2.write(output);

        (new RecordId(470)).write(output);
    }

    /**
     * Ext counterpart of writeDateRule. The opening 1157 is written before the rule detail is
     * read, and the middle value and color are again optional together.
     */
    private void writeAboveAverageRule(SeriesItem seriesItem) throws Exception {
        (new RecordId(1157)).write(output);

        RuleDetail formatRule = seriesItem.getRuleDetail();

        writeCfValue(formatRule.firstValue, true);

        if (formatRule.secondValue != null)
            writeCfValue(formatRule.secondValue, true);

        writeCfValue(formatRule.thirdValue, true);

        ColorRecord color = new ColorRecord(formatRule.getFirstColor(), styles, true);
        color.write(output);

        if (formatRule.secondValue != null) {
            ColorRecord color2 = new ColorRecord(formatRule.getSecondColor(), styles, true);
            color2.write(output);
        }

        ColorRecord color3 = new ColorRecord(formatRule.getThirdColor(), styles, true);
        color3.write(output);

        (new RecordId(1158)).write(output);
    }

    /**
     * The opening record carries the area count. With four merged areas it is RecordId(177, 4),
     * then four MergedRangeRecords, then 178. The caller checks that the list is non-null and
     * non-empty.
     */
    private void writeMergedRanges2(WorkbookContext2 workbook) throws Exception {
        CellAreaList ranges = workbook.getCells().getMergedAreas();

        (new RecordId(177, ranges.getCount())).write(output);

        for (int i = 0; i < ranges.getCount(); i++) {
            CellArea mergeCellRange = ranges.get(i);
            MergedRangeRecord mergedRangeRecord = new MergedRangeRecord(mergeCellRange);
            mergedRangeRecord.write(output);
        }

        (new RecordId(178)).write(output);
    }

    /**
     * Emits shared formula groups as index ranges. Consecutive groups that are the same are merged
     * into one record, and gaps after the open group's index are filled with the open group up to
     * the upper bound 16383. Example: open group at 10, groups at 3, 4 and 5 (all the same) and
     * 20. The output is 3..5, then the open group 10..19, then 20..20, then the open group
     * 21..16383.
     */
    private void writeSharedFormulas() throws Exception {
        SharedFormulaList sharedFormulas = sheetState.sheet.getCells().getSharedFormulas();
        // Nothing is written when there are no groups and no open group carrying data.
        if (sharedFormulas.getCount() == 0 && (sharedFormulas.openGroup == null || !sharedFormulas.openGroup.hasData()))
            return;

        (new RecordId(390)).write(output);

        FormulaGroup openGroup = null;
        // Defaults to the upper bound so that, without an open group, no gap ever qualifies for
        // filling.
        int openGroupTo = 16383;
        if (sharedFormulas.openGroup != null) {
            openGroup = sharedFormulas.openGroup;
            if (openGroup.hasData()) {
                // A group with data is rebuilt against this sheet and the template, and its index
                // becomes the lower limit for any fill. A group without data is dropped.
                openGroup = new FormulaGroup(openGroup.getIndex(), sheetState.sheet, sharedFormulas.getTemplate(), openGroup);
                openGroupTo = openGroup.getIndex();
            } else
                openGroup = null;
        }

        int next = 0;
        for (int i = 0; i < sharedFormulas.getCount(); i++) {
            FormulaGroup cur = sharedFormulas.get(i);

            // No fill is written when cur starts exactly at next, when there is no open group, or
            // when cur lies at or before the open group's index.
            if ((cur.getIndex() - next == 0) || (openGroup == null) || (cur.getIndex() <= openGroupTo)) {
                // no gap before this group to fill with the open group
            } else {
                // A fill starts no earlier than the open group's own index. With next 6 and the
                // open group at 10, the fill starts at 10.
                if (next < openGroupTo)
                    next = openGroupTo;
                openGroup.setFirstIndex(next);

                FormulaGroupRecord formulaGroupRecord = new FormulaGroupRecord();
                // The fill ends just before cur, so it never overlaps the range cur is about to
                // write.
                formulaGroupRecord.init(openGroup, cur.getIndex() - 1, styles.getSettings().getDefaultValue(), workbookContext.sharedStrings.indexMap);
                formulaGroupRecord.write(output);
            }

            cur.normalize();

            int n = 0;
            // Advances i while each following group sits at the next index and isSameAs cur,
            // counting the extras in n. On a mismatch, i is stepped back so the outer loop's
            // increment lands on the group that broke the run. If the list runs out, i ends past
            // the count and the outer loop exits.
            for (i++; i < sharedFormulas.getCount(); i++) {
                FormulaGroup next2 = sharedFormulas.get(i);
                if (next2.getIndex() != cur.getIndex() + n + 1 || !cur.isSameAs(next2)) {
                    i--;
                    break;
                }

                n++;
            }

            FormulaGroupRecord formulaGroupRecord = new FormulaGroupRecord();
            // The record covers cur's index through cur's index plus n. Groups at 3, 4 and 5 give
            // n = 2 and the range 3..5.
            formulaGroupRecord.init(cur, cur.getIndex() + n, styles.getSettings().getDefaultValue(), workbookContext.sharedStrings.indexMap);
            formulaGroupRecord.write(output);

            // next is the first index not yet covered, and the next gap check measures from it.
            next = cur.getIndex() + n + 1;
        }

        // After the last group, the open group covers everything from max(next, its index) to
        // 16383. Nothing is written when next is already past 16383.
        if ((openGroup != null) && (next <= 16383)) {
            // close openGroup
            if (next < openGroupTo)
                next = openGroupTo;
            openGroup.setFirstIndex(next);

            FormulaGroupRecord formulaGroupRecord = new FormulaGroupRecord();
            formulaGroupRecord.init(openGroup, 16383, styles.getSettings().getDefaultValue(), workbookContext.sharedStrings.indexMap);
            formulaGroupRecord.write(output);
        }

        (new RecordId(391)).write(output);
    }

    /**
     * Walks the row index with an iterator that returns a negative value at the end. Rows without
     * spans still write a SpanRowsRecord with columns 0 and 0. Rows with spans write their span
     * record and cells through writeRowBlock. The opening 145 and the closing 146 are written even
     * when there are no rows.
     */
    private void writeSheetData() throws Exception {
        (new RecordId(145)).write(output);

        DocumentContext3 documentRanges = sheetState.sheet.getCells();
        RowIndexTable rowIndex = documentRanges.getRowIndex();

        if (rowIndex.getCount() > 0) {
            ByteSink cells = documentRanges.getRows();

            CellIterator rowEnum = rowIndex.createIterator(-1, -1, false);

            while (true) {
                int r = rowEnum.next();

                if (r < 0)
                    break;

                FormXObject row = cells.getRow(r, false);

                if (row.spans.getCount() == 0) {
                    // row has no cells
                    writeSpanRows(row.spans);
                } else {
                    writeRowBlock(documentRanges, row);
                }
            }
        }

        (new RecordId(146)).write(output);
    }

    /**
     * Columns 0 and 0 are passed because a row with no cells has no first or last column.
     */
    private void writeSpanRows(RowSpans rows) throws Exception {
        SpanRowsRecord record = new SpanRowsRecord();
        HashMap sharedStrings = workbookContext.sharedStrings.indexMap;
        record.init(rows, 0, 0, sharedStrings);
        record.write(output);
    }

    /**
     * The span record gets the columns of the first and last span entries, so spans must hold at
     * least one entry, which the caller checks. Cells follow in iterator order, each as a record
     * chosen by cell data type. Types 6 and 1 share the string record. A formula cell that heads
     * an array or uses a shared formula gets an extra record right after its cell record.
     */
    private void writeRowBlock(DocumentContext3 documentRanges, FormXObject row) throws Exception {
        RowSpans spans = row.spans;
        SpanRowsRecord record = new SpanRowsRecord();
        HashMap sharedStrings = workbookContext.sharedStrings.indexMap;
        record.init(spans, spans.getColumn(spans.getEntry(0)), spans.getColumn(spans.getEntry(spans.getCount() - 1)), sharedStrings);
        record.write(output);

        documentRanges.getRows();
        CellEntry prev = null;

        CellIterator en = spans.createIterator(-1, -1, false);
        while (true) {
            int r = en.next();

            if (r < 0)
                break;

            CellEntry cell = new CellEntry(row, r);

            // true when the cell does not directly follow the previous one
            boolean ncell = prev == null || (prev.getColumn() + 1 != cell.getColumn());

            switch (cell.data.type) {
                case 0: {
                    NumberCellRecord entity = new NumberCellRecord();
                    entity.init(ncell, cell, sharedStrings);
                    entity.write(output);
                }
                break;

                case 6:
                case 1: {
                    StringCellRecord entity = new StringCellRecord();
                    entity.init(ncell, cell, sharedStrings);
                    entity.write(output);
                }
                break;

                case 2: {
                    BoolCellRecord entity = new BoolCellRecord();
                    entity.init(ncell, cell, sharedStrings);
                    entity.write(output);
                }
                break;

                case 3: {
                    ErrorCellRecord entity = new ErrorCellRecord();
                    entity.init(cell, sharedStrings);
                    entity.write(output);
                }
                break;

                case 4: {
                    FormulaCellRecord entity = new FormulaCellRecord();
                    entity.init(ncell, cell, sharedStrings);
                    entity.write(output);
                }
                break;

                case 5: {
                    BlankCellRecord entity = new BlankCellRecord();
                    entity.init(cell, sharedStrings);
                    entity.write(output);
                }
                break;
            }

            // prev is updated before the formula records are written; the formula records use only
            // the current cell.
            prev = cell;

            if (cell.hasFormula()) {
                if (cell.isArrayHeader()) {
                    (new ArrayFormulaRecord(cell.getFormula())).write(output);
                } else if (cell.isSharedFormula()) {
                    (new SharedFormulaRecord(cell.getFormula())).write(output);
                }
            }
        }
    }

    /**
     * Sheet properties are wrapped by 133 and 134, with 138 written after the column definitions.
     * Page setup and column definitions are each skipped when null.
     */
    private void writeSheetProperties() throws Exception {
        (new RecordId(133)).write(output);

        WorkbookPropertiesRecord wbProp = new WorkbookPropertiesRecord();
        wbProp.init(sheetState.sheet);
        wbProp.write(output);

        writePageSetup(sheetState.sheet.getPageSetup(), sheetState.sheet.isBiff4());

        writeColumnDefs(sheetState.sheet.getColumnDefs());

        (new RecordId(138)).write(output);

        (new RecordId(134)).write(output);
    }

    /**
     * A null page setup writes nothing. The isBiff4 flag is passed to init together with the
     * setup.
     */
    private void writePageSetup(PageSetup pageSetup, boolean isBiff4) throws Exception {
        if (pageSetup == null)
            return;

        PageSetupRecord rec = new PageSetupRecord();
        rec.init(pageSetup, isBiff4);
        rec.write(output);
    }

    /**
     * A null list writes nothing. Otherwise one ColumnRecord is written per entry, in list order,
     * with no opening or closing record.
     */
    private void writeColumnDefs(ColumnList columnDefs) throws Exception {
        if (columnDefs == null)
            return;

        for (int i = 0; i < columnDefs.size(); i++) {
            Column column3d = (Column) columnDefs.get(i);

            ColumnRecord rec = new ColumnRecord();
            rec.init(column3d);
            rec.write(output);
        }
    }
}
