package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a row effective format data.*/
public interface IRowFormatEffectiveData extends IBaseTableFormatEffectiveData {
}
