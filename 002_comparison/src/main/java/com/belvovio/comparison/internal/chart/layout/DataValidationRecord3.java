/*
 * Encodes a DataValidation as a record payload and decodes such a payload back. prepareRecord must
 * run first: it lays out a flag header, four strings and two formula blocks in data, notes where
 * the area block starts, and works out how many 8-byte areas fit in one record. continueRecord is
 * then called repeatedly, and each call rewrites the area block after the same header with the
 * next batch of areas until it returns false. parseRecord does not depend on either method and
 * reads the same layout into a new DataValidation.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.platform.system.ByteConverter;

class DataValidationRecord3 extends BiffRecord {

    /**
     * These start high so the loop in prepareRecord lowers them to the area with the smallest
     * start row. parseRecord overwrites them from the first area it reads.
     */
    private int m_firstRow = 1048575;
    private int m_firstColumn = 16383;
    private WorkbookContext2 m_workbook;
    /**
     * Offset in data where the area block starts, set by prepareRecord and read by every
     * continueRecord call.
     */
    private int m_recordEnd = 0;
    int m_areasPerRecord = 0;
    int m_areaCount = 0;
    private DataValidation m_validation = null;
    /**
     * Count of areas written by earlier continueRecord calls. It is only ever increased, so one
     * instance walks through one validation's areas once.
     */
    private int m_writtenAreas;

    DataValidationRecord3(WorkbookContext2 workbook){
        setRecordType(446);
        m_workbook = workbook;
    }

    /**
     * Returns false, leaving data unallocated, when the validation is empty or has no areas.
     */
    boolean prepareRecord(DataValidation validation){
        if(validation.isEmpty())
            return false;
        m_validation = validation;

        m_areaCount = m_validation.getAreaList().size();
        // On equal start rows the earlier area is kept, and the column always comes from the same
        // area as the row.
        for( int idx = 0; idx < m_validation.getAreaList().size(); idx++ ){
            CellArea area = (CellArea)m_validation.getAreaList().get(idx);
            if( area.StartRow < m_firstRow){
                m_firstRow = area.StartRow;
                m_firstColumn = area.StartColumn;
            }
        }
        if( m_areaCount == 0 )
            return false;

        // The 14 bytes cover the 4-byte flag header, two 4-byte formula headers and the 2-byte
        // area count.
        int dataSize = 14;
        byte[] inputTitleBytes = StringEncoder.encode(m_validation.getInputTitle());
        dataSize += stringBlockSize(inputTitleBytes);
        byte[] inputMessageBytes = StringEncoder.encode(m_validation.getInputMessage());
        dataSize += stringBlockSize(inputMessageBytes);
        byte[] errorTitleBytes = StringEncoder.encode(m_validation.getErrorTitle());
        dataSize += stringBlockSize(errorTitleBytes);
        byte[] errorMessageBytes = StringEncoder.encode(m_validation.getErrorMessage());
        dataSize += stringBlockSize(errorMessageBytes);

        byte[] formula1Bytes = null;
        // formula1 is used only for a non-zero type that has formula text or data, and only its
        // data bytes are written.
        if(
                m_validation.getType() != 0 &&
                        ((m_validation.getFormula1() != null && !"".equals(m_validation.getFormula1())) ||
                                (m_validation.getFormula1Data() != null))
                )
            formula1Bytes = m_validation.getFormula1Data();
        if(formula1Bytes != null)
            dataSize += formula1Bytes.length;
        byte[] formula2Bytes = null;
        // formula2 is taken only for operators 0 and 7 and only for types other than 0, 3 and 7.
        if (
                (m_validation.getOperator() == 0 || m_validation.getOperator() == 7) &&
                    m_validation.getType() != 3 &&
                    m_validation.getType() != 7 &&
                    m_validation.getType() != 0
                )
            formula2Bytes = m_validation.getFormula2Data();
        if(formula2Bytes != null)
            dataSize += formula2Bytes.length;

        // areas that do not fit into this record are written by continueRecord
        m_areasPerRecord = (8224 - dataSize) / 8;
        // With no strings and no formulas, dataSize is 14 + 4*4 = 30, so (8224 - 30) / 8 gives
        // 1024 areas per record. Only that many slots are reserved, so 2500 areas reserve 1024.
        if( m_areaCount > m_areasPerRecord )
            dataSize += (m_areasPerRecord * 8);
        else
            dataSize += (m_areaCount * 8);

        setDataSize((short)dataSize);
        // The new array is zero-filled, so any field skipped below reads as zero.
        data = new byte[dataSize];
        // The low nibble of byte 0 holds the type, and type 0 leaves it zero.
        switch(m_validation.getType()){
            case 0:
                break;
            case 1:
                data[0] = 1;
                break;
            case 2:
                data[0] = 2;
                break;
            case 3:
                data[0] = 3;
                // For type 3, bit 0x02 of byte 1 is set when the in-cell drop-down is off, which
                // is how parseRecord reads it.
                if(!m_validation.getInCellDropDown())
                    data[1] = 2;
                // Bit 0x80 is added when formula1 starts with 0x17 and its length is exactly 3
                // plus the count in byte 1 (option byte 0) or 3 plus twice that count (option byte
                // 1). For example, {0x17, 3, 0, a, b, c} has length 6 and qualifies.
                if( formula1Bytes != null && formula1Bytes.length > 0 && formula1Bytes[0] == 0x17 ){
                    if(formula1Bytes[2] == 0){
                        if(formula1Bytes.length == 0x3 + (formula1Bytes[1] & 0xFF) )
                            data[0] |= (byte)0x80;
                    } else if(
                            formula1Bytes[2] == 1 &&
                            formula1Bytes.length == 0x3 + 2 * (formula1Bytes[1] & 0xFF)
                            )
                        data[0] |= (byte)0x80;
                }
                break;
            case 4:
                data[0] = 4;
                break;
            case 5:
                data[0] = 5;
                break;
            case 6:
                data[0] = 6;
                break;
            case 7:
                data[0] = 7;
                break;
        }

        // Alert style 0 sets 0x20 and style 2 sets 0x10 in byte 0. Other styles add nothing, and
        // parseRecord reads that back as style 1.
        switch(m_validation.getAlertStyle()){
            case 0:
                data[0] |= 0x20;
                break;
            case 2:
                data[0] |= 0x10;
                break;
        }
        if(m_validation.getIgnoreBlank())
            data[1] |= 0x1;
        // Plain assignment works here because byte 2 has not been written before this line.
        if(m_validation.getShowInput())
            data[2] = 0x4;
        if(m_validation.getShowError())
            data[2] |= 0x8;

        // The operator goes into the high nibble of byte 2, and operators 0 and 6 add no bits.
        // parseRecord maps each nibble back, for example 0x50 to 4.
        switch(m_validation.getOperator()){
            case 0:
                break;
            case 1:
                data[2] |= 0x20;
                break;
            case 2:
                data[2] |= 0x40;
                break;
            case 3:
                data[2] |= 0x60;
                break;
            case 4:
                data[2] |= 0x50;
                break;
            case 5:
                data[2] |= 0x70;
                break;
            case 6:
                break;
            case 7:
                data[2] |= 0x10;
                break;
            case 8:
                data[2] |= 0x30;
                break;
        }

        // Strings are written as input title, error title, input message, error message. This
        // differs from the sizing order above but matches the order parseRecord reads them.
        int pos = 4;
        // An absent string is the 4-byte block 1, 0, 0, 0, which readString recognizes as null.
        if(inputTitleBytes == null){
            data[pos] = 1;
            pos += 4;
        } else {
            // A present string is a 2-byte character count, an option byte set to 1 when the
            // encoded length differs from that count, then the encoded bytes. A two-character
            // string encoded in 2 bytes therefore takes 5 bytes with option 0.
            System.arraycopy(ByteConverter.getBytes(m_validation.getInputTitle().length()), 0, data, pos, 2);
            if( m_validation.getInputTitle().length() != inputTitleBytes.length)
                data[pos + 2] = 1;
            pos += 3;
            System.arraycopy(inputTitleBytes, 0, data, pos, inputTitleBytes.length);
            pos += inputTitleBytes.length;
        }
        if(errorTitleBytes == null){
            data[pos] = 1;
            pos += 4;
        } else {
            System.arraycopy(ByteConverter.getBytes(m_validation.getErrorTitle().length()), 0, data, pos, 2);
            if( m_validation.getErrorTitle().length() != errorTitleBytes.length)
                data[pos + 2] = 1;
            pos += 3;
            System.arraycopy(errorTitleBytes, 0, data, pos, errorTitleBytes.length);
            pos += errorTitleBytes.length;
        }
        if(inputMessageBytes == null){
            data[pos] = 1;
            pos += 4;
        } else {
            System.arraycopy(ByteConverter.getBytes(m_validation.getInputMessage().length()), 0, data, pos, 2);
            if( m_validation.getInputMessage().length() != inputMessageBytes.length)
                data[pos + 2] = 1;
            pos += 3;
            System.arraycopy(inputMessageBytes, 0, data, pos, inputMessageBytes.length);
            pos += inputMessageBytes.length;
        }
        if(errorMessageBytes == null){
            data[pos] = 1;
            pos += 4;
        } else {
            System.arraycopy(ByteConverter.getBytes(m_validation.getErrorMessage().length()), 0, data, pos, 2);
            if( m_validation.getErrorMessage().length() != errorMessageBytes.length)
                data[pos + 2] = 1;
            pos += 3;
            System.arraycopy(errorMessageBytes, 0, data, pos, errorMessageBytes.length);
            pos += errorMessageBytes.length;
        }
        // Each formula block is a 2-byte length, two zero bytes, then the formula bytes. An absent
        // formula is four zero bytes.
        if(formula1Bytes == null){
            pos += 4;
        } else {
            System.arraycopy(ByteConverter.getBytes(formula1Bytes.length), 0, data, pos, 2);
            pos += 4;
            System.arraycopy(formula1Bytes, 0, data, pos, formula1Bytes.length);
            pos += formula1Bytes.length;
        }
        if(formula2Bytes == null){
            pos += 4;
        } else {
            System.arraycopy(ByteConverter.getBytes(formula2Bytes.length), 0, data, pos, 2);
            pos += 4;
            System.arraycopy(formula2Bytes, 0, data, pos, formula2Bytes.length);
            pos += formula2Bytes.length;
        }

        m_recordEnd = pos;
        return true;
    }

    boolean continueRecord(){
        // Takes the smaller of the remaining areas and the per-record capacity. For example, 2500
        // areas at 1024 per record give batches of 1024, 1024 and 452, and the next call returns
        // false.
        int areaCnt = (m_areaCount - m_writtenAreas) > m_areasPerRecord ? m_areasPerRecord : m_areaCount - m_writtenAreas;
        if(areaCnt == 0)
            return false;
        int pos = m_recordEnd;
        // The size is the header plus a 2-byte count plus 8 bytes per area. It never exceeds the
        // first allocation, so data is only ever shortened, as for the final 452-area batch.
        setDataSize((short)(pos + 2 + areaCnt * 8));
        if( getDataSize() < data.length ){
            byte[] tmp = new byte[getDataSize()];
            System.arraycopy(data, 0, tmp, 0, tmp.length);
            data = tmp;
        }
        System.arraycopy(ByteConverter.getBytes(areaCnt), 0, data, pos, 2);
        pos += 2;
        CellArea area;
        // Each area takes 8 bytes: start row and end row as 2 bytes each, then start and end
        // column as one byte each in 2-byte slots.
        for( int idx = 0; idx < areaCnt; idx++ ){
            Object obj = m_validation.getAreaList().get(idx + m_writtenAreas);
            if(obj instanceof CellArea){
                area = (CellArea)obj;
                System.arraycopy(ByteConverter.getBytes(area.StartRow), 0, data, pos, 2);
                pos += 2;
                System.arraycopy(ByteConverter.getBytes(area.EndRow), 0, data, pos, 2);
                pos += 2;
                data[pos] = (byte)area.StartColumn;
                pos += 2;
                data[pos] = (byte)area.EndColumn;
                pos += 2;
            }
        }
        m_writtenAreas += areaCnt;

        return true;
    }

    /**
     * An absent string costs 4 bytes, and a present one costs its encoded length plus a 2-byte
     * count and an option byte.
     */
    private int stringBlockSize(byte[] stringBytes){
        if(stringBytes == null)
            return 4;
        return stringBytes.length + 3;
    }

    /**
     * Returns null when the area count is zero. The one-element pos array is the cursor that
     * readString advances.
     */
    DataValidation parseRecord(byte[] data) throws Exception {
        DataValidation result = new DataValidation(m_workbook.getValidationOwner());
        switch(data[0] & 0xFF & 0xF){
            case 0:
                result.setType(0);
                break;
            case 1:
                result.setType(1);
                break;
            case 2:
                result.setType(2);
                break;
            case 3:
                result.setType(3);
                break;
            case 4:
                result.setType(4);
                break;
            case 5:
                result.setType(5);
                break;
            case 6:
                result.setType(6);
                break;
            case 7:
                result.setType(7);
                break;
        }
        // Bits 0x70 of byte 0 give the alert style: 0 is style 1, 0x10 is style 2 and 0x20 is
        // style 0. Any other value sets nothing.
        switch(data[0] & 0xFF & 0x70){
            case 0:
                result.setAlertStyle(1);
                break;
            case 0x10:
                result.setAlertStyle(2);
                break;
            case 0x20:
                result.setAlertStyle(0);
                break;
        }
        if((data[1] & 0xFF & 1) != 0)
            result.setIgnoreBlank(true);
        else
            result.setIgnoreBlank(false);
        if((data[1] & 0xFF & 2) == 0)
            result.setInCellDropDown(true);
        else
            result.setInCellDropDown(false);
        // IME mode is an 8-bit value made of bits 2-7 of byte 1 as its low six bits and bits 0-1
        // of byte 2 as its high two. Values 0 to 10 are kept, and any other value becomes 0.
        switch(((data[2] & 0xFF & 3) << 6) + ((data[1] & 0xFF & 0xFC) >> 2)){
            case 0:
                result.setImeMode(0);
                break;
            case 1:
                result.setImeMode(1);
                break;
            case 2:
                result.setImeMode(2);
                break;
            case 3:
                result.setImeMode(3);
                break;
            case 4:
                result.setImeMode(4);
                break;
            case 5:
                result.setImeMode(5);
                break;
            case 6:
                result.setImeMode(6);
                break;
            case 7:
                result.setImeMode(7);
                break;
            case 8:
                result.setImeMode(8);
                break;
            case 9:
                result.setImeMode(9);
                break;
            case 10:
                result.setImeMode(10);
                break;
            default:
                result.setImeMode(0);
        }
        if((data[2] & 0xFF & 4) == 0)
            result.setShowInput(false);
        else
            result.setShowInput(true);
        if((data[2] & 0xFF & 8) == 0)
            result.setShowError(false);
        else
            result.setShowError(true);

        switch(data[2] & 0xFF & 0xF0){
            case 0:
                result.setOperator(0);
                break;
            case 0x10:
                result.setOperator(7);
                break;
            case 0x20:
                result.setOperator(1);
                break;
            case 0x30:
                result.setOperator(8);
                break;
            case 0x40:
                result.setOperator(2);
                break;
            case 0x50:
                result.setOperator(4);
                break;
            case 0x60:
                result.setOperator(3);
                break;
            case 0x70:
                result.setOperator(5);
                break;
        }

        int pos[] = new int[] {4};
        result.setInputTitle(readString(data, pos));
        pos[0] = pos[0];

        result.setErrorTitle(readString(data, pos));
        pos[0] = pos[0];

        result.setInputMessage(readString(data, pos));
        pos[0] = pos[0];

        result.setErrorMessage(readString(data, pos));

        int formulaPos = data[pos[0]] & 0xFF;
        int tmpFormulaSize1 = 0;
        int tmpFormulaSize2 = 0;
        // Each formula block is read as a 2-byte length, then the cursor skips the 4-byte header
        // and that many bytes are copied. A length of 0 leaves the formula unset.
        int formulaSize1 = ByteConverter.toInt16(data, pos[0]) & 0xFFFF;
        pos[0] += 4;
        if(formulaSize1 != 0){
            result.setFormula1Data(new byte[formulaSize1]);
            System.arraycopy(data, pos[0], result.getFormula1Data(), 0, formulaSize1);
            pos[0] += formulaSize1;
        }
        int formulaSize2 = ByteConverter.toInt16(data, pos[0]) & 0xFFFF;
        pos[0] += 4;
        if(formulaSize2 != 0){
            result.setFormula2Data(new byte[formulaSize2]);
            System.arraycopy(data, pos[0], result.getFormula2Data(), 0, formulaSize2);
            pos[0] += formulaSize2;
        }
        CellArea area;
        int areaCount = ByteConverter.toInt16(data, pos[0]);
        if((areaCount & 0xFFFF) == 0)
            return null;
        // The first area's start row and start column, read just past the 2-byte count, anchor the
        // conversion of both formulas in convertFormulaData.
        m_firstRow = ByteConverter.toInt16(data, pos[0] + 2) & 0xFFFF;
        m_firstColumn = data[pos[0] + 6] & 0xFF;
        if(result.getFormula1Data() != null)
            result.setFormula1Data( DataValidation.convertFormulaData(m_workbook.getFormulaContext(), result.getFormula1Data(), 0, result.getType(), m_firstRow, m_firstColumn) );
        if(result.getFormula2Data() != null)
            result.setFormula2Data( DataValidation.convertFormulaData(m_workbook.getFormulaContext(), result.getFormula2Data() , 0, result.getType(), m_firstRow, m_firstColumn) );
        pos[0] += 2;
        for( int idx = 0; idx < (areaCount & 0xFFFF); idx++ ){
            area = readArea(data, pos[0]);
            pos[0] += 8;
            com.belvovio.comparison.internal.chart.layout.platform.system.collections.ListUtil.add(result.getAreaList(), area);
        }
        return result;
    }

    /**
     * Reads one 8-byte area: rows as 2 bytes at offsets 0 and 2, and columns as single bytes at
     * offsets 4 and 6. The caller advances its own cursor by 8.
     */
    private CellArea readArea(byte[] data, int pos){
        CellArea result = new CellArea();
        result.StartRow = ByteConverter.toInt16(data, pos) & 0xFFFF;
        pos += 2;
        result.EndRow = ByteConverter.toInt16(data, pos) & 0xFFFF;
        result.StartColumn = data[pos + 2] & 0xFF;
        result.EndColumn = data[pos + 4] & 0xFF;
        pos += 6;
        return result;
    }

    /**
     * A zero count skips 3 bytes, and a count of 1 followed by two zero bytes skips 4. Both cases
     * return null, and otherwise the option byte chooses 8-bit or 2-byte characters.
     */
    private String readString(byte[] data, int[] pos) throws Exception {
        int strSize = ByteConverter.toInt16(data, pos[0]);
        if((strSize & 0xFFFF) == 0){
            pos[0] += 3;
            return null;
        } else if((strSize & 0xFFFF) == 1 && data[pos[0] + 2] == 0 && data[pos[0] + 3] == 0) {
            pos[0] += 4;
            return null;
        } else {
            pos[0] += 2;
            String result;
            // a zero option byte marks compressed 8-bit characters
            if( data[pos[0]] == 0 ){
                // Compressed characters are widened by placing each byte at an even index of a
                // zeroed array twice the count, so 3 characters fill indexes 0, 2 and 4 of a
                // 6-byte array.
                byte[] b = new byte[2 * (strSize & 0xFFFF)];
                for( int idx = 0; idx < (strSize & 0xFFFF); idx++ )
                    b[2 * idx] = data[pos[0] + idx + 1];
                pos[0] += (strSize & 0xFFFF) + 1;
                result = TextCodecs.getUnicode().getString(b);
            } else {
                result = TextCodecs.getUnicode().getString(data, pos[0] + 1, 2 * (strSize & 0xFFFF));
                pos[0] += 2 * (strSize & 0xFFFF) + 1;
            }
            return result;
        }
    }

}
