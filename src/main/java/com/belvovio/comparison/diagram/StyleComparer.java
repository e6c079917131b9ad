/*
 * Compares the style-related properties of a source and a target comparison item and returns one
 * StyleChangeInfo for each differing property. compareStyles wraps collectStyleChanges, which
 * picks the property object by item kind (text style, shape properties or page content) and hands
 * it to compareProperties. compareProperties visits the accessors reflectively through
 * Utils.invokeAccessors and compares each pair of values with ObjectHelper.equals. For shapes, the
 * group trees are compared first, and that result lets compareProperties drop an XForm difference
 * that isPositionDifferent judges to be a small move within a 3% window. A static flag shared by
 * all calls keeps one warning to a single log entry.
 */
package com.belvovio.comparison.diagram;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.StyleComparisonException;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.BaseElement;
import com.belvovio.comparison.model.elements.BoxGeometry;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class StyleComparer {
    // Set once the Equals warning has been logged
    private static boolean reportedEqualsDifference = false;

    /**
     * Only static methods are offered, so no instances are created.
     */
    private StyleComparer() {
    }

    /**
     * Any exception is logged and replaced by a StyleComparisonException. That includes the
     * ComparisonException thrown on reflection failures and a ClassCastException from mismatched
     * item kinds.
     */
    public static List<StyleChangeInfo> compareStyles(ComparisonItem source, ComparisonItem target) {
        try {
            return collectStyleChanges(source, target);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "d8c39f9cdf76 - Fatal error in Styles Comparer");
            throw new StyleComparisonException();
        }
    }

    /**
     * The target is cast to the source's type without a check, so both items must be of the same
     * kind. An item that is not a TextItem, Shape2 or Page2 yields an empty list. For shapes, any
     * GroupInfo entry comes before the property entries.
     */
    public static List<StyleChangeInfo> collectStyleChanges(ComparisonItem source, ComparisonItem target) {
        List<StyleChangeInfo> styleChangeList = new ArrayList<>();
        if (source instanceof TextItem) {
            compareProperties(((TextItem) source).getStyle(), ((TextItem) target).getStyle(), styleChangeList,
                    false);
        }
        if (source instanceof Shape2) {
            // Check for differences in group of shape
            boolean isGroupChanged = compareGroups(((Shape2) source).getProperties().getTree(), ((Shape2) target).getProperties().getTree(), styleChangeList);
            compareProperties(((Shape2) source).getProperties(), ((Shape2) target).getProperties(),
                    styleChangeList, isGroupChanged);
        }

        if (source instanceof Page2) {
            compareProperties(((Page2) source).getContent(), ((Page2) target).getContent(),
                    styleChangeList, false);
        }
        return styleChangeList;
    }

    /**
     * Records one GroupInfo entry and returns true when exactly one tree is null, or when both
     * exist and equals returns false. When both are null, or equals returns true, nothing is
     * recorded and the result is false.
     */
    private static boolean compareGroups(TreeNode2 sourceNode, TreeNode2 targetNode, List<StyleChangeInfo> changeList) {
        if (sourceNode != null && targetNode != null) {
            if (sourceNode.equals(targetNode)) {
                return false;
            } else {
                addChange("GroupInfo", sourceNode, targetNode, changeList);
                return true;
            }
        } else {
            if (sourceNode == null && targetNode == null) {
                return false;
            } else {
                addChange("GroupInfo", sourceNode, targetNode, changeList);
                return true;
            }
        }
    }

    private static void addChange(String propertyName, Object sourceValue, Object targetValue,
                                  List<StyleChangeInfo> changeList) {
        StyleChangeInfo changeInfo = new StyleChangeInfo();
        changeInfo.setPropertyName(propertyName);
        changeInfo.setOldValue(sourceValue);
        changeInfo.setNewValue(targetValue);
        changeList.add(changeInfo);
    }

    /**
     * If either side is null, nothing is recorded. Each accessor is invoked on both objects, and a
     * property is recorded when ObjectHelper.equals returns false for the two values.
     */
    private static void compareProperties(BaseElement sourceProperties, BaseElement targetProperties,
                                          List<StyleChangeInfo> changeList, boolean isGroupChanged) {
        if (BoolUtils.allTrue(sourceProperties != null, targetProperties != null)) {
            // get properties data
            try {
                // The callback returns true on every path, including the skipped XForm case, so
                // only the recorded changes differ between properties.
                Utils.invokeAccessors(true, sourceProperties, (method, propertyName) -> {
                    final Object source = method.invoke(sourceProperties);
                    final Object target = method.invoke(targetProperties);
                    logComparedValues(propertyName, source, target);
                    if (BoolUtils.allTrue(!ObjectHelper.equals(source, target))) {
                        // Inside a changed group, a moved XForm is not recorded when its box stays
                        // in the 3% window and no other geometry value differs. Example: source
                        // Left 100, target Left 102, everything else equal gives false from
                        // isPositionDifferent, so this returns early.
                        if (BoolUtils.allTrue("XForm".equals(propertyName), isGroupChanged, !isPositionDifferent(source, target))) {
                            return true;
                        }
                        // GroupInfo differences are reported only by compareGroups, so an accessor
                        // with that name never adds a second entry.
                        if (!"GroupInfo".equals(propertyName)) {
                            addChange(propertyName, source, target, changeList);
                        }
                    }
                    return true;
                });
            } catch (InvocationTargetException | IllegalAccessException e) {
                ComparisonLogger.error(e, "d707556eb9dd");
                throw new ComparisonException(e);
            }
        }
    }

    /**
     * Writes trace output only and never changes the result. The second message appears when
     * Utils.containsNonPrimitive reports a non-primitive value.
     */
    private static void logComparedValues(final String methodTag, final Object source, final Object target) {
        if (ComparisonLogger.isTraceEnabled()) {
            ComparisonLogger.trace("b853eecd5271 - methodTag = {}, compared values (source/target): '{}' == '{}'", methodTag,
                    Utils.toDisplayString(source), Utils.toDisplayString(target));
        }
        if (ComparisonLogger.isTraceEnabled() && Utils.containsNonPrimitive(source, target)) {
            ComparisonLogger.trace("eacf65539763 - Here can be difference in result of method Equals in .NET and Java - " + "https://tracker.example/issues/COMPARISONNET-2653");
        }
    }

    /**
     * Returns false when either value is not a BoxGeometry. Returns true when the target's Left or
     * Top falls outside ±3% of the source's. Otherwise returns true only if some accessor other
     * than PinX and PinY differs. Example: source Left 100 gives the window 97 to 103. The window
     * is relative, so a Left of 0 allows only 0, and a negative Left makes min exceed max, which
     * always gives true.
     */
    private static boolean isPositionDifferent(Object sourceObj, Object targetObj) {
        // 3% tolerance on the position
        double diff = 0.03;
        if (sourceObj instanceof BoxGeometry && targetObj instanceof BoxGeometry) {
            BoxGeometry source = (BoxGeometry) sourceObj;
            BoxGeometry target = (BoxGeometry) targetObj;
            double sourceMax = source.getLeft() + (source.getLeft() * diff);
            double sourceMin = source.getLeft() - (source.getLeft() * diff);
            double sourceMaxY = source.getTop() + (source.getTop() * diff);
            double sourceMinY = source.getTop() - (source.getTop() * diff);
            // A one-element array, because the lambda can only capture effectively final locals
            // but must report a result.
            final boolean[] isDiff = {false};
            if (BoolUtils.allTrue(sourceMin <= target.getLeft(), target.getLeft() <= sourceMax, sourceMinY <= target.getTop(), target.getTop() <= sourceMaxY)) {
                try {
                    Utils.invokeAccessors(true, source, (method, propertyName) -> {
                        final Object sourceValue = method.invoke(source);
                        final Object targetValue = method.invoke(target);
                        logEqualsWarning(propertyName, sourceValue, targetValue);
                        // PinX and PinY differences never mark the geometry as different. Only the
                        // other accessors do.
                        if (BoolUtils.allTrue(!ObjectHelper.equals(sourceValue, targetValue), !propertyName.equals("PinX"), !"PinY".equals(propertyName))) {
                            isDiff[0] = true;
                        }
                        return true;
                    });
                } catch (InvocationTargetException | IllegalAccessException e) {
                    ComparisonLogger.error(e, "d8e3d8698cb4");
                    throw new ComparisonException(e);
                }
                return isDiff[0];
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Traces each pair of compared values. When debug logging is on and a value is non-primitive,
     * it also logs one warning, guarded by reportedEqualsDifference.
     */
    private static void logEqualsWarning(final String methodTag, final Object sourceValue, final Object targetValue) {
        if (ComparisonLogger.isTraceEnabled()) {
            ComparisonLogger.trace("86656ec68347 - methodTag = {}, compared values (source/target): '{}' == '{}'",
                    methodTag, Utils.toDisplayString(sourceValue), Utils.toDisplayString(targetValue));
        }
        if (ComparisonLogger.isDebugEnabled() && Utils.containsNonPrimitive(sourceValue, targetValue)) {
            if (!reportedEqualsDifference) {
                ComparisonLogger.warning("d93674b95ee2 - Here can be difference in result of method Equals in .NET and Java - "
                        + "https://tracker.example/issues/COMPARISONNET-2653");
                reportedEqualsDifference = true;
            }
        }
    }

}
