package com.belvovio.comparison.internal.binary.records;

/**
 * ISERROR(value) - Tests if value is an error
 */
class IsErrorFunction extends ExcelFunction
{
    public IsErrorFunction()
    {
        // Takes one argument; the name and function code are fixed by this constructor.
        super(1, "ISERROR", 0x4053);
    }
}
