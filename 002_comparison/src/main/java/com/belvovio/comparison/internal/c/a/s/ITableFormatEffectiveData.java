package com.belvovio.comparison.internal.c.a.s;

/** 
 <p>Contains effective properties for the table format.</p>
*/
public interface ITableFormatEffectiveData extends IBaseTableFormatEffectiveData {
}
