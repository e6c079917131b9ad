/*
 * Copies effect properties from a binary record onto a NodeLink. Field offsets come from a
 * ParameterStore under keys 120 to 125. The raw mode and kind codes are mapped through static
 * tables, and the source and target ids are resolved against the given element map. When the
 * resolved first element carries the boolean tag, the link is flagged and given a composed label.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;

class GraphicsPropertyApplier {
    private static final IntegerMap<Integer, Byte> styleByteMap = TokenCodeMap.getIntToByteMap();
    /**
     * Identity map for codes 0 to 3, so it accepts only those mode values.
     */
    private static final IntegerMap<Integer, Integer> styleIntMap = createIntMap();

    /**
     * Called once for each applyProperties call; subclasses can override it to supply other
     * offsets.
     */
    protected ParameterStore createAttributeSource() { return new ErrorCodeTable(); }

    private static IntegerMap<Integer, Integer> createIntMap() {
        IntegerMap<Integer, Integer> map = new CacheMap<>();
        map.addItem(0, 0);
        map.addItem(1, 1);
        map.addItem(2, 2);
        map.addItem(3, 3);
        return map;
    }
    public final void applyProperties(NodeLink element, ByteSlice effectData, CacheMap<Integer, ComparisonElement> elements) {
        ParameterStore attrs = createAttributeSource();
        element.setOrder(BinaryValueConverter.readInt(effectData.copy(), attrs.getSecondaryInt(120)));
        int sourceId = BinaryValueConverter.readInt(effectData.copy(), attrs.getSecondaryInt(121));
        int targetId = BinaryValueConverter.readInt(effectData.copy(), attrs.getSecondaryInt(122));
        int modeOffset = attrs.getSecondaryInt(123);
        Integer[] intHolder = { 0 };
        // The unsigned short is masked to 0..65535 before lookup. A value such as 5 is not in the
        // map, so the element's mode is left unchanged.
        boolean modePresent = styleIntMap.tryGetValue(BinaryValueConverter.readUShort(effectData.copy(), modeOffset) & 0xFFFF, intHolder);
        int modeCode = intHolder[0];
        if (modePresent) element.setMode(modeCode);
        int codeOffset = attrs.getSecondaryInt(124);
        Byte[] codeHolder = { (byte) 0 };
        // The kind is set only when the code has an entry in the shared token byte map.
        boolean codePresent = styleByteMap.tryGetValue(BinaryValueConverter.readUShort(effectData.copy(), codeOffset) & 0xFFFF, codeHolder);
        byte codeValue = codeHolder[0];
        if (codePresent) element.setKind(codeValue);
        int amountOffset = attrs.getSecondaryInt(125);
        element.setAmount(BinaryValueConverter.readInt(effectData.copy(), amountOffset));
        ComparisonElement[] elemHolder = new ComparisonElement[1];
        // Ids that are not in the map leave first and second unchanged on the element.
        boolean sourcePresent = elements.tryGetValue(sourceId, elemHolder);
        ComparisonElement sourceNode = elemHolder[0];
        if (sourcePresent) element.setFirst(sourceNode);
        elemHolder[0] = sourceNode;
        boolean targetPresent = elements.tryGetValue(targetId, elemHolder);
        ComparisonElement targetNode = elemHolder[0];
        if (targetPresent) element.setSecond(targetNode);
        ComparisonElement first = element.getFirst();
        if ((first != null) && (first.getProperty(TypeTags.booleanTag32.getKey()))) {
            element.setFlagged(true);
            // The label is the first element's string tag, a decoded separator and its integer
            // tag, formatted and concatenated.
            element.setLabel(com.belvovio.comparison.internal.layout5.base.defaults.EmptyValues.concat(new String[] { first.getProperty(TypeTags.stringTag34.getKey()), StringDecoder.decode(new byte[] { -87 }), com.belvovio.comparison.internal.layout5.base.defaults.IntFormatter.format(first.getProperty(TypeTags.integerTag35.getKey()).intValue()) }));
        }
    }
}
