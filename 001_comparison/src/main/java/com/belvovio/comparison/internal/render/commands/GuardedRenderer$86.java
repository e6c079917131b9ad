/*
 * Holds an annotation and int x and y; run passes them to renderer.target.drawIcon.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$86 implements GuardedRenderer.GuardedAction {
    AccessorAnnotation annotation;
    int x;
    int y;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.drawIcon(annotation, x, y);
    }
}
