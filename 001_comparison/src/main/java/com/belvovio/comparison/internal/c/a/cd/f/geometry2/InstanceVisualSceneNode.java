/*
 * Wraps a parsed InstanceVisualScene as a tree node with no state beyond its element. Each
 * createProcessor call supplies a new InstanceVisualSceneConverter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.InstanceVisualSceneConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceVisualScene;

public class InstanceVisualSceneNode extends ElementNode {
    public InstanceVisualSceneNode(InstanceVisualScene instanceVisualScene) {
        super(instanceVisualScene);
    }

    @Override
    public ElementImporter createProcessor() {
        return new InstanceVisualSceneConverter();
    }
}
