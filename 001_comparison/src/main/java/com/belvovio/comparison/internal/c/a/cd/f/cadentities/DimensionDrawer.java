/*
 * Turns a CAD dimension entity into drawable geometry and label text for the image renderer.
 * buildGraphics first resolves settings that every dimension kind shares: text color, dimension
 * style, width factor, arrow length, scale and text prefix. It then branches on the dimension type
 * to build dimension and extension lines, arrowheads or ticks and a transformed text block, all
 * collected in one CadSettingsObject. formatMeasurementText builds the label, taking unit format,
 * decimals and zero suppression from header variables, then from the dimension style unless that
 * style is named "standard", then from the entity's own codes. A missing stored measurement is
 * computed and written back onto the entity before formatting, so the label shows the computed
 * value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.LeaderEntityBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.engine.convert.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.engine.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.engine.drawing.Font2;
import com.belvovio.comparison.internal.c.a.cd.engine.drawing.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.engine.globalization.Calendar2;
import com.belvovio.comparison.internal.c.a.cd.engine.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.engine.text.RenderingSettings;
import com.belvovio.comparison.internal.c.a.cd.engine.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDiametricDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRotatedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Handler for DIMENSION entities. It keeps no fields, and every helper below is static and works
 * only on its arguments, so calls share no state through this class.
 */
