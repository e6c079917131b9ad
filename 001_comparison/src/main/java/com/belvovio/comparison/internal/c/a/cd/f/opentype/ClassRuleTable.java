/*
 * Reads a class definition reference, a 16-bit class count and the count - 1 class values that
 * follow it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.tables.ClassDefinition;
import com.belvovio.comparison.internal.rendering.core.text.fonts.tables.ClassDefinitionRef;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ClassRuleTable extends MarkupNode {

    private ClassDefinition classDef;

    private int classCount;

    private ItemList<Integer> classValues = new ItemList<Integer>();

    ClassRuleTable(long ruleSetOffset, long tableOffset) {
        super(ruleSetOffset, tableOffset);
    }

    @Override
    void load(FontReader reader) {
        int curValue;
        reader.seek(offset & 0xFFFFFFFFL);
        // The first 16-bit word is kept as an unsigned reference and is not resolved here.
        classDef = new ClassDefinitionRef(reader.readUInt16() & 0xffff);
        classCount = reader.readUInt16();
        // Only count - 1 values are stored; e.g. count 3 reads two values, and count 0 or 1 reads
        // none.
        for (curValue = 0; curValue < (classCount & 0xffff) - 1; curValue++) {
            classValues.addItem((int) reader.readUInt16());
        }
    }
}
