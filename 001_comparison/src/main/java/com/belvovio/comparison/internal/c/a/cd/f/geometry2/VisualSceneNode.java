/*
 * Wraps a parsed VisualScene as a tree node with no state beyond its element. createProcessor
 * returns a new SceneConverter2 on each call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.SceneConverter2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.VisualScene;

public class VisualSceneNode extends ElementNode {
    public VisualSceneNode(VisualScene visualScene) {
        super(visualScene);
    }

    @Override
    public ElementImporter createProcessor() {
        return new SceneConverter2();
    }
}