class DimensionDrawer extends CadEntityHandlerBase {
    /**
     * Reports DIMENSION as the entity type name, the only kind of entity that buildGraphics casts
     * and draws.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.DIMENSION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams p) {
        // The entity must be a CadDimensionBase, and for types 0, 1 and 3 it must also be the
        // matching rotated, aligned or diametric subclass, or the casts in the switch throw.
        // Shared settings are computed once up front. Each case then appends text and geometry to
        // container and returns it, and any other type returns null. The method can change the
        // entity: a missing actual measurement is computed and stored on it.
        CadDimensionBase dim = (CadDimensionBase) entity;
        // The renderer's detail level is passed to every projection and arrowhead call, so all
        // geometry of one dimension is built at the same level.
        QualityLevel aQuality = renderer.getDetailLevel();
        // Arrow length in drawing units. It stays 0 until the header lookup and scale below assign
        // it.
        double arrow_length = 0;
        // True when the layer name begins with "*". For such dimensions the text rotation is
        // mirrored just before the transform is built: 180 becomes 0, then the sign is flipped.
        boolean isOneLayer = StringUtils.startsWith(dim.getLayerName(), "*");
        // Collects everything this call produces: the text blocks from layoutText and the path
        // tree rooted at win. It is the return value for every handled type.
        CadSettingsObject container = new CadSettingsObject();
        int dim_type = dim.getDimensionType();
        // Parent path for most geometry. Stroked child paths and arrowheads are added to it, and
        // in several cases its brush is set to the line color so that arrowheads added directly to
        // it are filled.
        CompositePath win = DashPatterns.createDashedPath(p, renderer);

        // Line color and text color both start from the color p supplies. Only the text color can
        // be overridden by the entity, in the next block.
        Color2 color = p.getDimStyle();
        Color2 textColor2 = p.getDimStyle();

        {
            // Color
            CadCodeValue c = DrawTools.findCodeValue(dim, (short) 178, false);
            // The entity's code 178 value is used as a color index only in the range 1 to 255,
            // resolved through CadColorIndex with the renderer's space state. A value of 0, a
            // negative value, or 256 and above keeps the inherited text color. For example, 3
            // selects index 3, while 256 changes nothing.
            if (c != null && c.getShortValue() > 0 && c.getShortValue() < 256) {
                textColor2 = Color2
                        .fromArgb(new CadColorIndex(c.getShortValue(),
                                renderer.getSpaceState()).getColor().toArgb());
            }
        }

        // Dimension style named by the entity, looked up through DrawTools. It may be null. Some
        // later steps then fall back to built-in defaults, and the DIMTIH test treats the text as
        // not following the line.
        CadDimensionStyleTable dimstyle = DrawTools.getDimensionStyle(renderer.getCadImage(),
                dim.getStyleName());
        // Computed once and multiplied into every measured text width in all three cases. It
        // therefore changes the fit tests and every text offset that depends on width.
        float text_width_factor = getTextWidthFactor(renderer.getCadImage(), dimstyle, dim);

        // Fallback DIMTIH value, taken from the first entry the header stores under DIMTIH. It is
        // consulted only when the dimension style exists but holds no DIMTIH value of its own.
        CadShortParameter dimtih_val = new CadShortParameter();
        if (renderer.getCadImage().getHeader() != null) {
            if (renderer.getCadImage().getHeader().a()
                    .containsKey(CadHeaderAttribute.DIMTIH)) {
                dimtih_val = (CadShortParameter) ((List) renderer.getCadImage().getHeader().a()
                        .get_Item(CadHeaderAttribute.DIMTIH)).get(0);
            }
        }

        // A prefix is read from the entity's code 3 value only when that value reports code 1000
        // and the marker "<>" is found in it. The text before the marker becomes dimPref, which is
        // joined in front of every label this method lays out. Without a match dimPref stays
        // empty.
        CadCodeValue codeValue = DrawTools.findCodeValue(dim, (short) 3, false);
        String dimPref = StringUtils.EMPTY;
        if (codeValue != null && codeValue.getValue() != null) {
            if (codeValue.getCode() == 1000) {
                int pref_length = StringUtils.indexOf(codeValue.getValue(), "<>", (short) 4);
                if (pref_length >= 0) {
                    dimPref = StringUtils.substring(codeValue.getValue(), 0, StringUtils.indexOf(codeValue.getValue(), "<>", (short) 4));
                }
            }
        }

        // Stays 0 when the header has no DIMASZ entry. In that case arrow_length is 0 whatever the
        // scale, and arrowheads are built with zero length.
        double defaultArrow = 0;
        float scale = 1;
        {
            if (renderer.getCadImage().getHeader() != null) {
                if (renderer.getCadImage().getHeader().a()
                        .containsKey(CadHeaderAttribute.DIMASZ)) {
                    defaultArrow = ((CadDoubleParameter) ((List) renderer.getCadImage().getHeader().a()
                            .get_Item(CadHeaderAttribute.DIMASZ)).get(0)).getValue();
                    // The header value is passed to DrawTools.getArrowSize together with the
                    // dimension and its style, and the result replaces it.
                    defaultArrow = DrawTools.getArrowSize(dim, dimstyle, defaultArrow);
                }
            }

            // Scale comes from the entity's code 40 value when present, parsed with the invariant
            // culture. Otherwise it comes from the style's dimscale if that is above 1e-4,
            // otherwise it stays 1. A zero or missing dimscale therefore never zeroes the arrows
            // or the text.
            CadCodeValue cadCode40Value = DrawTools.findCodeValue(dim, (short) 40, true);
            if (cadCode40Value != null && cadCode40Value.getValue() != null) {
                scale = FloatParser.parse(cadCode40Value.getValue(), 167,
                        CultureInfo2.getInvariantCulture());
            } else if (dimstyle != null && dimstyle.getDimscale() > 10.0E-5f) {
                scale = (float) dimstyle.getDimscale();

            }

            // Worked example: an arrow size of 0.18 from getArrowSize and a dimscale of 2 give an
            // arrow_length of 0.36.
            arrow_length = defaultArrow * scale;

        }

        // Only types 0, 1 and 3 produce graphics. Each case casts dim to its own subclass.
        switch (dim_type) {
            case 0: {
                // Rotated dimension. apoint and second_point become the two ends of the dimension
                // line. They are derived from the definition point and from definition points 1
                // and 2.
                CadRotatedDimension rotDim = (CadRotatedDimension) dim;
                Cad3DPoint apoint = new Cad3DPoint();
                Cad3DPoint second_point = new Cad3DPoint();
                // Set only when definition points 1 and 2 share an X coordinate. It disables the
                // dimtad 1 and 2 text shifts and enables the separate narrow-text layout further
                // down.
                boolean r = false;

                // Both measured points share X within 1e-4, so the line runs vertically at the
                // definition point's X. Example: defpoint1 (5,0), defpoint2 (5,10) and definition
                // point (8,4) give apoint (8,0) and second_point (8,10).
                if (MathUtils.abs(rotDim.getDefinitionPoint1().getX()
                        - rotDim.getDefinitionPoint2().getX()) < 10.0E-5f) {
                    apoint.setX(rotDim.getDefinitionPoint().getX());
                    apoint.setY(rotDim.getDefinitionPoint1().getY());

                    second_point.setX(rotDim.getDefinitionPoint().getX());
                    second_point.setY(rotDim.getDefinitionPoint2().getY());

                    r = true;
                } else if (MathUtils.abs(rotDim.getDefinitionPoint1().getY()
                        - rotDim.getDefinitionPoint2().getY()) < 10.0E-5f) {
                    // Both measured points share Y, so the line runs horizontally at the
                    // definition point's Y. Its ends take the X values of defpoint1 and defpoint2.
                    apoint.setX(rotDim.getDefinitionPoint1().getX());
                    apoint.setY(rotDim.getDefinitionPoint().getY());

                    second_point.setX(rotDim.getDefinitionPoint2().getX());
                    second_point.setY(rotDim.getDefinitionPoint().getY());
                } else {

                    // General case. second_point is the definition point itself, and apoint is
                    // found by intersecting two lines.
                    second_point.setX(rotDim.getDefinitionPoint().getX());
                    second_point.setY(rotDim.getDefinitionPoint().getY());

                    // Slope from the definition point to defpoint2. Taking the negated reciprocal
                    // on the next line turns a1 into the slope perpendicular to that direction.
                    double a1 = (rotDim.getDefinitionPoint2().getY()
                            - rotDim.getDefinitionPoint().getY())
                            / (rotDim.getDefinitionPoint2().getX()
                            - rotDim.getDefinitionPoint().getX());

                    a1 = -1 / a1;

                    // With this b1, the line through the definition point with slope a1 reads y =
                    // a1·x − b1.
                    double b1 = -rotDim.getDefinitionPoint().getY()
                            + a1 * rotDim.getDefinitionPoint().getX();

                    // The line through defpoint1 with slope −1/a1 is y = −x/a1 + x1/a1 + y1.
                    // Setting the two lines equal gives x·(a1 + 1/a1) = b1 + x1/a1 + y1, which are
                    // a2 and b2.
                    double a2 = a1 + 1 / a1;
                    double b2 = b1 + rotDim.getDefinitionPoint1().getX() / a1
                            + rotDim.getDefinitionPoint1().getY();

                    // Worked example: definition point (0,0) and defpoint2 (1,−1) give slope −1,
                    // so a1 = 1 and b1 = 0. With defpoint1 at (3,1), a2 = 2 and b2 = 4, so new_x =
                    // 2, new_y = 2 and apoint is (2,2).
                    double new_x = b2 / a2;
                    double new_y = a1 * (new_x - rotDim.getDefinitionPoint().getX())
                            + rotDim.getDefinitionPoint().getY();
                    apoint.setX(new_x);
                    apoint.setY(new_y);

                    // When the definition point shares X with defpoint1, the general result is
                    // replaced. apoint becomes defpoint1, and second_point takes defpoint2's X at
                    // the definition point's Y.
                    if (MathUtils.abs(rotDim.getDefinitionPoint().getX()
                            - rotDim.getDefinitionPoint1().getX()) < 10.0E-5f) {
                        apoint.setX(rotDim.getDefinitionPoint1().getX());
                        apoint.setY(rotDim.getDefinitionPoint1().getY());

                        second_point.setX(rotDim.getDefinitionPoint2().getX());
                        second_point.setY(rotDim.getDefinitionPoint().getY());
                    }
                    // When the definition point shares Y with defpoint1, apoint becomes the
                    // definition point itself. second_point keeps the definition point's X and
                    // takes defpoint2's Y.
                    if (MathUtils.abs(rotDim.getDefinitionPoint().getY()
                            - rotDim.getDefinitionPoint1().getY()) < 10.0E-5f) {
                        apoint.setX(rotDim.getDefinitionPoint().getX());
                        apoint.setY(rotDim.getDefinitionPoint().getY());

                        second_point.setX(rotDim.getDefinitionPoint().getX());
                        second_point.setY(rotDim.getDefinitionPoint2().getY());
                    }

                    // These two checks run after the ones above and compare against the possibly
                    // replaced second_point, so they can override those results. The first gives
                    // apoint defpoint1's Y at the definition point's X. The second gives apoint
                    // defpoint1's X at the definition point's Y.
                    if (MathUtils.abs(second_point.getY()
                            - rotDim.getDefinitionPoint2().getY()) < 10.0E-5f) {
                        apoint.setX(rotDim.getDefinitionPoint().getX());
                        apoint.setY(rotDim.getDefinitionPoint1().getY());
                    }

                    if (MathUtils.abs(second_point.getX()
                            - rotDim.getDefinitionPoint2().getX()) < 10.0E-5f) {
                        apoint.setX(rotDim.getDefinitionPoint1().getX());
                        apoint.setY(rotDim.getDefinitionPoint().getY());
                    }

                }

                // A stored measurement of 0 or −1 (within 1e-4) counts as missing and is replaced
                // by apoint.a(second_point). This must happen before formatMeasurementText, which
                // reads the stored value for the label.
                if (MathUtils.abs((rotDim.getActualMeasurement() + 1)) < 10.0E-5f
                        || MathUtils.abs(rotDim.getActualMeasurement()) < 10.0E-5f) {
                    rotDim.setActualMeasurement(apoint.a(second_point));
                }

                // Text style whose handle matches the dimension style's DIMTXSTY handle. The loop
                // does not stop at a match, so the last match wins. styleName stays null when
                // nothing matches.
                String styleName = null;
                for (CadStyleTableObject tt : (Iterable<CadStyleTableObject>) renderer.getCadImage().getStyles()) {
                    if (StringUtils.equals(tt.getObjectHandle(),
                            dimstyle.getDimtxsty())) {
                        styleName = tt.getStyleName();
                    }
                }
                // The measurement is formatted first. The result then goes through
                // CadTextLayout.processText before fonts are resolved and widths are measured on
                // it.
                String text = CadTextLayout.processText(renderer,
                        formatMeasurementText(renderer.getCadImage(), rotDim, rotDim.getText()));
                RenderingSettings px = CadTextLayout.resolveFont(renderer, styleName, text);

                // Style or entity text height, multiplied by the same scale used for the arrows.
                double text_height = (getTextHeight(rotDim, dimstyle) * scale);
                {
                    // Two fonts of one size are built: one from the resolved style settings, and
                    // one resolved against the drawing's default font. measureWidth receives both,
                    // and its result is multiplied by the width factor.
                    double font_size_ind = FontMetrics2.computeFontFactor(px, text_height, true);
                    Font2 font1 = new Font2((float) font_size_ind, px.getFontStyle(), px);
                    RenderingSettings originalTextSettings = CadTextLayout.resolveFont(px, renderer.getCadImage().getDefaultFont(), text);
                    Font2 font2 = new Font2((float) font_size_ind, px.getFontStyle(), originalTextSettings);
                    float text_width = text_width_factor * CadTextLayout.measureWidth(renderer,
                            font1, font2, text, (float) text_height, true);

                    {
                        // Direction of the dimension line in radians, from second_point toward
                        // apoint. It is converted to degrees for the text angle.
                        double a = MathUtils.atan2(apoint.getY() - second_point.getY(),
                                apoint.getX() - second_point.getX());
                        // Renderer scale from p, passed to the line pens. It is separate from the
                        // dimension's own scale, which sizes arrows and text.
                        float scale1 = p.getScale();
                        float rev = AngleCalculator.radiansToDegrees(a);
                        // A NaN angle falls back to −90 degrees.
                        if (NumberUtils.isNaN(a)) {
                            rev = -90;
                        }
                        float dimAngle = 0;
                        // The text follows the line angle only when DIMTIH is 0. The style's value
                        // is used when present, otherwise the header fallback. With a null style,
                        // only the entity's own rotation is used.
                        if (dimstyle != null && ((dimstyle.getDimtih() != null && dimstyle.getDimtih().shortValue() == 0)
                                || (dimstyle.getDimtih() == null && dimtih_val.getValue() == 0))) {
                            dimAngle = (float) rev;
                        }

                        // The entity rotation is negated and added to the followed line angle. The
                        // whole angle is negated once more when the rotation transform is built.
                        float rotationAngle = (float) (-dim.getTextRotationAngle() + dimAngle);
                        // A horizontal line whose angle is followed gets 180 added. Example with
                        // entity rotation 0: apoint (0,0) and second_point (10,0) give
                        // atan2(0,−10) = 180 degrees, so rotationAngle becomes 360, the same
                        // orientation as 0.
                        if (MathUtils.abs(apoint.getY() - second_point.getY()) < 10.0E-5f
                                && MathUtils.abs(apoint.getX() - second_point.getX()) > 10.0E-5f
                                && MathUtils.abs(dimAngle) > 0) {
                            rotationAngle = (float) (rotationAngle + 180);
                        }

                        // Defaults used without a dimension style. dimtad receives the style's
                        // getDimjust and dimtad1 its getDimtad. Branches on dimtad below therefore
                        // decide placement along the line, and branches on dimtad1 decide the
                        // offset across it.
                        short dimtad = 0;
                        double dimgap = 0.09;
                        short dimsd1 = 0;
                        short dimsd2 = 0;
                        short dimtad1 = 0;
                        double dimexe = 0.0625;
                        double dimexo = 1 / 16.0;

                        if (dimstyle != null) {
                            dimgap = dimstyle.getDimgap();
                            dimtad = dimstyle.getDimjust();
                            dimsd1 = dimstyle.getDimse1();
                            dimsd2 = dimstyle.getDimse2();
                            dimtad1 = dimstyle.getDimtad();
                            dimexe = dimstyle.getDimexe();
                            dimexo = dimstyle.getDimexo();
                        }

                        // dx is true when the text plus two gaps and two arrows is longer than the
                        // measurement. Example: width 3, gap 0.09 and arrows 0.18 add up to 3.54,
                        // so a 3-unit dimension sets dx.
                        boolean dx = text_width + 2 * dimgap + 2 * arrow_length > rotDim
                                .getActualMeasurement();
                        // dy is true when the measurement is shorter than four arrow lengths.
                        // Arrowheads are then drawn with their tails outside the line, pointing
                        // inward.
                        boolean dy = 4 * arrow_length > rotDim.getActualMeasurement();

                        Vector3D line_mid = new Vector3D(
                                (apoint.getX() + second_point.getX()) / 2,
                                (apoint.getY() + second_point.getY()) / 2);
                        // Half the length of the dimension line. 2·ARS, its full length, is used
                        // later to reach points beyond second_point.
                        double ARS = MathUtils
                                .sqrt(MathUtils.pow(second_point.getX() - apoint.getX(), 2)
                                        + MathUtils.pow(second_point.getY() - apoint.getY(), 2))
                                / 2;
                        double textWR = text_width / 2;
                        Vector3D mid_text_point = new Vector3D(line_mid.getX(),
                                line_mid.getY());
                        // Distance used when text is pushed beside an end: two gaps, one arrow
                        // length and half the text width, from the end point to the text centre.
                        double text_shift_around_pointt = dimgap * 2 + arrow_length
                                + text_width / 2;
                        // For non-vertical lines, dimtad 1 places the text by offsetPoint measured
                        // from apoint toward second_point, and dimtad 2 from second_point toward
                        // apoint. With dx the distance is negated, so the text lands on the
                        // opposite side of that end.
                        if (dimtad == 2 || dimtad == 1) {
                            if (!r) {
                                if (dimtad == 1) {
                                    if (dx) {
                                        text_shift_around_pointt *= -1;
                                    }
                                    mid_text_point = HatchExporter.offsetPoint(
                                            apoint.getX(), apoint.getY(), second_point.getX(),
                                            second_point.getY(), text_shift_around_pointt);
                                }
                                if (dimtad == 2) {
                                    if (dx) {
                                        text_shift_around_pointt *= -1;
                                    }
                                    mid_text_point = HatchExporter.offsetPoint(
                                            second_point.getX(), second_point.getY(),
                                            apoint.getX(), apoint.getY(), text_shift_around_pointt);
                                }
                            }
                        }
                        Vector3D text_point = new Vector3D(mid_text_point.getX(),
                                mid_text_point.getY());
                        // Centred text that does not fit is moved past second_point by the shift
                        // distance, on the side away from apoint.
                        if (dx && dimtad == 0) {
                            text_point = HatchExporter.offsetPoint(second_point.getX(),
                                    second_point.getY(), apoint.getX(), apoint.getY(),
                                    -text_shift_around_pointt);
                        }
                        // Text over an extension line is turned by a further −90 degrees: dimtad 3
                        // uses defpoint1's side and dimtad 4 uses defpoint2's side. Its distance
                        // from that defpoint is the defpoint-to-end length plus dimexe, the gap
                        // and half the text width.
                        if (dimtad == 3 || dimtad == 4) {
                            rotationAngle = (float) (rotationAngle + -90);
                            if (dimtad == 3) {
                                Cad3DPoint defpoint1 = rotDim.getDefinitionPoint1();
                                double txt_shift = textWR
                                        + dimexe
                                        + dimgap
                                        + MathUtils.sqrt(MathUtils.pow(defpoint1.getX() - apoint.getX(), 2)
                                        + MathUtils.pow(defpoint1.getY() - apoint.getY(), 2));
                                text_point = HatchExporter.offsetPoint(defpoint1.getX(),
                                        defpoint1.getY(), apoint.getX(), apoint.getY(), txt_shift);
                            } else {
                                Cad3DPoint defpoint2 = rotDim.getDefinitionPoint2();
                                double txt_shift = textWR
                                        + dimexe
                                        + dimgap
                                        + MathUtils.sqrt(MathUtils.pow(defpoint2.getX() - second_point.getX(), 2)
                                        + MathUtils.pow(defpoint2.getY() - second_point.getY(), 2));
                                text_point = HatchExporter.offsetPoint(defpoint2.getX(),
                                        defpoint2.getY(), second_point.getX(), second_point.getY(),
                                        txt_shift);
                            }
                        }
                        // Offset from text_point to the text block's origin, in the text's rotated
                        // frame. By default it centres the block on text_point.
                        double tx = -text_width / 2;
                        double ty = -text_height / 2;
                        // dimtad1 values 1 to 3 raise the block to one gap above the line. The
                        // value 4 puts its top one gap below the line. Example: gap 0.09 and
                        // height 0.18 give ty 0.09 or −0.27 instead of the centred −0.09.
                        switch (dimtad1) {
                            case 1:
                            case 2:
                            case 3: {
                                ty = 1 * dimgap;
                            }
                            break;
                            case 4: {
                                ty = -(dimgap + text_height);
                            }
                        }

                        // Vertical line whose measurement is shorter than the text. The text moves
                        // to second_point's X, raised by two arrow sizes plus a gap, reading
                        // dimasz and dimgap directly from the style.
                        if (r) {
                            if (rotDim.getActualMeasurement() < text_width) {
                                text_point.setX(second_point.getX());
                                text_point.setY(dimstyle.getDimasz() * 2
                                        + dimstyle.getDimgap() + second_point.getY());
                            }
                        }

                        // Example: 180 becomes 0 and stays 0; 30 becomes −30.
                        if (isOneLayer) {
                            if (rotationAngle == 180) {
                                rotationAngle = 0;
                            }
                            rotationAngle = rotationAngle * -1;
                        }

                        // Composed as a translation to text_point, then the rotation, then the
                        // local (tx, ty) offset. The offset therefore turns with the text instead
                        // of staying axis-aligned.
                        Transform2 trm1 = Transform2.translation(
                                text_point.getX(), text_point.getY(), text_point.getZ());
                        Transform2 trm2 = Transform2.rotation(-rotationAngle);
                        trm2 = Transform2.multiply(trm1, trm2);

                        trm2 = Transform2.multiply(trm2,
                                Transform2.translation(tx, ty, 0));

                        // Laid out with the text color, not the line color, and with the renderer
                        // scale. The prefix found earlier is joined in front of the label.
                        CadSettingsObject ditt = CadTextLayout.layoutText(renderer, new DimensionParams(textColor2, p.getScale()),
                                styleName, StringUtils.concat(new String[]{dimPref, text}), text_height, trm2, true);

                        container.add(ditt);

                        // Same narrow vertical condition as above. Instead of the usual layout,
                        // fixed-size stubs, a line under the raised text and inward arrows are
                        // built from the style's raw sizes.
                        if (r && rotDim.getActualMeasurement() < text_width) {
                            CompositePath extLines = new CompositePath();

                            extLines.setPen(new MaterialBinding(color));
                            container.add(extLines);
                            // Horizontal stubs to the left of each end, running from dimexo to
                            // dimexe left of it.
                            extLines.add(Subpath.fromLine(new Vector3D(second_point.getX()
                                            - dimstyle.getDimexo(), second_point.getY()),
                                    new Vector3D(second_point.getX() - dimstyle.getDimexe(),
                                            second_point.getY())));
                            extLines.add(Subpath.fromLine(new Vector3D(apoint.getX()
                                            - dimstyle.getDimexo(), apoint.getY()),
                                    new Vector3D(apoint.getX() - dimstyle.getDimexe(),
                                            apoint.getY())));
                            // Vertical stubs below apoint and above second_point, lying between
                            // one and two arrow sizes away from each end.
                            extLines.add(Subpath.fromLine(new Vector3D(apoint.getX(),
                                    apoint.getY() - dimstyle.getDimasz()), new Vector3D(
                                    apoint.getX(), apoint.getY() - dimstyle.getDimasz()
                                    * 2)));
                            extLines.add(Subpath.fromLine(new Vector3D(second_point.getX(),
                                    second_point.getY() + dimstyle.getDimasz()),
                                    new Vector3D(second_point.getX(), second_point.getY()
                                            + dimstyle.getDimasz() * 2)));
                            // Line at the raised text height. It runs right from second_point by
                            // the text width plus the insertion point's X and the style's DIMDLI.
                            extLines.add(Subpath.fromLine(
                                    new Vector3D(second_point.getX(), second_point
                                            .getY() + dimstyle.getDimasz() * 2),
                                    new Vector3D(second_point.getX() + text_width
                                            + rotDim.getInsertionPoint().getX()
                                            + dimstyle.getDimdli(), second_point.getY()
                                            + dimstyle.getDimasz() * 2)));

                            // The dimension line itself, joining the two ends.
                            extLines.add(Subpath.fromLine(new Vector3D(apoint.getX(),
                                            apoint.getY()),
                                    new Vector3D(second_point.getX(), second_point.getY())));

                            // Arrowheads get their own filled child path inside extLines. Each one
                            // points at an end from two arrow lengths outside it.
                            CompositePath extArrows = new CompositePath();

                            extArrows.setBrush(new ColorFill(color));

                            extLines.add(extArrows);

                            extArrows
                                    .add(LeaderEntityBase.buildArrowhead(new Cad3DPoint(apoint.getX(),
                                                    apoint.getY() - 2 * arrow_length, 0),
                                            new Cad3DPoint(apoint.getX(), apoint.getY(),
                                                    apoint.getZ()), arrow_length, renderer.computeTransform(), aQuality));
                            extArrows
                                    .add(LeaderEntityBase.buildArrowhead(new Cad3DPoint(second_point.getX(),
                                                    second_point.getY() + 2 * arrow_length, 0),
                                            new Cad3DPoint(second_point.getX(),
                                                    second_point.getY(), second_point.getZ()),
                                            arrow_length, renderer.computeTransform(), aQuality));
                        } else {
                            // Usual layout: extension lines, a dimension line split around the
                            // text when the text fits, and arrowheads.
                            CompositePath lines = new CompositePath();

                            // The stroked child goes into win, and win goes into container. win
                            // collects all paths of this layout.
                            win.add(lines);
                            container.add(win);
                            lines.setPen(new MaterialBinding(color, scale1));
                            // Cap style 2 is used for start, end and dashes, the same as on the
                            // other dimension-line pens in this method.
                            lines.getPen().setStartCap(2);
                            lines.getPen().setEndCap(2);
                            lines.getPen().setDashCap(2);
                            // An extension line is drawn when the style's first-side suppression
                            // is 0, or when the entity's code 75 value is 0. An entity value of 0
                            // can therefore bring back a line the style suppresses, but a nonzero
                            // entity value does not hide one the style shows. Code 76 works the
                            // same way for the second side.
                            CadCodeValue cad_code_dimse1 = DrawTools.findCodeValue(
                                    rotDim, (short) 75, true);
                            CadCodeValue cad_code_dimse2 = DrawTools.findCodeValue(
                                    rotDim, (short) 76, true);
                            if (dimsd1 == 0
                                    || (cad_code_dimse1 != null && cad_code_dimse1
                                    .getIntValue() == 0)) {
                                Subpath el = new Subpath();
                                lines.add(el);
                                Vector3D aps = rotDim.getDefinitionPoint1().getApsPoint();
                                Vector3D aps_endPoint1 = apoint.getApsPoint();

                                // Each extension line starts dimexo from its defpoint and ends at
                                // the defpoint-to-end distance plus dimexe, so it overshoots the
                                // dimension line. Example: distance 2 with both values 0.0625
                                // spans 0.0625 to 2.0625 along that direction.
                                double dist = MathUtils.sqrt(MathUtils.pow(aps.getX() - aps_endPoint1.getX(), 2)
                                        + MathUtils.pow(aps.getY() - aps_endPoint1.getY(), 2));

                                Vector3D line_end = HatchExporter.offsetPoint(
                                        aps.getX(), aps.getY(), aps_endPoint1.getX(),
                                        aps_endPoint1.getY(), dimexo);
                                Vector3D line_start = HatchExporter.offsetPoint(
                                        aps.getX(), aps.getY(), aps_endPoint1.getX(),
                                        aps_endPoint1.getY(), dist + dimexe);
                                // Both ends pass through projectPoint4D with the renderer's
                                // transform before the segment is stored.
                                line_end = projectPoint4D(
                                        line_end.getX(), line_end.getY(), line_end.getZ(), renderer.computeTransform(), aQuality);
                                line_start = projectPoint4D(
                                        line_start.getX(), line_start.getY(), line_start.getZ(), renderer.computeTransform(), aQuality);

                                el.addLine(line_end, line_start);
                            }
                            if (dimsd2 == 0
                                    || (cad_code_dimse2 != null && cad_code_dimse2
                                    .getIntValue() == 0)) {
                                Subpath el = new Subpath();
                                lines.add(el);

                                Vector3D aps = rotDim.getDefinitionPoint2().getApsPoint();
                                Vector3D aps_endPoint2 = second_point.getApsPoint();

                                double dist = MathUtils.sqrt(MathUtils.pow(aps.getX() - aps_endPoint2.getX(), 2)
                                        + MathUtils.pow(aps.getY() - aps_endPoint2.getY(), 2));

                                Vector3D line_end = HatchExporter.offsetPoint(
                                        aps.getX(), aps.getY(), aps_endPoint2.getX(),
                                        aps_endPoint2.getY(), dimexo);
                                Vector3D line_start = HatchExporter.offsetPoint(
                                        aps.getX(), aps.getY(), aps_endPoint2.getX(),
                                        aps_endPoint2.getY(), dist + dimexe);

                                line_end = projectPoint4D(
                                        line_end.getX(), line_end.getY(), line_end.getZ(), renderer.computeTransform(), aQuality);
                                line_start = projectPoint4D(
                                        line_start.getX(), line_start.getY(), line_start.getZ(), renderer.computeTransform(), aQuality);

                                el.addLine(line_end, line_start);

                            }
                            // Half-length of the text's footprint along the line. It is the cosine
                            // of the entity rotation times half the width plus two gaps, plus the
                            // sine times half the height plus one gap. With rotation 0, width 2
                            // and gap 0.09 it is 1.18, leaving a 2.36 gap around the midpoint.
                            double angle = MathUtils.cos(dim.getTextRotationAngle());
                            double angle1 = MathUtils.sin(dim.getTextRotationAngle());
                            double text_distx = angle * (textWR + dimgap * 2) + angle1 * (text_height / 2 + dimgap);

                            // the dimension line is shortened around the text only when the text fits inside it
                            double distance = 0;
                            if (!dx
                                    && dimtad1 == 0
                                    && dimtad != 3
                                    && dimtad != 4) {
                                distance = text_distx;
                            }

                            // Inner ends of the two dimension-line halves, measured from the
                            // midpoint toward each end. With distance 0 both sit on the midpoint
                            // and the line is drawn unbroken.
                            Vector3D line_start = HatchExporter.offsetPoint(
                                    line_mid.getX(), line_mid.getY(), apoint.getX(),
                                    apoint.getY(), distance);
                            Vector3D line_end = HatchExporter.offsetPoint(
                                    line_mid.getX(), line_mid.getY(),
                                    second_point.getX(), second_point.getY(), distance);

                            // Shared stroked path for both dimension-line halves and any outside
                            // extension of the line.
                            CompositePath dimLines = new CompositePath();
                            win.add(dimLines);
                            container.add(win);
                            dimLines.setPen(new MaterialBinding(color, scale1));
                            dimLines.getPen().setStartCap(2);
                            dimLines.getPen().setEndCap(2);
                            dimLines.getPen().setDashCap(2);
                            // When the text sits outside the line or over an extension line, an
                            // extra segment carries the line out to it. For dimtad 1 the segment
                            // runs from apoint outward by the text width plus two gaps. For 0 and
                            // 2 it runs from second_point to beyond it by one arrow length, plus
                            // the text width and two gaps when dimtad1 is nonzero.
                            if (dx
                                    || dimtad == 3
                                    || dimtad == 4) {
                                if (dimtad == 1) {

                                    Vector3D dText = HatchExporter.offsetPoint(
                                            apoint.getX(), apoint.getY(), second_point.getX(),
                                            second_point.getY(), -((dimgap * 2) + text_width));
                                    dimLines.add(Subpath.fromLine(apoint.getApsPoint(), dText));
                                } else if (dimtad == 0 || dimtad == 2) {
                                    Vector3D dText = HatchExporter.offsetPoint(
                                            apoint.getX(), apoint.getY(), second_point.getX(),
                                            second_point.getY(),
                                            (ARS * 2) + arrow_length
                                                    + ((dimtad1 == 0) ? 0
                                                    : ((text_width) + (dimgap * 2))));
                                    dimLines.add(Subpath.fromLine(second_point.getApsPoint(),
                                            dText));
                                } else if (dimtad == 3) {
                                    Vector3D el = rotDim.getDefinitionPoint1().getApsPoint();
                                    Vector3D el1 = apoint.getApsPoint();
                                    double l = MathUtils.sqrt(MathUtils.pow(el.getX() - el1.getX(), 2)
                                            + MathUtils.pow(el.getY() - el1.getY(), 2))
                                            + dimexe
                                            + ((dimtad1 == 0) ? 0
                                            : (text_width + (dimgap * 2)));
                                    el = HatchExporter.offsetPoint(el.getX(),
                                            el.getY(), el1.getX(), el1.getY(), l);
                                }
                                if (dimtad == 4) {
                                    Vector3D el = rotDim.getDefinitionPoint2().getApsPoint();
                                    Vector3D el1 = second_point.getApsPoint();
                                    double l = MathUtils.sqrt(MathUtils.pow(el.getX() - el1.getX(), 2)
                                            + MathUtils.pow(el.getY() - el1.getY(), 2))
                                            + dimexe
                                            + ((dimtad1 == 0) ? 0
                                            : (text_width + (dimgap * 2)));
                                    el = HatchExporter.offsetPoint(el.getX(),
                                            el.getY(), el1.getX(), el1.getY(), l);
                                }
                            }

                            // Each half runs from its inner end to its own line end, with both
                            // points projected first.
                            Vector3D link_start = projectPoint4D(
                                    line_start.getX(), line_start.getY(), line_start.getZ(), renderer.computeTransform(), aQuality);
                            Vector3D link_end = projectPoint4D(
                                    apoint.getX(), apoint.getY(), apoint.getZ(), renderer.computeTransform(), aQuality);
                            Vector3D link_start2 = projectPoint4D(
                                    line_end.getX(), line_end.getY(), line_end.getZ(), renderer.computeTransform(), aQuality);
                            Vector3D link_end2 = projectPoint4D(
                                    second_point.getX(), second_point.getY(), second_point.getZ(), renderer.computeTransform(), aQuality);
                            dimLines.add(Subpath.fromLine(link_start, link_end));
                            dimLines.add(Subpath.fromLine(link_start2, link_end2));
                            Cad3DPoint start = null;
                            Cad3DPoint end = null;

                            // For short lines (dy), the arrow tails lie one arrow length outside
                            // each end, so the arrows point inward from outside. Otherwise the
                            // tails are the inner ends of the halves, so the arrows point outward
                            // toward the ends.
                            if (dy) {
                                Vector3D start_ = HatchExporter.offsetPoint(
                                        apoint.getX(), apoint.getY(), second_point.getX(),
                                        second_point.getY(), -arrow_length);
                                start = new Cad3DPoint(start_.getX(), start_.getY(), apoint.getZ());
                                Vector3D end_ = HatchExporter.offsetPoint(
                                        apoint.getX(), apoint.getY(), second_point.getX(),
                                        second_point.getY(), ARS * 2 + arrow_length);
                                end = new Cad3DPoint(end_.getX(), end_.getY(),
                                        second_point.getZ());
                            } else {
                                start = new Cad3DPoint(line_start.getX(), line_start.getY(), line_start.getZ());
                                end = new Cad3DPoint(line_end.getX(), line_end.getY(), line_end.getZ());
                            }
                            // Filled brush in the line color, so the arrowhead paths added to win
                            // are solid.
                            win.setBrush(new ColorFill(color));
                            container.add(win);
                            // buildArrowhead can return null, so each result is added only when
                            // present.
                            Subpath as = LeaderEntityBase.buildArrowhead(start, new Cad3DPoint(
                                    apoint.getX(), apoint.getY(), apoint.getZ()), arrow_length, renderer.computeTransform(), aQuality);
                            if (as != null) {
                                win.add(as);
                            }

                            as = LeaderEntityBase.buildArrowhead(end, new Cad3DPoint(
                                    second_point.getX(), second_point.getY(), second_point.getZ()), arrow_length, renderer.computeTransform(), aQuality);
                            if (as != null) {
                                win.add(as);
                            }
                        }
                    }
                }
            }
            break;
            case 1: {
                // Aligned dimension. The line runs from the definition point to a point derived
                // from defpoint2, and the text is centred on the entity's middle text location.
                CadAlignedDimension aligDim = (CadAlignedDimension) dim;

                Cad3DPoint newTextPosition = aligDim.getMiddleTextLocation();

                // A non-positive stored measurement is replaced by the 3D distance between
                // defpoint1 and defpoint2, before the text is formatted. Example: (0,0,0) and
                // (3,4,0) give 5.
                if (aligDim.getActualMeasurement() <= 0) {
                    aligDim.setActualMeasurement(MathUtils
                            .sqrt((aligDim.getDefinitionPoint1()
                                    .getX() - aligDim.getDefinitionPoint2().getX())
                                    * (aligDim.getDefinitionPoint1().getX()
                                    - aligDim.getDefinitionPoint2().getX())
                                    + (aligDim.getDefinitionPoint1().getY()
                                    - aligDim.getDefinitionPoint2().getY())
                                    * (aligDim.getDefinitionPoint1().getY()
                                    - aligDim.getDefinitionPoint2().getY())
                                    + (aligDim.getDefinitionPoint1().getZ()
                                    - aligDim.getDefinitionPoint2().getZ())
                                    * (aligDim.getDefinitionPoint1().getZ()
                                    - aligDim.getDefinitionPoint2().getZ())));
                }
                String text = CadTextLayout.processText(renderer,
                        formatMeasurementText(renderer.getCadImage(), aligDim, aligDim.getText()));

                // Angle in degrees of the slope between the two measured points. Because it goes
                // through atan of a slope, it stays within −90 to 90.
                float angleOfBothPointsProjection = AngleCalculator.radiansToDegrees(MathUtils
                        .atan(AngleCalculator.getSlope(aligDim.getDefinitionPoint1()
                                .getApsPoint(), aligDim.getDefinitionPoint2()
                                .getApsPoint())));
                float rev = 0;
                if (dimstyle != null && ((dimstyle.getDimtih() != null && dimstyle.getDimtih().shortValue() == 0)
                        || (dimstyle.getDimtih() == null && dimtih_val.getValue() == 0))) {
                    rev = (float) angleOfBothPointsProjection;
                }
                float rotationAngle = 0;
                // The entity's text rotation is added for a negative slope angle and subtracted
                // otherwise. The result is then combined with the slope angle when DIMTIH is 0.
                if (angleOfBothPointsProjection < 0) {
                    rotationAngle = (float) dim.getTextRotationAngle() + rev;
                } else {
                    rotationAngle = -(float) dim.getTextRotationAngle() + rev;
                }

                win.setBrush(new ColorFill(color));
                container.add(win);

                // First end of the dimension line: the definition point.
                Vector3D endPoint1 = aligDim.getDefinitionPoint().getApsPoint();

                // Absolute value of getDefinitionPoint().a(defpoint1). It is used below both to
                // place endPoint2 and to size the extension lines.
                double arrowSize = MathUtils.abs(aligDim.getDefinitionPoint()
                        .a(aligDim.getDefinitionPoint1()));

                double arrowAngle = MathUtils
                        .atan2(aligDim.getDefinitionPoint1().getY()
                                - aligDim.getDefinitionPoint().getY(),
                                aligDim.getDefinitionPoint1().getX()
                                        - aligDim.getDefinitionPoint().getX());

                // Second end: defpoint2 moved back by arrowSize along the direction from the
                // definition point to defpoint1.
                double endpoint2x = aligDim.getDefinitionPoint2().getX()
                        - arrowSize * MathUtils.cos(arrowAngle);
                double endpoint2y = aligDim.getDefinitionPoint2().getY()
                        - arrowSize * MathUtils.sin(arrowAngle);

                Vector3D endPoint2 = new Vector3D(endpoint2x, endpoint2y);

                // Stroked child of win for the dimension line, built with p's scale and the same
                // caps as the other dimension-line pens.
                CompositePath lines = new CompositePath();
                win.add(lines);
                lines.setPen(new MaterialBinding(color, p.getScale()));
                lines.getPen().setStartCap(2);
                lines.getPen().setEndCap(2);
                lines.getPen().setDashCap(2);
                {
                    // Only the dimension line's two ends are projected with projectPoint2D. The
                    // extension lines below use endPoint1 and endPoint2 unprojected.
                    Vector3D ptproj1 = projectPoint2D(endPoint1, renderer.computeTransform(), aQuality);
                    Vector3D ptproj2 = projectPoint2D(endPoint2, renderer.computeTransform(), aQuality);
                    Subpath dimLine = new Subpath();
                    dimLine.addLine(ptproj1, ptproj2);
                    lines.add(dimLine);
                }

                // Same text style lookup as the rotated case: the last handle match wins, and the
                // result is null when nothing matches.
                String styleName = null;
                for (CadStyleTableObject tt : (Iterable<CadStyleTableObject>) renderer.getCadImage().getStyles()) {
                    if (StringUtils.equals(tt.getObjectHandle(),
                            dimstyle.getDimtxsty())) {
                        styleName = tt.getStyleName();
                    }
                }

                RenderingSettings px = CadTextLayout.resolveFont(renderer, styleName, text);
                {
                    // Same font pair and width measurement as the rotated case, using the style or
                    // entity text height.
                    double text_height = (getTextHeight(aligDim, dimstyle));
                    double font_size_ind = FontMetrics2.computeFontFactor(px, text_height, true);
                    Font2 font1 = new Font2((float) font_size_ind, px.getFontStyle(), px);
                    RenderingSettings originalTextSettings = CadTextLayout.resolveFont(px, renderer.getCadImage().getDefaultFont(), text);
                    Font2 font2 = new Font2((float) font_size_ind, px.getFontStyle(), originalTextSettings);
                    float text_width = text_width_factor * CadTextLayout.measureWidth(renderer,
                            font1, font2, text, (float) text_height, true);

                    // A vertical line with a positive slope angle turns the text by a further 180
                    // degrees.
                    if (MathUtils.abs(endPoint1.getY() - endPoint2.getY()) > 10.0E-5f
                            && MathUtils.abs(endPoint1.getX() - endPoint2.getX()) < 10.0E-5f
                            && angleOfBothPointsProjection > 0) {
                        rotationAngle = (float) (rotationAngle + 180);
                    }

                    // The text is centred on the middle text location by finding the rotated
                    // corner at (−w/2, −h/2) in the text frame. textRectangleRadius is half the
                    // diagonal, and the two cosines are the half-sides divided by it. Example:
                    // width 4, height 2 and rotation 0 give radius √5, so the corner lies 2 left
                    // of and 1 below the middle location.
                    double textRectangleRadius = MathUtils.sqrt(((text_width
                            * text_width / 4) + (text_height * text_height / 4)));
                    double cosTxtHalfHeightAngle = 0.5 * text_height / textRectangleRadius;
                    double cosTxtHalfWidthAngle = 0.5 * (text_width) / textRectangleRadius;

                    // Sine and cosine of the negated angle, matching the rotation applied to the
                    // text below.
                    double sinTxt = MathUtils.sin(AngleCalculator.degreesToRadians(-rotationAngle));
                    double cosTxt = MathUtils.cos(AngleCalculator.degreesToRadians(-rotationAngle));

                    double xk = newTextPosition.getX()
                            - textRectangleRadius
                            * (cosTxt * cosTxtHalfWidthAngle - sinTxt
                            * cosTxtHalfHeightAngle);
                    double yk = newTextPosition.getY()
                            - textRectangleRadius
                            * (sinTxt * cosTxtHalfWidthAngle + cosTxtHalfHeightAngle
                            * cosTxt);

                    Vector3D text_point = new Vector3D(xk, yk);

                    Transform2 trm1 = Transform2.translation(
                            text_point.getX(), text_point.getY(), text_point.getZ());

                    // No further local offset is applied, because the translation already targets
                    // the rotated corner.
                    Transform2 trm2 = Transform2.rotation(-rotationAngle);
                    trm1 = Transform2.multiply(trm1, trm2);

                    CadSettingsObject ditt = CadTextLayout.layoutText(renderer, new DimensionParams(textColor2, p.getScale()), styleName,
                            StringUtils.concat(new String[]{dimPref, text}), text_height, trm1, true);
                    container.add(ditt);

                }

                // Extension reach: the entity's code 42 value when present, otherwise 0.625.
                double line1_delta = 0;
                CadCodeValue codeForOffset = DrawTools.findCodeValue(aligDim, (short) 42, true);
                if (codeForOffset != null) {
                    // The code 42 value is used as-is, with no range check.
                    line1_delta = codeForOffset.getDoubleValue();
                } else {
                    line1_delta = 0.625;
                }

                double dimext_length = 0;
                // Length of each extension line. Example: a reach of 0.625 and an arrowSize of 0.5
                // give 0.125.
                dimext_length = MathUtils.abs(line1_delta - arrowSize);

                // Direction of the extension lines. When arrowSize is about 0 it is perpendicular
                // to the dimension line. When arrowSize is below the reach it runs from defpoint1
                // toward the definition point. Otherwise it runs from the definition point toward
                // defpoint1.
                if (MathUtils.abs(arrowSize) < 10.0E-5f) {
                    arrowAngle = MathUtils
                            .atan2(endPoint1.getY() - endPoint2.getY(),
                                    endPoint1.getX() - endPoint2.getX());
                    if (MathUtils.abs(endPoint1.getY() - endPoint2.getY()) > 10.0E-5f
                            && MathUtils.abs(endPoint1.getX() - endPoint2.getX()) < 10.0E-5f) {
                        arrowAngle = arrowAngle + AngleCalculator.degreesToRadians(90);
                    } else {
                        arrowAngle = arrowAngle - AngleCalculator.degreesToRadians(90);
                    }
                } else if (arrowSize < line1_delta) {
                    arrowAngle = MathUtils
                            .atan2(aligDim.getDefinitionPoint().getY()
                                            - aligDim.getDefinitionPoint1().getY(),
                                    aligDim.getDefinitionPoint().getX()
                                            - aligDim.getDefinitionPoint1().getX());
                } else {
                    arrowAngle = MathUtils
                            .atan2(aligDim.getDefinitionPoint1()
                                            .getY() - aligDim.getDefinitionPoint().getY(),
                                    aligDim.getDefinitionPoint1().getX()
                                            - aligDim.getDefinitionPoint().getX());
                }

                // Each extension line is drawn when the entity has no code 75 or 76 value, or when
                // that value is 0. The style's suppression settings are not consulted here.
                CadCodeValue v1 = DrawTools.findCodeValue(aligDim, (short) 75, true);
                CadCodeValue v2 = DrawTools.findCodeValue(aligDim, (short) 76, true);
                {
                    if (v1 == null || v1.getIntValue() == 0) {
                        Vector3D endpoint1 = new Vector3D(endPoint1.getX()
                                + dimext_length * MathUtils.cos(arrowAngle), endPoint1
                                .getY()
                                + dimext_length
                                * MathUtils.sin(arrowAngle));
                        Subpath siba = new Subpath();
                        win.add(siba);
                        siba.addLine(endPoint1, endpoint1);
                    }
                    if (v2 == null || v2.getIntValue() == 0) {
                        Vector3D endpoint1 = new Vector3D(endPoint2.getX()
                                + dimext_length * MathUtils.cos(arrowAngle), endPoint2
                                .getY()
                                + dimext_length
                                * MathUtils.sin(arrowAngle));
                        Subpath siba = new Subpath();
                        win.add(siba);
                        siba.addLine(endPoint2, endpoint1);
                    }
                }

                // group code 142: tick size used instead of arrowheads
                CadCodeValue cadCodeH = DrawTools.findCodeValue(aligDim, (short) 142, true);
                {

                    // Without a code 142 value, h is 0 and arrowheads are drawn. Ticks replace
                    // them only for a positive h.
                    double h = cadCodeH != null ? cadCodeH.getDoubleValue() : 0;

                    if (h > 0) {
                        // Ticks slant 45 degrees from the direction endPoint2→endPoint1 and are
                        // centred on each end.
                        double alpha1 = AngleCalculator.degreesToRadians(45)
                                + MathUtils
                                .atan2(endPoint1.getY() - endPoint2.getY(),
                                        endPoint1.getX() - endPoint2.getX());
                        // Each tick reaches √2·h to either side of its end. Example: h 0.1 gives
                        // about 0.141 per side, about 0.283 in total.
                        double h_delta = MathUtils.sqrt(2) * h;

                        double delta_y = h_delta * MathUtils.sin(alpha1);
                        double delta_x = h_delta * MathUtils.cos(alpha1);

                        // Tick at endPoint1 from end − delta to end + delta, projected before
                        // storing. The next tick repeats this at endPoint2.
                        Vector3D p1 = new Vector3D(endPoint1.getX() - delta_x,
                                endPoint1.getY() - delta_y);
                        Vector3D p2 = new Vector3D(endPoint1.getX() + delta_x,
                                endPoint1.getY() + delta_y);

                        p1 = projectPoint2D(p1, renderer.computeTransform(), aQuality);
                        p2 = projectPoint2D(p2, renderer.computeTransform(), aQuality);

                        Subpath subpath = new Subpath();
                        subpath.addLine(p1, p2);
                        win.add(subpath);

                        p1 = new Vector3D(endPoint2.getX() - delta_x,
                                endPoint2.getY() - delta_y);
                        p2 = new Vector3D(endPoint2.getX() + delta_x,
                                endPoint2.getY() + delta_y);

                        p1 = projectPoint2D(p1, renderer.computeTransform(), aQuality);
                        p2 = projectPoint2D(p2, renderer.computeTransform(), aQuality);

                        subpath = new Subpath();
                        subpath.addLine(p1, p2);
                        win.add(subpath);
                    } else {
                        // Without ticks, two arrowheads point from the line's midpoint toward each
                        // end.
                        Cad3DPoint startPoint = new Cad3DPoint(
                                (endPoint1.getX() + endPoint2.getX()) / 2,
                                (endPoint1.getY() + endPoint2.getY()) / 2);
                        Subpath as = null;
                        as = LeaderEntityBase.buildArrowhead(startPoint, new Cad3DPoint(
                                endPoint1.getX(), endPoint1.getY(), endPoint1.getZ()), arrow_length, renderer.computeTransform(), aQuality);
                        if (as != null) {
                            win.add(as);
                        }
                        as = LeaderEntityBase.buildArrowhead(startPoint, new Cad3DPoint(
                                endPoint2.getX(), endPoint2.getY(), endPoint2.getZ()), arrow_length, renderer.computeTransform(), aQuality);
                        if (as != null) {
                            win.add(as);
                        }
                    }
                }
            }
            break;

            case 3: {
                // Diametric dimension. The line runs between the radius definition point and the
                // definition point, and a single arrowhead marks the radius definition point's
                // end.
                CadDiametricDimension diamDim = (CadDiametricDimension) dim;
                String text = null;

                // A missing measurement is replaced by the 3D distance between the definition
                // point and the radius definition point.
                if (diamDim.getActualMeasurement() <= 0) {
                    diamDim.setActualMeasurement(MathUtils
                            .sqrt((diamDim.getDefinitionPoint().getX()
                                    - diamDim.getRadiusDefinitionPoint().getX())
                                    * (diamDim.getDefinitionPoint().getX()
                                    - diamDim.getRadiusDefinitionPoint().getX())
                                    + (diamDim.getDefinitionPoint().getY()
                                    - diamDim.getRadiusDefinitionPoint().getY())
                                    * (diamDim.getDefinitionPoint().getY()
                                    - diamDim.getRadiusDefinitionPoint().getY())
                                    + (diamDim.getDefinitionPoint().getZ()
                                    - diamDim.getRadiusDefinitionPoint().getZ())
                                    * (diamDim.getDefinitionPoint().getZ()
                                    - diamDim.getRadiusDefinitionPoint().getZ())));

                }

                Color2 phys_color = color;

                // One brush instance is set on win here and set again after the text is laid out.
                ColorFill fillBrush = new ColorFill(
                        phys_color);
                win.setBrush(fillBrush);
                container.add(win);
                // endPoint1 is the radius definition point and endPoint2 the definition point.
                Vector3D endPoint1 = diamDim.getRadiusDefinitionPoint()
                        .getApsPoint();
                Vector3D endPoint2 = diamDim.getDefinitionPoint()
                        .getApsPoint();

                // Stroked child of win for the line between the two points, with the same caps as
                // the other dimension-line pens.
                CompositePath lines = new CompositePath();
                win.add(lines);
                lines.setPen(new MaterialBinding(color, p.getScale()));
                lines.getPen().setStartCap(2);
                lines.getPen().setEndCap(2);
                lines.getPen().setDashCap(2);
                {
                    Vector3D ptproj1 = projectPoint2D(endPoint1, renderer.computeTransform(), aQuality);
                    Vector3D ptproj2 = projectPoint2D(endPoint2, renderer.computeTransform(), aQuality);
                    Subpath dimLine = new Subpath();
                    dimLine.addLine(ptproj1, ptproj2);
                    lines.add(dimLine);
                }

                String styleName = null;
                for (CadStyleTableObject tt : (Iterable<CadStyleTableObject>) renderer.getCadImage()
                        .getStyles()) {
                    if (StringUtils.equals(tt.getObjectHandle(), dimstyle.getDimtxsty())) {
                        styleName = tt.getStyleName();
                    }
                }
                text = CadTextLayout.processText(renderer,
                        formatMeasurementText(renderer.getCadImage(), diamDim, diamDim.getText()));

                RenderingSettings px = CadTextLayout.resolveFont(renderer, styleName, text);
                double text_height = (getTextHeight(diamDim, dimstyle) * scale);
                {
                    double font_size_ind = FontMetrics2.computeFontFactor(px, text_height, true);
                    Font2 font1 = new Font2((float) font_size_ind, px.getFontStyle(), px);
                    RenderingSettings originalTextSettings = CadTextLayout.resolveFont(px, renderer.getCadImage().getDefaultFont(), text);
                    Font2 font2 = new Font2((float) font_size_ind, px.getFontStyle(), originalTextSettings);
                    float text_width = text_width_factor * CadTextLayout.measureWidth(renderer,
                            font1, font2, text, (float) text_height, true);

                    {
                        // Text angle, DIMTIH handling and defaults follow the rotated case, with
                        // endPoint1 and endPoint2 in place of apoint and second_point. There is no
                        // 180-degree correction for horizontal lines here.
                        double a = MathUtils.atan2(endPoint1.getY() - endPoint2.getY(),
                                endPoint1.getX() - endPoint2.getX());
                        double scale1 = p.getScale();
                        float rev = AngleCalculator.radiansToDegrees(a);
                        if (NumberUtils.isNaN(a)) {
                            rev = -90;
                        }
                        float dimAngle = 0;
                        if (null != dimstyle && ((null != dimstyle.getDimtih() && dimstyle.getDimtih().shortValue() == 0)
                                || (null == dimstyle.getDimtih() && dimtih_val.getValue() == 0))) {
                            dimAngle = (float) rev;
                        }

                        float rotationAngle = (float) (-dim.getTextRotationAngle() + dimAngle);

                        short dimtad = 0;
                        double dimgap = 0.09;
                        short dimsd1 = 0;
                        short dimsd2 = 0;
                        short dimtad1 = 0;
                        double dimexe = 0.0625;
                        double dimexo = 1 / 16.0;

                        if (dimstyle != null) {
                            dimgap = dimstyle.getDimgap();
                            dimtad = dimstyle.getDimjust();
                            dimsd1 = dimstyle.getDimse1();
                            dimsd2 = dimstyle.getDimse2();
                            dimtad1 = dimstyle.getDimtad();
                            dimexe = dimstyle.getDimexe();
                            dimexo = dimstyle.getDimexo();
                        }

                        // Same fit test as the rotated case, checked against the stored diameter
                        // measurement.
                        boolean dx = text_width + 2 * dimgap + 2 * arrow_length > diamDim
                                .getActualMeasurement();
                        boolean dy = 4 * arrow_length > diamDim.getActualMeasurement();

                        Vector3D line_mid = new Vector3D(
                                (endPoint1.getX() + endPoint2.getX()) / 2,
                                (endPoint1.getY() + endPoint2.getY()) / 2);
                        // Half the line length, computed as in the rotated case.
                        double ARS = MathUtils
                                .sqrt(MathUtils.pow(endPoint2.getX() - endPoint1.getX(), 2)
                                        + MathUtils.pow(endPoint2.getY() - endPoint1.getY(), 2))
                                / 2;
                        double textWR = text_width / 2;
                        Vector3D mid_text_point = new Vector3D(line_mid.getX(),
                                line_mid.getY());
                        double text_shift_around_pointt = dimgap * 2 + arrow_length
                                + text_width / 2;

                        Vector3D text_point = new Vector3D(mid_text_point.getX(),
                                mid_text_point.getY());
                        // Only centred text that does not fit is moved. It goes past endPoint2 by
                        // the shift distance, on the side away from endPoint1.
                        if (dx && dimtad == 0) {
                            text_point = HatchExporter.offsetPoint(endPoint2.getX(),
                                    endPoint2.getY(), endPoint1.getX(), endPoint1.getY(),
                                    -text_shift_around_pointt);
                        }

                        // Text is centred on text_point. This case applies no dimtad1 vertical
                        // offset.
                        double tx = -text_width / 2;
                        double ty = -text_height / 2;

                        if (isOneLayer) {
                            if (rotationAngle == 180) {
                                rotationAngle = 0;
                            }
                            rotationAngle = rotationAngle * -1;
                        }

                        Transform2 trm1 = Transform2.translation(
                                text_point.getX(), text_point.getY(), text_point.getZ());
                        Transform2 trm2 = Transform2.rotation(-rotationAngle);
                        trm2 = Transform2.multiply(trm1, trm2);

                        trm2 = Transform2.multiply(trm2,
                                Transform2.translation(tx, ty, 0));

                        CadSettingsObject ditt = CadTextLayout.layoutText(renderer, new DimensionParams(textColor2, p.getScale()),
                                styleName, StringUtils.concat(new String[]{dimPref, text}), text_height, trm2, true);

                        container.add(ditt);

                        // The same fillBrush is set on the same win again, so the result does not
                        // change.
                        win.setBrush(fillBrush);
                        container.add(win);

                        // Single arrowhead from the line's midpoint toward the radius definition
                        // point.
                        Subpath as = LeaderEntityBase.buildArrowhead(
                                new Cad3DPoint(mid_text_point.getX(), mid_text_point.getY(),
                                        mid_text_point.getZ()),
                                new Cad3DPoint(endPoint1.getX(), endPoint1.getY(), endPoint1.getZ()),
                                arrow_length, renderer.computeTransform(), aQuality);
                        if (as != null) {
                            win.add(as);
                        }
                    }
                }

            }
            break;
            // Other dimension types yield null instead of an empty container.
            default:
                return null;
        }
        // Holds the text and geometry built for types 0, 1 and 3.
        return container;
    }

    /**
     * Get text height
     *
     * @param dim           dimension
     * @param dimensionInfo dimensionInfo
     * @return double text height
     */
    private static double getTextHeight(CadDimensionBase dim, CadDimensionStyleTable dimensionInfo) {
        // The base height is the style's DIMTXT, so dimensionInfo must not be null. A nonzero code
        // 140 value on the entity replaces it, including a negative one. Scaling is left to the
        // caller.
        double text_height = dimensionInfo.getDimtxt();

        //Checking if text height has been changed in dimension
        CadCodeValue codeValue = DrawTools.findCodeValue(dim, (short) 140, false);
        if (codeValue != null) {
            float text_height_f = (float) codeValue.getDoubleValue();
            if (MathUtils.abs(text_height_f) > 0) {
                text_height = text_height_f;
            }
        }
        return text_height;
    }

