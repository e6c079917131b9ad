/*
 * Keeps a cursor and a visual mode in step with a LayoutEngine it owns, and creates an active root
 * Scope at construction. Each public setter stores its value and forwards it to the engine. Mode
 * passes through mapMode on the way, so the engine holds the translated value rather than the
 * visual one.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.shared.layout5.base.engine.LayoutEngine;

public class LayoutController extends BaseOptions implements Marker, BaseOptions.OptionListener, BaseOptions.OptionChangeListener {

    private final LayoutEngine engine;
    private int cursor;
    private Scope root;
    private int mode;
    private ItemCollection<Integer> queue = new ItemCollection<Integer>();

    public LayoutController() {
        engine = new LayoutEngine();
        engine.setCursor(0);
        engine.setMode(3);
        depth(6);
        // These calls go through the public setters to set this object's own fields. setMode(1)
        // maps to engine mode 3, the same value already set on the engine directly above.
        setCursor(0);
        setMode(1);

        setRoot(new Scope());
        getRoot().setActive(true);
    }


    public final void setCursor(int value) {
        this.cursor = value;
        engine.setCursor(this.cursor);
    }

    public final Scope getRoot() {
        return root;
    }

    private void setRoot(Scope value) {
        this.root = value;
    }

    /**
     * Current mode.
     */
    public final void setMode(int value) {
        this.mode = value;
        engine.setMode(mapMode(this.mode));
    }

    /**
     * Translates a visual mode to an engine mode. 0 stays 0, while 1 and every other value (for
     * example 7) become 3.
     */
    private static int mapMode(int visual) {
        switch (visual) {
            case 0:
                return 0;
            case 1:
                return 3;
        }
        return 3;
    }
}
