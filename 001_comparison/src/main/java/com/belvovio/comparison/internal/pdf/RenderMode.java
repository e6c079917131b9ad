/*
 * Describes how a 3D view is drawn: a numeric mode code from 0 to 13, plus face color, ambient
 * color, opacity and crease value. Instances come from a code, from a mode name looked up in a
 * fixed table, or from a PDF render-mode dictionary. In the dictionary case, Subtype picks the
 * code and the O, CV, FC and AC entries fill the rest, with defaults for any that are missing.
 * View3D.setRenderMode writes these fields back into a dictionary.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.NameIndex;
import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.NameObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;

public class RenderMode {
    /**
     * A code from 0 to 13. The constants below and the name table use the same numbering.
     */
    private int type;
    public static final RenderMode SOLID = new RenderMode(0);
    public static final RenderMode SOLID_WIREFRAME = new RenderMode(1);
    public static final RenderMode TRANSPARENT = new RenderMode(2);
    public static final RenderMode TRANSPARENT_WAREFRAME = new RenderMode(3);
    public static final RenderMode BOUNDING_BOX = new RenderMode(4);
    public static final RenderMode TRANSPARENT_BOUNDING_BOX = new RenderMode(5);
    public static final RenderMode TRANSPARENT_BOUNDING_BOX_OUTLINE = new RenderMode(6);
    public static final RenderMode WIREFRAME = new RenderMode(7);
    public static final RenderMode SHADED_WIREFRAME = new RenderMode(8);
    public static final RenderMode VERTICES = new RenderMode(9);
    public static final RenderMode SHADED_VERTICES = new RenderMode(10);
    public static final RenderMode ILLUSTRATION = new RenderMode(11);
    public static final RenderMode SOLID_OUTLINE = new RenderMode(12);
    public static final RenderMode SHADED_ILLUSTRATION = new RenderMode(13);
    /**
     * Holds either a PdfColor or the string "BG". It is null when the object is built from a code
     * or a name, and View3D then writes no FC entry.
     */
    Object faceColor = null;
    /**
     * Null unless the object is built from a dictionary. A null value means View3D writes no AC
     * entry.
     */
    PdfColor ambientColor;
    double opacity = 0.5D;
    double creaseValue = 45.0D;
    /**
     * Position i in this table maps to type i, so "Wireframe" at position 7 gives type 7, the same
     * as WIREFRAME.
     */
    private static final NameIndex RENDER_MODE_NAMES = new NameIndex(new String[]{"Solid", "SolidWireframe", "Transparent", "TransparentWareFrame", "BoundingBox", "TransparentBoundingBox", "TransparentBoundingBoxOutline", "Wireframe", "ShadedWireframe", "Vertices", "ShadedVertices", "Illustration", "SolidOutline", "ShadedIllustration"});

    public RenderMode(int mode) {
        this.type = mode;
    }

    RenderMode(ArtifactFactory dict) {
        // Delegating first means an unknown Subtype throws before any other entry is read.
        this(dict.get("Subtype").asName().getNameValue());
        if (dict.get("O") != null) {
            // A missing O entry gives an opacity of 0.5.
            this.opacity = dict.get("O").asNumber().toDouble();
        } else {
            this.opacity = 0.5D;
        }

        if (dict.get("CV") != null) {
            // A missing CV entry gives a crease value of 45.
            this.creaseValue = dict.get("CV").asNumber().toDouble();
        } else {
            this.creaseValue = 45.0D;
        }

        // Face color is either an explicit color array or the name "BG" (use background)
        if (dict.get("FC") != null) {
            // Only elements 1 to 3 are read, as red, green and blue; element 0 is skipped. This
            // matches the arrays View3D writes, which put the DeviceRGB name first. An FC that is
            // neither an array nor a name leaves faceColor null.
            if (TypeHelper.isInstance(dict.get("FC"), ArrayObject.class)) {
                ArrayObject c = dict.get("FC").asArray();
                if (c != null) {
                    this.faceColor = new PdfColor(new double[]{c.elementAt(1).asNumber().toDouble(), c.elementAt(2).asNumber().toDouble(), c.elementAt(3).asNumber().toDouble()});
                }
            } else if (TypeHelper.isInstance(dict.get("FC"), NameObject.class)) {
                // Any name value is taken as "BG", whatever the name says.
                this.faceColor = "BG";
            }
        } else {
            this.faceColor = "BG";
        }

        if (dict.get("AC") != null) {
            ArrayObject c = dict.get("AC").asArray();
            // Like FC, AC components come from elements 1 to 3.
            this.ambientColor = new PdfColor(new double[]{c.elementAt(1).asNumber().toDouble(), c.elementAt(2).asNumber().toDouble(), c.elementAt(3).asNumber().toDouble()});
        } else {
            // A missing AC entry defaults to black.
            this.ambientColor = new PdfColor(new double[]{0.0D, 0.0D, 0.0D});
        }

    }

    public RenderMode(String mode) {
        // Any position outside 0 to 13 reaches the default branch and throws.
        switch(RENDER_MODE_NAMES.indexOf(mode)) {
            case 0:
                this.type = 0;
                break;
            case 1:
                this.type = 1;
                break;
            case 2:
                this.type = 2;
                break;
            case 3:
                this.type = 3;
                break;
            case 4:
                this.type = 4;
                break;
            case 5:
                this.type = 5;
                break;
            case 6:
                this.type = 6;
                break;
            case 7:
                this.type = 7;
                break;
            case 8:
                this.type = 8;
                break;
            case 9:
                this.type = 9;
                break;
            case 10:
                this.type = 10;
                break;
            case 11:
                this.type = 11;
                break;
            case 12:
                this.type = 12;
                break;
            case 13:
                this.type = 13;
                break;
            default:
                throw new InvalidUnitException("Unknown a render mode type argument");
        }

    }

    public int getType() {
        return this.type;
    }
}
