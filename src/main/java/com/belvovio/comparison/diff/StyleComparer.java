/*
 * Lists the style property differences between two nodes. compareStyles casts both nodes to
 * ChangeNodeBase and calls collectStyleChanges. That method reads each accessor of the source
 * style through Utils.invokeAccessors and invokes the same method on the target style. It records
 * a StyleChangeInfo with the property tag and the old and new value when the values are neither
 * equal nor matching colours. Failures are logged and rethrown as StyleComparisonException.
 */
package com.belvovio.comparison.diff;

import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.system.lang.TypeUtils;
import com.belvovio.comparison.internal.engine.core.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compare styles of diff runs.
 */
public class StyleComparer {
	
	/**
	 * A static flag shared by all calls; once it is set, logComparison does not log the equality
	 * warning again for the life of the class.
	 */
	private static boolean warningShown = false;
	
	/**
	 * The class holds only static methods, so it has no instances.
	 */
	private StyleComparer() {
		
	}
	
	/**
     * Compares two run structures for their styles.
     * 
     * @return List of style changes.
     */
    public static List<StyleChangeInfo> compareStyles(BlockNode source, BlockNode target) {

		// Any exception, including the ComparisonException raised in collectStyleChanges, is
		// logged and replaced by StyleComparisonException.
		try {
			return collectStyleChanges((ChangeNodeBase) source, (ChangeNodeBase) target);
		} catch (Exception e) {
			ComparisonLogger.error(e, "bab2d92acee5 - Fatal error in Styles Comparer");
			throw new com.belvovio.comparison.common.exceptions.StyleComparisonException();
		}
    }
    
    /**
     * Collect style changes.
     */
    public static List<StyleChangeInfo> collectStyleChanges(ChangeNodeBase source, ChangeNodeBase target) {
    	
    	List<StyleChangeInfo> result = new ArrayList<StyleChangeInfo>();
    	com.belvovio.comparison.changes2.nodes.styles.NodeStyle sourceStyle = source.getRelatedStyle();
    	com.belvovio.comparison.changes2.nodes.styles.NodeStyle targetStyle = target.getRelatedStyle();
    	// When either node has no related style the result is empty, so a style present on only
    	// one side yields no change entries.
    	if (sourceStyle != null && targetStyle != null) {
    		try {
    			// The same Method object is invoked on the target style, so both styles are
    			// expected to be of a type that declares each accessor.
    			Utils.invokeAccessors(true, sourceStyle, (m, methodTag) -> {
    				Object sourceValue = m.invoke(sourceStyle);
    				Object targetValue = m.invoke(targetStyle);

    				logComparison(methodTag, sourceValue, targetValue);

    				// A pair counts as changed only when equals fails and colorsEqual also fails;
    				// for non-colour values colorsEqual is always false, so equals alone decides.
    				if (BoolUtils.allTrue(!ObjectUtils.equals(sourceValue, targetValue), !colorsEqual(sourceValue, targetValue))) {
    					if (ComparisonLogger.isTraceEnabled()) {
    						ComparisonLogger.trace(
    										"Creating ChangeInfo for property '{}', compared values (source/target): '{}' == '{}'",
    										methodTag, Utils.toDisplayString(sourceValue), Utils.toDisplayString(targetValue));
    					}
    					
    					StyleChangeInfo changeInfoRecord = new StyleChangeInfo();
    					changeInfoRecord.setPropertyName(methodTag);
    					changeInfoRecord.setOldValue(sourceValue);
    					changeInfoRecord.setNewValue(targetValue);
    					result.add(changeInfoRecord);
    				}

    				return true;
    			});
    		} catch (InvocationTargetException | IllegalAccessException e) {
    			ComparisonLogger.error(e, "11f8c3132818");
    			throw new ComparisonException(e);
    		}
    	}

    	return result;
    }
    
    /**
     * Only logs and never affects the result. At debug level, when Utils.containsNonPrimitive
     * reports true and the values are not both Boolean, it writes a one-time warning about
     * equality semantics.
     */
    private static void logComparison(String methodTag, Object sourceValue, Object targetValue) {
		if (ComparisonLogger.isTraceEnabled()) {
			ComparisonLogger.trace("Compared values (source/target): '{}' == '{}', methodTag = {}",
					Utils.toDisplayString(sourceValue), Utils.toDisplayString(targetValue), methodTag);
		}
		
		if (ComparisonLogger.isDebugEnabled()) {
			
			boolean primitive = Utils.containsNonPrimitive(sourceValue, targetValue);
			if (primitive) {
				
				if (sourceValue instanceof Boolean && targetValue instanceof Boolean) {
					
				} else {
					if (!warningShown) {
						ComparisonLogger.warning("10003efacee2 - Here can be difference in result of method Equals in .NET and Java - https://tracker.example/issues/COMPARISONNET-2653");
						warningShown = true;
					}					
				}
			}			
		}
	}
    
    /**
     * For not transparent color check alpha channel.
     * Because RGBA(250, 253, 4, 255) equals to RGBA(250, 253, 4, 0);
     */
    private static boolean colorsEqual(Object sourceObj, Object targetObj) {

    	// Both values must be java.awt.Color; anything else returns false. RGB must match exactly,
    	// and at least one side must have the low eight bits of alpha at 255. For example, (10,
    	// 20, 30, 128) against (10, 20, 30, 64) is not equal.
    	if (sourceObj instanceof Color && targetObj instanceof Color) {

    		Color sourceAwtColor = TypeUtils.cast(sourceObj, Color.class);
    		Color targetAwtColor = TypeUtils.cast(targetObj, Color.class);

    		ColorValue2 sourceColor = ColorValue2.fromAwtColor(sourceAwtColor);
    		DrawingColor sourceGdColor = sourceColor.toInternalColor();

    		ColorValue2 targetColor = ColorValue2.fromAwtColor(targetAwtColor);
    		DrawingColor targetGdColor = targetColor.toInternalColor();

    		return BoolUtils.allTrue(

    				// Compare RGB
    				sourceGdColor.getB() == targetGdColor.getB(), sourceGdColor.getR() == targetGdColor.getR(),
    				sourceGdColor.getG() == targetGdColor.getG(),

    		// Compare alpha channel. We need this check for colors like RGBA
    				// (250, 253, 4, 255)
    				(sourceGdColor.getA() & 0xFF) == 255 || (targetGdColor.getA() & 0xFF) == 255);
    	}

    	return false;
    }
}
