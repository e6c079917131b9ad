/*
 * Base for change nodes that keeps index and bounds itself and leaves all other properties to
 * subclasses. saveState snapshots the current change type and style changes; restoreState writes
 * them back and then pushes each style change's new value into the wrapped node through
 * reflection. saveState must run before restoreState for the restore to carry real data, and
 * restoreState clears the saved styles, so a second restore reapplies only the change type.
 */
package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Partial {@link ChangeNode} implementation shared by the implementing classes.
 *
 */
public abstract class AbstractChangeNode implements ChangeNode {
    /**
     * Snapshot state for saveState and restoreState; because it starts as NONE, restoring without
     * a prior save sets the change type to NONE.
     */
    private ChangeType changeType = ChangeType.NONE;
    private int index;
    private Rectangle2D.Float bounds;
    private StyleChangeInfo[] pendingStyles = null;

    @Override
    public abstract ChangeType getChangeType();

    @Override
    public abstract void setChangeType(ChangeType value);

    @Override
    public abstract String getText();

    @Override
    public abstract StyleChangeInfo[] getStyleChanges();

    @Override
    public abstract void setStyleChanges(StyleChangeInfo[] value);

    public abstract Object getTag();

    public abstract List<ChangeNode> getChildren();

    public abstract void setChildren(List<ChangeNode> value);

    public abstract void setOriginalChildren(List<ChangeNode> value);

    public abstract String getAuthor();

    public abstract void setAuthor(String value);

    public abstract List<String> getKeywords();

    public abstract void setKeywords(List<String> value);

    public abstract int getLevel();

    public abstract void setLevel(int value);

    public abstract FormatOptions getWrappedNode();

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public final Rectangle2D.Float getBounds() {
        // Lazily creates an empty rectangle; the stored rectangle is cloned on read and on write,
        // so callers never hold the internal instance.
        if (bounds == null) {
            bounds = new Rectangle2D.Float();
        }

        return (Rectangle2D.Float) bounds.clone();
    }

    @Override
    public final void setBounds(Rectangle2D.Float value) {
        // A null value throws NullPointerException when clone is called on it.
        bounds = (Rectangle2D.Float) value.clone();
    }

    public void saveState() {
        changeType = getChangeType();

        // A null style list leaves any earlier snapshot in place rather than clearing it.
        if (getStyleChanges() != null) {
            pendingStyles = getStyleChanges();
        }
    }

    /**
     * Restores the saved change type and re-applies the saved style changes to the wrapped node.
     */
    public void restoreState() {
        setChangeType(changeType);
        if (pendingStyles != null) {
            setStyleChanges(pendingStyles);

            // Iterates over getStyleChanges() after setStyleChanges, so it works on whatever the
            // subclass stores, not necessarily the saved array itself.
            for (final StyleChangeInfo info : getStyleChanges()) {
                try {
                    // The callback calls the wrapped node's method whose name equals the property
                    // name, passing the new value as its only argument, and returns false for that
                    // method and true for all others.
                    Utils.invokeAccessors(false, getWrappedNode(), new Utils.MethodInvoker() {
                        @Override
                        public boolean invoke(Method method, String methodName) throws InvocationTargetException, IllegalAccessException {
                            if (info.getPropertyName().equals(methodName)) {
                                method.invoke(getWrappedNode(), info.getNewValue());
                                return false;
                            }

                            return true;
                        }
                    });
                } catch (Exception e) {
                    // A reflection failure aborts the restore before pendingStyles is cleared, so
                    // the snapshot is still held afterwards.
                    ComparisonLogger.error(e, "a3b6a58cbf2f");
                    throw new ComparisonException(e);
                }
            }

            // Clearing the snapshot stops a later restore from applying the same style values
            // again.
            pendingStyles = null;
        }
    }
}
