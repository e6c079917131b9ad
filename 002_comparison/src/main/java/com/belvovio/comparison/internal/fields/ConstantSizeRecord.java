/*
 * Supplies the inherited page-setup parsing with a fixed record length of 0x3CA bytes.
 */
package com.belvovio.comparison.internal.fields;

class ConstantSizeRecord extends PageSetupParser {
    @Override
    protected int getLength() {
        return 0x3CA;
    }
}
