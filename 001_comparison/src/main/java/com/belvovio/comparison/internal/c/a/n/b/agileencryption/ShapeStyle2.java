/*
 * Plain mutable holder for one shape-style node: a transform, a border set, several flags, byte
 * codes for mode and alignment, size, rotation, four edge values, and clip, fill and stroke
 * objects. Only the transform and the borders are created in the constructor; the other reference
 * fields start null, and primitives start at zero or false until a reader or caller sets them. The
 * transform is stored and returned through copy(), while borders, clip, fill and stroke are shared
 * by reference.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.runtime.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ShapeStyle2 extends NodeBase<ObjectId> {
    /**
     * Created once and final; callers change its contents through getBorders rather than replacing
     * it.
     */
    private final BorderSet borders;
    private Transform2 transform;
    private boolean enabled;
    private byte mode;
    private float width;
    private float height;
    private boolean locked;
    private float rotation;
    /**
     * Null until setClip is called; nothing here puts a default in its place, so getClip can
     * return null.
     */
    private OutlineIndents clip;
    private byte alignment;
    /**
     * fill and stroke share the AlignmentSettings type and, like clip, stay null until set.
     */
    private AlignmentSettings fill;
    private AlignmentSettings stroke;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean strikeout;
    private boolean hidden;
    private boolean fixed;
    private boolean wrapped;
    private boolean edited;
    /**
     * The four edge values are independent floats; nothing here ties them to width or height.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private boolean selected;
    private boolean visibleOnly;

    public ShapeStyle2(ObjectId objectId) {
        super(2, objectId);
        transform = new Transform2();
        borders = new BorderSet();
    }

    public Transform2 getTransform() {
        // Hands back a copy, so changing the result does not change this style; call setTransform
        // to store a new one.
        return transform.copy();
    }

    public void setTransform(Transform2 transform) {
        this.transform = transform.copy();
    }

    public BorderSet getBorders() {
        // Returned live, unlike the transform, so changes made through it are kept.
        return borders;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public byte getMode() {
        return mode;
    }

    /**
     * Any byte is accepted; no range is checked here, and the same holds for setAlignment.
     */
    public void setMode(byte value) {
        mode = value;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public OutlineIndents getClip() {
        return clip;
    }

    public void setClip(OutlineIndents clip) {
        // Stored by reference, so later changes to the passed object show through getClip.
        this.clip = clip;
    }

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(byte value) {
        alignment = value;
    }

    public AlignmentSettings getFill() {
        return fill;
    }

    public void setFill(AlignmentSettings fill) {
        this.fill = fill;
    }

    public AlignmentSettings getStroke() {
        return stroke;
    }

    public void setStroke(AlignmentSettings stroke) {
        this.stroke = stroke;
    }

    public void setBold(boolean value) {
        bold = value;
    }

    public void setItalic(boolean value) {
        italic = value;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean value) {
        underline = value;
    }

    public boolean isStrikeout() {
        return strikeout;
    }

    public void setStrikeout(boolean value) {
        strikeout = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean value) {
        fixed = value;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean value) {
        wrapped = value;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean value) {
        edited = value;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float value) {
        left = value;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float value) {
        top = value;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float value) {
        right = value;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float value) {
        bottom = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isVisibleOnly() {
        return visibleOnly;
    }

    public void setVisibleOnly(boolean value) {
        visibleOnly = value;
    }
}
