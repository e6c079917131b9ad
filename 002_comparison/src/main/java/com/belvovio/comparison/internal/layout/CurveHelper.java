/*
 * Reads a Curve XML element into a new BezierSegment and draws such a segment onto a Canvas.
 * readCurve expects the reader to be on the element itself: it adds the segment to the shape's
 * effects and fills its line style, dash, four points and ID from the attributes. It then skips
 * any child content. writeCurve sets width, dash, fill and stroke colour, and builds a path from
 * point 1 through points 2 to 4. It strokes or fills that path only when asked to save and restore
 * graphics state.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.platform.system.globalization.Culture;
import com.belvovio.comparison.internal.common.core.platform.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.ArrayHelper;
import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.FloatHelper;
import com.belvovio.comparison.internal.common.core.platform.system.runtime.types.StringUtils;
import com.belvovio.comparison.internal.common.core.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;

final class CurveHelper {

    /**
     * Shared Culture passed to every case-insensitive attribute-name comparison in readCurve.
     */
    private static Culture empty = new Culture("");

    static void readCurve(PdfDocument document, Shape2 shape, XmlReader xmlReader) {
        // Multi-value attributes are split on single spaces; for example Dash="4 2" gives a black
        // length of 4 and a white length of 2.
        char[] arraySeparator = new char[1];
        arraySeparator[0] = ' ';

        BezierSegment curve = new BezierSegment(shape);

        // The effects list is created on first use so the segment can always be added.
        if (shape.getEffects() == null) {
            Effects genericTempVar = new Effects();
            shape.setEffects(genericTempVar);
        }
        shape.getEffects().add(curve);

        boolean isReaded = xmlReader.moveToFirstAttribute();
        String attributeValue = "";
        // Numbers are parsed with en-US formatting, so "1.5" reads as one and a half whatever the
        // default locale is.
        Culture CultureDotInvariant = new Culture("en-US", false);
        CultureInfo CultureInfoTemp = CultureDotInvariant.getFormatInfo();
        while (isReaded) {
            String tempAttrName = xmlReader.getName();
            // Attributes with a null, empty or whitespace-only value are skipped entirely, unknown
            // names included.
            if ((attributeValue = xmlReader.getValue()) != null && StringUtils.trim(attributeValue).length() != 0) {
                if (StringUtils.compare(tempAttrName, "Color", true, empty) == 0) {
                    ColorHelper.parseColorInto(curve.getLineStyle().getStrokeColor(), attributeValue);
                } else if (StringUtils.compare(tempAttrName, "LineWidth", true, empty) == 0) {
                    curve.getLineStyle().setLineWidth((float) (FloatHelper.parse(attributeValue, CultureInfoTemp)));
                } else if (StringUtils.compare(tempAttrName, "Dash", true, empty) == 0) {
                    // Dash uses only the first two tokens; fewer than two makes the array index
                    // fail with an exception, and extra tokens are ignored.
                    String[] arrayResults = StringUtils.split(attributeValue, arraySeparator);
                    curve.getLineStyle().setDashLengthInBlack((float) (FloatHelper.parse(arrayResults[0], CultureInfoTemp)));
                    curve.getLineStyle().setDashLengthInWhite((float) (FloatHelper.parse(arrayResults[1], CultureInfoTemp)));
                } else if (StringUtils.compare(tempAttrName, "PolyDash", true, empty) == 0) {
                    // PolyDash sizes the dash array to the token count; "3 1 1 1" yields four
                    // entries.
                    String[] arrayResults = StringUtils.split(attributeValue, arraySeparator);
                    DashArray dashArr = new DashArray();
                    curve.getLineStyle().dashArray = dashArr;
                    curve.getLineStyle().dashArray.resize(ArrayHelper.wrap(arrayResults).getLength());
                    for (int i = 0; i < ArrayHelper.wrap(arrayResults).getLength(); i++) {
                        curve.getLineStyle().dashArray.setValue(i, (float) (FloatHelper.parse(arrayResults[i], CultureInfoTemp)));
                    }
                } else if (StringUtils.compare(tempAttrName, "Position", true, empty) == 0) {
                    // Position needs eight numbers, read as x,y pairs for points 1 to 4; "0 0 10
                    // 20 30 20 40 0" starts at (0,0) and ends at (40,0).
                    String[] arrayResults = StringUtils.split(attributeValue, arraySeparator);
                    curve.setPosition1X((float) (FloatHelper.parse(arrayResults[0], CultureInfoTemp)));
                    curve.setPosition1Y((float) (FloatHelper.parse(arrayResults[1], CultureInfoTemp)));
                    curve.setPosition2X((float) (FloatHelper.parse(arrayResults[2], CultureInfoTemp)));
                    curve.setPosition2Y((float) (FloatHelper.parse(arrayResults[3], CultureInfoTemp)));
                    curve.setPosition3X((float) (FloatHelper.parse(arrayResults[4], CultureInfoTemp)));
                    curve.setPosition3Y((float) (FloatHelper.parse(arrayResults[5], CultureInfoTemp)));
                    curve.setPosition4X((float) (FloatHelper.parse(arrayResults[6], CultureInfoTemp)));
                    curve.setPosition4Y((float) (FloatHelper.parse(arrayResults[7], CultureInfoTemp)));
                } else if (StringUtils.compare(tempAttrName, "ID", true, empty) == 0) {
                    curve.setID(attributeValue);
                } else if (StringUtils.compare(tempAttrName, "xmlns", true, empty) != 0) {
                    if (document.isXmlSchemaCheckedOnBind()) {
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Curve element. The attribute name is ", tempAttrName, (curve.getID() == null ? "" : curve.getID()), "."}));
                    }
                }
            }
            isReaded = xmlReader.moveToNextAttribute();
        }

        // Returns the reader from the last attribute to the element node so the emptiness check
        // below applies to the element.
        xmlReader.moveToElement();

        if (!xmlReader.isEmptyElement()) {
            // Reads and discards nodes until reading fails or a node of type 15 appears, so child
            // content of the element is skipped.
            while ((!xmlReader.read() ? false : (xmlReader.getNodeType() == 8 || xmlReader.getNodeType() != 15))) {
            }
        }
    }

    static void writeCurve(Canvas canvas, BezierSegment curve, boolean fSaveRestoreState) {
        // The state level is recorded before saving so restoreState can return to exactly this
        // level.
        int animation = canvas.getPageState().stateLevel;
        if (fSaveRestoreState) {
            canvas.saveState();
        }
        canvas.setLineWidth(curve.getLineStyle().getLineWidth());
        // Simple dashing applies only when both lengths are non-zero; black 3 with white 0 leaves
        // the line solid.
        if (curve.getLineStyle().getDashLengthInBlack() != 0.0F && curve.getLineStyle().getDashLengthInWhite() != 0.0F) {
            canvas.setDash(curve.getLineStyle().getDashLengthInBlack(), curve.getLineStyle().getDashLengthInWhite());
        } //DASHLENGTHINBLACK and DASHLENGTHINWHITE attributes
        // Applied after the simple dash, so a dash array takes effect alongside or over it.
        if (curve.getLineStyle().dashArray != null) {
            float[] dashValue = new float[curve.getLineStyle().dashArray.count];
            for (int i = 0; i < curve.getLineStyle().dashArray.count; i++) {
                dashValue[i] = curve.getLineStyle().dashArray.getValue(i); //DASHARRAY attribute
            }

            canvas.setDashArray(curve.getLineStyle().dashArray);
        }
        //Filling
        if (curve.getLineStyle().isFilled()) {
            ColorHelper.applyColor(canvas, curve.getLineStyle().getFillColor(), "fill");
            canvas.setFillRule(curve.getLineStyle().getFillRule());
        }
        //Stroke
        ColorHelper.applyColor(canvas, curve.getLineStyle().getStrokeColor(), "stroke");


        // curveTo takes the two control points and the end point as x2,y2,x3,y3,x4,y4; the path
        // starts at point 1.
        float[] arrValues = {curve.getPosition2X(), curve.getPosition2Y(), curve.getPosition3X(), curve.getPosition3Y(), curve.getPosition4X(), curve.getPosition4Y()};

        canvas.moveTo(curve.getPosition1X(), curve.getPosition1Y());
        canvas.curveTo(arrValues);

        // Painting happens only here; with the flag false the path is left unpainted and the
        // width, dash and colours set above stay on the canvas.
        if (fSaveRestoreState) {
            if (curve.getLineStyle().isFilled()) {
                canvas.fillAndStroke();
                // After a fill the fill rule is reset to winding, and the dash is reset to 0,0,
                // before state is restored.
                canvas.setFillRule("winding");
            } else {
                canvas.stroke();
            }
            canvas.setDash(0.0F, 0.0F);
            canvas.restoreState(animation);
        }
    }
}
