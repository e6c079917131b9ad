package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a row format.*/
public interface IRowFormat {
}
