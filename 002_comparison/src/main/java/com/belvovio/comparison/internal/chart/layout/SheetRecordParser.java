package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.office.cells.core.platform.system.ByteConverter;
import com.belvovio.comparison.internal.office.cells.core.platform.system.Guid;
import com.belvovio.comparison.internal.office.cells.core.platform.system.collections.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;

class SheetRecordParser {
   private WorkbookBinaryReader context;
   private EvalContext workbook;
   private SheetPartInfo bookData;
   private WorkbookContext2 sheet;
   private DocumentContext3 worksheetCells;
   private SharedStyles sharedStyles;
   private RecordStream stream;
   private int recordId;
   private int recordSize;
   private byte[] data;
   private StyleIndexMap styleIndexes;
   private boolean fitToPage;
   private boolean sheetProtected;

   SheetRecordParser(WorkbookBinaryReader context) {
      this.context = context;
      this.workbook = context.workbook;
      this.styleIndexes = context.styleIndexes;
      this.sharedStyles = this.workbook.getInternalWorkbook().sharedStrings;
   }

   void parse(SheetPartInfo bookData, RecordStream stream) throws Exception {
      this.context.readState.currentStream = stream;
      this.bookData = bookData;
      this.sheet = bookData.worksheet;
      this.worksheetCells = this.sheet.getWorksheetCells();
      this.stream = stream;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 60:
            this.readColumnWidths();
            break;
         case 130:
            this.stream.skip(1L);
            return;
         case 133:
            this.readWorksheetView();
            break;
         case 145:
            this.readCells();
            break;
         case 147:
            this.readSheetView();
            break;
         case 161:
            this.readAutoFilter();
            break;
         case 177:
            this.readPageBreaks();
            break;
         case 392:
            this.readRangeIntoTable(this.sheet.getHorizontalPageBreaks());
            break;
         case 394:
            this.readRangeIntoList(this.sheet.getVerticalPageBreaks());
            break;
         case 422:
            this.readPrintOptions();
            break;
         case 461:
            this.readConditionalRule();
            break;
         case 476:
            this.readMargins(this.sheet.getPageSetup());
            break;
         case 477:
            this.readPrintFlags(this.sheet.getPageSetup());
            break;
         case 478:
            this.readPageSetup(this.sheet.getPageSetup(), (CustomView)null);
            break;
         case 479:
            this.readHeaderFooter(this.sheet.getPageSetup());
            break;
         case 485:
            this.readDefaultColumnWidth();
            break;
         case 494:
            this.readHyperlinkTip();
            break;
         case 500:
            this.readComments();
            break;
         case 535:
            this.readSheetProtection();
            break;
         case 550: {
            this.data = this.context.readRecordData(this.stream);
            bookData.drawingRelId = RecordDataReader.readString(this.data, 0);
            if (bookData.drawingRelId == null) {
               throw new NodeImpl(6, "Invalid DrawingRid element");
            }

            String target = bookData.resolveTarget(bookData.drawingRelId);
            if (target.charAt(0) == '/') {
               this.sheet.drawingInfo.drawingPath = "xl" + target.substring(3);
            } else {
               this.sheet.drawingInfo.drawingPath = "xl" + target.substring(2);
            }
            break;
         }
         case 551: {
            this.data = this.context.readRecordData(this.stream);
            bookData.legacyDrawingRelId = RecordDataReader.readString(this.data, 0);
            if (bookData.legacyDrawingRelId == null) {
               throw new NodeImpl(6, "Invalid legacyDrawing element");
            }

            String target = bookData.resolveTarget(bookData.legacyDrawingRelId);
            if (target.charAt(0) == '/') {
               this.sheet.drawingInfo.legacyDrawingPath = "xl" + target.substring(3);
            } else {
               this.sheet.drawingInfo.legacyDrawingPath = "xl" + target.substring(2);
            }
            break;
         }
         case 552:
            this.data = this.context.readRecordData(this.stream);
            bookData.legacyDrawingHeaderFooterRelId = RecordDataReader.readString(this.data, 0);
            break;
         case 562:
            this.data = this.context.readRecordData(this.stream);
            bookData.backgroundImageRelId = RecordDataReader.readString(this.data, 0);
            break;
         case 573:
            this.readDataValidations();
            break;
         case 639:
            this.readCellStyle();
            break;
         case 644:
            this.readStyleXf();
            break;
         case 1054:
            this.readDataValidationsExt();
            break;
         case 1135:
            this.readConditionalFormats();
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   void readComments() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      FormatHeader scenarios = this.sheet.getScenarios();
      scenarios.currentIndex = ByteConverter.toInt16(this.data, 0);
      scenarios.shownIndex = ByteConverter.toInt16(this.data, 2);
      scenarios.resultRanges = RecordDataReader.readRanges(this.data, 4);
      CommentEntry entry = null;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 501:
            this.stream.skip(1L);
            return;
         case 502: {
            this.data = this.context.readRecordData(this.stream);
            entry = new CommentEntry();
            scenarios.add(entry);
            int offset = 2;
            entry.locked = this.data[offset] == 1;
            offset += 4;
            entry.hidden = this.data[offset] == 1;
            offset += 4;
            entry.name = RecordDataReader.readString(this.data, offset);
            int commentOffset = offset + (4 + (entry.name == null ? 0 : entry.name.length() * 2));
            entry.comment = RecordDataReader.readString(this.data, commentOffset);
            int userOffset = commentOffset + (4 + (entry.getComment() == null ? 0 : entry.getComment().length() * 2));
            entry.user = RecordDataReader.readString(this.data, userOffset);
            int endOffset = userOffset + (4 + (entry.getUser() == null ? 0 : entry.getUser().length() * 2));
            break;
         }
         case 503:
            this.stream.skip(1L);
            entry = null;
            break;
         case 504: {
            this.data = this.context.readRecordData(this.stream);
            CommentText inputCell = new CommentText();
            entry.getInputCells().add(inputCell);
            int offset = 0;
            inputCell.row = ByteConverter.toInt32(this.data, offset);
            offset += 4;
            inputCell.column = ByteConverter.toInt32(this.data, offset);
            offset += 12;
            inputCell.formatIndex = ByteConverter.toInt16(this.data, offset);
            offset += 2;
            inputCell.value = RecordDataReader.readString(this.data, offset);
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   void readPrintOptions() throws Exception {
      this.stream.skip(1L);
      CustomView view = null;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 151:
            this.readSheetFormat(view.getPane());
            break;
         case 152:
            this.readSheetRange(view.getSelections());
            break;
         case 392:
            this.readRangeIntoTable(view.getHorizontalPageBreaks());
            break;
         case 394:
            this.readRangeIntoList(view.getVerticalPageBreaks());
            break;
         case 423: {
            view = new CustomView(this.sheet);
            this.sheet.getCustomViews().add(view);
            this.data = this.context.readRecordData(this.stream);
            int offset = 0;
            byte[] guidBytes = new byte[16];
            System.arraycopy(this.data, offset, guidBytes, 0, 16);
            view.guid = new Guid(guidBytes);
            offset += 16;
            view.tabId = ByteConverter.toInt32(this.data, offset);
            offset += 4;
            view.setScale(ByteConverter.toInt32(this.data, offset));
            offset += 4;
            view.setGridlineColorIndex(ByteConverter.toInt32(this.data, offset));
            offset += 4;
            int flags = ByteConverter.toInt32(this.data, offset);
            offset += 4;
            view.setShowPageBreaks((flags & 1) != 0);
            view.setShowFormulas((flags & 2) != 0);
            view.setShowGridlines((flags & 4) != 0);
            view.setShowHeaders((flags & 8) != 0);
            view.setShowOutline((flags & 16) != 0);
            view.setShowZeros((flags & 32) != 0);
            view.getPageSetup().setCenterHorizontally((flags & 64) != 0);
            view.getPageSetup().setCenterVertically((flags & 128) != 0);
            view.getPageSetup().setPrintHeadings((flags & 256) != 0);
            view.getPageSetup().setPrintGridlines((flags & 512) != 0);
            view.getPageSetup().setPercentScale((flags & 1024) != 0);
            view.setHasPrintArea((flags & 2048) != 0);
            view.setOnePrintArea((flags & 4096) != 0);
            view.setFilterMode((flags & 8192) != 0);
            view.setAutoFilter((flags & 16384) != 0);
            view.setSplitVertical((flags & 131072) != 0);
            view.setSplitHorizontal((flags & 262144) != 0);
            view.setHiddenRows((flags & 524288) != 0);
            view.setHiddenColumns((flags & 2097152) != 0);
            switch(flags & 12582912) {
            case 0:
               view.setObjectDisplayMode(0);
               break;
            case 4194304:
               view.setObjectDisplayMode(1);
               break;
            case 8388608:
               view.setObjectDisplayMode(2);
               break;
            default:
               break;
            }

            view.setFilterUnique((flags & 33554432) != 0);
            switch(flags & 201326592) {
            case 0:
               view.setCommentDisplayMode(0);
               break;
            case 67108864:
               view.setCommentDisplayMode(1);
               break;
            case 134217728:
               view.setCommentDisplayMode(2);
               break;
            default:
               break;
            }

            view.setShowRuler((flags & 536870912) != 0);
            CellArea topLeft = RecordDataReader.readCellArea(this.data, offset);
            view.setTopRow(topLeft.StartRow);
            view.setLeftColumn(topLeft.StartColumn);
            break;
         }
         case 424:
            this.stream.skip(1L);
            view = null;
            break;
         case 425:
            this.stream.skip(1L);
            return;
         case 476:
            this.readMargins(view.getPageSetup());
            break;
         case 477:
            this.readPrintFlags(view.getPageSetup());
            break;
         case 478:
            this.readPageSetup(view.getPageSetup(), view);
            break;
         case 479:
            this.readHeaderFooter(view.getPageSetup());
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readCellStyle() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      OleObjectInfo info = new OleObjectInfo(false);
      int offset = 14;
      info.displayAsIcon = ByteConverter.toInt32(this.data, 0) != 1;
      info.autoUpdate = (this.data[4] & 255 & 1) == 1;
      info.shapeId = AlignmentMapper.toShapeId(ByteConverter.toInt32(this.data, 8));
      info.linked = (this.data[12] & 255 & 1) == 1;
      info.autoLoad = (this.data[12] & 255 & 2) == 2;
      int[] position = new int[]{offset};
      info.progId = RecordDataReader.readStringAt(this.data, position);
      int next = position[0];
      if (info.linked) {
         info.linkFormula = new byte[ByteConverter.toInt32(this.data, next) + 8];
         System.arraycopy(this.data, next, info.linkFormula, 0, info.linkFormula.length);
      } else {
         int[] relPosition = new int[]{next};
         String relId = RecordDataReader.readStringAt(this.data, relPosition);
         int end = relPosition[0];
         Relationship relationship = this.bookData.getRelationship(relId);
         if (relationship != null) {
            info.targetPath = relationship.target;
         }
      }

      // entries are keyed by shape id
      this.bookData.controls.put("\u0000s" + info.shapeId, info);
   }

   private void readStyleXf() throws Exception {
      ActiveXControlInfo control = new ActiveXControlInfo(false);
      this.data = this.context.readRecordData(this.stream);
      int offset = 4;
      control.shapeId = AlignmentMapper.toShapeId(ByteConverter.toInt32(this.data, 0));
      int[] position = new int[]{offset};
      String relId = RecordDataReader.readStringAt(this.data, position);
      int next = position[0];
      control.targetPath = this.bookData.resolveTarget(relId);
      position[0] = next;
      control.name = RecordDataReader.readStringAt(this.data, position);
      int end = position[0];
      this.bookData.controls.put("\u0000s" + control.shapeId, control);
   }

   private void readRangeIntoTable(HorizontalPageBreakList breaks) {
      this.data = this.context.readRecordData(this.stream);
      ByteConverter.toInt32(this.data, 0);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 393:
            this.stream.skip(1L);
            return;
         case 396:
            this.readRange(false, (VerticalPageBreakList)null, breaks);
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readRangeIntoList(VerticalPageBreakList breaks) {
      this.data = this.context.readRecordData(this.stream);
      ByteConverter.toInt32(this.data, 0);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 395:
            this.stream.skip(1L);
            return;
         case 396:
            this.readRange(true, breaks, (HorizontalPageBreakList)null);
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readRange(boolean vertical, VerticalPageBreakList verticalBreaks, HorizontalPageBreakList horizontalBreaks) {
      this.data = this.context.readRecordData(this.stream);
      int id = ByteConverter.toInt32(this.data, 0);
      int min = ByteConverter.toInt32(this.data, 4);
      int max = ByteConverter.toInt32(this.data, 8);
      if (max < min) {
         int swap = min;
         min = max;
         max = swap;
      }

      if (vertical) {
         verticalBreaks.add(min, max, id);
      } else {
         horizontalBreaks.add(id, min, max);
      }

   }

   private void readAutoFilter() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      SetFontFamilyOp filter = this.sheet.getAutoFilter();
      EvaluationException filterName = this.workbook.getInternalWorkbook().getNames().find("_FILTERDATABASE", this.sheet.getIndex());
      if (filterName != null) {
         filter.setDefinedName(filterName);
      }

      int startRow = ByteConverter.toInt32(this.data, 0);
      ByteConverter.toInt32(this.data, 4);
      filter.setRange(startRow, ByteConverter.toInt32(this.data, 8), ByteConverter.toInt32(this.data, 12));

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 162:
            this.stream.skip(1L);
            return;
         case 163:
            this.readFilterColumns(filter);
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readFilterColumns(SetFontFamilyOp filter) throws Exception {
      this.data = this.context.readRecordData(this.stream);
      int columnIndex = ByteConverter.toInt32(this.data, 0);
      boolean hideArrow = (this.data[4] & 255 & 1) == 1;
      boolean showButton = (this.data[4] & 255 & 2) == 0;
      TokenInfo column = null;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 164:
            this.stream.skip(1L);
            if (column != null) {
               filter.filterColumns.add(column);
            }
            return;
         case 165: {
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(3);
            DateFilter valuesFilter = new DateFilter();
            column.setFilter(valuesFilter);
            this.readDateFilter(valuesFilter);
            break;
         }
         case 168: {
            this.data = this.context.readRecordData(this.stream);
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(0);
            ColorFilter colorFilter = new ColorFilter(column);
            column.setFilter(colorFilter);
            colorFilter.setFilterByFillColor(this.data[4] == 1);
            colorFilter.setDxfIndex(ByteConverter.toInt32(this.data, 0));
            break;
         }
         case 169: {
            this.data = this.context.readRecordData(this.stream);
            int iconSetType = ByteConverter.toInt32(this.data, 0);
            int iconId = ByteConverter.toInt32(this.data, 4);
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(4);
            FieldNameTable iconFilter = new FieldNameTable(column);
            column.setFilter(iconFilter);
            iconFilter.setIconSetType(BuiltinStyleMapper.toIconSetType(iconSetType));
            iconFilter.setIconId(iconId);
            break;
         }
         case 170: {
            this.data = this.context.readRecordData(this.stream);
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(5);
            boolean top = (this.data[0] & 255 & 1) != 0;
            boolean percent = (this.data[0] & 255 & 2) != 0;
            boolean hasItemCount = (this.data[0] & 255 & 4) != 0;
            double itemCount = ByteConverter.toDouble(this.data, 1);
            double criteria = ByteConverter.toDouble(this.data, 9);
            int items = 10;
            if (hasItemCount) {
               items = (int)itemCount;
            }

            NumberFilter topFilter = new NumberFilter(top, percent, items);
            column.setFilter(topFilter);

            try {
               topFilter.setCriteria(criteria);
            } catch (Exception ignored) {
               // an invalid criteria value is skipped
            }
            break;
         }
         case 171: {
            this.data = this.context.readRecordData(this.stream);
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(2);
            ContentNode dynamicFilter = new ContentNode();
            column.setFilter(dynamicFilter);
            dynamicFilter.setDynamicFilterType(BuiltinStyleMapper.toDynamicFilterType(ByteConverter.toInt32(this.data, 0)));
            boolean hasMaxValue = this.data[4] == 1;
            double value = ByteConverter.toDouble(this.data, 5);
            double maxValue = ByteConverter.toDouble(this.data, 13);
            if (hasMaxValue) {
               dynamicFilter.setMaxValue(maxValue);
            }

            dynamicFilter.setValue(value);
            break;
         }
         case 172: {
            column = new TokenInfo(filter.filterColumns, columnIndex, hideArrow, showButton);
            column.setFilterType(1);
            Context customFilters = new Context();
            column.setFilter(customFilters);
            this.readFilterGroup(customFilters);
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readFilterGroup(Context customFilters) throws Exception {
      this.data = this.context.readRecordData(this.stream);
      customFilters.setAnd(this.data[0] == 1);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 173:
            this.stream.skip(1L);
            return;
         case 174: {
            this.data = this.context.readRecordData(this.stream);
            byte valueType = this.data[0];
            byte operator = this.data[1];
            Condition condition = new Condition();
            customFilters.add(condition);
            condition.setFilterOperatorType(BuiltinStyleMapper.toFilterOperatorType(operator & 255));
            if (valueType == 6) {
               condition.setCriteria(RecordDataReader.readString(this.data, 10));
            } else {
               condition.setCriteria(ByteConverter.toDouble(this.data, 2));
            }
            break;
         }
         default:
            break;
         }
      }
   }

   private void readDateFilter(DateFilter valuesFilter) throws Exception {
      this.data = this.context.readRecordData(this.stream);
      if ((this.data[0] == 1 ? 1 : 0) != 0) {
         valuesFilter.setMatchBlank(true);
      }

      valuesFilter.calendarType = BuiltinStyleMapper.toCalendarType(ByteConverter.toInt32(this.data, 4));

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 166:
            this.stream.skip(1L);
            return;
         case 167:
            this.data = this.context.readRecordData(this.stream);
            valuesFilter.addValue(RecordDataReader.readString(this.data, 0));
            break;
         case 175: {
            this.data = this.context.readRecordData(this.stream);
            DateGroupItem item = new DateGroupItem();
            valuesFilter.addDateGroupItem(item);
            item.setYear(ByteConverter.toInt16(this.data, 0));
            item.setMonth(ByteConverter.toInt16(this.data, 2));
            item.setDay(ByteConverter.toInt16(this.data, 4));
            item.setHour(ByteConverter.toInt16(this.data, 6));
            item.setMinute(ByteConverter.toInt16(this.data, 8));
            item.setSecond(ByteConverter.toInt16(this.data, 10));
            item.setDateTimeGroupingType(BuiltinStyleMapper.toDateTimeGroupingType(ByteConverter.toInt32(this.data, 20)));
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readConditionalFormats() throws Exception {
      this.stream.skip(1L);
      Layout formatting = null;
      CfRule rule = null;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 507:
            this.data = this.stream.readRawRecord();
            rule.extensionFormula = FormulaDecoder.decode(this.data, 4, this.sheet.getFormulaContext()).formula;
            break;
         case 1046: {
            int offset = 0;
            this.data = this.context.readRecordData(this.stream);
            formatting = new Layout(this.sheet.getConditionalFormattings());
            FormulaBlockReader reader = new FormulaBlockReader();
            int position = reader.read(this.data, offset);
            formatting.pivot = this.data[position + 4] == 1;
            formatting.ranges = reader.getRanges();
            break;
         }
         case 1047:
            rule = null;
            if (formatting.getCount() > 0) {
               this.sheet.getConditionalFormattings().append(formatting);
            }

            formatting = null;
            this.stream.skip(1L);
            break;
         case 1048: {
            rule = null;
            boolean isNewRule = true;
            this.data = this.context.readRecordData(this.stream);
            int offset = 0;
            FormulaBlockReader reader = new FormulaBlockReader();
            int position = reader.read(this.data, offset);
            boolean hasId = this.data[position + 46 + 16] == 1;
            if (hasId) {
               byte[] idBytes = new byte[16];
               System.arraycopy(this.data, position + 46, idBytes, 0, 16);
               Guid id = new Guid(idBytes);
               int count = this.sheet.getConditionalFormattings().getCount();
               if (count > 0 && hasId) {
                  // an extension rule with a known id completes the existing rule
                  for(int formattingIndex = 0; formattingIndex < count; ++formattingIndex) {
                     Layout existing = this.sheet.getConditionalFormattings().get(formattingIndex);

                     for(int ruleIndex = 0; ruleIndex < existing.getCount(); ++ruleIndex) {
                        CfRule candidate = existing.getRule(ruleIndex);
                        if (id.equals(candidate.getId())) {
                           isNewRule = false;
                           rule = candidate;
                           break;
                        }
                     }

                     if (rule != null) {
                        break;
                     }
                  }
               }
            }

            if (rule == null) {
               rule = new CfRule(formatting);
            }

            int type = this.data[position] & 255;
            int subType = ByteConverter.toInt32(this.data, position + 4);
            int dxfIndex = ByteConverter.toInt32(this.data, position + 8);
            short priority = ByteConverter.toInt16(this.data, position + 12);
            if (priority != -1) {
               rule.setPriority(priority);
            }

            int operator = ByteConverter.toInt32(this.data, position + 16);
            BuiltinStyleMapper.applyRuleType(this.data, type, subType, operator, rule);
            rule.setOperator(BuiltinStyleMapper.toOperatorType(operator));
            if (dxfIndex >= 0 && dxfIndex < this.workbook.getInternalWorkbook().getDifferentialStyles().getCount()) {
               rule.getStyle().copy(this.workbook.getInternalWorkbook().getDifferentialStyles().get(dxfIndex));
            }

            rule.setStopIfTrue((this.data[position + 28] & 255 & 2) != 0);
            ByteConverter.toInt32(this.data, position + 30);
            ByteConverter.toInt32(this.data, position + 34);
            ByteConverter.toInt32(this.data, position + 38);
            if (reader.formulas != null) {
               for(int formulaIndex = 0; formulaIndex < reader.formulas.length; ++formulaIndex) {
                  if (formulaIndex == 0) {
                     rule.setFormula1(reader.formulas[0]);
                  } else {
                     rule.setFormula2(reader.formulas[formulaIndex]);
                  }
               }
            }

            position += 46;
            position += 20;
            if (position < this.data.length) {
               rule.setText(RecordDataReader.readString(this.data, position));
            }

            if (isNewRule) {
               formatting.addRule(rule);
            }
            break;
         }
         case 1049:
            rule = null;
            this.stream.skip(1L);
            break;
         case 1051:
            this.readDataBarExt(rule);
            break;
         case 1052:
            this.readColorScale(rule);
            break;
         case 1136:
            this.stream.skip(1L);
            return;
         case 1157:
            this.readIconSetExt(rule);
            break;
         case 1171:
            this.data = this.stream.readRawRecord();
            rule.extensionFormula = FormulaDecoder.decode(this.data, 4, this.sheet.getFormulaContext()).formula;
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readConditionalRule() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      int formattingIndex = this.sheet.getConditionalFormattings().add();
      Layout formatting = this.sheet.getConditionalFormattings().get(formattingIndex);
      formatting.pivot = this.data[4] == 1;
      CfRule rule = null;
      formatting.ranges = RecordDataReader.readRanges(this.data, 8);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 462:
            this.stream.skip(1L);
            return;
         case 463: {
            this.data = this.context.readRecordData(this.stream);
            rule = new CfRule(formatting);
            formatting.addRule(rule);
            int type = this.data[0] & 255;
            int subType = ByteConverter.toInt32(this.data, 4);
            int operator = ByteConverter.toInt32(this.data, 16);
            BuiltinStyleMapper.applyRuleType(this.data, type, subType, operator, rule);
            rule.setOperator(BuiltinStyleMapper.toOperatorType(ByteConverter.toInt32(this.data, 16)));
            int dxfIndex = ByteConverter.toInt32(this.data, 8);
            if (dxfIndex != -1 && dxfIndex < this.workbook.getInternalWorkbook().getDifferentialStyles().getCount()) {
               rule.getStyle().copy(this.workbook.getInternalWorkbook().getDifferentialStyles().get(dxfIndex));
            }

            rule.setStopIfTrue((this.data[28] & 255 & 2) != 0);
            rule.setPriority(ByteConverter.toInt16(this.data, 12));
            int formula1Size = ByteConverter.toInt32(this.data, 30);
            int formula2Size = ByteConverter.toInt32(this.data, 34);
            ByteConverter.toInt32(this.data, 38);
            rule.setText(RecordDataReader.readString(this.data, 42));
            int offset;
            if (rule.getText() != null) {
               offset = 46 + rule.getText().length() * 2;
            } else {
               offset = 46;
            }

            if (formula1Size != 0) {
               rule.setFormula1(new byte[ByteConverter.toInt32(this.data, offset) + 8]);
               System.arraycopy(this.data, offset, rule.getFormula1(), 0, rule.getFormula1().length);
               offset += rule.getFormula1().length;
            }

            if (formula2Size != 0) {
               rule.setFormula2(new byte[ByteConverter.toInt32(this.data, offset) + 8]);
               System.arraycopy(this.data, offset, rule.getFormula2(), 0, rule.getFormula2().length);
               int end = offset + rule.getFormula2().length;
            }
            break;
         }
         case 465:
            this.readDataBar(rule);
            break;
         case 467:
            this.readDataBarRule(rule);
            break;
         case 469:
            this.readIconSetRule(rule);
            break;
         case 1146: {
            this.data = this.context.readRecordData(this.stream);
            int offset = 4;
            byte[] idBytes = new byte[16];
            System.arraycopy(this.data, offset, idBytes, 0, 16);
            rule.setId(new Guid(idBytes));
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readDataBar(CfRule rule) {
      FieldTypeTable iconSet = new FieldTypeTable(rule);
      this.data = this.context.readRecordData(this.stream);
      iconSet.setIconSetType(BuiltinStyleMapper.toIconSetType(ByteConverter.toInt32(this.data, 0)));
      if ((this.data[4] & 255 & 2) == 0) {
         iconSet.setShowValue(true);
      } else {
         iconSet.setShowValue(false);
      }

      if ((this.data[4] & 255 & 4) != 0) {
         iconSet.setReverse(true);
      }

      rule.setIconSet(iconSet);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 466:
            this.stream.skip(1L);
            return;
         case 471: {
            CfValue value = this.readCfValueObject(rule);
            iconSet.getValues().add(value);
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readColorScale(CfRule rule) throws Exception {
      FieldTypeTable iconSet = new FieldTypeTable(rule);
      this.data = this.context.readRecordData(this.stream);
      int offset = 4;
      iconSet.setIconSetType(BuiltinStyleMapper.toIconSetType(ByteConverter.toInt32(this.data, offset)));
      if ((this.data[offset + 4] & 255 & 2) == 0) {
         iconSet.setShowValue(true);
      } else {
         iconSet.setShowValue(false);
      }

      if ((this.data[offset + 4] & 255 & 4) != 0) {
         iconSet.setReverse(true);
      }

      rule.setIconSet(iconSet);
      int iconIndex = 0;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 1050: {
            CfValue value = this.readCfValueObjectExt(rule);
            iconSet.getValues().add(value);
            break;
         }
         case 1112: {
            this.data = this.context.readRecordData(this.stream);
            int position = 4;
            int type = ByteConverter.toInt32(this.data, position);
            position += 4;
            ColorEntry icon = iconSet.getIcons().get(iconIndex++);
            icon.setType(BuiltinStyleMapper.toIconSetType(type));
            icon.setIndex(ByteConverter.toInt32(this.data, position));
            break;
         }
         case 1155:
            this.stream.skip(1L);
            return;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private CfValue readCfValueObject(CfRule rule) {
      CfValue value = new CfValue(rule);
      this.data = this.context.readRecordData(this.stream);
      value.setType(BuiltinStyleMapper.toValueObjectType(ByteConverter.toInt32(this.data, 0)));
      value.setValue(ByteConverter.toDouble(this.data, 4));
      if (this.data[12] == 1) {
         if (this.data[16] == 1) {
            value.setGTE(true);
         } else {
            value.setGTE(false);
         }
      }

      if (ByteConverter.toInt32(this.data, 20) > 0) {
         byte[] formula = new byte[this.data.length - 24];
         System.arraycopy(this.data, 24, formula, 0, formula.length);
         value.setFormula(formula);
      }

      return value;
   }

   private CfValue readCfValueObjectExt(CfRule rule) throws Exception {
      CfValue value = new CfValue(rule);
      this.data = this.context.readRecordData(this.stream);
      int offset = 0;
      FormulaBlockReader reader = new FormulaBlockReader();
      int position = reader.read(this.data, offset);
      value.setType(BuiltinStyleMapper.toValueObjectType(ByteConverter.toInt32(this.data, position + 0)));
      position += 4;
      value.setValue(ByteConverter.toDouble(this.data, position));
      position += 8;
      if (this.data[position] == 1) {
         if (this.data[position + 4] == 1) {
            value.setGTE(true);
         } else {
            value.setGTE(false);
         }
      }

      position += 8;
      if (ByteConverter.toInt32(this.data, position) > 0) {
         value.setFormula(reader.formulas[0]);
      }

      return value;
   }

   private void readDataBarRule(CfRule rule) {
      DataBarRule dataBar = new DataBarRule(this.workbook, rule);
      this.data = this.context.readRecordData(this.stream);
      dataBar.setMinLength(this.data[0]);
      dataBar.setMaxLength(this.data[1]);
      dataBar.setShowValue(this.data[2] == 1);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 468:
            this.stream.skip(1L);
            rule.setDataBar(dataBar);
            return;
         case 471: {
            CfValue value = this.readCfValueObject(rule);
            if (dataBar.firstValue == null) {
               dataBar.firstValue = value;
            } else {
               dataBar.secondValue = value;
            }
            break;
         }
         case 564: {
            int offset = 0;
            boolean unsupported = false;
            this.data = this.context.readRecordData(this.stream);
            boolean[] flags = new boolean[]{unsupported};
            dataBar.setColor(FormulaDecoder.readColor(this.data, offset, flags));
            boolean unsupportedColor = flags[0];
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readDataBarExt(CfRule rule) throws Exception {
      DataBarRule dataBar = rule.getDataBar();
      this.data = this.context.readRecordData(this.stream);
      int offset = 4;
      dataBar.setMinLength(this.data[offset + 0]);
      dataBar.setMaxLength(this.data[offset + 1]);
      dataBar.setShowValue(this.data[offset + 2] == 1);
      dataBar.setDirection(BuiltinStyleMapper.toDataBarDirection(this.data[offset + 3] & 255));
      dataBar.setAxisPosition(BuiltinStyleMapper.toAxisPosition(this.data[offset + 4] & 255));
      byte flags = this.data[offset + 5];
      if ((flags & 255 & 1) != 0) {
         dataBar.getBarBorder().setType(1);
      } else {
         dataBar.getBarBorder().setType(0);
      }

      if ((flags & 255 & 2) != 0) {
         dataBar.setBarFillType(1);
      } else {
         dataBar.setBarFillType(0);
      }

      if ((flags & 255 & 4) != 0) {
         dataBar.getNegativeBarFormat().setColorType(0);
      }

      if ((flags & 255 & 8) != 0) {
         dataBar.getNegativeBarFormat().setBorderColorType(0);
      }

      int colorIndex = 0;
      // colors that follow in 1055 records, in this order
      ArrayList colors = new ArrayList<>();
      if (dataBar.getBarBorder().getType() == 1) {
         ListUtil.add(colors, dataBar.getBarBorder().getColor());
      }

      if (dataBar.getNegativeBarFormat().getColorType() == 0) {
         ListUtil.add(colors, dataBar.getNegativeBarFormat().getColor());
      }

      if (dataBar.getNegativeBarFormat().getBorderColorType() == 0) {
         ListUtil.add(colors, dataBar.getNegativeBarFormat().getBorderColor());
      }

      if (dataBar.getAxisPosition() != 2) {
         ListUtil.add(colors, dataBar.getAxisColor());
      }

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 1050: {
            CfValue value = this.readCfValueObjectExt(rule);
            if (dataBar.firstValue == null) {
               dataBar.firstValue = value;
            } else {
               dataBar.secondValue = value;
            }
            break;
         }
         case 1055: {
            int position = 4;
            boolean unsupported = false;
            this.data = this.context.readRecordData(this.stream);
            boolean[] colorFlags = new boolean[]{unsupported};
            ColorRef color = FormulaDecoder.readColor(this.data, position, colorFlags);
            boolean unsupportedColor = colorFlags[0];
            if (colorIndex < colors.size()) {
               ((ColorRef)colors.get(colorIndex)).copyFrom(color);
            }

            ++colorIndex;
            break;
         }
         case 1156:
            this.stream.skip(1L);
            rule.setDataBar(dataBar);
            return;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readIconSetRule(CfRule rule) {
      IconSetRule colorScale = new IconSetRule(this.workbook, rule);
      IconSet values = new IconSet(rule);
      ArrayList colors = new ArrayList<>(3);
      this.data = this.context.readRecordData(this.stream);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 470:
            this.stream.skip(1L);
            if (values.getCount() == 2) {
               colorScale.firstValue = values.get(0);
               colorScale.lastValue = values.get(1);
               colorScale.firstColor = (ColorRef)colors.get(0);
               colorScale.setLastColor((ColorRef)colors.get(1));
            } else if (values.getCount() == 3) {
               colorScale.firstValue = values.get(0);
               colorScale.secondValue = values.get(1);
               colorScale.lastValue = values.get(2);
               colorScale.setFirstColor((ColorRef)colors.get(0));
               colorScale.setSecondColor((ColorRef)colors.get(1));
               colorScale.setLastColor((ColorRef)colors.get(2));
            }

            rule.setColorScale(colorScale);
            return;
         case 471:
            values.add(this.readCfValueObject(rule));
            break;
         case 564: {
            int offset = 0;
            boolean unsupported = false;
            this.data = this.context.readRecordData(this.stream);
            boolean[] flags = new boolean[]{unsupported};
            ColorRef color = FormulaDecoder.readColor(this.data, offset, flags);
            boolean unsupportedColor = flags[0];
            ListUtil.add(colors, color);
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readIconSetExt(CfRule rule) throws Exception {
      IconSetRule colorScale = new IconSetRule(this.workbook, rule);
      IconSet values = new IconSet(rule);
      ArrayList colors = new ArrayList<>(3);
      this.data = this.context.readRecordData(this.stream);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 1050:
            values.add(this.readCfValueObjectExt(rule));
            break;
         case 1055: {
            int offset = 4;
            boolean unsupported = false;
            this.data = this.context.readRecordData(this.stream);
            boolean[] flags = new boolean[]{unsupported};
            ColorRef color = FormulaDecoder.readColor(this.data, offset, flags);
            boolean unsupportedColor = flags[0];
            ListUtil.add(colors, color);
            break;
         }
         case 1158:
            this.stream.skip(1L);
            if (values.getCount() == 2) {
               colorScale.firstValue = values.get(0);
               colorScale.lastValue = values.get(1);
               colorScale.firstColor = (ColorRef)colors.get(0);
               colorScale.setLastColor((ColorRef)colors.get(1));
            } else if (values.getCount() == 3) {
               colorScale.firstValue = values.get(0);
               colorScale.secondValue = values.get(1);
               colorScale.lastValue = values.get(2);
               colorScale.setFirstColor((ColorRef)colors.get(0));
               colorScale.setSecondColor((ColorRef)colors.get(1));
               colorScale.setLastColor((ColorRef)colors.get(2));
            }

            rule.setColorScale(colorScale);
            return;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readDataValidations() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      ValidationList validations = this.sheet.getValidations();

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 64: {
            this.data = this.context.readRecordData(this.stream);
            DataValidation validation = new DataValidation(validations);
            validations.add(validation);
            switch(this.data[0] & 255 & 15) {
            case 0:
               validation.setType(0);
               break;
            case 1:
               validation.setType(1);
               break;
            case 2:
               validation.setType(2);
               break;
            case 3:
               validation.setType(3);
               break;
            case 4:
               validation.setType(4);
               break;
            case 5:
               validation.setType(5);
               break;
            case 6:
               validation.setType(6);
               break;
            case 7:
               validation.setType(7);
               break;
            default:
               break;
            }

            switch(this.data[0] & 255 & 112) {
            case 0:
               validation.setAlertStyle(1);
               break;
            case 16:
               validation.setAlertStyle(2);
               break;
            case 32:
               validation.setAlertStyle(0);
               break;
            default:
               break;
            }

            if ((this.data[1] & 255 & 1) != 0) {
               validation.setIgnoreBlank(true);
            } else {
               validation.setIgnoreBlank(false);
            }

            if ((this.data[1] & 255 & 2) == 0) {
               validation.setInCellDropDown(true);
            } else {
               validation.setInCellDropDown(false);
            }

            switch(((this.data[2] & 255 & 3) << 6) + ((this.data[1] & 255 & 252) >> 2)) {
            case 0:
               validation.setImeMode(0);
               break;
            case 1:
               validation.setImeMode(1);
               break;
            case 2:
               validation.setImeMode(2);
               break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
               break;
            default:
               validation.setImeMode(0);
               break;
            }

            if ((this.data[2] & 255 & 4) == 0) {
               validation.setShowInput(false);
            } else {
               validation.setShowInput(true);
            }

            if ((this.data[2] & 255 & 8) == 0) {
               validation.setShowError(false);
            } else {
               validation.setShowError(true);
            }

            switch(this.data[2] & 255 & 240) {
            case 0:
               validation.setOperator(0);
               break;
            case 16:
               validation.setOperator(7);
               break;
            case 32:
               validation.setOperator(1);
               break;
            case 48:
               validation.setOperator(8);
               break;
            case 64:
               validation.setOperator(2);
               break;
            case 80:
               validation.setOperator(4);
               break;
            case 96:
               validation.setOperator(3);
               break;
            case 112:
               validation.setOperator(5);
               break;
            default:
               break;
            }

            int offset = 4;
            int areaCount = ByteConverter.toInt32(this.data, offset);
            offset += 4;

            for(int areaIndex = 0; areaIndex < areaCount; ++areaIndex) {
               CellArea area = new CellArea();
               area.StartRow = ByteConverter.toInt32(this.data, offset);
               area.EndRow = ByteConverter.toInt32(this.data, offset + 4);
               area.StartColumn = ByteConverter.toInt32(this.data, offset + 8);
               area.EndColumn = ByteConverter.toInt32(this.data, offset + 12);
               ListUtil.add(validation.getAreaList(), area);
               offset += 16;
            }

            int[] position = new int[]{offset};
            validation.setErrorTitle(RecordDataReader.readStringAt(this.data, position));
            position[0] = position[0];
            validation.setErrorMessage(RecordDataReader.readStringAt(this.data, position));
            position[0] = position[0];
            validation.setInputTitle(RecordDataReader.readStringAt(this.data, position));
            position[0] = position[0];
            validation.setInputMessage(RecordDataReader.readStringAt(this.data, position));
            int formulaOffset = position[0];
            int formula1Length = ByteConverter.toInt32(this.data, formulaOffset);
            validation.setFormula1Data(new byte[formula1Length]);
            formulaOffset += 4;
            System.arraycopy(this.data, formulaOffset, (byte[])validation.getFormula1Data(), 0, formula1Length);
            int nextOffset = formulaOffset + (formula1Length + 4);
            int formula2Length = ByteConverter.toInt32(this.data, nextOffset);
            validation.setFormula2Data(new byte[formula2Length]);
            nextOffset += 4;
            System.arraycopy(this.data, nextOffset, (byte[])validation.getFormula2Data(), 0, formula2Length);
            int endOffset = nextOffset + (formula2Length + 4);
            int topRow = 1048575;
            int topColumn = 0;

            for(int index = validation.getAreaList().size() - 1; index >= 0; --index) {
               CellArea area = (CellArea)validation.getAreaList().get(index);
               if (area.StartRow < topRow) {
                  topRow = area.StartRow;
                  topColumn = area.StartColumn;
               }
            }

            String formula1 = DataValidation.formulaToString(this.workbook.getInternalWorkbook(), validation.getFormula1Data(), 0, validation.getType(), topRow, topColumn);
            String formula2 = DataValidation.formulaToString(this.workbook.getInternalWorkbook(), validation.getFormula2Data(), 0, validation.getType(), topRow, topColumn);
            validation.setFormula1(formula1);
            validation.setFormula2(formula2);
            break;
         }
         case 574:
            this.stream.skip(1L);
            return;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readDataValidationsExt() {
      this.data = this.context.readRecordData(this.stream);
      ValidationList validations = this.sheet.getValidations();

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 1053: {
            this.data = this.context.readRecordData(this.stream);
            DataValidation validation = new DataValidation(validations);
            validations.add(validation);
            byte flags = this.data[0];
            boolean hasOption = (flags & 255 & 2) != 0;
            boolean hasFormulas = (flags & 255 & 4) != 0;
            int offset = 4;
            ByteConverter.toInt32(this.data, offset);
            offset += 4;
            offset += 4;
            int areaCount = ByteConverter.toInt32(this.data, offset);
            offset += 4;
            if (areaCount > 0) {
               for(int areaIndex = 0; areaIndex < areaCount; ++areaIndex) {
                  CellArea area = new CellArea();
                  area.StartRow = ByteConverter.toInt32(this.data, offset);
                  area.EndRow = ByteConverter.toInt32(this.data, offset + 4);
                  area.StartColumn = ByteConverter.toInt32(this.data, offset + 8);
                  area.EndColumn = ByteConverter.toInt32(this.data, offset + 12);
                  ListUtil.add(validation.getAreaList(), area);
                  offset += 16;
               }
            }

            if (hasFormulas) {
               offset += 4;
               offset += 4;
               int formula1Length = ByteConverter.toInt32(this.data, offset);
               validation.setFormula1Data(new byte[formula1Length]);
               offset += 4;
               int formula2Length = ByteConverter.toInt32(this.data, offset);
               validation.setFormula2Data(new byte[formula2Length]);
               offset += 4;
               System.arraycopy(this.data, offset, (byte[])validation.getFormula1Data(), 0, formula1Length);
               int formula2Offset = offset + formula1Length;
               System.arraycopy(this.data, formula2Offset, (byte[])validation.getFormula2Data(), 0, formula2Length);
               offset = formula2Offset + formula2Length;
               int topRow = 1048575;
               int topColumn = 0;

               for(int index = validation.getAreaList().size() - 1; index >= 0; --index) {
                  CellArea area = (CellArea)validation.getAreaList().get(index);
                  if (area.StartRow < topRow) {
                     topRow = area.StartRow;
                     topColumn = area.StartColumn;
                  }
               }

               String formula1 = DataValidation.formulaToString(this.workbook.getInternalWorkbook(), validation.getFormula1Data(), 0, validation.getType(), topRow, topColumn);
               String formula2 = DataValidation.formulaToString(this.workbook.getInternalWorkbook(), validation.getFormula2Data(), 0, validation.getType(), topRow, topColumn);
               validation.setFormula1(formula1);
               validation.setFormula2(formula2);
            }

            this.readValidationFlags(offset, validation);
            break;
         }
         case 1154:
            this.stream.skip(1L);
            return;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readValidationFlags(int offset, DataValidation validation) {
      switch(this.data[offset] & 255 & 15) {
      case 0:
         validation.setType(0);
         break;
      case 1:
         validation.setType(1);
         break;
      case 2:
         validation.setType(2);
         break;
      case 3:
         validation.setType(3);
         break;
      case 4:
         validation.setType(4);
         break;
      case 5:
         validation.setType(5);
         break;
      case 6:
         validation.setType(6);
         break;
      case 7:
         validation.setType(7);
         break;
      default:
         break;
      }

      switch(this.data[offset] & 255 & 112) {
      case 0:
         validation.setAlertStyle(1);
         break;
      case 16:
         validation.setAlertStyle(2);
         break;
      case 32:
         validation.setAlertStyle(0);
         break;
      default:
         break;
      }

      if ((this.data[offset + 1] & 255 & 1) != 0) {
         validation.setIgnoreBlank(true);
      } else {
         validation.setIgnoreBlank(false);
      }

      if ((this.data[offset + 1] & 255 & 2) == 0) {
         validation.setInCellDropDown(true);
      } else {
         validation.setInCellDropDown(false);
      }

      switch(((this.data[offset + 2] & 255 & 3) << 6) + ((this.data[offset + 1] & 255 & 252) >> 2)) {
      case 0:
         validation.setImeMode(0);
         break;
      case 1:
         validation.setImeMode(1);
         break;
      case 2:
         validation.setImeMode(2);
         break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
         break;
      default:
         validation.setImeMode(0);
         break;
      }

      if ((this.data[offset + 2] & 255 & 4) == 0) {
         validation.setShowInput(false);
      } else {
         validation.setShowInput(true);
      }

      if ((this.data[offset + 2] & 255 & 8) == 0) {
         validation.setShowError(false);
      } else {
         validation.setShowError(true);
      }

      switch(this.data[offset + 2] & 255 & 240) {
      case 0:
         validation.setOperator(0);
         break;
      case 16:
         validation.setOperator(7);
         break;
      case 32:
         validation.setOperator(1);
         break;
      case 48:
         validation.setOperator(8);
         break;
      case 64:
         validation.setOperator(2);
         break;
      case 80:
         validation.setOperator(4);
         break;
      case 96:
         validation.setOperator(3);
         break;
      case 112:
         validation.setOperator(5);
         break;
      default:
         break;
      }

   }

   private void readHeaderFooter(PrintSetup setup) throws Exception {
      this.data = this.context.readRecordData(this.stream);
      setup.setHeaderFooterOptions(this.data[0]);
      int[] position = new int[]{2};
      String text = RecordDataReader.readStringAt(this.data, position);
      int next = position[0];
      String[] parts;
      int index;
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setHeader(index, parts[index]);
            }
         }
      }

      position[0] = next;
      text = RecordDataReader.readStringAt(this.data, position);
      next = position[0];
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setFooter(index, parts[index]);
            }
         }
      }

      position[0] = next;
      text = RecordDataReader.readStringAt(this.data, position);
      next = position[0];
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setEvenHeader(index, parts[index]);
            }
         }
      }

      position[0] = next;
      text = RecordDataReader.readStringAt(this.data, position);
      next = position[0];
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setEvenFooter(index, parts[index]);
            }
         }
      }

      position[0] = next;
      text = RecordDataReader.readStringAt(this.data, position);
      next = position[0];
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setFirstPageHeader(index, parts[index]);
            }
         }
      }

      position[0] = next;
      text = RecordDataReader.readStringAt(this.data, position);
      next = position[0];
      if (text != null && !"".equals(text)) {
         parts = FormulaHelper.splitHeaderFooter(text);

         for(index = 0; index < parts.length; ++index) {
            if (parts[index] != null) {
               setup.setFirstPageFooter(index, parts[index]);
            }
         }
      }

   }

   private void readHyperlinkTip() throws Exception {
      this.data = this.context.readRecordData(this.stream);
      CellArea area = RecordDataReader.readCellArea(this.data, 0);
      int[] position = new int[]{16};
      String relId = RecordDataReader.readStringAt(this.data, position);
      position[0] = position[0];
      String location = RecordDataReader.readStringAt(this.data, position);
      position[0] = position[0];
      String screenTip = RecordDataReader.readStringAt(this.data, position);
      position[0] = position[0];
      RecordDataReader.readStringAt(this.data, position);
      int end = position[0];
      if (relId != null) {
         HashMap relationships = this.bookData.relationships;
         if (relationships != null && relationships.containsKey(relId)) {
            Relationship relationship = (Relationship)relationships.get(relId);
            if (location == null || "".equals(location)) {
               location = relationship.target;
            }
         }
      }

      int index = this.sheet.getHyperlinks().add(area.StartRow, area.StartColumn, area.EndRow - area.StartRow + 1, area.EndColumn - area.StartColumn + 1, location);
      Hyperlink hyperlink = this.sheet.getHyperlinks().get(index);
      if (screenTip != null && screenTip.length() != 0) {
         hyperlink.setScreenTip(screenTip);
      }

   }

   void readPageSetup(PrintSetup setup, CustomView view) throws Exception {
      this.data = this.context.readRecordData(this.stream);
      if ((this.data[32] & 255 & 4) == 0) {
         setup.setPaperSize(ByteConverter.toInt32(this.data, 0));
         if (this.fitToPage) {
            setup.setFitToPagesWide(ByteConverter.toInt32(this.data, 24));
            setup.setFitToPagesTall(ByteConverter.toInt32(this.data, 28));
         } else {
            setup.setZoom(ByteConverter.toInt32(this.data, 4));
         }

         setup.setHorizontalResolution(ByteConverter.toInt32(this.data, 8));
         setup.setVerticalResolution(ByteConverter.toInt32(this.data, 12));
         if ((this.data[32] & 255 & 64) == 0) {
            if ((this.data[32] & 255 & 2) != 0) {
               setup.setOrientation(0);
            } else {
               setup.setOrientation(1);
            }
         }
      }

      if ((this.data[32] & 255 & 128) != 0) {
         setup.setFirstPageNumber(ByteConverter.toInt32(this.data, 20));
         setup.setAutoFirstPageNumber(false);
      }

      if ((this.data[32] & 255 & 1) != 0) {
         setup.setOrder(1);
      } else {
         setup.setOrder(0);
      }

      setup.setBlackAndWhite((this.data[32] & 255 & 8) != 0);
      setup.setPrintDraft((this.data[32] & 255 & 16) != 0);
      if ((this.data[32] & 255 & 32) != 0) {
         setup.setPrintComments(0);
      }

      if ((this.data[33] & 255 & 1) != 0) {
         setup.setPrintComments(2);
      }

      switch((this.data[33] & 255 & 6) >> 1) {
      case 0:
         setup.setPrintErrors(2);
         break;
      case 1:
         setup.setPrintErrors(0);
         break;
      case 2:
         setup.setPrintErrors(1);
         break;
      case 3:
         setup.setPrintErrors(3);
         break;
      default:
         break;
      }

      int[] position = new int[]{34};
      String relId = RecordDataReader.readStringAt(this.data, position);
      int end = position[0];
      if (view == null) {
         this.bookData.printerSettingsRelId = relId;
      } else {
         view.printerSettingsRelId = relId;
      }

   }

   void readPrintFlags(PrintSetup setup) {
      this.data = this.context.readRecordData(this.stream);
      setup.setCenterHorizontally((this.data[0] & 255 & 1) != 0);
      setup.setCenterVertically((this.data[0] & 255 & 2) != 0);
      setup.setPrintHeadings((this.data[0] & 255 & 4) != 0);
      setup.setPrintGridlines((this.data[0] & 255 & 24) == 24);
   }

   void readMargins(PrintSetup setup) {
      this.data = this.context.readRecordData(this.stream);
      setup.setLeftMarginInch(ByteConverter.toDouble(this.data, 0));
      setup.setRightMarginInch(ByteConverter.toDouble(this.data, 8));
      setup.setTopMarginInch(ByteConverter.toDouble(this.data, 16));
      setup.setBottomMarginInch(ByteConverter.toDouble(this.data, 24));
      setup.setHeaderMarginInch(ByteConverter.toDouble(this.data, 32));
      setup.setFooterMarginInch(ByteConverter.toDouble(this.data, 40));
   }

   void readPageBreaks() {
      this.data = this.context.readRecordData(this.stream);
      int count = ByteConverter.toInt32(this.data, 0);
      PageBreaks mergedCells = this.sheet.getWorksheetCells().getMergedCells();

      for(int index = 0; index < count; ++index) {
         this.recordId = this.stream.readRecordType();
         if (this.recordId != 176) {
            return;
         }

         this.data = this.context.readRecordData(this.stream);
         mergedCells.add(RecordDataReader.readCellArea(this.data, 0));
      }

   }

   private void readSheetProtection() {
      this.data = this.context.readRecordData(this.stream);
      SheetProtection protection = this.sheet.getProtection();
      protection.setPasswordHash(ByteConverter.toUInt16(this.data, 0));
      protection.setAllowEditingContent(this.data[2] == 0);
      protection.setAllowEditingObject(this.data[6] == 1);
      protection.setAllowEditingScenario(this.data[10] == 1);
      protection.setAllowFormattingCell(this.data[14] == 1);
      protection.setAllowFormattingColumn(this.data[18] == 1);
      protection.setAllowFormattingRow(this.data[22] == 1);
      protection.setAllowInsertingColumn(this.data[26] == 1);
      protection.setAllowInsertingRow(this.data[30] == 1);
      protection.setAllowInsertingHyperlink(this.data[34] == 1);
      protection.setAllowDeletingColumn(this.data[38] == 1);
      protection.setAllowDeletingRow(this.data[42] == 1);
      protection.setAllowSelectingLockedCell(this.data[46] == 1);
      protection.setAllowSorting(this.data[50] == 1);
      protection.setAllowFiltering(this.data[54] == 1);
      protection.setAllowUsingPivotTable(this.data[58] == 1);
      protection.setAllowSelectingUnlockedCell(this.data[62] == 1);
   }

   private void readCells() throws Exception {
      this.stream.skip(1L);
      int row = 0;
      int column = 0;
      EntryCollection cell = null;

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 0:
            row = this.readColumnInfo();
            break;
         case 1:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            break;
         case 2:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            cell.setValue(6, Integer.valueOf(ByteConverter.toInt32(this.data, 8)));
            break;
         case 3:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            cell.setValue(3, Byte.valueOf(this.data[8]));
            break;
         case 4:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            cell.setValue(2, this.data[8] != 0 ? BooleanValues.TRUE_VALUE : BooleanValues.FALSE_VALUE);
            break;
         case 5:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            cell.setValue(1, Double.valueOf(ByteConverter.toDouble(this.data, 8)));
            break;
         case 6:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            cell.putValue(RecordDataReader.readString(this.data, 8));
            break;
         case 7: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            int stringIndex = ByteConverter.toInt32(this.data, 8);
            if (stringIndex < this.sharedStyles.getCount()) {
               StyleEntry entry = this.sharedStyles.get(stringIndex);
               entry.referenceCount++;
               cell.setValueDirect(4, entry, false);
            }
            break;
         }
         case 8: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            int[] position = new int[]{8};
            String value = RecordDataReader.readStringAt(this.data, position);
            int offset = position[0];
            offset += 2;
            byte[] formula = new byte[this.data.length - 10 - 4 - value.length() * 2];
            System.arraycopy(this.data, offset, formula, 0, formula.length);
            cell.setFormulaData(formula);
            cell.setValue(4, value);
            break;
         }
         case 9: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            int offset = 18;
            byte[] formula = new byte[this.data.length - 18];
            System.arraycopy(this.data, offset, formula, 0, this.data.length - 18);
            cell.setFormulaData(formula);
            cell.setValue(1, Double.valueOf(ByteConverter.toDouble(this.data, 8)));
            break;
         }
         case 10: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            int offset = 11;
            byte[] formula = new byte[this.data.length - 11];
            System.arraycopy(this.data, offset, formula, 0, this.data.length - 11);
            cell.setFormulaData(formula);
            cell.setValue(2, this.data[8] == 1 ? BooleanValues.TRUE_VALUE : BooleanValues.FALSE_VALUE);
            break;
         }
         case 11: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCell(this.data, 0, row);
            int offset = 11;
            byte[] formula = new byte[this.data.length - 11];
            System.arraycopy(this.data, offset, formula, 0, this.data.length - 11);
            cell.setFormulaData(formula);
            cell.setValue(3, Byte.valueOf(this.data[8]));
            break;
         }
         case 12:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            break;
         case 13:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            cell.setValue(6, Integer.valueOf(ByteConverter.toInt32(this.data, 4)));
            break;
         case 14:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            cell.setValue(3, Byte.valueOf(this.data[4]));
            break;
         case 15:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            cell.setValue(2, this.data[4] != 0 ? BooleanValues.TRUE_VALUE : BooleanValues.FALSE_VALUE);
            break;
         case 16:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            cell.setValue(1, Double.valueOf(ByteConverter.toDouble(this.data, 4)));
            break;
         case 17:
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            cell.putValue(RecordDataReader.readString(this.data, 4));
            break;
         case 18: {
            this.data = this.context.readRecordData(this.stream);
            cell = this.readCellValueAt(this.data, 0, cell);
            int stringIndex = ByteConverter.toInt32(this.data, 4);
            if (stringIndex < this.sharedStyles.getCount()) {
               StyleEntry entry = this.sharedStyles.get(stringIndex);
               entry.referenceCount++;
               cell.setValueDirect(4, entry, false);
            }
            break;
         }
         case 146:
            this.stream.skip(1L);
            return;
         case 426: {
            this.data = this.context.readRecordData(this.stream);
            CellArea area = RecordDataReader.readCellArea(this.data, 0);
            byte[] formula = new byte[this.data.length - 17];
            System.arraycopy(this.data, 17, formula, 0, formula.length);
            cell.setSharedFormula(new SharedFormula(area, true, formula));
            cell.getSharedFormula().setArray(true);
            break;
         }
         case 427: {
            this.data = this.context.readRecordData(this.stream);
            CellArea area = RecordDataReader.readCellArea(this.data, 0);
            byte[] formula = new byte[this.data.length - 16];
            System.arraycopy(this.data, 16, formula, 0, formula.length);
            cell.setSharedFormula(new SharedFormula(area, false, formula));
            break;
         }
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private EntryCollection readCellValueAt(byte[] bytes, int offset, EntryCollection previous) {
      int styleIndex = (Integer)this.styleIndexes.indexMap.get(ByteConverter.toInt32(bytes, offset) & 16777215);
      EntryCollection cell = this.worksheetCells.getCells().getCell(previous.getRow(), previous.getColumn() + 1, false, false, false);
      cell.setStyleIndex(styleIndex);
      return cell;
   }

   private EntryCollection readCell(byte[] bytes, int offset, int row) {
      int column = ByteConverter.toInt32(bytes, offset);
      int styleIndex = (Integer)this.styleIndexes.indexMap.get(ByteConverter.toInt32(bytes, offset + 4) & 16777215);
      EntryCollection cell = this.worksheetCells.getCells().getCell(row, column, false, false, false);
      cell.setStyleIndex(styleIndex);
      return cell;
   }

   private int readColumnInfo() {
      this.data = this.context.readRecordData(this.stream);
      int row = ByteConverter.toInt32(this.data, 0);
      RowEntry rowEntry = this.worksheetCells.getCells().getRow(row, false, false, false);
      rowEntry.setHeightValue(ByteConverter.toUInt16(this.data, 8));
      rowEntry.setOutlineLevel((byte)(this.data[11] & 255 & 7));
      rowEntry.setCollapsed((this.data[11] & 255 & 8) != 0);
      rowEntry.setHidden((this.data[11] & 255 & 16) != 0);
      rowEntry.setHeightMatched((this.data[11] & 255 & 32) >> 5 != 1);
      rowEntry.setHasCustomStyle((this.data[11] & 255 & 64) != 0);
      if (rowEntry.hasCustomStyle()) {
         rowEntry.setStyleIndex(((Integer)this.styleIndexes.indexMap.get(Integer.valueOf(ByteConverter.toInt32(this.data, 4)))).intValue());
      }

      return row;
   }

   private void readColumnWidths() {
      this.data = this.context.readRecordData(this.stream);
      int firstColumn = ByteConverter.toInt32(this.data, 0);
      int lastColumn = ByteConverter.toInt32(this.data, 4);
      int width = ByteConverter.toInt32(this.data, 8);
      int style = ByteConverter.toInt32(this.data, 12);
      int styleIndex = (Integer)this.styleIndexes.indexMap.get(style);
      boolean hidden = (this.data[16] & 255 & 1) != 0;
      boolean customWidth = (this.data[16] & 255 & 2) != 0;
      boolean collapsed = (this.data[17] & 255 & 16) != 0;
      int outlineLevel = this.data[17] & 255 & 7;
      ColumnSet columns = this.sheet.getWorksheetCells().getColumns();

      for(int index = firstColumn; index <= lastColumn; ++index) {
         Object columnObject = null;
         ColumnEntry column;
         // a range reaching the last column is stored as a single column entry
         if (lastColumn >= 16383) {
            column = columns.createColumn();
            column.setIndex(index);
         } else {
            column = columns.getColumn(index);
         }

         column.setStyleIndex(styleIndex);
         int padding = this.workbook.getInternalWorkbook().getColumnWidthPadding();
         if (width < 256 + padding) {
            column.setWidth((double)width / (256 + padding));
         } else {
            column.setWidth((width - padding) / 256.0);
         }

         if (hidden) {
            column.setHidden(true);
         }

         column.setOutlineLevel((byte)outlineLevel);
         column.setCollapsed(collapsed);
         if (lastColumn >= 16383) {
            break;
         }
      }

   }

   private void readSheetView() throws Exception {
      boolean unsupported = false;
      this.data = this.context.readRecordData(this.stream);
      this.fitToPage = (this.data[1] & 255 & 1) != 0;
      this.sheet.setOutlineShown((this.data[1] & 255 & 4) != 0);
      this.sheetProtected = (this.data[2] & 255 & 1) != 0;
      boolean[] flags = new boolean[]{unsupported};
      ColorRef tabColor = this.readValueObject(this.data, 3, flags);
      boolean unsupportedColor = flags[0];
      this.sheet.tabColor = tabColor;
      int firstRow = ByteConverter.toInt32(this.data, 11);
      if (firstRow != -1) {
         this.sheet.setFirstVisibleRow(firstRow);
      }

      int firstColumn = ByteConverter.toInt32(this.data, 15);
      if (firstColumn != -1) {
         this.sheet.setFirstVisibleColumn(firstColumn);
      }

      this.sheet.codeName = RecordDataReader.readString(this.data, 19);
   }

   private void readWorksheetView() {
      this.stream.skip(1L);
      SheetRange selections = new SheetRange(this.sheet);
      this.sheet.setSelections(selections);

      while(true) {
         this.recordId = this.stream.readRecordType();
         switch(this.recordId) {
         case 134:
            this.stream.skip(1L);
            return;
         case 137:
            this.data = this.context.readRecordData(this.stream);
            this.sheet.setShowFormulas((this.data[0] & 255 & 2) != 0);
            this.sheet.setGridlinesVisible((this.data[0] & 255 & 4) != 0);
            this.sheet.setRowColumnHeadersVisible((this.data[0] & 255 & 8) != 0);
            this.sheet.setDisplayZeros((this.data[0] & 255 & 16) != 0);
            this.sheet.setDisplayRightToLeft((this.data[0] & 255 & 32) != 0);
            this.sheet.setSelected((this.data[0] & 255 & 64) != 0);
            this.sheet.setOutlineShown((this.data[1] & 255 & 1) != 0);
            this.sheet.setFirstVisibleRow(ByteConverter.toInt32(this.data, 6));
            this.sheet.setFirstVisibleColumn(ByteConverter.toInt32(this.data, 10));
            this.sheet.setGridlineColorIndex(ByteConverter.toInt32(this.data, 14));
            this.sheet.setZoom(ByteConverter.toInt16(this.data, 18));
            break;
         case 151:
            this.readSheetFormat(this.sheet.getPane());
            break;
         case 152:
            this.readSheetRange(this.sheet.getSelections());
            break;
         default:
            this.recordSize = this.stream.readRecordLength();
            this.stream.skip((long)this.recordSize);
         }
      }
   }

   private void readSheetFormat(SheetFormat pane) {
      this.data = this.context.readRecordData(this.stream);
      pane.setSplitX((int)ByteConverter.toDouble(this.data, 0));
      pane.setSplitY((int)ByteConverter.toDouble(this.data, 8));
      pane.setTopRow(ByteConverter.toInt32(this.data, 16));
      pane.setLeftColumn(ByteConverter.toInt32(this.data, 20));
      pane.setActivePane((byte)ByteConverter.toInt32(this.data, 24));
      this.sheet.setPanesFrozen((this.data[28] & 255 & 1) != 0);
   }

   private void readSheetRange(SheetRange selections) {
      this.data = this.context.readRecordData(this.stream);
      SheetRangeItem selection = new SheetRangeItem(ByteConverter.toInt32(this.data, 0));
      selection.setActiveRow(ByteConverter.toInt32(this.data, 4));
      selection.setActiveColumn(ByteConverter.toInt32(this.data, 8));
      selection.setActiveCellIndex(ByteConverter.toInt32(this.data, 12));
      selection.setRanges(RecordDataReader.readRanges(this.data, 16));
      ListUtil.add(selections, selection);
   }

   private void readDefaultColumnWidth() {
      this.data = this.context.readRecordData(this.stream);
      int width = ByteConverter.toInt32(this.data, 0);
      double initialWidth = 0.0;
      double defaultWidth;
      if (width == -1) {
         // width given as a character count
         int charCount = ByteConverter.toUInt16(this.data, 4);
         defaultWidth = (double)(((this.workbook.getInternalWorkbook().getMaxDigitWidth() * (charCount & 65535) + this.workbook.getInternalWorkbook().getColumnPixelPadding()) / (charCount & 65535) + 1) * (charCount & 65535) - this.workbook.getInternalWorkbook().getColumnPixelPadding()) / this.workbook.getInternalWorkbook().getMaxDigitWidth();
      } else {
         if (256 + this.workbook.getInternalWorkbook().getColumnWidthPadding() > width) {
            defaultWidth = width / (256.0 + this.workbook.getInternalWorkbook().getColumnWidthPadding());
         } else {
            defaultWidth = (width - this.workbook.getInternalWorkbook().getColumnWidthPadding()) / 256.0;
         }

         if (defaultWidth < 0.0) {
            defaultWidth = 0.0;
         }
      }

      this.sheet.getWorksheetCells().getColumns().setDefaultWidth(defaultWidth);
      int rowHeight = ByteConverter.toUInt16(this.data, 6) & 65535;
      if ((this.data[8] & 255 & 2) != 0) {
         rowHeight = 0;
      }

      this.sheet.getWorksheetCells().defaultRowHeight = rowHeight;
      this.sheet.getWorksheetCells().setRowOutlineLevel(this.data[10]);
      this.sheet.getWorksheetCells().setColumnOutlineLevel(this.data[11]);
   }

   ColorRef readValueObject(byte[] bytes, int offset, boolean[] unsupported) {
      int position = 0;
      unsupported[0] = false;
      ColorRef color = new ColorRef(false);
      switch((bytes[offset] & 255) >> 1) {
      case 0:
         color.setAutomatic(true);
         break;
      case 1:
         if ((bytes[offset + 1] & 255) >= 64) {
            color.setAutomatic(true);
            break;
         }

         color.set(3, bytes[offset + 1] & 255);
         break;
      case 2:
         offset += 4;
         color.set(2, ((bytes[offset] & 255) << 16) + ((bytes[offset + 1] & 255) << 8) + (bytes[offset + 2] & 255));
         break;
      case 3:
         color.set(4, bytes[offset + 1] & 255);
         color.setTint(ByteConverter.toInt16(bytes, offset + 2) / 32767.0);
         break;
      default:
         unsupported[0] = true;
         color.setAutomatic(true);
         break;
      }

      return color;
   }
}