    /**
     * Get dimension's text width factor
     *
     * @param cadImage      CadImage
     * @param dimensionInfo dimensionInfo
     * @param dimension     dimension
     * @return float text width factor
     */
    private static float getTextWidthFactor(CadImage cadImage, CadDimensionStyleTable dimensionInfo, CadDimensionBase dimension) {
        // default width factor
        float textWidthFactor = 1f;

        // Without a dimension style the factor stays 1.
        if (dimensionInfo == null)
            return textWidthFactor;

        // text style handle of the dimension style
        String idTextStyle = dimensionInfo.getDimtxsty();

        //Checking if style has been changed in dimension
        CadCodeValue codeValue = DrawTools.findCodeValue(dimension, (short) 340, false);
        // The entity's code 340 value, when present, is a text style handle that takes precedence
        // over the style's DIMTXSTY. findStyle falls back to the standard style when the handle
        // matches nothing.
        CadStyleTableObject styleinfo = null;
        if (codeValue == null) {
            styleinfo = findStyle(cadImage, idTextStyle);
        } else {
            styleinfo = findStyle(cadImage, codeValue.getStringValue());
        }

        if (styleinfo != null) {
            textWidthFactor = (float) styleinfo.getWidthFactor();
        }
        // Factors below 0.0001, including 0 and negative values, become 1, so such a factor cannot
        // shrink measured widths to nothing.
        if (textWidthFactor < 0.0001f) {
            textWidthFactor = 1f;
        }

        return textWidthFactor;
    }

