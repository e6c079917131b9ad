/*
 * Traversal callbacks: begin, end and per-item events that receive RenderOptions3, plus a setter
 * for the current level.
 */
package com.belvovio.comparison.internal.layout5;

interface Visitor {
    void onBegin(RenderOptions3 options);

    void onEnd(RenderOptions3 options);

    void setLevel(int level);

    void onItem(RenderOptions3 options);
}
