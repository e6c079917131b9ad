/*
 * Holds an ordered list of tab stops together with indents and default leader, alignment and
 * position for them. Stops are created only through addTabStop; lock propagates a freeze into
 * every stop already present, and deepClone rebuilds the list stop by stop.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.collections.ArrayList2;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.DeepCloneable;
import com.belvovio.comparison.internal.bundled.core.pd.impl.utils.FontStyleSet;

/** 
 Represents a collection of tab stops.
*/
public class TabStopCollection implements DeepCloneable {
    private ArrayList2<TabStop> tabStops = new ArrayList2<TabStop>();

    private boolean locked;

    private double indentLeft;

    private double indentRight;

    private int defaultLeader;

    private int defaultAlignment;

    private double defaultPosition;

    double getIndentLeft() {
        return indentLeft;
    }

    void setIndentLeft(double value) {
        indentLeft = value;
    }

    double getIndentRight() {
        return indentRight;
    }

    void setIndentRight(double value) {
        indentRight = value;
    }

    int getDefaultLeader() {
        return defaultLeader;
    }

    void setDefaultLeader(int value) {
        defaultLeader = value;
    }

    int getDefaultAlignment() {
        return defaultAlignment;
    }

    void setDefaultAlignment(int value) {
        defaultAlignment = value;
    }

    double getDefaultPosition() {
        return defaultPosition;
    }

    void setDefaultPosition(double value) {
        defaultPosition = value;
    }

    /**
     * Once locked is true, later calls return at once, so the lock is one-way. A false argument on
     * an unlocked collection passes false to each stop, which TabStop.lock ORs in and so never
     * unfreezes a stop. Stops added after locking are not frozen by this call.
     */
    void lock(boolean value) {
        if (locked) {
            return;
        }

        locked = value;
        for (TabStop tabStop : tabStops) {
            tabStop.lock(value);
        }
    }

    /** 
 Add tab stop.
 
 @return Tab stop instance.
    */
    public TabStop addTabStop() {
        TabStop newTabStop = new TabStop();
        tabStops.addItem(newTabStop);
        return newTabStop;
    }

    /** 
 Gets number of tab stops.
     */
    public int getCount() {
        return tabStops.size();
    }

    /** 
 Creates a deep clone of the collection.
 
 @return  Returns a deep clone of object.
    */
    @Override
    public Object deepClone() {
        // Only the stops' position, leader and alignment are copied; indents, defaults and the
        // clone's lock state stay at their initial values, and the new stops are unfrozen so the
        // setters apply.
        TabStopCollection clone = new TabStopCollection();
        for (TabStop tabStop : tabStops) {
            TabStop cloneTabStop = clone.addTabStop();
            cloneTabStop.setPosition(tabStop.getPosition());
            cloneTabStop.setLeaderType(tabStop.getLeaderType());
            cloneTabStop.setAlignmentType(tabStop.getAlignmentType());
        }
        return clone;
    }

    /** 
 Returns tab stop by index.
 
 @param index Index.
 @return Tab stop instance.
    */
    public TabStop getTabStop(int index) {
        return tabStops.get_Item(index);
    }

    private static final FontStyleSet PROPERTY_NAMES = new FontStyleSet("TabStop");
}