    /**
     * Finds a text style by its handle, falling back to the standard style.
     */
    private static CadStyleTableObject findStyle(CadImage cadImage, String currentStyleHandle) {
        // A single pass over the styles. It remembers the first style named as the standard style
        // and stops at the first style whose handle matches. An unmatched handle returns the
        // standard style, or null when the drawing has none.
        CadStyleTableObject styleinfo = null;
        boolean isFind = false;
        CadStyleTableObject theFirst = null;

        for (CadStyleTableObject styleinfoTable : (Iterable<CadStyleTableObject>) cadImage.getStyles()) {
            CadStyleTableObject styles = (CadStyleTableObject) styleinfoTable;

            // Only the first standard-named style is remembered. After a handle match the loop
            // ends, so the standard search may not have reached later styles.
            if (!isFind) {
                if (StringUtils.equals(styleinfoTable.getStyleName(),
                        CadCommon.STANDARD_STYLE)) {
                    isFind = true;
                    theFirst = styleinfoTable;
                }
            }

            if (StringUtils.equals(styles.getObjectHandle(),
                    currentStyleHandle)) {
                styleinfo = styles;
                break;
            }

        }

        // The fallback needs a non-empty style collection, which holds whenever the standard style
        // was found during the loop.
        if (styleinfo == null) {
            if (cadImage.getStyles() != null && cadImage.getStyles().size() > 0) {
                if (isFind) {
                    styleinfo = theFirst;
                }
            }
        }

        return styleinfo;
    }

