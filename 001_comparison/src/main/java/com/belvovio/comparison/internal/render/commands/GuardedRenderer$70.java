/*
 * Holds only the renderer; run calls renderer.target.flush with no arguments.
 */
package com.belvovio.comparison.internal.render.commands;

class GuardedRenderer$70 implements GuardedRenderer.GuardedAction {
    GuardedRenderer renderer;

    @Override
    public void run() {
        renderer.target.flush();
    }
}
