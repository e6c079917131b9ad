/*
 * A ShapeBase holding two static integer-keyed byte-array tables, built once at class
 * initialisation by TypeTableData and CodeTableData.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

final class TableCodes extends ShapeBase {
    private static final IntegerMap<Integer, byte[]> typeTable = TypeTableData.createTable();

    private static final IntegerMap<Integer, byte[]> codeTable = CodeTableData.createTable();

}
