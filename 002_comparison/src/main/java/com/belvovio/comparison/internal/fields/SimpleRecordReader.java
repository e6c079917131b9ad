/*
 * Specializes GroupDefinitionParser only by reporting a record length of 1.
 */
package com.belvovio.comparison.internal.fields;

class SimpleRecordReader extends GroupDefinitionParser {
    @Override
    protected int getRecordLength() {
        return 1;
    }
}
