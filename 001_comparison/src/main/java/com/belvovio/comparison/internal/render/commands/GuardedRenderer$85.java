/*
 * Holds an annotation and an integer box; run passes both to renderer.target.drawIcon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$85 implements GuardedRenderer.GuardedAction {
    AccessorAnnotation annotation;
    IntBox paint;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawIcon(annotation, paint);
    }
}
