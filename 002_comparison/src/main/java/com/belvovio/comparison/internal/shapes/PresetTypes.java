/*
 * Keeps static lookup tables between presentation content types, file extensions and values of
 * PresentationTypeEnum, filled once when the class is initialized. The two arrays and the enum
 * values are paired by position, so entry i of contentTypes, entry i of extensions and the i-th
 * enum value describe one format. getPresetIndex reads the content-type table and falls back to
 * the caller's default.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.lib.collections.Dictionary;
import com.belvovio.comparison.internal.shapes.lib.collections.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.TypeNames;

import java.util.Iterator;

class PresetTypes {
    private static Dictionary<String, Integer> contentTypeToIndex = new Dictionary<>();
    private static Dictionary<Integer, String> indexToContentType = new Dictionary<>();
    private static Dictionary<Integer, String> indexToExtension = new Dictionary<>();
    private static Dictionary<String, Integer> extensionToIndex = new Dictionary<>();
    private static Dictionary<String, String> contentTypeToExtension = new Dictionary<>();
    private static final String[] extensions = new String[]{".pptx", ".pptm", ".ppsx", ".ppsm", ".potx", ".potm"};
    private static final String[] contentTypes = new String[]{"application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml", "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml", "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml", "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml", "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml", "application/vnd.ms-powerpoint.template.macroEnabled.main+xml"};

    /**
     * The one-element array serves as the out parameter for tryGetValue; a miss returns
     * defaultPreset instead of its contents.
     */
    public static int getPresetIndex(String contentType, int defaultPreset) {
        Integer[] preset = new Integer[]{0};
        return contentTypeToIndex.tryGetValue(contentType, preset) ? preset[0] : defaultPreset;
    }

    static {
        // Values of PresentationTypeEnum, matched by position with contentTypes and extensions
        ItemList<Integer> presetIndices = new ItemList<>();
        // The dictionaries and arrays are declared above this static block, so they are already
        // built when it runs.
        Iterator iterator = TypeNames.getValues(BitOps.typeOf(PresentationTypeEnum.class)).iterator();

        while(iterator.hasNext()) {
            // Each enum value arrives as a Long and is narrowed to int.
            Long presetValue = (Long)iterator.next();
            presetIndices.addItem(presetValue.intValue());
        }

        // The loop runs over the six content types, so extensions and the enum must supply at
        // least six items in the matching order.
        for(int i = 0; i < ArrayHelper.wrap(contentTypes).getLength(0); ++i) {
            contentTypeToIndex.addItem(contentTypes[i], presetIndices.get_Item(i));
            indexToContentType.addItem(presetIndices.get_Item(i), contentTypes[i]);
            indexToExtension.addItem(presetIndices.get_Item(i), extensions[i]);
            extensionToIndex.addItem(extensions[i], presetIndices.get_Item(i));
            contentTypeToExtension.addItem(contentTypes[i], extensions[i]);
        }

    }
}
