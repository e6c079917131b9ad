// Stand-in for one level of the engine's list definition.
package com.belvovio.comparison.internal.css;

public class ChildNode {
    final int levelNumber;
    int startAt = 1;
    int restartAfterLevel;
    String numberFormat = "decimal";
    String levelText;

    ChildNode(int levelNumber) {
        this.levelNumber = levelNumber;
        this.restartAfterLevel = levelNumber - 1;
        this.levelText = "%" + (levelNumber + 1) + ".";
    }

    public int getStartAt() { return startAt; }
    public void setStartAt(int value) { startAt = value; }
    public int getRestartAfterLevel() { return restartAfterLevel; }
    /** The indent of the number, in points. */
    public double getNumberPosition() { return 18 * levelNumber; }

    void copyFrom(ChildNode s) {
        startAt = s.startAt;
        restartAfterLevel = s.restartAfterLevel;
        numberFormat = s.numberFormat;
        levelText = s.levelText;
    }
}
