/*
 * Reads an arrow layout's settings from the typed parameters of one algorithm node in a single
 * constructor pass and exposes them through getters. Each parameter type code selects a field to
 * parse; unknown codes are ignored and a repeated code overwrites the earlier value. Direction
 * names are mapped through a two-entry name table, and the start and end sizes get fallback values
 * after the loop.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AlgorithmNode;
import com.belvovio.comparison.internal.shapes.model.AlgorithmParameter;
import com.belvovio.comparison.internal.shapes.runtime.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.util.NameIndex;

class ArrowSettings extends LayoutInfo {

    private int direction = 1;
    private double startLength = 15;
    private double endLength = 35;
    private double startAngle = 90L;
    private double endAngle = 90;
    private int startHeadType = 2;
    private boolean isVertical;
    private boolean isCentered;
    private boolean isCenteredOutline;
    private int startSizeHint = 2;
    private int endSizeHint = 2;
    /**
     * Zero means unset here. The constructor replaces a final zero with 1 for the start size and 3
     * for the end size.
     */
    private int startSize = 0;
    private int endSize = 0;
    private int endHeadType = 2;
    private int endHeadKind = 1;

    public int getDirection() { return this.direction; }

    public double getStartLength() { return this.startLength; }

    public double getEndLength() { return this.endLength; }

    public double getStartAngle() { return this.startAngle; }

    public double getEndAngle() { return this.endAngle; }

    public int getStartSizeHint() { return this.startSizeHint; }

    public int getStartSize() { return this.startSize; }

    public int getStartHeadType() { return this.startHeadType; }

    public int getEndHeadType() { return this.endHeadType; }

    public int getEndHeadKind() { return this.endHeadKind; }

    public boolean isVertical() { return this.isVertical; }

    public boolean isCentered() { return this.isCentered; }

    public boolean isCenteredOutline() { return this.isCenteredOutline; }


    public ArrowSettings(AlgorithmNode node) {
        super();
        // Parameters apply in list order. A later size hint (code 30 or 31) overwrites an explicit
        // size (41 or 42) set earlier, while a size given after the hint survives.
        for (AlgorithmParameter arg : node.getParameters()) {
            switch (arg.getType()) {
                case 2:
                    this.direction = this.parseDirection(arg.getValue());
                    break;
                case 21:
                    this.setId(this.parseInt(arg.getValue()));
                    break;
                case 23:
                    // For each length and angle, the fallback argument matches the field's initial
                    // value.
                    this.startLength = this.parseDouble(arg.getValue(), 15);
                    break;
                case 24:
                    this.endLength = this.parseDouble(arg.getValue(), 35);
                    break;
                case 25:
                    this.startAngle = this.parseDouble(arg.getValue(), 90);
                    break;
                case 26:
                    this.endAngle = this.parseDouble(arg.getValue(), 90);
                    break;
                case 30:
                    this.startSizeHint = this.parseInt(arg.getValue());
                    this.startSize = this.startSizeHint;
                    break;
                case 31:
                    this.endSizeHint = this.parseInt(arg.getValue());
                    this.endSize = this.endSizeHint;
                    break;
                case 41:
                    this.startSize = this.parseInt(arg.getValue());
                    break;
                case 42:
                    this.endSize = this.parseInt(arg.getValue());
                    break;
                case 46:
                    this.startHeadType = HexFormatter.parse(arg.getValue());
                    break;
                case 48:
                    // Only an exact match sets the flag. Any other string, or null, leaves it
                    // false, even if an earlier parameter had set it.
                    this.isCentered = "ctr".equals(arg.getValue());
                    break;
                case 49:
                    this.isCenteredOutline = "ctr".equals(arg.getValue());
                    break;
                case 50:
                    this.endHeadType = this.parseKeyword(arg.getValue());
                    break;
                case 51:
                    this.endHeadKind = this.parseKeyword(arg.getValue());
                    break;
                case 52:
                    this.isVertical = "vert".equals(arg.getValue());
                    break;
                case 54:
                    this.setMode(this.parseKeyword(arg.getValue()));
                    break;
                default:
                    break;
            }
        }
        // unset sizes fall back to their defaults
        if (this.startSize == 0)
            this.startSize = 1;
        // An explicit 0 from the node cannot be told apart from an unset size, so it also gets the
        // fallback.
        if (this.endSize == 0)
            this.endSize = 3;
    }

    /**
     * A name's position in this table selects the direction code: "upr" at 0, "grav" at 1.
     */
    private static final NameIndex directionTable = new NameIndex("upr", "grav");

    /**
     * "upr" gives 1 and "grav" gives 2. Any other name gives 0, unlike the field's initial 1, so
     * an unrecognized value replaces the default rather than keeping it.
     */
    private int parseDirection(String name) {
        switch (ArrowSettings.directionTable.indexOf(name)) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