    /**
     * Linear unit format of the dimension.
     */
    private static int getLinearUnitFormat(CadHeader cadHeader,
                                           CadDimensionBase dim, CadDimensionStyleTable dimensionInfo) {
        // Starts at 2. A positive header DIMLUNIT wins, and DIMUNIT is read only when the header
        // has no DIMLUNIT entry at all. Example: header DIMLUNIT 4, a style named "Arch" with
        // DIMLUNIT 2, and no code 277 give 2.
        int unitFormat = 2; // decimal by standard
        // retrieve the unit format from the DIMUNIT or DIMLUNIT variables
        if (cadHeader != null
                && cadHeader.a().containsKey(CadHeaderAttribute.DIMLUNIT)) {
            // Only the first entry stored under DIMLUNIT is read, and values of 0 or below keep
            // the default.
            short value = ((CadShortParameter) ((List) cadHeader.a().get_Item(CadHeaderAttribute.DIMLUNIT)).get(0))
                    .getValue();
            if (value > 0) {
                unitFormat = value;
            }
        } else if (cadHeader != null
                && cadHeader.a().containsKey(CadHeaderAttribute.DIMUNIT)) {

            short value = ((CadShortParameter) ((List) cadHeader.a().get_Item(CadHeaderAttribute.DIMUNIT)).get(0))
                    .getValue();
            if (value > 0) {
                unitFormat = value;
            }
        }

        // A style not named "standard" (compared in lower case), or an entity with no style name,
        // lets a positive style DIMLUNIT replace the header value.
        if ((dim.getStyleName() == null || !"standard".equals(StringUtils
                .toLowerCase(dim.getStyleName())))
                && dimensionInfo != null && dimensionInfo.getDimlunit() > 0) {
            // если не используется стандартный стиль, считывается DIMLUNIT из
            // стиля размера
            unitFormat = dimensionInfo.getDimlunit();
        }

        // A positive code 277 value on the entity overrides everything before it.
        CadCodeValue cadCodeValue = DrawTools.findCodeValue(dim, (short) 277,
                false);
        if (cadCodeValue != null) {
            short value = (short) cadCodeValue.getShortValue();
            if (value > 0) {
                unitFormat = value;
            }
        }

        return unitFormat;
    }

