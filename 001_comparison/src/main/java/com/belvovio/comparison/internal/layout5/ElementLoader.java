/*
 * Applies a positional offset to an existing layout node. readValue reads an element index and
 * three Measure values, finds the node in the element map given at construction, and adds each
 * measure to the matching value of that node's frame.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.io.Stream2;
import com.belvovio.comparison.internal.layout5.base.system.Measure;

final class ElementLoader extends AbstractValueReader<Object> {
    private final CacheMap<Integer, LayoutNode> elementMap;
    ElementLoader(DocumentContext context, CacheMap<Integer, LayoutNode> map, ChainBuilder chainBuilder) {
        super(context, chainBuilder, 32768L);
        this.elementMap = map;
    }

    @Override
    public Object readValue(Stream2 sourceStream, Object value) {
    	final int index = getInt(sourceStream, StringDecoder.decode(new byte[]{}));
        final Measure x = getMatrix(sourceStream, StringDecoder.decode(new byte[]{})).copy();
        final Measure y = getMatrix(sourceStream, StringDecoder.decode(new byte[]{})).copy();
        final Measure z = getMatrix(sourceStream, StringDecoder.decode(new byte[]{})).copy();
        final LayoutNode target = DictionaryUtils.getValue(this.elementMap, index);
        // Offsets accumulate: a frame first value of 5 with x of 3 becomes 8, and loading the same
        // index again adds again.
        target.getFrame().setFirstValue(Measure.add(target.getFrame().getFirstValue(), x).copy());
        target.getFrame().setSecondValue(Measure.add(target.getFrame().getSecondValue(), y).copy());
        target.getFrame().setThirdValue(Measure.add(target.getFrame().getThirdValue(), z).copy());
        return target;
    }

}
