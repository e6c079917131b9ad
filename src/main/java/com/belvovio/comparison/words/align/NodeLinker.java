package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Links a source node with the target node it was matched to, and reports how their formatting
 * differs: one StyleChangeInfo for each compared property whose values are not equal.
 */
public final class NodeLinker {
    private NodeLinker() {
    }

    /**
     * Formats of different kinds are not compared, and a node without format gives no change.
     */
    public static StyleChangeInfo[] link(AbstractChangeNode source, AbstractChangeNode target) {
        final FormatOptions oldFormat = source.getWrappedNode();
        final FormatOptions newFormat = target.getWrappedNode();
        final List<StyleChangeInfo> changes = new ArrayList<>();
        if (oldFormat == null || newFormat == null || oldFormat.getClass() != newFormat.getClass()) {
            return new StyleChangeInfo[0];
        }
        try {
            Utils.invokeAccessors(true, newFormat, (method, propertyName) -> {
                if (method.getParameterTypes().length == 0) {
                    Object oldValue = method.invoke(oldFormat);
                    Object newValue = method.invoke(newFormat);
                    if (!Objects.equals(oldValue, newValue)) {
                        StyleChangeInfo change = new StyleChangeInfo();
                        change.setPropertyName(propertyName);
                        change.setOldValue(oldValue);
                        change.setNewValue(newValue);
                        changes.add(change);
                    }
                }
                return true;
            });
        } catch (InvocationTargetException | IllegalAccessException e) {
            ComparisonLogger.error(e, "NodeLinker");
            throw new ComparisonException(e);
        }
        return changes.toArray(new StyleChangeInfo[0]);
    }
}
