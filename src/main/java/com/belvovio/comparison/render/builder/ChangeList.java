/*
 * Snapshots a change's change type and style-change list so they can be put back later. capture
 * records each value only once until restore runs, so repeated captures keep the earliest state.
 * restore writes the values back, reapplies each saved style change's new value to the element's
 * format, and rearms capture.
 */
package com.belvovio.comparison.render.builder;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Capture helper class
 */

public class ChangeList
{

    private final Change element;
    private ChangeType savedChangeType;
    /**
     * These flags tell "nothing saved" apart from a saved null; restore writes back only the
     * fields whose flag is set.
     */
    private boolean changeTypeSaved;
    private List<StyleChangeInfo> savedStyleChanges;
    private boolean stylesSaved;

    public ChangeList(Change element)
    {
        savedChangeType = ChangeType.NONE;
        changeTypeSaved = false;
        savedStyleChanges = null;
        stylesSaved = false;
        this.element = element;
    }

    public void capture()
    {
        // Skipped once saved, so a second capture before restore keeps the first snapshot rather
        // than overwriting it.
        if (!changeTypeSaved)
        {
            savedChangeType = element.getChangeType();
            changeTypeSaved = true;
        }
        if (!stylesSaved)
        {
            savedStyleChanges = element.getStyleChanges();
            stylesSaved = true;
        }
    }

    public void restore()
    {
        if (changeTypeSaved)
        {
            element.setChangeType(savedChangeType);
            // Clearing the flags lets the next capture take a fresh snapshot; calling restore
            // without a prior capture changes nothing.
            changeTypeSaved = false;
        }
        if (stylesSaved)
        {
            element.setStyleChanges(savedStyleChanges);
            stylesSaved = false;
            savedStyleChanges = null;
            // The loop in applyStyleChanges iterates this list, so a restored null list must skip
            // it.
            if (element.getStyleChanges() != null)
            //apply old style
                applyStyleChanges();
        }
    }

    /**
     * For each style change, invokes the format accessor whose property name matches, passing the
     * new value; any failure is logged and rethrown as ComparisonException.
     */
    private void applyStyleChanges()
    {
        for(StyleChangeInfo info : element.getStyleChanges())
        {
            try {
                Utils.invokeAccessors(false, element.getFormat(),  (Method method, String s) -> {
                    if (s.equals(info.getPropertyName())) {
                        method.invoke(element.getFormat(), info.getNewValue());
                        return false;
                    }
                    return true;
                });
            }
            catch(Exception e)
            {
                ComparisonLogger.error(e, "8011834b14e1");
                throw new ComparisonException(e);
            }
        }
    }

    public static void captureInto(List<ChangeList> list, Change change)
    {
        // A null list means no snapshots are wanted, so nothing is captured; otherwise the change
        // is captured at once and appended.
        if (list != null)
        {
            ChangeList changeList = new ChangeList(change);
            changeList.capture();
            list.add(changeList);
        }
    }
}
