/*
 * Exports the cells of one worksheet as a fixed-width table file. The file has a 32-byte header,
 * one 32-byte descriptor per column, a terminator byte, and then one fixed-length record for each
 * row below the header row. save runs the steps: collectFields infers each column's type and width
 * from the cells, writeHeader sums those widths into recordLength, and writeRecords sizes every
 * record from that value, so the three calls must keep this order. The cell holder stays in a
 * field between the steps, and dispose or release drops it together with the workbook and stream.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.ByteArrays;
import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.NumberBytes;
import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.io.DocumentStream;
import com.belvovio.comparison.internal.sheet.engine.layout.text.format.IntegerText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

class DbfExporter implements RenderTarget {
  private Workbook workbook;
  private ExportSettings settings;
  private int stateMask;
  private DocumentStream stream;
  private CellsHolder cells;
  private int headerRow;
  private int lastRow;
  private int columnCount;
  private int recordLength;
  private ArrayList fields;
  private ShortStringReader fieldNameEncoding;

  @Override
  public void writeData(DocumentStream stream) throws Exception {
    this.save(stream);
  }

  @Override
  public void dispose() {
    this.releaseCells();
    this.workbook = null;
    this.stream = null;
  }

  @Override
  public void release() {
    this.releaseCells();
    this.workbook = null;
    this.stream = null;
  }

  public DbfExporter(Workbook workbook, WriteContext context) {
    this.workbook = workbook;
    this.settings = ExportSettings.from(context);
    this.stateMask = 0;
  }

  public void save(DocumentStream stream) throws Exception {
    this.stream = stream;
    CellsHolder sheetCells;
    // A workbook that passes the format check (8, 30) exports its first sheet; any other workbook
    // exports its active sheet.
    if (WorkbookFormats.matches(this.workbook, 8, 30)) {
      sheetCells = this.workbook.getSheets().get(0).getCells();
    } else {
      sheetCells = this.workbook.getSheets().get(this.workbook.getSheets().getActiveIndex()).getCells();
    }

    this.lastRow = sheetCells.getMaxRow();
    // lastRow is the highest row index, and columnCount is one past the highest column index, so a
    // sheet whose last cell is in column 4 yields five fields.
    this.columnCount = sheetCells.getMaxColumn() + 1;
    this.cells = sheetCells;
    this.fields = new ArrayList(this.columnCount);
    this.collectFields();
    this.writeHeader();
    this.writeFieldDescriptors();
    this.writeRecords();
    stream.flush();
  }

  private void writeRecords() throws Exception {
    // Each record is one space-filled buffer: byte 0, then each field's slot of exactly
    // field.length bytes in column order. Values shorter than their slot keep the blank padding.
    byte[] blank = new byte[this.recordLength];

    for(int index = 0; index < blank.length; ++index) {
      blank[index] = 32;
    }

    // Rows headerRow + 1 through lastRow are written. headerRow is never assigned in this class,
    // so it stays 0, and row 0 supplies the field names.
    for(int row = this.headerRow + 1; row <= this.lastRow; ++row) {
      RecordSource source = this.cells.getRows().find(row, true, false, false);
      // A row with no stored data still gets an all-space record, so record positions keep
      // matching row numbers.
      if (source == null) {
        this.stream.write(blank, 0, blank.length);
      } else {
        byte[] record = new byte[this.recordLength];
        ByteArrays.copy(blank, 0, record, 0, record.length);
        record[0] = 32;
        int offset = 1;

        for(int column = 0; column < this.columnCount; ++column) {
          DbfField field = (DbfField)this.fields.get(column);
          Cell cell = source.getCell(column);
          byte[] bytes;
          switch(field.type) {
            // Numeric slots take the bytes of the cell's double; an empty cell is written as 0.0.
            case 66:
              bytes = NumberBytes.getBytes(cell == null ? 0.0D : cell.getDoubleValue());
              ByteArrays.copy(bytes, 0, record, offset, bytes.length);
              offset += field.length;
              break;
            case 67:
              bytes = ShortStringReader.getDefault().getBytes(cell == null ? "" : cell.getStringValue());
              ByteArrays.copy(bytes, 0, record, offset, bytes.length);
              offset += field.length;
              break;
            case 76:
              // A logical slot holds one byte. It is 84 only when the cell is of type 16 and true,
              // and 70 for empty cells, false cells and cells of any other type.
              byte flag = 70;
              if (cell != null && cell.getType() == 16 && cell.getBoolValue()) {
                flag = 84;
              }

              record[offset] = flag;
              offset += field.length;
              break;
            case 87:
              bytes = ShortStringReader.getUnicode().getBytes(cell == null ? "" : cell.getStringValue());
              ByteArrays.copy(bytes, 0, record, offset, bytes.length);
              offset += field.length;
              break;
            // A column that never saw a value keeps type 'G' and length 0, so it takes no bytes in
            // the record.
            default:
              offset += field.length;
          }
        }

        this.stream.write(record, 0, record.length);
      }
    }

  }

  // Field type codes are ASCII letters: 'G' not yet known, 'B' number, 'C' text, 'L' logical, 'W' wide text.
  private void collectFields() {
    // Field names come from the header row's cells. A missing cell gives "Column" plus the
    // one-based column number, so index 2 becomes "Column3". Names longer than 11 characters are
    // cut to fit the descriptor's name area.
    RecordSource header = this.cells.getRows().find(this.headerRow, true, false, false);

    for(int column = 0; column < this.columnCount; ++column) {
      Cell cell = header == null ? null : header.findCell(column, true, false);
      DbfField field = new DbfField();
      // Each field starts as 'G', so the first data cell that reaches it decides its type.
      field.type = 71;
      this.fields.add(field);
      field.name = cell == null ? "Column" + IntegerText.format(column + 1) : cell.getStringValue();
      if (field.name.length() > 11) {
        field.name = field.name.substring(0, 11);
      }
    }

    for(int row = this.headerRow + 1; row <= this.lastRow; ++row) {
      RecordSource source = this.cells.getRows().find(row, true, false, false);
      if (source != null) {
        for(int column = 0; column < this.columnCount; ++column) {
          DbfField field = (DbfField)this.fields.get(column);
          Cell cell = source.getCell(column);
          // In text-only mode every cell is measured as text, with an empty cell counted as "". A
          // column turns wide once any value is not single-byte and never turns back. Its length
          // is the longest value, in characters for 'C' and doubled for 'W'; for example, "ab"
          // then "xyz" give 'C' with length 3.
          if (this.settings.isTextOnly()) {
            String text = cell == null ? "" : cell.getStringValue();
            if (field.type != 87) {
              if (!StringEncoder.isSingleByte(text)) {
                field.type = 87;
              } else if (field.type == 71) {
                field.type = 67;
              }
            }

            int size = field.type == 67 ? text.length() : text.length() * 2;
            if (field.length < size) {
              field.length = size;
            }
          } else if (cell != null) {
            int size;
            switch(cell.getType()) {
              // Cells of type 1 leave the field unchanged.
              case 1:
                break;
              case 2:
                // A column keeps 8-byte numeric slots only while each cell it has taken is of type
                // 2. Once the column holds other values, later numbers are sized as text from
                // their string form.
                if (field.type == 71 || field.type == 66) {
                  field.type = 66;
                  field.length = 8;
                  break;
                }

                String numberText = cell.getStringValue();
                if (field.type != 87 && !StringEncoder.isSingleByte(numberText)) {
                  field.type = 87;
                }

                size = field.type == 67 ? numberText.length() : numberText.length() * 2;
                if (field.length < size) {
                  field.length = size;
                }
                break;
              case 16:
                // A type 16 cell makes a fresh column logical with a 1-byte slot. In a column that
                // already holds something else, it is sized as text of at least 5 single-byte or
                // 10 wide bytes.
                if (field.type == 71) {
                  field.type = 76;
                  field.length = 1;
                } else {
                  field.type = field.type == 87 ? 87 : 67;
                  size = field.type == 67 ? 5 : 10;
                  if (field.length < size) {
                    field.length = size;
                  }
                }
                break;
              default:
                // Any other cell type turns the column to text, wide when the value is not
                // single-byte, and a wide column stays wide. For example, 3.5 then "abc" gives 'B'
                // with length 8, then 'C' with its length still 8.
                String value = cell.getStringValue();
                if (field.type != 87) {
                  if (!StringEncoder.isSingleByte(value)) {
                    field.type = 87;
                  } else {
                    field.type = 67;
                  }
                }

                int valueSize = field.type == 67 ? value.length() : value.length() * 2;
                if (field.length < valueSize) {
                  field.length = valueSize;
                }
            }
          }
        }
      }
    }

  }

  // 32-byte file header: type marker, date, record count, header size and record size.
  private void writeHeader() throws Exception {
    byte[] header = new byte[32];
    byte first = 0;
    int offset = first + 1;
    header[first] = 48;
    DateValue today = DateValue.now();
    header[offset++] = (byte)today.getYear();
    header[offset++] = (byte)today.getMonth();
    header[offset++] = (byte)today.getDay();
    // Bytes 4 to 7 take lastRow, and bytes 8 to 9 take the header size: 32 for this block, 32 per
    // descriptor and 1 for the terminator, so three fields give 129.
    System.arraycopy(NumberBytes.getBytes(this.lastRow), 0, header, offset, 4);
    offset += 4;
    System.arraycopy(NumberBytes.getBytes((this.fields.size() + 1) * 32 + 1), 0, header, offset, 2);
    offset += 2;
    // recordLength starts at 1 for each record's leading byte and adds every field's length;
    // fields of 8, 3 and 1 bytes give 13.
    this.recordLength = 1;

    DbfField field;
    for(Iterator iterator = this.fields.iterator(); iterator.hasNext(); this.recordLength += field.length) {
      field = (DbfField)iterator.next();
    }

    System.arraycopy(NumberBytes.getBytes(this.recordLength), 0, header, offset, 2);
    offset += 2;
    this.stream.write(header, 0, 32);
  }

  private void writeFieldDescriptors() throws Exception {
    this.fieldNameEncoding = EncodingFactory.getEncoding(0);
    byte[] descriptor = new byte[32];

    int offset;
    for(Iterator iterator = this.fields.iterator(); iterator.hasNext(); this.stream.write(descriptor, 0, descriptor.length)) {
      DbfField field = (DbfField)iterator.next();
      // The one buffer is reused for every field, so it is zeroed first. The name fills bytes 0 to
      // 10, the type sits at byte 11 and the two length bytes at 16 and 17.
      Arrays.fill(descriptor, (byte)0);
      offset = 0;
      System.arraycopy(this.fieldNameEncoding.getBytes(field.name), 0, descriptor, offset, field.name.length());
      offset += 11;
      descriptor[offset] = (byte)field.type;
      offset += 5;
      System.arraycopy(NumberBytes.getBytes(field.length), 0, descriptor, offset, 2);
      offset += 2;
    }

    // Byte 13 ends the descriptor list, and this single byte is the +1 in the header size written
    // earlier.
    this.stream.writeByte((byte)13);
  }

  private void releaseCells() {
    if (this.cells != null) {
      // Restores the holder's options through the inverse of stateMask, which stays 0 in this
      // class. It then drops the holder so that a second call does nothing.
      this.cells.options.restore(~this.stateMask);
      this.cells = null;
    }
  }
}
