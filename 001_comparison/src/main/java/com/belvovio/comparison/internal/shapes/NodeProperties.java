/*
 * Stores per-node display and metadata values for a diagram node on top of NodeSettingsBase: a
 * hidden flag, a name, fill, line, shadow, glow, effects, two text bodies, a scene object, a
 * level, layout and style URIs, and a selected flag. Every accessor reads or writes its field
 * directly, with no validation and no link between fields. Objects are stored by reference.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.DefaultElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.DefaultElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.DrawingElementWrapper;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionListElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.LinkedObject;

class NodeProperties extends NodeSettingsBase {
    /**
     * Defaults to false, so a node is visible until setHidden(true) is called.
     */
    private boolean hidden;
    private String name;
    /**
     * Like the other element fields, this stays null until set. Readers must handle null for any
     * property never assigned.
     */
    private DefaultElement fill;
    private DefaultElement2 line;
    private DrawingElementWrapper shadow;
    private ExtensionElement2 glow;
    private ChildContainerElement textBody;
    private ChildContainerElement textBodyAlt;
    private ExtensionListElement2 effects;
    private LinkedObject scene3d;
    private byte level;
    private String layoutUri;
    private String styleUri;
    private boolean selected;

    /// Gets the value indicating if this diagram's node is hidden or not.
    public final boolean getHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    /// Gets name of this diagram's node.
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /// Gets fill of this diagram's node.
    public final DefaultElement getFill() {
        return fill;
    }

    /**
     * Stores the reference as given, so later changes to the element are seen through getFill.
     */
    public final void setFill(DefaultElement value) {
        fill = value;
    }

    /// Gets line of this diagram's node.
    public final DefaultElement2 getLine() {
        return line;
    }

    public final void setLine(DefaultElement2 value) {
        line = value;
    }

    /// Gets shadow of this diagram's node.
    public final DrawingElementWrapper getShadow() {
        return shadow;
    }

    public final void setShadow(DrawingElementWrapper value) {
        shadow = value;
    }

    /// Gets glow of this diagram's node.
    public final ExtensionElement2 getGlow() {
        return glow;
    }

    public final void setGlow(ExtensionElement2 value) {
        glow = value;
    }

    /**
     * Returns the primary text body. textBodyAlt is held in a separate slot, and neither falls
     * back to the other when null.
     */
    public final ChildContainerElement getTextBody() {
        return textBody;
    }

    public final void setTextBody(ChildContainerElement value) {
        textBody = value;
    }

    /**
     * Effects are stored apart from shadow and glow; setting one does not change the others.
     */
    public final ExtensionListElement2 getEffects() {
        return effects;
    }

    public final void setEffects(ExtensionListElement2 value) {
        effects = value;
    }

    /**
     * Returns the alternate text body. It is independent of getTextBody and may be null while that
     * one is set.
     */
    public final ChildContainerElement getTextBodyAlt() {
        return textBodyAlt;
    }

    public final void setTextBodyAlt(ChildContainerElement value) {
        textBodyAlt = value;
    }

    /**
     * Returns whatever LinkedObject was last stored, or null.
     */
    public final LinkedObject getScene3d() {
        return scene3d;
    }

    public final void setScene3d(LinkedObject value) {
        scene3d = value;
    }

    /**
     * The level is a byte, so it ranges from −128 to 127 and starts at 0.
     */
    public final byte getLevel() {
        return level;
    }

    /**
     * A larger int must be narrowed by the caller before it can be passed here.
     */
    public final void setLevel(byte value) {
        level = value;
    }

    /// Gets the layout URI of this diagram's node.
    public final String getLayoutUri() {
        return layoutUri;
    }

    public final void setLayoutUri(String value) {
        layoutUri = value;
    }

    /// Gets the style URI of this diagram's node.
    public final String getStyleUri() {
        return styleUri;
    }

    public final void setStyleUri(String value) {
        styleUri = value;
    }

    /**
     * Defaults to false and is changed only through setSelected.
     */
    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean value) {
        selected = value;
    }
}
