/*
 * When executed, this asynchronous action asks its factory to build a drawing builder for the
 * element under the transform, then passes that builder to the factory's pushResult; all three
 * fields must be set before execute runs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2drawing;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2DrawnElement;

class Cf2ImageConverter$4 extends AsyncAction {
    CF2DrawnElement element;
    Transform2 transform;
    Cf2ImageConverter.DrawnElementFactory factory;

    @Override
    public void execute() {
        factory.pushResult(factory.createElement(element, transform));
    }
}
