/*
 * Compares the style properties of two change nodes and lists each differing one as a
 * StyleChangeInfo. compareStyles wraps collectStyleChanges. That method uses Utils.invokeAccessors
 * to walk the accessor methods of the source PropertyAccessor and calls each one on both nodes.
 * Doubles and floats are compared with an optional percentage tolerance, and other values through
 * equality helpers. Some FillType and ShapeFillColor pairs, XForm values judged by isSameGeometry,
 * and GroupInfo are left out of the result. similarityPercent and similarityPercentFloat supply
 * the tolerance measure.
 */
package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.StyleComparisonException;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.elements2.model.TransformAccessor;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;
import com.belvovio.comparison.internal.runtime.Convert;
import com.belvovio.comparison.internal.runtime.T;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements comparison by styles.
 */
public class StyleComparer {

    /**
     * Shared by all calls and threads; once set, the debug note about differing equality results
     * is never logged again.
     */
    private static boolean loggedEqualsWarning = false;

    /**
     * Only static methods are offered; no instances are made.
     */
    private StyleComparer() {
    }

    /**
     * Compare styles of <paramref name="item1"/> and <paramref name="item2"/> and gets collection of detected changes.
     *
     * @param item1             The item1.
     * @param item2             The item2.
     * @param comparisonOptions The options.
     * @return The collection of detected changes.
     */
    public static List<StyleChangeInfo> compareStyles(ChangeGroup item1,
                                                      ChangeGroup item2,
                                                      CompareOptions comparisonOptions) {
        // Any exception, including a ComparisonException from the reflective calls, is logged and
        // replaced by a StyleComparisonException that carries no cause.
        try {
            return collectStyleChanges(item1, item2, comparisonOptions);
        } catch (Exception e) {
            ComparisonLogger.error(e, "0293251514c9");
            throw new StyleComparisonException();
        }
    }