    /**
     * Number of decimal places of the dimension.
     */
    private static int getDecimalPlaces(CadHeader cadHeader, CadDimensionBase dim, CadDimensionStyleTable dimensionInfo) {
        // Starts at 4. Unlike the unit format, any header DIMDEC is taken, and a non-standard
        // style's DIMDEC replaces it unconditionally, even when it is 0.
        int decimal = 4; // decimal by standard
        // retrieve the decimal places from the DIMDEC variables
        if (cadHeader != null && cadHeader.a().containsKey(CadHeaderAttribute.DIMDEC)) {
            short value = ((CadShortParameter) ((List) cadHeader.a().get_Item(CadHeaderAttribute.DIMDEC)).get(0)).getValue();
            decimal = value;
        }

        // если не используется стандартный стиль, считывается DIMDEC из стиля
        // размера
        if ((dim.getStyleName() == null || !"standard".equals(StringUtils
                .toLowerCase(dim.getStyleName())))
                && dimensionInfo != null) {
            decimal = dimensionInfo.getDimdec();
        }

        // The entity's code 271 value, when present, wins whatever its value.
        CadCodeValue cadCodeValue = DrawTools.findCodeValue(dim, (short) 271, false);
        if (cadCodeValue != null) {
            decimal = (int) cadCodeValue.getShortValue();
        }

        return decimal;
    }

