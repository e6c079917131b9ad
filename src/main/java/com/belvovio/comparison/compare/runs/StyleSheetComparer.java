/*
 * Compares the style elements of two stylesheets, matched by object name, and returns the target
 * stylesheet with its elements replaced by the compared ones. The larger sheet drives the
 * alignment: its elements are kept and the other sheet's elements are looked up by the same names,
 * so index i of both lists refers to one name. PairElements then compares property maps at each
 * index, marks differing or one-sided elements STYLE_CHANGED and records their names in the target
 * sheet's object names. Any failure is logged and rethrown as ApplicationException2.
 */
package com.belvovio.comparison.compare.runs;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.ChangeStyleElement;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.runtime.ApplicationException2;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StyleSheetComparer {
    public final StyleSheetNode compare(final StyleSheetNode sourceStylesheet, final StyleSheetNode targetStylesheet, final CompareOptions settings) {
        try {
            // compareSheets takes its arguments in the other order, so inside it target means the
            // caller's source sheet and source the caller's target sheet.
            return this.compareSheets(sourceStylesheet, targetStylesheet, settings);
        } catch (Exception e) {
            ComparisonLogger.error(e, "fe5615dbbad7 - Fatal error in StyleSheetsComparer ");
            // Only a fixed message is passed on; the cause appears only in the log.
            throw new ApplicationException2("Error:: StyleSheet comparer return exception.");
        }
    }

    private StyleSheetNode compareSheets(final StyleSheetNode target, final StyleSheetNode source, final CompareOptions settings) {
        // With style change detection off, the target sheet comes back unchanged.
        if (!settings.isDetectStyleChanges()) {
            return source;
        }
        if (BoolUtils.allTrue(!target.getElements().isEmpty(), source.getElements().size() > 0)) {
            List<ChangeStyleElement> targetStyles = new ArrayList<ChangeStyleElement>(0);
            List<ChangeStyleElement> sourceStyles = new ArrayList<ChangeStyleElement>(0);
            // Example: old sheet with 2 elements and new sheet with 3; SplitByOrder walks the 3
            // new elements, the new sheet keeps them, and the old sheet gets the 3 findElement
            // results for their names.
            if (Int32Utils.equals(source.getElements().size(), target.getElements().size()) || source.getElements().size() > target.getElements().size()) {
                final List<List<ChangeStyleElement>> splitStyles = SplitByOrder(target, source, 0);
                targetStyles = splitStyles.get(0);
                sourceStyles = splitStyles.get(1);
            } else if (source.getElements().size() < target.getElements().size()) {
                final List<List<ChangeStyleElement>> splitStyles = SplitByOrder(source, target, 1);
                targetStyles = splitStyles.get(0);
                sourceStyles = splitStyles.get(1);
            }
            target.setElements(targetStyles);
            source.setElements(sourceStyles);
            PairElements(source, target);
        } else if (!target.getElements().isEmpty()) {
            this.markAllChanged(source, target.getElements(), ChangeType.DELETED);
        } else if (!source.getElements().isEmpty()) {
            this.markAllChanged(source, source.getElements(), ChangeType.INSERTED);
        }
        return source;
    }

    private static void markAllChanged(final StyleSheetNode source, final List<ChangeStyleElement> styleList, final ChangeType changeType) {
        final List<ChangeStyleElement> changePartList = new ArrayList<ChangeStyleElement>(styleList.size());
        for (final ChangeStyleElement change : styleList) {
            if (changeType == ChangeType.DELETED) {
                change.setChangeType(ChangeType.STYLE_CHANGED);
                change.setInsertedNode(change);
            } else {
                change.setChangeType(ChangeType.STYLE_CHANGED);
                change.setInsertedNode(null);
            }
            changePartList.add(change);
            ComparisonLogger.trace("Add {} {}", change.getChangeType(), changeType.toString());
        }
        // changePartList is filled before the clear, so when styleList is the list that
        // source.getElements() returns, its items still reach the new list.
        source.getElements().clear();
        source.setElements(changePartList);
    }

    private void PairElements(final StyleSheetNode source, final StyleSheetNode target) {
        final List<ChangeStyleElement> result = new ArrayList<ChangeStyleElement>();
        // Both lists come from one SplitByOrder walk and have equal length. An element missing on
        // one side leaves the present one marked STYLE_CHANGED with a null inserted node.
        for (int i = 0; i < source.getElements().size(); ++i) {
            if (source.getElements().get(i) != null && target.getElements().get(i) != null) {
                final List<StyleChangeInfo> styleChanges = new ArrayList<StyleChangeInfo>();
                // On a difference the old element becomes the inserted node of the changed new
                // one, and its name is recorded on the returned sheet.
                if (!this.CompareStyleMaps(source.getElements().get(i).getPropertyMap(), target.getElements().get(i).getPropertyMap(), styleChanges)) {
                    source.getElements().get(i).setChangeType(ChangeType.STYLE_CHANGED);
                    source.getElements().get(i).setStyleChanges(styleChanges);
                    source.getElements().get(i).setInsertedNode((ChangeNode) target.getElements().get(i));
                    result.add(source.getElements().get(i));
                    source.getObjectNames().add(source.getElements().get(i).getObjectName());
                } else {
                    result.add(source.getElements().get(i));
                }
            } else if (target.getElements().get(i) == null) {
                source.getElements().get(i).setChangeType(ChangeType.STYLE_CHANGED);
                source.getElements().get(i).setInsertedNode((ChangeNode) target.getElements().get(i));
                result.add(source.getElements().get(i));
                source.getObjectNames().add(source.getElements().get(i).getObjectName());
            } else if (source.getElements().get(i) == null) {
                target.getElements().get(i).setChangeType(ChangeType.STYLE_CHANGED);
                target.getElements().get(i).setInsertedNode((ChangeNode) source.getElements().get(i));
                result.add(target.getElements().get(i));
                source.getObjectNames().add(target.getElements().get(i).getObjectName());
            }
        }
        source.setElements(result);
    }

    /**
     * Only keys of the new map are inspected, so a property present only in the old map is not
     * reported. Example: new color red and width 1 against old color blue gives color blue to red
     * and width empty to 1, and returns false.
     */
    private boolean CompareStyleMaps(final Map<String, String> sourceAttributes, final Map<String, String> targetAttributes, final List<StyleChangeInfo> styleChanges) {
        boolean result = true;
        for (Map.Entry<String, String> keyValuePair : sourceAttributes.entrySet()) {
            if (targetAttributes.containsKey(keyValuePair.getKey())) {
                if (!StringUtil.areEqual(keyValuePair.getValue(), targetAttributes.get(keyValuePair.getKey()))) {
                    final StyleChangeInfo changeInfo = new StyleChangeInfo();
                    changeInfo.setPropertyName(keyValuePair.getKey());
                    changeInfo.setOldValue(targetAttributes.get(keyValuePair.getKey()));
                    changeInfo.setNewValue(keyValuePair.getValue());
                    styleChanges.add(changeInfo);
                    result = false;
                }
            } else {
                final StyleChangeInfo changeInfo = new StyleChangeInfo();
                changeInfo.setPropertyName(keyValuePair.getKey());
                changeInfo.setOldValue("");
                changeInfo.setNewValue(keyValuePair.getValue());
                styleChanges.add(changeInfo);
                result = false;
            }
        }
        return result;
    }

    /**
     * Walks source's elements, putting each into one list and target's element with the same
     * object name into the other; order 0 returns the target lookups first, order 1 the source
     * items first.
     */
    private static List<List<ChangeStyleElement>> SplitByOrder(final StyleSheetNode target, final StyleSheetNode source, final int order) {
        final List<ChangeStyleElement> sourceStyles = new ArrayList<ChangeStyleElement>();
        final List<ChangeStyleElement> targetStyles = new ArrayList<ChangeStyleElement>();
        for (final ChangeStyleElement item : source.getElements()) {
            targetStyles.add(item);
            sourceStyles.add(target.findElement(item.getObjectName()));
        }
        return order == 0 ? new ArrayList<List<ChangeStyleElement>>(Arrays.asList(sourceStyles, targetStyles)) : new ArrayList<List<ChangeStyleElement>>(Arrays.asList(targetStyles, sourceStyles));
    }
}