    /**
     * Returns an empty list when either node has no PropertyAccessor.
     */
    public static List<StyleChangeInfo> collectStyleChanges(ChangeGroup item1,
                                                            ChangeGroup item2,
                                                            CompareOptions comparisonOptions) {
        // Single-element arrays let the anonymous classes below reach values declared outside
        // them, since captured locals must be effectively final.
        final List[] result = new List[]{new ArrayList<StyleChangeInfo>()};

        final PropertyAccessor[] sourceAccessors = new PropertyAccessor[]{item1.getPropertyAccessor()};
        final PropertyAccessor[] targetAccessors = new PropertyAccessor[]{item2.getPropertyAccessor()};

        if (sourceAccessors[0] != null && targetAccessors[0] != null) {
            BoolUtils.Action action = new BoolUtils.Action() {
                @Override
                public void invoke() {
                    final PropertyAccessor source = sourceAccessors[0];
                    final PropertyAccessor target = targetAccessors[0];
                    try {
                        Utils.invokeAccessors(true, source, new Utils.MethodInvoker() {
                            // Per-walk state, set when a FillType difference is ignored; it lets
                            // certain later ShapeFillColor differences be ignored too. It has
                            // effect only when FillType is visited before ShapeFillColor.
                            private boolean ignoreGroupShapeWorkaround = false;

                            @Override
                            public boolean invoke(Method method, String methodTag) throws InvocationTargetException, IllegalAccessException {
                                // Get property values of source and target.
                                Object originValue = method.invoke(source);
                                // The method is taken from the source accessor and invoked on the
                                // target as well, so both accessors must expose it.
                                Object targetValue = method.invoke(target);
                                if (ComparisonLogger.isTraceEnabled()) {
                                    ComparisonLogger.trace("a1167953a061 - methodTag = {}, compared values (source/target): '{}' == '{}'",
                                            methodTag, Utils.toDisplayString(originValue), Utils.toDisplayString(targetValue));
                                }

                                // Tolerance example: with ignoring on and an ignore percent of 5,
                                // the values 100.0 and 96.0 give a similarity of 96. That is at
                                // least 95, so no change is recorded; 94.0 gives 94 and is
                                // recorded.
                                if (isComparableDouble(originValue, targetValue)) {
                                    // Equal doubles are skipped before any tolerance is computed.
                                    if (!((Double) originValue).equals((Double) targetValue)) {
                                        if (comparisonOptions.getIgnoreChangeSettings().isIgnore()
                                                && similarityPercent((Double) originValue, (Double) targetValue) >= 100 - comparisonOptions.getIgnoreChangeSettings().getIgnorePercent()) {
                                            return true;
                                        }

                                        // double
                                        StyleChangeInfo info = new StyleChangeInfo();
                                        info.setPropertyName(methodTag);
                                        info.setOldValue(originValue);
                                        info.setNewValue(targetValue);
                                        result[0].add(info);

                                    }
                                } else if (isComparableFloat(originValue, targetValue)) {
                                    // The tolerance check runs before the equality check, so the
                                    // similarity is computed even for equal floats; those give 100
                                    // and are skipped either way.
                                    if (comparisonOptions.getIgnoreChangeSettings().isIgnore() && similarityPercentFloat((Float) originValue, (Float) targetValue) >= 100 - comparisonOptions.getIgnoreChangeSettings().getIgnorePercent()) {
                                        return true;

                                    }
                                    if (!((Float) originValue).equals((Float) targetValue)) {
                                        StyleChangeInfo info = new StyleChangeInfo();
                                        info.setPropertyName(methodTag);
                                        info.setOldValue(originValue);
                                        info.setNewValue(targetValue);
                                        result[0].add(info);

                                    }
                                } else {
                                    // .NET and Java implementations of Equals methods may result to different results, see COMPARISONNET-2653 for details
                                    boolean valuesEquals = ObjectHelper.equals(originValue, targetValue) ||
                                            Utils.isAllEmpty(originValue, targetValue) && Utils.colorsEqual(originValue, targetValue) ||
                                            originValue instanceof Integer && originValue == targetValue ||
                                            originValue instanceof Double && originValue == targetValue ||
                                            originValue instanceof Float && originValue == targetValue;
                                    // Emitted at most once across all calls, and only when either
                                    // value is non-primitive.
                                    if (ComparisonLogger.isDebugEnabled()) {
                                        if (Utils.containsNonPrimitive(originValue, targetValue)) {
                                            if (!loggedEqualsWarning) {
                                                ComparisonLogger.debug("597c55554df3 - Here can be difference in result of Equals method - COMPARISONNET-2653");
                                                loggedEqualsWarning = true;
                                            }
                                        }
                                    }
                                    if (!valuesEquals)// values are not equal
                                    {
                                        // In ignore mode, a FillType switch between the two named
                                        // values is dropped and arms the flag for ShapeFillColor.
                                        if (comparisonOptions.getIgnoreChangeSettings().isIgnore()) {
                                            if (methodTag.equals("FillType") && (originValue.equals("NotDefined") && targetValue.equals("NoFill")
                                                    || originValue.equals("NoFill") && targetValue.equals("NotDefined"))) {
                                                ignoreGroupShapeWorkaround = true;
                                                return true;
                                            }
                                            // With the flag set, ShapeFillColor differences are
                                            // dropped only for the listed name pairs, in either
                                            // direction.
                                            if (ignoreGroupShapeWorkaround && methodTag.equals("ShapeFillColor")
                                                    && (((DrawingColor) originValue).getName().equals("ff4f81bd") && ((DrawingColor) targetValue).getName().equals("0")
                                                    || ((DrawingColor) targetValue).getName().equals("ff4f81bd") && ((DrawingColor) originValue).getName().equals("0")
                                                    || ((DrawingColor) originValue).getName().equals("ff385d8a") && ((DrawingColor) targetValue).getName().equals("0")
                                                    || ((DrawingColor) targetValue).getName().equals("ff385d8a") && ((DrawingColor) originValue).getName().equals("0"))) {
                                                return true;
                                            }
                                        }
                                        // XForm differences are dropped when isSameGeometry
                                        // returns false. That happens when both values are
                                        // TransformAccessors within the 3% band, or when either
                                        // value is not a TransformAccessor; larger size changes
                                        // are recorded.
                                        if (BoolUtils.allTrue("XForm".equals(methodTag), !StyleComparer.isSameGeometry(originValue, targetValue))) {
                                            return true;
                                        }

                                        // GroupInfo differences are never reported.
                                        if (!"GroupInfo".equals(methodTag)) {
                                            StyleChangeInfo info = new StyleChangeInfo();
                                            info.setPropertyName(methodTag);
                                            info.setOldValue(originValue);
                                            info.setNewValue(targetValue);
                                            result[0].add(info);
                                        }
                                    }
                                }
                                // Every path of this invoker returns true to invokeAccessors.
                                return true;
                            }
                        });
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        ComparisonLogger.error(e, "e81abb06440f - Error in styles comparison");
                        throw new ComparisonException(e);
                    }
                }
            };
            BoolUtils.runSafely(action);
        }

        return result[0];
    }

