/*
 * Builds a new LevelStyle for the given index on behalf of a serialized slide. If the list has any
 * entries, its first entry's character keep-together value is set to 0 before getList hands it
 * out.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.MasterStyleLevel;

final class ParagraphListBuilder {
    private SerializedSlide owner;
    private int index;

    ParagraphListBuilder(int index, SerializedSlide owner) {
        this.owner = owner;
        this.index = index;
        list = new LevelStyle();
        list.init(this.index, false);
        
        if (list.getEntries().size() > 0)
            ((MasterStyleLevel)list.getEntries().get_Item(0)).getCharacterProperties().setKeepTogether((byte)0);
    }

    private LevelStyle list;

    LevelStyle getList() {
        return list;
    }
}
