package com.belvovio.comparison.internal.binary.records;

/**
 * SQRT(number) - Calculates the square root of number
 */
class SqrtFunction extends ExcelFunction
{
    public SqrtFunction()
    {
        // Takes one argument; the name and function code are fixed here.
        super(1, "SQRT", 0x4011);
    }
}
