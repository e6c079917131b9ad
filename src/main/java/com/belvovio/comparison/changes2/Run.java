/*
 * Represents one styled run of text as a change node, holding a bl style, its character length,
 * its text value and a position. The main constructor wraps the style in a TextStyleAdapter, while
 * copy clones the style property by property, so editing a copy does not alter the original bl.
 * Level reads and writes go straight to the style.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.adapters.TextStyleAdapter;
import com.belvovio.comparison.changes2.nodes.RunNode;

import java.util.ArrayList;

/**
 * Represents single run item.
 */
public class Run extends ChangeNode implements RunNode {

    private final bl run;

    private int length;
    private String value;
    private int position;

    /**
     * Creates instance of Run.
     *
     * @param source   Run source.
     * @param length   Run length.
     * @param nodeText Run text.
     */
    public Run(bl source, int length, String nodeText) {
        super(source);

        this.length = length;
        // The position starts out equal to the run's length, not at zero.
        this.setPosition(this.length);
        this.run = source;
        this.setValue(nodeText);
        this.setRelatedStyle(new TextStyleAdapter(this.run));
        this.setItems(new ArrayList<>());
    }

    /**
     * Creates instance of Run.
     *
     * @param nodeText Run text.
     * @param style    Style.
     */
    public Run(String nodeText, bl style) {
        // This lighter constructor leaves length and position at zero and sets no related style;
        // items keep the list assigned by the ChangeNode constructor.
        super(style);
        this.run = style;
        this.setValue(nodeText);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final void setValue(final String value) {
        this.value = value;
    }

    @Override
    public final RunNode copy() {
        bl style = new bl();
        // Properties passed through Utils.executeIfVisible are copied only under that helper's
        // condition; all the others are copied unconditionally.
        Utils.executeIfVisible(this.run.kxL(), style::G);
        style.AS(this.run.kxB());
        style.Bc(this.run.isHidden());
        style.AT(this.run.kxC());
        style.Bb(this.run.kyc());
        style.aii(this.run.kyd());
        style.Ba(this.run.kyb());
        style.AV(this.run.kxE());
        style.AX(this.run.kxG());
        style.AW(this.run.kxF());
        style.AU(this.run.kxD());
        Utils.executeIfVisible(this.run.kxM(), style::H);
        style.aig(this.run.kxH());
        style.bv(this.run.kxI());

        // The copy gets the same length and value, hence the same starting position, and a change
        // type of NOT_MODIFIED from the ChangeNode constructor.
        return new Run(style, this.length, this.getValue());
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    /**
     * The base width is the run's length in characters.
     */
    @Override
    public final float getBaseWidth() {
        return this.length;
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    @Override
    public final int getLevel() {
        Integer level = this.run.kxI();
        // A style with no level reports 0.
        return level == null ? 0 : level;
    }

    @Override
    public final void setLevel(int value) {
        this.run.bv(value);
    }
}
