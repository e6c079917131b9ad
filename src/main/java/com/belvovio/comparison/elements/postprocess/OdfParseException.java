package com.belvovio.comparison.elements.postprocess;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Style difference of two compared items: every compared style property whose value differs
 * between the formats of the source and the target item.
 */
public class OdfParseException {

    /**
     * Formats of different classes, or a missing format on either side, give no changes. Each
     * change holds the source value as the old value and the target value as the new one.
     */
    public final List<StyleChangeInfo> computeStyleChanges(Change source, Change target) {
        final List<StyleChangeInfo> result = new ArrayList<StyleChangeInfo>();
        final StyleInfo sourceStyle = source.getFormat();
        final StyleInfo targetStyle = target.getFormat();
        if (sourceStyle == null || targetStyle == null || sourceStyle.getClass() != targetStyle.getClass()) {
            return result;
        }
        try {
            Utils.invokeAccessors(true, sourceStyle, (method, name) -> {
                Object oldValue = method.invoke(sourceStyle);
                Object newValue = method.invoke(targetStyle);
                if (!Objects.equals(oldValue, newValue)) {
                    StyleChangeInfo change = new StyleChangeInfo();
                    change.setPropertyName(name);
                    change.setOldValue(oldValue);
                    change.setNewValue(newValue);
                    result.add(change);
                }
                return true;
            });
        } catch (InvocationTargetException | IllegalAccessException e) {
            ComparisonLogger.error(e, "a7c2e90d41b6");
            throw new ComparisonException(e);
        }
        return result;
    }
}
