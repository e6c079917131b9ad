package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.utils.FontStyleSet;

/** 
 Represents a tab stop.
*/
public class TabStop {
    /**
     * -1 means the position was never set; the no-argument constructor leaves it at -1.
     */
    private float position = -1;

    private int leaderType = 3;

    private boolean frozen;

    private int alignmentType;

    /** 
 Initializes a new instance of the class.
    */
    public TabStop() {
        alignmentType = 0;

        leaderType = 3;
    }

    /** 
 Initializes a new instance of the class.
 
 @param position Tab stop position.
    */
    public TabStop(float position) {
        this.position = position;
    }

    /** 
 Gets tab stop position.
     */
    public float getPosition() {
        return position;
    }

    /** 
 Sets tab stop position.
     */
    public void setPosition(float value) {
        // Once lock has frozen this stop, every setter is silently ignored.
        if (!frozen) {
            position = value;
        }
    }

    /** 
 Gets leader type.
     */
    public int getLeaderType() {
        return leaderType;
    }

    /** 
 Sets leader type.
     */
    public void setLeaderType(int value) {
        if (!frozen) {
            leaderType = value;
        }
    }

    /** 
 Gets alignment type.
     */
    public int getAlignmentType() {
        return alignmentType;
    }

    /** 
 Sets aligment type.
     */
    public void setAlignmentType(int value) {
        if (!frozen) {
            alignmentType = value;
        }
    }

    void lock(boolean value) {
        // OR-assignment makes freezing one-way: lock(false) never unfreezes a frozen stop.
        frozen |= value;
    }

    private static final FontStyleSet PROPERTY_NAMES = new FontStyleSet("AlignmentType", "LeaderType", "Position");

}
