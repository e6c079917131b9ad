/*
 * Wraps a parsed Scene element as a plain ElementNode with no extra state and returns a new
 * SceneConverter each time createProcessor is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.SceneConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Scene;

public class SceneShape extends ElementNode {
    public SceneShape(Scene scene) {
        super(scene);
    }

    @Override
    public ElementImporter createProcessor() {
        return new SceneConverter();
    }
}
