/*
 * Compares two style property values that are lists of String key/value pairs and appends a
 * StyleChangeInfo for each key whose value changed, was removed or was added. compareLists checks
 * the list shape, walks the longer list against the shorter one matching entries by key, and then
 * reports keys found only in the shorter list. A swapped flag keeps old and new values in
 * source-to-target direction after the lists trade places.
 */
package com.belvovio.comparison.compare.runs;

import com.belvovio.comparison.internal.ported.net.runtime.interop.ColorConverter;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.Type;
import java.util.List;

public class StylePropertyComparer {
    /**
     * True only for two lists of the same class whose items are KeyValuePair with String key and
     * value, judged by the first item alone. A first item of any other class gives false.
     */
    private static boolean isKeyValueList(Object sourceValue, Object targetValue) {
        Class<?> sClass = sourceValue.getClass();
        Class<?> tClass = targetValue.getClass();
        if (isSameListType(sourceValue, sClass, tClass)) {
            // we can have empty list to compare. We must understand what type of items the list holds exspecially for empty list
            if (!((List<?>) sourceValue).isEmpty()) {
                Object item = ((List<?>) sourceValue).get(0);
                // A null first item, or a null key or value in it, throws NullPointerException
                // here.
                if (item.getClass() == KeyValuePair.class) {
                    Object sKey = ((KeyValuePair<?, ?>) item).getKey();
                    Object sValue = ((KeyValuePair<?, ?>) item).getValue();
                    return (sKey.getClass() == sValue.getClass()) && (sKey.getClass() == String.class);
                }
            // for empty list we pay attension for List item type
            // it is known that we cant compare Key-Value List for not-strings
            } else {
                ComparisonLogger.trace("23a54cf274c3 - here can be problem with comparing empty lists" );
                // pay attension for list item type
                Type[] sourceInterfaces = sClass.getGenericInterfaces();
                Type[] targetInterfaces = tClass.getGenericInterfaces();
                if (sourceInterfaces.length > 0 && targetInterfaces.length > 0 
                        && sClass.getTypeParameters().length > 0 && tClass.getTypeParameters().length > 0) {
                    String sItemType = sClass.getTypeParameters()[0].toString();
                    String tItemType = tClass.getTypeParameters()[0].toString();
                    return sItemType.equals(tItemType);
                }
            }
        }
        return false;
    }

    private static boolean isSameListType(Object sourceValue, Class<?> sClass, Class<?> tClass) {
        // Requires the exact same runtime class, so an ArrayList and a LinkedList with equal items
        // are not compared.
        return sClass.equals(tClass) && sourceValue instanceof List<?>;
    }

    public final void compareLists(Object oldValue, Object newValue, List<StyleChangeInfo> styleChanges) {
        if (isKeyValueList(oldValue, newValue)) {
            // Example: old color=red against new color=blue, size=2; the old list is shorter, so
            // the lists swap and swapped is true, giving color red to blue as a change and size
            // with old empty and new 2 as an addition.
            boolean swapped = false;
            List<KeyValuePair<String, String>> sourceList =
                    (List<KeyValuePair<String, String>>) ColorConverter.castAs(oldValue, List.class);
            List<KeyValuePair<String, String>> targetList =
                    (List<KeyValuePair<String, String>>) ColorConverter.castAs(newValue, List.class);
            // we must swap lists to detect all style changes
            if (targetList != null && sourceList != null && sourceList.size() < targetList.size()) {
                List<KeyValuePair<String, String>> tempList = sourceList;
                sourceList = targetList;
                targetList = tempList;
                swapped = true;
            }
            if (sourceList != null) {
                compareEntries(styleChanges, swapped, sourceList, targetList);
                if (targetList != null) {
                    // Keys of the shorter list missing from the longer one; passing !swapped
                    // records an entry of the original new list as added and one of the original
                    // old list as removed.
                    for (KeyValuePair<String, String> targetEntry : targetList) {
                        boolean found = false;
                        for (KeyValuePair<String, String> sourceEntry : sourceList) {
                            if (StringUtil.areEqual(sourceEntry.getKey(), targetEntry.getKey())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            addRemovedEntry(styleChanges, !swapped, (KeyValuePair<String, String>) targetEntry.clone());
                        }
                    }
                }
            }
        }
    }

    /**
     * Every target entry with a matching key is checked, so duplicate keys give one record per
     * differing match; a source entry with no matching key is recorded as removed, or as added
     * when swapped.
     */
    private void compareEntries(List<StyleChangeInfo> styleChanges, boolean swapped,
            List<KeyValuePair<String, String>> sourceList, List<KeyValuePair<String, String>> targetList) {
        for (KeyValuePair<String, String> sourceEntry : sourceList) {
            boolean added = false;
            if (targetList != null) {
                for (KeyValuePair<String, String> targetEntry : targetList) {
                    if (StringUtil.areEqual(targetEntry.getKey(), sourceEntry.getKey())) {
                        added = true;
                        addChangedEntry(styleChanges, swapped, sourceEntry, targetEntry);
                    }
                }
            }
            if (!added) {
                addRemovedEntry(styleChanges, swapped, (KeyValuePair<String, String>) sourceEntry.clone());
            }
        }
    }

    /**
     * Equal values add nothing; swapped decides which entry supplies the old value.
     */
    private static void addChangedEntry(List<StyleChangeInfo> styleChanges, boolean swapped, KeyValuePair<String, String> sourceEntry, KeyValuePair<String, String> targetEntry) {
        if (!StringUtil.areEqual(targetEntry.getValue(), sourceEntry.getValue())) {
            StyleChangeInfo changeInfo = new StyleChangeInfo();
            changeInfo.setPropertyName(targetEntry.getKey());
            if (!swapped) {
                changeInfo.setOldValue(sourceEntry.getValue());
                changeInfo.setNewValue(targetEntry.getValue());
            } else {
                changeInfo.setOldValue(targetEntry.getValue());
                changeInfo.setNewValue(sourceEntry.getValue());
            }
            styleChanges.add(changeInfo);
        }
    }

    /**
     * The empty string marks the side that lacks the key.
     */
    private void addRemovedEntry(List<StyleChangeInfo> styleChanges, boolean swapped, KeyValuePair<String, String> clone) {
        StyleChangeInfo changeInfo = new StyleChangeInfo();
        changeInfo.setPropertyName(clone.getKey());
        if (!swapped) {
            changeInfo.setOldValue(clone.getValue());
            changeInfo.setNewValue("");
        } else {
            changeInfo.setOldValue("");
            changeInfo.setNewValue(clone.getValue());
        }
        styleChanges.add(changeInfo);
    }
}