    /**
     * Returns false when the second transform lies within 3% of the first in both width and
     * height, and true when it lies outside. The band comes from the first item only; for example,
     * a width of 200 allows 194 to 206.
     */
    private static boolean isSameGeometry(Object originValue, Object targetValue) {
        final double variation = 0.03;
        if (!((originValue instanceof TransformAccessor) && (targetValue instanceof TransformAccessor))) {
            return false;
        }

        final TransformAccessor item1Shape = (TransformAccessor) originValue;
        final TransformAccessor item2Shape = (TransformAccessor) targetValue;

        final double widthUpVariance = item1Shape.getWidth() + item1Shape.getWidth() * variation;
        final double widthDownVariance = item1Shape.getWidth() - item1Shape.getWidth() * variation;
        final double heightUpVariance = item1Shape.getHeight() + item1Shape.getHeight() * variation;
        final double heightDownVariance = item1Shape.getHeight() - item1Shape.getHeight() * variation;

        if (BoolUtils.allTrue(widthDownVariance <= item2Shape.getWidth(), item2Shape.getWidth() <= widthUpVariance,
                heightDownVariance <= item2Shape.getHeight(), item2Shape.getHeight() <= heightUpVariance)) {
            try {

                // This walk only logs and compares; its per-property results do not change the
                // outcome, and the method returns false once the walk ends.
                Utils.invokeAccessors(true, item1Shape, new Utils.MethodInvoker() {
                    @Override
                    public boolean invoke(Method method, String methodTag) throws InvocationTargetException, IllegalAccessException {
                        if (ComparisonLogger.isTraceEnabled()) {
                            ComparisonLogger.trace("2f8650f07fc0 - comparing method name '{}'", methodTag);
                        }

                        Object property1Value = method.invoke(item1Shape);
                        Object property2Value = method.invoke(item2Shape);

                        // .NET and Java implementations of Equals methods may result to different results, see COMPARISONNET-2653 for details
                        if (ComparisonLogger.isDebugEnabled()) {
                            if (Utils.containsNonPrimitive(property1Value, property2Value)) {
                                ComparisonLogger.warning("eb7c9117ddb9 - Here can be difference in result of method Equals in .NET and Java - https://issues.tracker.example/issues/COMPARISONNET-2653");
                            }
                        }

                        // A difference is reported only for unequal values of properties other
                        // than PinX and PinY.
                        return BoolUtils.allTrue(!property1Value.equals(property2Value), !"PinX".equals(methodTag), !"PinY".equals(methodTag));
                    }
                });

                return false;

            } catch (InvocationTargetException | IllegalAccessException ex) {
                ComparisonLogger.error(ex, "474c4cc56d58 - Error in styles comparison");
                throw new ComparisonException(ex);
            }
        }
        return true;
    }

    /**
     * Both values must be Double, and each must pass the T.hw test applied to Convert.fX of it;
     * otherwise the generic equality path handles them.
     */
    private static boolean isComparableDouble(Object originValue, Object targetValue) {
        return originValue instanceof Double && targetValue instanceof Double
                && !T.hw(Convert.fX(originValue)) && !T.hw(Convert.fX(targetValue));
    }

    /**
     * NaN floats fall through to the generic equality path instead of the tolerance check.
     */
    private static boolean isComparableFloat(Object originValue, Object targetValue) {
        return originValue instanceof Float && targetValue instanceof Float
                && !Float.isNaN((Float) originValue) && !Float.isNaN((Float) targetValue);
    }

    /**
     * Returns the similiarity of 2 double values as percentage value.
     */
    public static double similarityPercent(final double originValue, final double targetValue) {
        // Similarity is 100 times one minus the difference divided by the larger absolute value.
        // For example, 50 and 40 give 100*(1-10/50) = 80. Values of opposite sign go below zero:
        // 10 and -10 give -100.
        if (Double.isNaN(originValue) || Double.isNaN(targetValue)) {
            throw new IllegalArgumentException("Values must not be NaN or Infinity.");
        } else if (Double.isInfinite(originValue) || Double.isInfinite(targetValue)) {
            throw new IllegalArgumentException("Values must not be NaN or Infinity.");
        } else {
            final double maxValue = Math.max(Math.abs(originValue), Math.abs(targetValue));
            // Two zeros would divide by zero, so they count as identical.
            if (maxValue == 0.0d) {
                return 100.0d;
            }
            return 100.0d * (1.0d - Math.abs(originValue - targetValue) / maxValue);
        }
    }

    /**
     * Returns the similiarity of 2 float values as percentage value.
     */
    public static float similarityPercentFloat(final float originValue, final float targetValue) {
        // Float counterpart of similarityPercent, with the same formula and the same exceptions
        // for NaN or infinite input.
        if (Float.isNaN(originValue) || Float.isNaN(targetValue)) {
            throw new IllegalArgumentException("Values must not be NaN or Infinity.");
        } else if (Float.isInfinite(originValue) || Float.isInfinite(targetValue)) {
            throw new IllegalArgumentException("Values must not be NaN or Infinity.");
        } else {
            final float maxValue = Math.max(Math.abs(originValue), Math.abs(targetValue));
            if (maxValue == 0.0d) {
                return 100.0f;
            }
            return 100.0f * (1.0f - Math.abs(originValue - targetValue) / maxValue);
        }
    }

}
