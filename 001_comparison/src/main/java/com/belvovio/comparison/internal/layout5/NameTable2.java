/*
 * Table of TableEntry items that adds only a private static name decoded from bytes.
 */
package com.belvovio.comparison.internal.layout5;

class NameTable2 extends AbstractTable<TableEntry>
{
    private static final String tableName = StringDecoder2.decode(new byte[] {  });
}
