package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.system.core.ByteConverter;
import com.belvovio.comparison.internal.chart.layout.system.core.NumberParser;
import com.belvovio.comparison.internal.chart.layout.system.core.globalization.Culture;

class DataValidationRecord {
    private WorkbookContext2 owner;
    private int minRow = 1048575;
    private int minColumn = 16383;
    private String errorMessage = "Invalid formula in data validation settings.";

    int getMinRow() {
        return this.minRow;
    }

    int getMinColumn() {
        return this.minColumn;
    }

    DataValidationRecord(WorkbookContext2 workbookContext2) {
        this.owner = workbookContext2;
    }

    void applyValidation(DataValidation dataValidation) {
        if (dataValidation.shouldSkipEncoding()) {
            return;
        }
        this.minRow = 1048575;
        this.minColumn = 16383;
        int i = 0;
        for (int i2 = 0; i2 < dataValidation.getAreaList().size(); i2++) {
            Object obj = dataValidation.getAreaList().get(i2);
            if (obj instanceof CellArea) {
                CellArea cellArea = (CellArea) obj;
                if (cellArea.StartRow < this.minRow) {
                    this.minRow = cellArea.StartRow;
                    this.minColumn = cellArea.StartColumn;
                }
                i++;
            }
        }
        if (i == 0) {
            return;
        }
        if (dataValidation.getType() != 0 && ((dataValidation.getFormula1() != null && !"".equals(dataValidation.getFormula1())) || dataValidation.getFormula1Data() != null)) {
            byte[] formula1Data;
            if (dataValidation.getFormula1Data() != null) {
                formula1Data = dataValidation.getFormula1Data();
            } else if (dataValidation.getType() != 3 && dataValidation.getFormula1().charAt(0) == '=') {
                formula1Data = this.owner.getWorkbook().getFormulaParser().parse(-1, dataValidation.getFormula1(), getMinRow(), getMinColumn(), 0, 32, true, false, false);
            } else {
                formula1Data = encodeFormula(dataValidation, 1);
            }
            dataValidation.setFormula1Data(formula1Data);
        }
        byte[] formula2Data = null;
        if ((dataValidation.getOperator() == 0 || dataValidation.getOperator() == 7) && dataValidation.getType() != 3 && dataValidation.getType() != 7 && dataValidation.getType() != 0) {
            if (dataValidation.getType() == 7) {
                if (dataValidation.getFormula2Data() != null) {
                    formula2Data = dataValidation.getFormula2Data();
                }
            } else if (dataValidation.getFormula2Data() != null) {
                formula2Data = dataValidation.getFormula2Data();
            } else if (dataValidation.getFormula2() != null) {
                if (dataValidation.getFormula2().charAt(0) == '=') {
                    formula2Data = this.owner.getWorkbook().getFormulaParser().parse(-1, dataValidation.getFormula2(), getMinRow(), getMinColumn(), 0, 64, true, false, false);
                } else {
                    formula2Data = encodeFormula(dataValidation, 2);
                }
            }
            dataValidation.setFormula2Data(formula2Data);
        }
    }

    private byte[] encodeFormula(DataValidation dataValidation, int i) {
        String formula1;
        if (i == 1) {
            formula1 = dataValidation.getFormula1();
        } else {
            formula1 = dataValidation.getFormula2();
        }
        if (formula1 == null || "=#REF!".equals(formula1)) {
            byte[] data = new byte[9];
            data[0] = 43;
            return data;
        } else if (formula1 == null || "".equals(formula1)) {
            throw new NodeImpl(2, "You must enter data for validation criteria.");
        } else {
            switch (dataValidation.getType()) {
                case 1:
                case 2:
                case 6:
                    return encodeNumber(formula1);
                case 3:
                    return encodeTextList(formula1);
                case 4:
                    return encodeDateTime(formula1, false);
                case 5:
                    return encodeDateTime(formula1, true);
                default:
                    return null;
            }
        }
    }

    private byte[] encodeTextList(String str) {
        byte[] data;
        if (str.charAt(0) == '=') {
            data = this.owner.getWorkbook().getFormulaParser().parse(-1, str, getMinRow(), getMinColumn(), 0, 32, true, false, false);
        } else {
            // List items are stored separated by NUL characters
            if (str.indexOf(0) == -1) {
                str = str.replace(',', '\u0000');
            }
            byte[] encoded = TextCodecs.getEncoding().encode(str);
            data = new byte[3 + encoded.length];
            data[0] = 23;
            data[1] = (byte) str.length();
            data[2] = 1;
            System.arraycopy(encoded, 0, data, 3, encoded.length);
        }
        return data;
    }

    private byte[] encodeDateTime(String str, boolean timeOnly) {
        byte[] data;
        if (str == null || str.length() == 0) {
            return null;
        }
        if (str.charAt(0) == '=') {
            data = this.owner.getWorkbook().getFormulaParser().parse(-1, str, getMinColumn(), getMinColumn(), 0, 32, true, false, false);
        } else {
            try {
                CalendarDate date = CalendarDate.parse(str);
                double serial = timeOnly ? ((date.getHour() * 3600) + (date.getMinute() * 60) + date.getSecond()) / 86400.0d : DateConverter.toSerial(date, this.owner.getWorkbook().getDocument().getSettings().getDate1904());
                if (Math.abs(serial - ((int) serial)) < Double.MIN_VALUE) {
                    int i = (int) serial;
                    if (i > 65535 || i < 0) {
                        data = new byte[9];
                        data[0] = 31;
                        System.arraycopy(ByteConverter.getBytes(serial), 0, data, 1, 8);
                    } else {
                        data = new byte[3];
                        data[0] = 30;
                        System.arraycopy(ByteConverter.getBytes(i), 0, data, 1, 2);
                    }
                } else {
                    data = new byte[9];
                    data[0] = 31;
                    System.arraycopy(ByteConverter.getBytes(serial), 0, data, 1, 8);
                }
            } catch (Exception unused) {
                throw new NodeImpl(6, this.errorMessage);
            }
        }
        return data;
    }

    private byte[] encodeNumber(String str) {
        byte[] data;
        if (str.charAt(0) == '=') {
            data = this.owner.getWorkbook().getFormulaParser().parse(-1, str, getMinRow(), getMinColumn(), 0, 64, true, false, false);
        } else {
            if (!StringUtils.isNumeric(str)) {
                throw new NodeImpl(2, this.errorMessage);
            }
            double value = NumberParser.parseDouble(str, Culture.getCurrent());
            if (Math.abs(value - ((int) value)) < Double.MIN_VALUE) {
                int i = (int) value;
                if (i > 65535 || i < 0) {
                    data = new byte[9];
                    data[0] = 31;
                    System.arraycopy(ByteConverter.getBytes(value), 0, data, 1, 8);
                } else {
                    data = new byte[3];
                    data[0] = 30;
                    System.arraycopy(ByteConverter.getBytes(i), 0, data, 1, 2);
                }
            } else {
                data = new byte[9];
                data[0] = 31;
                System.arraycopy(ByteConverter.getBytes(value), 0, data, 1, 8);
            }
        }
        return data;
    }
}
