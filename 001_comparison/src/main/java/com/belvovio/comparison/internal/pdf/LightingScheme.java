/*
 * Maps between lighting-scheme values and the names used for them, wrapping one ThreeDScheme value
 * in a LightingScheme object. Twelve shared constants cover each scheme. A second constructor
 * parses a name through a fixed name table into the matching scheme and throws for any name
 * outside the table. View3D reads these names from a lighting dictionary's Subtype entry and
 * writes a scheme's name back when a scheme is set on a view.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.NameIndex;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;

public class LightingScheme {
    public static final LightingScheme ARTWORK = new LightingScheme(ThreeDScheme.Artwork);
    public static final LightingScheme NONE = new LightingScheme(ThreeDScheme.None);
    public static final LightingScheme WHITE = new LightingScheme(ThreeDScheme.White);
    public static final LightingScheme DAY = new LightingScheme(ThreeDScheme.Day);
    public static final LightingScheme NIGHT = new LightingScheme(ThreeDScheme.Night);
    public static final LightingScheme HARD = new LightingScheme(ThreeDScheme.Hard);
    public static final LightingScheme PRIMARY = new LightingScheme(ThreeDScheme.Primary);
    public static final LightingScheme BLUE = new LightingScheme(ThreeDScheme.Blue);
    public static final LightingScheme RED = new LightingScheme(ThreeDScheme.Red);
    public static final LightingScheme CUBE = new LightingScheme(ThreeDScheme.Cube);
    public static final LightingScheme CAD = new LightingScheme(ThreeDScheme.CAD);
    public static final LightingScheme HEADLAMP = new LightingScheme(ThreeDScheme.Headlamp);
    /**
     * The only state. No setter exists in this class, so the value is fixed once a constructor
     * assigns it.
     */
    private ThreeDScheme scheme;
    /**
     * Positions in this table are the switch cases in the string constructor: "Day" sits at
     * position 3 and becomes ThreeDScheme.Day. The order of the names must stay in step with those
     * cases.
     */
    private static final NameIndex SCHEME_NAMES = new NameIndex(new String[]{"Artwork", "None", "White", "Day", "Night", "Hard", "Primary", "Blue", "Red", "Cube", "CAD", "Headlamp"});

    public ThreeDScheme getScheme() {
        return this.scheme;
    }

    public LightingScheme(ThreeDScheme scheme) {
        this.scheme = scheme;
    }

    public LightingScheme(String scheme) {
        // Matching goes by the position the table reports for the name, so any position other than
        // 0 to 11 reaches the default branch. An unknown or misspelled name therefore throws
        // instead of falling back to a default scheme.
        switch(SCHEME_NAMES.indexOf(scheme)) {
            case 0:
                this.scheme = ThreeDScheme.Artwork;
                break;
            case 1:
                this.scheme = ThreeDScheme.None;
                break;
            case 2:
                this.scheme = ThreeDScheme.White;
                break;
            case 3:
                this.scheme = ThreeDScheme.Day;
                break;
            case 4:
                this.scheme = ThreeDScheme.Night;
                break;
            case 5:
                this.scheme = ThreeDScheme.Hard;
                break;
            case 6:
                this.scheme = ThreeDScheme.Primary;
                break;
            case 7:
                this.scheme = ThreeDScheme.Blue;
                break;
            case 8:
                this.scheme = ThreeDScheme.Red;
                break;
            case 9:
                this.scheme = ThreeDScheme.Cube;
                break;
            case 10:
                this.scheme = ThreeDScheme.CAD;
                break;
            case 11:
                this.scheme = ThreeDScheme.Headlamp;
                break;
            default:
                throw new InvalidUnitException("Unknown lighting scheme type argument");
        }

    }
}
