// Stand-in for the engine's list definition (also named hL): nine levels, each with its start
// number and restart rule.
package com.belvovio.comparison.internal.css;

public class CssTermNode {
    final Levels levels = new Levels();
    int numberingId;

    CssTermNode() {
        for (int i = 0; i < 9; i++) {
            levels.put(new ChildNode(i));
        }
    }

    public Levels getLevels() {
        return levels;
    }

    /** The levels of a list. */
    public static class Levels {
        final java.util.List<ChildNode> items = new java.util.ArrayList<>();

        void put(ChildNode level) {
            items.add(level);
        }

        public int getCount() {
            return items.size();
        }

        public ChildNode get(int index) {
            return items.get(index);
        }
    }

    /** 0 when both lists define the same levels, 1 otherwise. */
    public int b(CssTermNode other) {
        for (int i = 0; i < levels.getCount(); i++) {
            ChildNode a = levels.get(i);
            ChildNode b = other.levels.get(i);
            if (a.startAt != b.startAt || a.restartAfterLevel != b.restartAfterLevel || !a.numberFormat.equals(b.numberFormat)) {
                return 1;
            }
        }
        return 0;
    }

    void copyLevelsFrom(CssTermNode source) {
        for (int i = 0; i < levels.getCount(); i++) {
            levels.get(i).copyFrom(source.levels.get(i));
        }
    }
}
