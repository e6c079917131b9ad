// Stand-in for the presentation engine's smart art node (stands nowhere in the tree): its text,
// its shapes and its child nodes.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class mv implements Serializable {
    private final SlideTextFrame textFrame = new SlideTextFrame();
    private final EngineList<lY> shapes = new EngineList<lY>();
    private final SmartArt.Nodes children = new SmartArt.Nodes();

    public SlideTextFrame lNB() {
        return textFrame;
    }

    public EngineList<lY> moG() {
        return shapes;
    }

    public EngineList<lY> getRuns() {
        return shapes;
    }

    public SmartArt.Nodes getCells() {
        return children;
    }
}