    /**
     * Zero suppression mode of the dimension.
     */
    private static int getZeroSuppression(CadHeader cadHeader, CadDimensionBase dim, CadDimensionStyleTable dimensionInfo) {
        // Same precedence as the decimal places: header DIMZIN, then a non-standard style's
        // DIMZIN, then the entity's code 78 value, each taken without a range check.
        // formatMeasurementText distinguishes only the value 8.
        int zeroSuppression = 0;
        // retrieve the suppression zeroes variable state from the DIMZIN
        // variables

        if (cadHeader != null && cadHeader.a().containsKey(CadHeaderAttribute.DIMZIN)) {
            short value = ((CadShortParameter) ((List) cadHeader.a().get_Item(CadHeaderAttribute.DIMZIN)).get(0)).getValue();
            zeroSuppression = value;
        }

        // если не используется стандартный стиль, считывается DIMZIN из стиля
        // размера
        if ((dim.getStyleName() == null || !"standard".equals(StringUtils
                .toLowerCase(dim.getStyleName())))
                && dimensionInfo != null) {
            zeroSuppression = dimensionInfo.getDimzin();
        }

        CadCodeValue cadCodeValue = DrawTools.findCodeValue(dim, (short) 78, false);
        if (cadCodeValue != null) {
            zeroSuppression = cadCodeValue.getShortValue();
        }
        return zeroSuppression;
    }

