/*
 * Exposes one shared ImageTransformOperationFactory, created when the class loads, through a
 * static package-private getter.
 */
package com.belvovio.comparison.internal.c.a.s;

public class EffectFactory implements IEffectFactory {
    private static final ImageTransformOperationFactory imageTransformFactory = new ImageTransformOperationFactory();

    static ImageTransformOperationFactory getImageTransformFactory() {
        return imageTransformFactory;
    }

}
