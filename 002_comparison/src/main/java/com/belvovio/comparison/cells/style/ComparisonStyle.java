/*
 * Adapts one style object, taken from the cell style given to a constructor, and forwards
 * alignment, rotation, locking, wrapping, name, number and text direction properties straight to
 * it. Foreground and background colors are read live from the style on every call and converted to
 * AWT colors. Setting a color reduces the AWT color to an ARGB int before writing it back. The
 * font and the border collection are wrapped in new objects on each call, so two calls return
 * distinct wrappers.
 */
package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.cells.collections.ComparisonBorderCollection;
import com.belvovio.comparison.cells.contracts.collections.IComparisonBorderCollection;
import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.cells.contracts.style.ComparisonStyleBase;
import com.belvovio.comparison.internal.c.a.c.aq;
import com.belvovio.comparison.internal.c.a.c.jd;
import com.belvovio.comparison.internal.c.a.c.u;
import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

@Deprecated
public class ComparisonStyle extends ComparisonStyleBase {

    private final jd style;

    @Public
    public ComparisonStyle(u cellStyle) {
        // Takes the style from the cell style's zY(); the two-argument constructor uses
        // ap(justValuesMembers) instead, and the chosen object is kept for the wrapper's lifetime.
        this.style = cellStyle.zY();
    }

    @Public
    public ComparisonStyle(u cellStyle, boolean justValuesMembers) {
        this.style = cellStyle.ap(justValuesMembers);
    }

    @Override
    @Public
    public Color getForegroundColor() {
        return b.i(getForegroundData());
    }

    @Override
    public b getForegroundData() {
        // Read from style.zf() on each call, so a change written through applyForeground shows up
        // on the next read; getForegroundColor converts this same data to an AWT Color.
        b argb = b.rQ(style.zf().toArgb());
        return argb;
    }

    @Override
    @Public
    public void setForegroundColor(Color value) {
        applyForeground(b.h(value));
    }

    void applyForeground(b value) {
        // The color data is reduced to its ARGB int and rebuilt as a new color object before being
        // written with style.a.
        style.a(aq.eX(value.toArgb()));
    }

    @Override
    @Public
    public int getHorizontalAlignment() {
        return style.getHorizontalAlignment();
    }

    @Override
    @Public
    public void setHorizontalAlignment(int value) {
        style.setHorizontalAlignment(value);
    }

    @Override
    @Public
    public int getVerticalAlignment() {
        return style.getVerticalAlignment();
    }

    @Override
    @Public
    public void setVerticalAlignment(int value) {
        style.setVerticalAlignment(value);
    }

    @Override
    @Public
    public int getRotationAngle() {
        return style.getRotationAngle();
    }

    @Override
    @Public
    public void setRotationAngle(int value) {
        style.setRotationAngle(value);
    }

    @Override
    @Public
    public ComparisonFontBase getFont() {
        // Creates a new ComparisonFont around style.zc() on each call; because that wrapper caches
        // its color when built, a font fetched earlier keeps the color it saw then.
        return new ComparisonFont(style.zc());
    }

    @Override
    @Public
    public Color getBackgroundColor() {
        return b.i(getBackgroundData());
    }

    @Override
    public b getBackgroundData() {
        // Same live-read path as the foreground, but from style.ze(); applyBackground writes
        // through style.h.
        b argb = b.rQ(style.ze().toArgb());
        return argb;
    }

    @Override
    @Public
    public void setBackgroundColor(Color value) {
        applyBackground(b.h(value));
    }

    void applyBackground(b value) {
        style.h(aq.eX(value.toArgb()));
    }

    @Override
    @Public
    public boolean isDateTime() {
        // isDateTime and isPercent have no setters in this class, so both are read-only through
        // the wrapper.
        return style.isDateTime();
    }

    @Override
    @Public
    public boolean isFormulaHidden() {
        return style.isFormulaHidden();
    }

    @Override
    @Public
    public void setFormulaHidden(boolean value) {
        style.setFormulaHidden(value);
    }

    @Override
    @Public
    public boolean isGradient() {
        return style.isGradient();
    }

    @Override
    @Public
    public void setGradient(boolean value) {
        style.setGradient(value);
    }

    @Override
    @Public
    public boolean isJustifyDistributed() {
        return style.isJustifyDistributed();
    }

    @Override
    @Public
    public void setJustifyDistributed(boolean value) {
        style.setJustifyDistributed(value);
    }

    @Override
    @Public
    public boolean isLocked() {
        return style.isLocked();
    }

    @Override
    @Public
    public void setLocked(boolean value) {
        style.setLocked(value);
    }

    @Override
    @Public
    public boolean isPercent() {
        return style.isPercent();
    }

    @Override
    @Public
    public boolean isTextWrapped() {
        return style.isTextWrapped();
    }

    @Override
    @Public
    public void setTextWrapped(boolean value) {
        style.setTextWrapped(value);
    }

    @Override
    @Public
    public String getName() {
        return style.getName();
    }

    @Override
    @Public
    public void setName(String value) {
        style.setName(value);
    }

    @Override
    @Public
    public int getNumber() {
        return style.getNumber();
    }

    @Override
    @Public
    public void setNumber(int value) {
        style.setNumber(value);
    }

    @Override
    @Public
    public boolean getShrinkToFit() {
        return style.getShrinkToFit();
    }

    @Override
    @Public
    public void setShrinkToFit(boolean value) {
        style.setShrinkToFit(value);
    }

    @Override
    @Public
    public int getTextDirection() {
        return style.getTextDirection();
    }

    @Override
    @Public
    public void setTextDirection(int value) {
        style.setTextDirection(value);
    }

    @Override
    @Public
    public IComparisonBorderCollection getBorders() {
        // Like getFont, builds a new collection wrapper around style.IW() on every call.
        return new ComparisonBorderCollection(style.IW());
    }

    @Override
    public Object getAsposeObject() {
        return this.style;
    }
}
