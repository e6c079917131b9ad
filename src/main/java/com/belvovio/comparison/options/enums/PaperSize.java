package com.belvovio.comparison.options.enums;

/**
 * Paper size of the result document pages; DEFAULT keeps the pages' own size.
 */
public enum PaperSize
{
    DEFAULT,
    A0,
    A1,
    A2,
    A3,
    A4,
    A5,
    A6,
    A7,
    A8
}
