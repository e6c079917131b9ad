package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;

/**
 * A single tab stop. While locked, all setters silently keep the old values.
 */
public class TabStop {
    /**
     * A position of -1 means no position has been set.
     */
    private float position = -1f;
    private int leaderType = 3; // default --> none
    private int alignmentType; // default --> left
    private boolean locked = false;


    private static final NameList propertyNames = new NameList("AlignmentType", // 0
            "LeaderType", // 1
            "Position" // 2
    );


    // / <summary>
    // / Instantiates a new TabStop with default values -- Left alignment,
    // / no leader.
    // / </summary>
    public TabStop() {
        // Repeats the field defaults: alignment 0 (Left) and leader 3 (None).
        this.alignmentType = 0;
        this.leaderType = 3;
    }

    // / <summary>
    // / Instantiates a new TabStop at the given position with default values
    // / -- Left alignment, no leader.
    // / </summary>
    public TabStop(float position) {
        // Leader 3 and alignment 0 come from the field initializers, so this stop has the same
        // defaults as the no-argument form.
        this.position = position;
    }

    // / <summary>
    // / Gets the position of this tab stop. The default is -1.
    // / </summary>
    public float getPosition() {
        return position;
    }

    // / <summary>
    // / Sets the position of this tab stop; ignored while locked.
    // / </summary>
    public void setPosition(float value) {
        // A locked stop ignores the new value without throwing.
        if (locked) {
            // locked tab stops ignore changes
        } else {
            position = value;
        }
    }

    // / <summary>
    // / Gets the TabLeaderType for this tab stop, such as "Solid," "Dot," or
    // / "Dash". The default type is "None".
    // / </summary>
    public int getLeaderType() {
        return leaderType;
    }

    // / <summary>
    // / Sets the TabLeaderType for this tab stop; ignored while locked.
    // / </summary>
    public void setLeaderType(int value) {
        if (locked) {
            // locked tab stops ignore changes
        } else {
            leaderType = value;
        }
    }

    // / <summary>
    // / Gets the TabAlignmentType for this tab stop, such as "Left," "Center,"
    // / or "Right". The default type is "Left".
    // / </summary>
    public int getAlignmentType() {
        return alignmentType;
    }

    // / <summary>
    // / Sets the TabAlignmentType for this tab stop; ignored while locked.
    // / </summary>
    public void setAlignmentType(int value) {
        if (locked) {
            // locked tab stops ignore changes
        } else {
            alignmentType = value;
        }
    }

    // / <summary>
    // / Locks this tab stop when true is passed; once locked it stays locked.
    // / </summary>
    void setLocked(boolean locking) {
        // Because of the OR, passing false never unlocks a stop that is already locked.
        locked |= locking;
    }
}