    /**
     * Formats the measured value of a dimension.
     *
     * @param cadImage          drawing
     * @param entity            entity for which the text is evaluated
     * @param dimensionTextArea dimension text value
     * @return dimension text value formatted
     */
    private static String formatMeasurementText(CadImage cadImage, CadDimensionBase entity, String dimensionTextArea) {

        // Starts from the passed text. If the entity has no text, a label is generated from the
        // measurement. Then any "<>" in the current text is replaced by the formatted measurement.
        // dimlunit chooses the form: 1 scientific, 2 decimal, 3 and 4 feet and inches, 5 a whole
        // part plus a fraction. Other values leave the text as it is.
        String DimensionText = dimensionTextArea;
        //get dimension's measured value
        double dimenValue = entity.getActualMeasurement();
        // retrieve the dimension style infos
        CadDimensionStyleTable dimensionInfo = findDimensionStyle(cadImage, entity.getStyleName());

        int dimlunit = getLinearUnitFormat(cadImage.getHeader(), entity, dimensionInfo);
        int dimdec = getDecimalPlaces(cadImage.getHeader(), entity, dimensionInfo);
        // The entity's code 278 value, when present, is taken as a character code and becomes the
        // decimal separator. Otherwise "." is used.
        CadCodeValue cadCodeValue = DrawTools.findCodeValue(entity, (short) 278, false);
        int dimzin = getZeroSuppression(cadImage.getHeader(), entity, dimensionInfo);
        String dimpunt = ".";
        if (cadCodeValue != null) {
            dimpunt = CharClassifier.toString((char) cadCodeValue.getIntValue());
        }

        // Calendar2 carries that separator into every NumberUtils and NumberParser call below.
        Calendar2 numberFormat = new Calendar2();
        numberFormat.setNumberDecimalSeparator(dimpunt);


        // Labels are generated only when the entity itself has no text. The alternate-unit suffix
        // is added only on this path.
        if (StringUtils.isNullOrEmpty(entity.getText())) {
            switch (dimlunit) {
                case 1:
                    // Example: dimdec 2 builds the pattern "0.00E+00".
                    DimensionText = NumberUtils.format(dimenValue, StringUtils.concat(new String[]{"0.", StringUtils
                            .repeat('0', dimdec), "E+00"}), numberFormat);
                    break;
                case 2: {
                    // DIMZIN 8 builds "#" decimal places, any other value builds "0" places.
                    // dimdec 3 gives "##.###" or "##.000".
                    if (dimzin == 8)
                        DimensionText = NumberUtils.format(dimenValue, StringUtils.concat(new String[]{"##.",
                                StringUtils.repeat('#', dimdec)}), numberFormat);
                    else
                        DimensionText = NumberUtils.format(dimenValue, StringUtils.concat(new String[]{"##.",
                                StringUtils.repeat('0', dimdec)}), numberFormat);

                    // A zero measurement is formatted again with a "0." pattern, which is "0.000"
                    // for dimdec 3.
                    if (dimenValue == 0)
                        DimensionText = NumberUtils.format(dimenValue, StringUtils.concat(new String[]{"0.",
                                StringUtils.repeat('0', dimdec)}), numberFormat);
                }
                break;
                case 3:
                    // Feet are the integer measurement divided by 12 with integer division, and
                    // the inches are the remainder of the full value. Example: 30 gives 2 feet and
                    // a remainder of 6, joined as feet, "'-", inches and an inch mark.
                    DimensionText = StringUtils.concat(new String[]{
                            NumberParser.format(TypeUtils.toInt32(dimenValue) / 12, numberFormat),
                            "'-",
                            NumberUtils.format(
                                    dimenValue % 12,
                                    StringUtils.concat(new String[]{"##.",
                                            StringUtils.repeat('#', dimdec)}), numberFormat),
                            "\""});
                    break;
                case 4: {
                    // A remainder within 1e-4 of 12 is shown as the next whole foot with 0 inches.
                    // Adding 0.5 before converting lets the foot count reach that next whole
                    // number.
                    if (MathUtils.abs((dimenValue % 12.0) - 12.0) < 10.0E-5f) {
                        String feet = StringUtils.concat(new String[]{
                                NumberParser.format(
                                        TypeUtils.toInt32((dimenValue + 0.5) / 12), numberFormat),
                                "'-"});
                        DimensionText = StringUtils
                                .concat(new String[]{feet, "0", "\""});

                    } else {
                        // Example: 25.2 gives 2 feet, 1 inch and a fraction of 0.2, which at
                        // dimdec 2 becomes " 1/4". The label reads 2'-1 1/4 followed by an inch
                        // mark.
                        int feet = TypeUtils.toInt32(dimenValue / 12);
                        int inches = TypeUtils.toInt32(dimenValue % 12);
                        String feet_str = StringUtils
                                .concat(new String[]{NumberParser.format(feet, numberFormat), "'-"});
                        String inches_str = NumberParser.format(inches, numberFormat);
                        // DimensionText temporarily holds the fraction of the whole value, which
                        // is then joined with the inch mark.
                        DimensionText = formatFraction(
                                dimenValue - MathUtils.floor(dimenValue), dimdec);

                        String after_inches = StringUtils.concat(new String[]{DimensionText,
                                "\""});
                        // a fraction rounded up to a whole inch is carried over
                        if (" \"".equals(after_inches)) {
                            inches++;
                            inches_str = NumberParser.format(inches, numberFormat);
                            after_inches = StringUtils.EMPTY;

                            // Carrying the inch can make it reach 12, which is then rolled into
                            // the feet. The inches are then reset to 0.
                            if (inches == 12) {
                                feet++;
                                inches = 0;
                                inches_str = NumberParser.format(inches, numberFormat);
                                feet_str = StringUtils
                                        .concat(new String[]{NumberParser.format(feet, numberFormat), "'-"});
                            }
                        }
                        DimensionText = StringUtils
                                .concat(new String[]{feet_str, inches_str, after_inches});
                    }
                }
                break;
                case 5: {
                    // The integer part is followed directly by the fraction string, with no unit
                    // marks. Example: 3.2 at dimdec 2 gives "3 1/4".
                    int feet = TypeUtils.toInt32(dimenValue);
                    String feet_str = NumberParser
                            .toString(feet);
                    DimensionText = formatFraction(
                            dimenValue - MathUtils.floor(dimenValue), dimdec);
                    DimensionText = StringUtils
                            .concat(new String[]{feet_str, DimensionText});
                }
                break;
                default:
                    break;
            }
            // если дополнительно отображается единицы в другой системе измерения
            if (dimensionInfo != null && dimensionInfo.getDimalt() == 1) {
                // With alternate units on, the value times DIMALTF is appended in brackets,
                // formatted with DIMALTD zero places. Example: a value of 2 with factor 25.4 and 2
                // places formats 50.8 with the pattern "0.00".
                DimensionText = StringUtils.concat(DimensionText, StringUtils.concat(new String[]{" [", NumberUtils.format(
                        dimenValue * dimensionInfo.getDimaltf(),
                        StringUtils.concat(new String[]{"0.", StringUtils.repeat('0',
                                dimensionInfo.getDimaltd())}), numberFormat), "]"}));
            }
        }
        // Applies to entity text that carries the marker. The formats mirror the ones above,
        // except that the decimal form always uses "#" places here, whatever DIMZIN holds.
        if (StringUtils.contains(DimensionText, "<>")) {
            switch (dimlunit) {
                case 1:
                    DimensionText = StringUtils.replace(DimensionText, "<>", NumberUtils.format(
                            dimenValue, StringUtils.concat(new String[]{"0.",
                                    StringUtils.repeat('0', dimdec), "E+00"}), numberFormat));
                    break;
                case 2:
                    DimensionText = StringUtils.replace(DimensionText, "<>", NumberUtils.format(
                            dimenValue, StringUtils.concat(new String[]{"##.",
                                    StringUtils.repeat('#', dimdec)}), numberFormat));

                    if (dimenValue == 0)
                        DimensionText = NumberUtils.format(dimenValue, StringUtils.concat(new String[]{"0.",
                                StringUtils.repeat('0', dimdec)}), numberFormat);
                    break;
                case 3:
                    DimensionText = StringUtils.replace(DimensionText, "<>", StringUtils.concat(new String[]{
                            NumberParser.format(TypeUtils.toInt32(dimenValue) / 12, numberFormat),
                            "'-", NumberUtils.format(
                                    dimenValue % 12,
                                    StringUtils.concat(new String[]{"##.",
                                            StringUtils.repeat('#', dimdec)}), numberFormat), "\""}));
                    break;
                case 4: {
                    if (MathUtils.abs((dimenValue % 12.0) - 12.0) < 10.0E-5f) {
                        String feet = StringUtils.concat(new String[]{
                                NumberParser.format(
                                        TypeUtils.toInt32((dimenValue + 0.5) / 12), numberFormat),
                                "'-"});
                        DimensionText = StringUtils.replace(DimensionText, "<>", StringUtils
                                .concat(new String[]{feet, "0", "\""}));
                    } else {
                        int feet = TypeUtils.toInt32(dimenValue / 12);
                        int inches = TypeUtils.toInt32(dimenValue % 12);
                        String feet_str = StringUtils
                                .concat(new String[]{NumberParser.format(feet, numberFormat), "'-"});
                        String inches_str = NumberParser.format(inches, numberFormat);

                        // Only the fraction goes into after_inches, so the carry applies when the
                        // fraction came back as a lone space.
                        String after_inches = StringUtils.concat(new String[]{formatFraction(
                                dimenValue - MathUtils.floor(dimenValue), dimdec), "\""});
                        if (" \"".equals(after_inches)) {
                            inches++;
                            inches_str = NumberParser.format(inches, numberFormat);
                            after_inches = StringUtils.EMPTY;

                            if (inches == 12) {
                                feet++;
                                inches = 0;
                                inches_str = NumberParser.format(inches, numberFormat);
                                feet_str = StringUtils
                                        .concat(new String[]{NumberParser.format(feet, numberFormat), "'-"});
                            }
                        }

                        DimensionText = StringUtils.replace(DimensionText, "<>",
                                StringUtils.concat(new String[]{feet_str, inches_str, after_inches}));
                    }
                }
                break;
                case 5: {
                    // Same form as the generated case 5 label. For example, 3.2 at dimdec 2
                    // replaces the marker with "3 1/4".
                    int feet = TypeUtils.toInt32(dimenValue);
                    String feet_str = NumberParser
                            .toString(feet);

                    String inches_str = formatFraction(
                            dimenValue - MathUtils.floor(dimenValue), dimdec);
                    DimensionText = StringUtils.replace(DimensionText, "<>", StringUtils
                            .concat(new String[]{feet_str, inches_str}));
                }
                break;
                default:
                    break;
            }
        }
        return DimensionText;
    }

    /**
     * Find dimension style for particular dimension entity
     *
     * @param cadImage       CadImage
     * @param dimensionStyle dimension style name
     * @return dimension style table, the standard one if the name is unknown, or null
     */
    private static CadDimensionStyleTable findDimensionStyle(CadImage cadImage, String dimensionStyle) {
        // Returns null for a null name or for a missing or empty style table. Otherwise it returns
        // the named style, then the standard style, and null when neither exists.
        CadDimensionStyleTable dimensionInfo = null;
        if (dimensionStyle != null && cadImage.getDimensionStyles() != null
                && cadImage.getDimensionStyles().getKeys().size() != 0) {
            if (cadImage.getDimensionStyles().containsKey(dimensionStyle)) {
                dimensionInfo = cadImage.getDimensionStyles().get_Item(dimensionStyle);
            } else if (cadImage.getDimensionStyles().containsKey(CadCommon.STANDARD_STYLE)) {
                dimensionInfo = cadImage.getDimensionStyles().get_Item(CadCommon.STANDARD_STYLE);
            } else {
                return null;
            }
        }
        return dimensionInfo;
    }

    /**
     * Formats the fractional part as a binary fraction with the given precision.
     */
    private static String formatFraction(double size, int fraction_score) {

        // Precision is capped at 8, which limits the denominator to 256.
        if (fraction_score > 8)
            fraction_score = 8;
        // With precision 0, a value below 1 gives an empty string, and anything else gives its
        // whole number after adding 0.5.
        if (fraction_score == 0 && size < 1) {
            return StringUtils.EMPTY;
        } else if (fraction_score == 0) {
            return NumberParser.toString(TypeUtils.toInt32(size + 0.5));
        }
        // Example: size 0.4 at precision 2 gives denominator 4. The numerator comes from 1.6 +
        // 0.5, which is 2, and reducing by the gcd of 2 yields " 1/2".
        int denum = TypeUtils.toInt32(MathUtils.pow(2, fraction_score));
        int num = TypeUtils.toInt32((double) (size * denum + 0.5));
        // A fraction that rounds to 0 gives an empty string. One that rounds to a whole gives a
        // single space, which the feet-and-inches code detects to carry an inch. Example: 0.9 at
        // precision 2 gives numerator 4, equal to the denominator.
        if (num == 0) {
            return StringUtils.EMPTY;
        } else if (num == denum) {
            return " ";
        }
        // num is nonzero here, as gcd requires.
        int del = gcd(num, denum);
        num /= del;
        denum /= del;
        {
            String sn = StringUtils.concat(new String[]{" ",
                    NumberParser.toString(num),
                    "/",
                    NumberParser.toString(denum)});
            return sn;
        }
    }

    /**
     * Euclid's algorithm with a as the first divisor, so a must be nonzero. Example: gcd(2, 4)
     * finds 4 % 2 = 0 and returns 2.
     */
    private static int gcd(int a, int b) {
        int r;
        while ((r = b % a) != 0) {
            b = a;
            a = r;
        }
        return a;
    }

    /**
     * Always returns null; this handler reports no bounds for dimensions.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity,
                                        CadImageRenderer renderer) {
        return null;
    }
}
