/*
 * Configures the inherited group definition parsing to use six-unit records.
 */
package com.belvovio.comparison.internal.fields;

class CompactFieldReader extends GroupDefinitionParser
{
    @Override
    protected int getRecordLength()
    {
        return 6;
    }
}
