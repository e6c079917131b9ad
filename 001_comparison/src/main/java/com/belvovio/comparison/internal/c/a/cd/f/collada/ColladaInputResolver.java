/*
 * Turns COLLADA input declarations into string data by following their '#'-prefixed references
 * into the document's Source and Vertices elements. resolveInputs maps each recognised semantic to
 * the full row table of its source. resolvePrimitiveInputs walks a primitive's interleaved index
 * list and, for each semantic, builds one row of strings per index of each element. Both key their
 * results by semantic name, renaming repeats with a numeric suffix, and vertex references recurse
 * back into resolveInputs. Resolving a source parses its values once and stores them on the
 * Source, clearing its raw item, so the first lookup changes that element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.thirdparty.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocal;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InputLocalOffset;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Primitives;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Source;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Vertices;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public final class ColladaInputResolver {
    
    /**
     * Only inputs whose semantic is a defined RenderingSettings name are kept; others are skipped
     * silently. Inputs whose source does not resolve, where resolveSourceArray returned null, are
     * also skipped.
     */
    public static Dictionary2<String, String[][]> resolveInputs(InputLocal[] inputs, Collada document) {
        Dictionary2<String, String[][]> result = new Dictionary2();
        for (InputLocal input : inputs) {
            if (EnumBase.isDefined(TypeUtils.typeOf(RenderingSettings.class), input.getSemantic())) {
                String semantic = input.getSemantic();
                // Repeated semantics get a suffix instead of overwriting: a second "X" becomes
                // "X_1" and a third "X_2", because the loop tries increasing numbers until the key
                // is free. parseSemanticIndex later strips this suffix.
                if (result.containsKey(semantic)) {
                    int i = 1;
                    while (result.containsKey(semantic)) {
                        semantic = StringUtils.format("{0}_{1}", new Object[]{input.getSemantic(), Integer.valueOf(i)});
                        i++;
                    }
                }

                String[][] inputValue = resolveSourceArray(input.getSource(), document);                
                if (inputValue != null) {
                    result.addItem(semantic, inputValue);
                }
            }
        }
        return result;
    }

    /**
     * Every validation failure below returns the dictionary as built so far instead of throwing.
     */
    public static Dictionary2<String, String[][][]> resolvePrimitiveInputs(long elementCount, InputLocalOffset[] inputs, String vcountValue, Primitives primitives, Collada document) {
        Dictionary2<String, String[][][]> result = new Dictionary2();
        int[] values = ValueParser.parseInts(primitives.getText());
        int[] vcount = null;
        // Without a vcount string every element holds a single index, so vcount becomes
        // elementCount ones. In that case elementCount must lie between 0 and the number of parsed
        // indices.
        if (StringUtils.isNullOrEmpty(vcountValue)) {
            if (elementCount < 0L || elementCount > values.length) {
                return result;
            }
            vcount = new int[(int) elementCount];
            for (long i = 0L; i < elementCount; i++) {
                vcount[(int) i] = 1;
            }

        } else {
            vcount = ValueParser.parseInts(vcountValue);
        }
        // The parsed vcount must list exactly elementCount entries; otherwise nothing is resolved.
        if (elementCount != TypeUtils.castNumber(Integer.valueOf(vcount.length), 9)) {
            return result;
        }

        // stride is one past the largest offset, i.e. how many ints each vertex occupies in the
        // index list. For example, offsets 0, 1 and 2 give stride 3.
        long stride = 0L;
        int offsetSet = -1;
        Dictionary2<String, String> sourceUris = new Dictionary2();
        Dictionary2<String, Long> inputOffsets = new Dictionary2();
        for (InputLocalOffset input : inputs) {
            stride = MathUtils.max(stride, input.getOffset() + 1L);
            // The first input that specifies a set fixes offsetSet. Later inputs with a different
            // set are left out, while inputs without a set are always taken if their semantic is
            // defined. stride still counts every input's offset, including skipped ones, which
            // keeps the interleaved positions aligned.
            if (input.getSetSpecified() && offsetSet == -1)
                offsetSet = (int) input.getSingleSet();
            if ((!input.getSetSpecified() || offsetSet == (int) input.getSingleSet())
                    && EnumBase.isDefined(TypeUtils.typeOf(RenderingSettings.class), input.getSemantic())) {
                String semantic = input.getSemantic();
                if (result.containsKey(semantic)) {
                    int i = 1;
                    while (result.containsKey(semantic)) {
                        semantic = StringUtils.format("{0}_{1}", new Object[]{input.getSemantic(), Integer.valueOf(i)});
                        i++;
                    }
                }
                // The per-element arrays are allocated here, so the early returns below hand back
                // keys whose element slots are all still null.
                result.addItem(semantic, new String[(int) elementCount][][]);
                sourceUris.addItem(semantic, input.getSource());
                inputOffsets.addItem(semantic, input.getOffset());
            }
        }

        // The sum of vcount is the total vertex count, and a negative count aborts. The index list
        // must then hold at least total × stride ints; for example, vcount [3,4] with stride 3
        // needs 21.
        long elementsCount = 0L;
        for (long i = 0L; i < elementCount; i++) {
            if (vcount[(int) i] < 0) {
                return result;
            }
            elementsCount += vcount[(int) i];
        }
        if (values.length < elementsCount * stride) {
            return result;
        }

        Iterator<KeyValuePair2<String, String[][][]>> iterator = result.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<String, String[][][]> pair = iterator.next();
                String semantic = pair.getKey();
                String inputValueUri = sourceUris.get_Item(semantic);
                long offset = inputOffsets.get_Item(semantic);
                int semanticIndex = parseSemanticIndex(semantic);
                // sourceIndex counts vertices across all elements and restarts for each semantic.
                // The int for a vertex sits at sourceIndex × stride + offset. With stride 3 and
                // offset 1, element 1's first vertex has sourceIndex 3, after the three vertices
                // of element 0, and reads index 10.
                long sourceIndex = 0L;
                for (long i = 0L; i < elementCount; i++) {
                    int currentElementsCount = vcount[(int) i];
                    pair.getValue()[(int) i] = new String[currentElementsCount][];
                    for (int j = 0; j < currentElementsCount; j++) {
                        final long valueIndex = sourceIndex * stride + offset;
                        // An out-of-range position gets an empty row instead of failing the whole
                        // primitive.
                        if (valueIndex < 0L || valueIndex >= values.length) {
                            pair.getValue()[(int) i][j] = new String[0];
                        } else {
                            // The switch uses the enum value of the semantic name with any _N
                            // suffix removed, so "X_1" follows the same branch as "X".
                            switch (semanticIndex) {
                                // these semantics keep the source URI together with the raw index
                                case 5:
                                case 6:
                                case 27:
                                case 36:
                                    pair.getValue()[(int) i][j] = new String[2];
                                    pair.getValue()[(int) i][j][0] = inputValueUri;
                                    pair.getValue()[(int) i][j][1] = NumberParser.toString(values[(int) valueIndex]);
                                    break;
                                // resolved through the referenced vertices element
                                case 34:
                                    pair.getValue()[(int) i][j] = resolveVertexInput(inputValueUri, TypeUtils.castNumber(Integer.valueOf(values[(int) valueIndex]), 9), document);
                                    break;
                                default:
                                    pair.getValue()[(int) i][j] = resolveSourceValue(inputValueUri, TypeUtils.castNumber(Integer.valueOf(values[(int) valueIndex]), 9), document);
                                    break;
                            }
                        }
                        sourceIndex++;
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if resolving a value
            // throws.
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Exact names map directly; otherwise the text before the first underscore is tried, so "X_2"
     * maps like "X". Names with no defined match return 0, which no case in the switch above
     * handles, so they take the default branch.
     */
    private static int parseSemanticIndex(String name) {
        if (EnumBase.isDefined(TypeUtils.typeOf(RenderingSettings.class), name)) {
            return (int) EnumBase.parse(TypeUtils.typeOf(RenderingSettings.class), name);
        }
        int index = StringUtils.indexOf(name, '_');
        if (index < 0)
            return 0;
        String sourceName = StringUtils.substring(name, 0, index);
        if (EnumBase.isDefined(TypeUtils.typeOf(RenderingSettings.class), sourceName)) {
            return (int) EnumBase.parse(TypeUtils.typeOf(RenderingSettings.class), sourceName);
        }

        return 0;
    }

    /**
     * Strips leading '#' characters, looks up the Vertices element and resolves its inputs through
     * resolveInputs afresh on each call. It then returns the row at index from the array stored
     * under the RenderingSettings name for value 26. Any missing piece or out-of-range index gives
     * an empty array.
     */
    private static String[] resolveVertexInput(String vertexId, long index, Collada document) {
        if (StringUtils.isNullOrEmpty(vertexId) || !StringUtils.startsWith(vertexId, "#"))
            return new String[0];

        vertexId = StringUtils.trimStart(vertexId, new char[]{'#'});
        if (!document.containsVertices(vertexId)) {
            return new String[0];
        }

        final Vertices vertices = document.getVerticesById(vertexId);
        if ((vertices == null) || (vertices.getInput() == null))
            return new String[0];

        Dictionary2<String, String[][]> vertexInputs = resolveInputs(vertices.getInput(), document);
        if (!vertexInputs.containsKey(EnumHelper.toString(RenderingSettings.class, 26L)))
            return new String[0];

        String[][] posData = vertexInputs.get_Item(EnumHelper.toString(RenderingSettings.class, 26L));
        if (index < 0L || posData.length <= index)
            return new String[0];

        return posData[(int) index];
    }

    private static String[] resolveSourceValue(String sourceUri, long index, Collada document) {
        if (StringUtils.isNullOrEmpty(sourceUri) || !StringUtils.startsWith(sourceUri, "#"))
            return new String[0];
        sourceUri = StringUtils.trimStart(sourceUri, new char[]{'#'});

        if (!document.containsSource(sourceUri))
            return new String[0];

        final Source source = document.getSourceById(sourceUri);
        if (source == null)
            return new String[0];
        // Parsing happens once per Source: the parsed strings are stored on it and the raw item is
        // cleared. Later calls, including those from resolveSourceArray, therefore read only the
        // parsed values.
        if (source.getParsedValues() == null) {
            source.setParsedValues(ValueParser.parseSourceValues(source));
            source.setItem(null);
        }

        if ((source.getTechniqueCommon() == null) || (source.getTechniqueCommon().getAccessor() == null)) {
            // here we have index in string array
            if (index < 0L || source.getParsedValues().length <= index)
                return new String[0];
            return new String[]{source.getParsedValues()[(int) index]};
        }

        final Accessor accessor = source.getTechniqueCommon().getAccessor();
        // With an accessor, index must be below its count, and the whole stride window for that
        // index must fit. That is, offset + stride × (index + 1) may not exceed the number of
        // parsed values.
        if (index < 0L || accessor.getCount() <= index || accessor.getOffset() < 0L || accessor.getStride() < 0L)
            return new String[0];
        if (accessor.getOffset() + accessor.getStride() * (index + 1L) > TypeUtils.castNumber(Integer.valueOf(source.getParsedValues().length), 9))
            return new String[0];

        // Only positions within the stride whose accessor parameter has a name are returned;
        // unnamed ones are skipped. Scanning stops at the shorter of the stride and the parameter
        // list. For example, stride 4 with names on positions 0–2, index 5 and offset 0 reads
        // values 20, 21 and 22.
        ItemList<Long> colorIndices = new ItemList();
        for (long i = 0L; (i < accessor.getStride()) && (i < TypeUtils.castNumber(Integer.valueOf(accessor.getParameter().length), 9)); i++) {
            if ((accessor.getParameter()[(int) i] != null) && !StringUtils.isNullOrEmpty(accessor.getParameter()[(int) i].getName())) {
                colorIndices.addItem((Long) i);
            }
        }
        if (colorIndices.size() > 0) {
            String[] result = new String[colorIndices.size()];
            for (int i = 0; i < colorIndices.size(); i++) {
                result[i] = source.getParsedValues()[(int) (accessor.getOffset() + accessor.getStride() * index + colorIndices.get_Item(i))];
            }            
            return result;
        }

        // With no named parameter there is nothing to read, so the result is empty.
        return new String[0];
    }
    
    /**
     * Does the same lookup as resolveSourceValue, but for every accessor index at once. It signals
     * failure with null rather than an empty array, and resolveInputs uses that null to drop the
     * input.
     */
    private static String[][] resolveSourceArray(String sourceUri, Collada document) {
        if (StringUtils.isNullOrEmpty(sourceUri) || !StringUtils.startsWith(sourceUri, "#"))
            return (String[][]) null;
        sourceUri = StringUtils.trimStart(sourceUri, new char[]{'#'});

        if (!document.containsSource(sourceUri))
            return (String[][]) null;

        final Source source = document.getSourceById(sourceUri);
        if (source == null)
            return (String[][]) null;
        if (source.getParsedValues() == null) {
            source.setParsedValues(ValueParser.parseSourceValues(source));
            source.setItem(null);
        }

        if ((source.getTechniqueCommon() == null) || (source.getTechniqueCommon().getAccessor() == null)) {
            // Without an accessor, each parsed value becomes a one-string row.
            String[][] res = new String[source.getParsedValues().length][];
            for (int i = 0; i < source.getParsedValues().length; i++) {
                res[i] = new String[]{source.getParsedValues()[i]};
            }
            return res;
        }

        final Accessor accessor = source.getTechniqueCommon().getAccessor();

        ItemList<Long> colorIndices = new ItemList();
        for (long i = 0L; (i < accessor.getStride()) && (i < TypeUtils.castNumber(Integer.valueOf(accessor.getParameter().length), 9)); i++) {
            if ((accessor.getParameter()[(int) i] != null) && !StringUtils.isNullOrEmpty(accessor.getParameter()[(int) i].getName())) {
                colorIndices.addItem((Long) i);
            }
        }
        if (colorIndices.size() > 0) {
            if (accessor.getCount() < 0L || accessor.getOffset() < 0L || accessor.getStride() < 0L)
                return (String[][]) null;
            // The named positions are collected in increasing order, so checking the last one at
            // the last index bounds every read in the loop below. A count of 0 skips the check and
            // yields an empty table.
            if (accessor.getCount() > 0L) {
                final long lastIndex = accessor.getOffset() + accessor.getStride() * (accessor.getCount() - 1L) + colorIndices.get_Item(colorIndices.size() - 1);
                if (lastIndex >= source.getParsedValues().length)
                    return (String[][]) null;
            }
            String[][] result = new String[(int) accessor.getCount()][];
            for (long i = 0L; i < accessor.getCount(); i++) {
                result[(int) i] = new String[colorIndices.size()];
                for (int j = 0; j < colorIndices.size(); j++) {                    
                    final long itemIndex = accessor.getOffset() + accessor.getStride() * i + colorIndices.get_Item(j);
                    if (itemIndex < 0L || itemIndex >= source.getParsedValues().length)
                        return (String[][]) null;
                    result[(int) i][j] = source.getParsedValues()[(int) itemIndex];
                }
            }
            return result;
        }
        return (String[][]) null;
    }
}
