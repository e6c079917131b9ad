/*
 * Holds one int and on run passes it to renderer.target.flush.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$26 implements GuardedRenderer.GuardedAction {
    int value;
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.flush(value);
    }
}
