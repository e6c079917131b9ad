/*
 * Acts as a cj visitor that, for eight node kinds, reads a style's in() value, multiplies it by a
 * shared scaleFactor and writes the product back with ac(). Every visit method returns 0.
 * setScaleFactor must be called before the walk, because the field starts at 0.0, which would set
 * every visited value to zero.
 */
package com.belvovio.comparison.words;

import com.belvovio.comparison.internal.css.cj;
import com.belvovio.comparison.internal.css.dl;
import com.belvovio.comparison.internal.css.eX;
import com.belvovio.comparison.internal.css.en;
import com.belvovio.comparison.internal.css.es;
import com.belvovio.comparison.internal.css.Footnote;
import com.belvovio.comparison.internal.css.fz;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lJ;

/**
 * Visitor that multiplies the font size of visited nodes by a scale factor.
 */
public class ScaleVisitor extends cj {
    /**
     * Example: a factor of 0.5 turns an in() value of 12.0 into 6.0.
     */
    private double scaleFactor;

    public final void setScaleFactor(double value) {
        scaleFactor = value;
    }

    @Override
    public int a(dl node) {
        scale(node.vyg());
        return 0;
    }

    @Override
    public int a(en node) {
        scale(node.vyg());
        return 0;
    }

    @Override
    public int b(es node) {
        scale(node.vyg());
        return 0;
    }

    @Override
    public int b(Footnote node) {
        scale(node.vyg());
        return 0;
    }

    @Override
    public int a(fz node) {
        scale(node.vyg());
        return 0;
    }

    /**
     * jE is the only visited kind whose style comes from vTu() rather than vyg().
     */
    @Override
    public int b(jE node) {
        scale(node.vTu());
        return 0;
    }

    @Override
    public int a(RunNode node) {
        scale(node.vyg());
        return 0;
    }

    @Override
    public int a(lJ node) {
        scale(node.vyg());
        return 0;
    }

    /**
     * No rounding is applied; 11 * 1.5 is written back as 16.5.
     */
    private void scale(eX style) {
        style.ac(style.in() * scaleFactor);
    }
}
