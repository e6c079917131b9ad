/*
 * Parameter store whose constructor registers the six keys 120 to 125 with ascending secondary
 * integer values from 0 to 16.
 */
package com.belvovio.comparison.internal.layout5;

class ErrorCodeTable extends ParameterStore
{
    ErrorCodeTable()
    {
        setSecondaryInt(120, 0);
        setSecondaryInt(121, 4);
        setSecondaryInt(122, 8);
        setSecondaryInt(123, 12);
        setSecondaryInt(124, 14);
        setSecondaryInt(125, 16);
    }
}
