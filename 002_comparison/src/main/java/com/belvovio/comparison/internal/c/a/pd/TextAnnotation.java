/*
 * Wraps an engine annotation as a text annotation whose icon, state and state model live in the
 * inherited engine dictionary under "Name", "State" and "StateModel". serialize writes those
 * values as optional attributes of a "text" element, between the shared markup attributes and the
 * markup content. createAppearanceOperators builds the visible appearance as a list of drawing
 * operators. It saves the graphics state, applies the annotation colour and an optional scale, and
 * appends the operators of one of eleven private icon builders picked by getIcon. It then restores
 * the state. Several builders translate the coordinate system without saving state themselves, so
 * they depend on that outer save and restore.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.ListBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writer.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveTo1;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveTo2;
import com.belvovio.comparison.internal.c.a.pd.operators.Fill;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pd.operators.SetFlat;
import com.belvovio.comparison.internal.c.a.pd.operators.SetGray;
import com.belvovio.comparison.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineCap;
import com.belvovio.comparison.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.comparison.internal.c.a.pd.operators.SetMiterLimit;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.Stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields of its own. Every value it reports is recomputed on each call from the
 * engine dictionary supplied through MarkupAnnotation, so a change made by setIcon is seen by the
 * next getIcon, serialize call or appearance build.
 */
public final class TextAnnotation extends MarkupAnnotation {
    /**
     * Lookup table whose positions, not the names' wording, drive getState: index 0 through 7
     * follow the order written here. The switch cases in getState are written against these
     * indices, so inserting or reordering a name changes every state code returned.
     */
    private static final NameList stateNames = new NameList(new String[]{"Marked", "Review", "Unmarked", "Accepted", "Rejected", "Cancelled", "Completed", "None"});

    /**
     * Writes this annotation as a "text" element. Each text-specific attribute is emitted only
     * when its key is present in the engine dictionary, so an annotation that never had an icon or
     * state set is written without default values for them.
     */
    @Override
    void serialize(ContentWriter contentWriter) {
        contentWriter.writeStartElement("text");
        // Shared markup attributes are written first, then the text-specific ones, all before
        // writeMarkupContent adds the element's content.
        writeMarkupAttributes(contentWriter);
        // containsKey checks presence only, so a present entry is always written, whatever getIcon
        // makes of its value.
        if (getEngineDict().containsKey("Name")) {
            // Converts the numeric icon back to a name with TextIconConverter.toString, the
            // counterpart of the toEnum call in getIcon.
            contentWriter.writeAttribute("icon", TextIconConverter.toString(getIcon()));
        }
        if (getEngineDict().containsKey("State")) {
            // The guard tests "State", but the value comes from getState, which also depends on
            // "StateModel". With a state but no model, the attribute holds the string
            // AnnotationStateConverter gives for 0.
            contentWriter.writeAttribute("state", AnnotationStateConverter.toString(getState()));
        }
        if (getEngineDict().containsKey("StateModel")) {
            // Guarding on the key means getStateModel only ever passes a present "StateModel"
            // string to the converter from here.
            contentWriter.writeAttribute("statemodel", StateModelConverter.toString(getStateModel()));
        }
        writeMarkupContent(contentWriter);
        contentWriter.writeEndElement();
    }

    /**
     * Reads "Name" as a name value and maps it to an icon code through TextIconConverter.toEnum.
     * createAppearanceOperators switches on this code, drawing a shape for 0 through 10 and
     * nothing for other values, so the converter's numbering and that switch must stay aligned.
     */
    public int getIcon() {
        return TextIconConverter.toEnum(DocumentIdentifier.getName(getEngineDict(), "Name"));
    }

    /**
     * Stores the icon under "Name" as a PdfString built by TextIconConverter.toString, replacing
     * any earlier entry. Nothing caches the icon, so the next read sees the new value at once.
     */
    public void setIcon(int iconName) {
        getEngineDict().put("Name", new PdfString(TextIconConverter.toString(iconName)));
    }

    /**
     * Computes a state code from two dictionary entries. Without a "StateModel" string the result
     * is 0, whatever "State" holds. With a model but no state, a default is picked from the
     * model's position in stateNames. Otherwise the state name's position is mapped to a code.
     */
    public int getState() {
        // Read with getString, unlike the getName lookup in getIcon. A null result skips all
        // lookups and reaches the final return 0.
        String stateModel = DocumentIdentifier.getString(getEngineDict(), "StateModel");
        // This gate comes first, so "State" is never read when the model is missing.
        if (stateModel != null) {
            // A missing "State" is handled before any name lookup, so stateNames.indexOf is never
            // handed null.
            String id = DocumentIdentifier.getString(getEngineDict(), "State");
            // Without an explicit state the default depends on the state model
            if (id == null) {
                // Worked cases: model "Marked" is position 0 and yields 2, the same code a "State"
                // of "Unmarked" gives below. The model at position 1 yields 7, the code for
                // "None". Any other model name yields 0.
                switch (stateNames.indexOf(stateModel)) {
                    case 0:
                        return 2;
                    case 1:
                        return 7;
                    default:
                        return 0;
                }
            }
            // Maps the state name's position to a code. "Marked" at 0 gives 1, and positions 2
            // through 7 ("Unmarked" to "None") return their own index. Position 1 has no case and,
            // like a name absent from stateNames, falls to the default 0. Example: "Accepted" sits
            // at position 3 and returns 3.
            switch (stateNames.indexOf(id)) {
                case 0:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                default:
                    return 0;
            }
        }
        // Reached only when "StateModel" is absent. Callers cannot tell this from the other
        // branches above that also return 0.
        return 0;
    }

    /**
     * Fixed type code 0 for this class, returned regardless of the dictionary contents.
     */
    @Override
    public int getAnnotationType() {
        return 0;
    }


    /**
     * Wraps an existing engine annotation and its owning document. Every getter here then reads
     * that annotation's dictionary through the superclass.
     */
    TextAnnotation(EngineAnnotation engineAnnot, IDocument page) {
        super(engineAnnot, page);
    }

    /**
     * Builds an instance without an engine annotation argument. Which dictionary getEngineDict
     * then returns is left to the superclass.
     */
    public TextAnnotation() {
    }

    /**
     * Passes the raw "StateModel" string to StateModelConverter.toEnum; that string is null when
     * the entry is missing. serialize calls this only after confirming the key exists.
     */
    public int getStateModel() {
        return StateModelConverter.toEnum(DocumentIdentifier.getString(getEngineDict(), "StateModel"));
    }


    /**
     * Appearance generation for this type hinges only on the inherited
     * isAppearanceGenerationAllowed flag, with no check of icon or state.
     */
    @Override
    boolean shouldGenerateAppearance() {
        return isAppearanceGenerationAllowed();
    }

    /**
     * Builds the icon for code 2 in two passes around a translation to (6.5, 12.6729). The first
     * pass, inside GSave/GRestore, fills the outer outline with RGB 1,1,1 at line width 1. The
     * second pass sets gray 1 fill, gray 0 stroke and width 0.590, adds a small closed loop and
     * the same outline again, and fills and strokes both together.
     */
    private List<Operator> buildCurvedBubbleIcon() {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new GSave());
        // RGB 1,1,1 is the fill for this pass only; the GRestore below brings back the fill that
        // was current before the GSave.
        list.add(new SetRGBColor(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        // Identity scale with translation (6.5, 12.6729). The outline's first point (0.001, 5.138)
        // lands at about (6.501, 17.811), and its lowest point (-0.085, -12.483) lands at about
        // (6.415, 0.190), keeping the shape inside the 20-unit icon box.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                6.5, 12.6729));
        // Outer outline: two curves down the left side, a zigzag of line segments with x between
        // -1.896 and -0.085, a straight edge at x = 1.728, and curves up the right side back to
        // the start.
        list.add(new MoveTo(0.001, 5.138));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-2.543), 14), 5.138,
                TypeHelper.toDouble(Double.valueOf(-4.604), 14), 3.077,
                TypeHelper.toDouble(Double.valueOf(-4.604), 14), 0.534));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.604), 14),
                TypeHelper.toDouble(Double.valueOf(-1.368), 14),
                TypeHelper.toDouble(Double.valueOf(-3.449), 14),
                TypeHelper.toDouble(Double.valueOf(-3.001), 14),
                TypeHelper.toDouble(Double.valueOf(-1.802), 14),
                TypeHelper.toDouble(Double.valueOf(-3.702), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.802), 14),
                TypeHelper.toDouble(Double.valueOf(-4.712), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.795), 14),
                TypeHelper.toDouble(Double.valueOf(-5.719), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.896), 14),
                TypeHelper.toDouble(Double.valueOf(-6.820), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.677), 14),
                TypeHelper.toDouble(Double.valueOf(-8.039), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.595), 14),
                TypeHelper.toDouble(Double.valueOf(-8.958), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.602), 14),
                TypeHelper.toDouble(Double.valueOf(-9.949), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.479), 14),
                TypeHelper.toDouble(Double.valueOf(-10.829), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.085), 14),
                TypeHelper.toDouble(Double.valueOf(-12.483), 14)));
        // Vertical edge at relative x = 1.728, from y = -10.931 up to -3.732; the short curve
        // after it bends onto the right side.
        list.add(new LineTo(1.728, TypeHelper.toDouble(Double.valueOf(-10.931), 14)));
        list.add(new LineTo(1.728, TypeHelper.toDouble(Double.valueOf(-3.732), 14)));
        list.add(new CurveTo(1.737, TypeHelper.toDouble(Double.valueOf(-3.728), 14), 1.750,
                TypeHelper.toDouble(Double.valueOf(-3.724), 14), 1.760,
                TypeHelper.toDouble(Double.valueOf(-3.721), 14)));
        list.add(new CurveTo(3.429, TypeHelper.toDouble(Double.valueOf(-3.030), 14), 4.604,
                TypeHelper.toDouble(Double.valueOf(-1.385), 14), 4.604, 0.534));
        // Ends exactly at the start point (0.001, 5.138), so the outline is closed before Fill
        // paints it.
        list.add(new CurveTo(4.604, 3.077, 2.542, 5.138, 0.001, 5.138));
        // Fill paints the interior without stroking, so this pass lays down only the RGB 1,1,1
        // interior.
        list.add(new Fill());
        // Restoring here discards both the RGB fill and the translation above, which is why the
        // same translation is concatenated again before the second pass.
        list.add(new GRestore());
        // These replace the annotation colour set by createAppearanceOperators, so the second pass
        // paints in gray values rather than the annotation's RGB colour.
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                6.5, 12.6729));
        // Small closed loop of four curves spanning x -1.950 to 1.950 and y 0 to 3.306. It is
        // centred near (0, 1.653) relative to the translation, or about (6.5, 14.33) on the icon.
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.076), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-1.950), 14), 0.874,
                TypeHelper.toDouble(Double.valueOf(-1.950), 14), 1.950));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.950), 14), 3.028,
                TypeHelper.toDouble(Double.valueOf(-1.076), 14), 3.306,
                TypeHelper.toDouble(Integer.valueOf(0), 9), 3.306));
        list.add(new CurveTo(1.077, 3.306, 1.950, 3.028, 1.950, 1.950));
        list.add(new CurveTo(1.950, 0.874, 1.077, TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Repeats the outer outline from the first pass point for point, so the final fill and
        // stroke cover the loop and this outline as one path. Changing the shape means editing
        // both copies.
        list.add(new MoveTo(0.001, 5.138));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-2.543), 14), 5.138,
                TypeHelper.toDouble(Double.valueOf(-4.604), 14), 3.077,
                TypeHelper.toDouble(Double.valueOf(-4.604), 14), 0.534));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.604), 14),
                TypeHelper.toDouble(Double.valueOf(-1.368), 14),
                TypeHelper.toDouble(Double.valueOf(-3.449), 14),
                TypeHelper.toDouble(Double.valueOf(-3.001), 14),
                TypeHelper.toDouble(Double.valueOf(-1.802), 14),
                TypeHelper.toDouble(Double.valueOf(-3.702), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.802), 14),
                TypeHelper.toDouble(Double.valueOf(-4.712), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.795), 14),
                TypeHelper.toDouble(Double.valueOf(-5.719), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.896), 14),
                TypeHelper.toDouble(Double.valueOf(-6.820), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.677), 14),
                TypeHelper.toDouble(Double.valueOf(-8.039), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.595), 14),
                TypeHelper.toDouble(Double.valueOf(-8.958), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.602), 14),
                TypeHelper.toDouble(Double.valueOf(-9.949), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.479), 14),
                TypeHelper.toDouble(Double.valueOf(-10.829), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.085), 14),
                TypeHelper.toDouble(Double.valueOf(-12.483), 14)));
        list.add(new LineTo(1.728, TypeHelper.toDouble(Double.valueOf(-10.931), 14)));
        list.add(new LineTo(1.728, TypeHelper.toDouble(Double.valueOf(-3.732), 14)));
        list.add(new CurveTo(1.737, TypeHelper.toDouble(Double.valueOf(-3.728), 14), 1.750,
                TypeHelper.toDouble(Double.valueOf(-3.724), 14), 1.760,
                TypeHelper.toDouble(Double.valueOf(-3.721), 14)));
        list.add(new CurveTo(3.429, TypeHelper.toDouble(Double.valueOf(-3.030), 14), 4.604,
                TypeHelper.toDouble(Double.valueOf(-1.385), 14), 4.604, 0.534));
        list.add(new CurveTo(4.604, 3.077, 2.542, 5.138, 0.001, 5.138));
        // Closes the subpath, then fills and strokes the whole path. No GRestore follows, so the
        // translation stays in effect until the outer GRestore in createAppearanceOperators.
        list.add(new ClosePathFillStroke());
        return list;
    }

    /**
     * Builds the icon for code 8: a closed twelve-point polygon with gray 1 fill, gray 0 stroke
     * and width 0.590, translated to (18.6924, 3.1357). Relative x runs from -18.384 to 0 and y
     * from -2.828 to 15.556, so on the icon it spans about 0.308 to 18.692 on both axes. There is
     * no local GSave, so the translation lasts until the caller's GRestore.
     */
    private List<Operator> buildStarBurstIcon() {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                18.6924, 3.1357));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // From the origin the outline moves in 45-degree steps of about 6.36 or 2.83 on each axis.
        // For example it goes from (0, 0) to (-6.363, 6.364) to (0, 12.728).
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-6.363), 14), 6.364));
        list.add(new LineTo(TypeHelper.toDouble(Integer.valueOf(0), 9), 12.728));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-2.828), 14), 15.556));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-9.192), 14), 9.192));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-15.556), 14), 15.556));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-18.384), 14), 12.728));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-12.020), 14), 6.364));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-18.384), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-15.556), 14),
                TypeHelper.toDouble(Double.valueOf(-2.828), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-9.192), 14), 3.535));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-2.828), 14),
                TypeHelper.toDouble(Double.valueOf(-2.828), 14)));
        list.add(new ClosePath());
        list.add(new ClosePathFillStroke());
        return list;
    }

    /**
     * Builds the icon for code 7, translated to (7.1836, 1.2061) with gray 1 fill, gray 0 stroke
     * and width 0.590. The closed shape starts at the origin and is built from a CurveTo1, a full
     * CurveTo, a CurveTo2 and two line segments. It has no local GSave, so the translation
     * persists until the caller restores state.
     */
    private List<Operator> buildPenIcon() {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                7.1836, 1.2061));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // CurveTo1 and CurveTo2 take two coordinate pairs instead of three; here the curve ends at
        // relative (11.310, 14.196).
        list.add(new CurveTo1(6.691, 11.152, 11.310, 14.196));
        list.add(new CurveTo(10.773, 15.201, 9.626, 16.892, 8.155, 17.587));
        list.add(new CurveTo2(2.293, 10.706, TypeHelper.toDouble(Double.valueOf(-0.255), 14), 4.205));
        // Two line segments lead back toward the start: to (-4.525, 9.177) and (-6.883, 5.608),
        // about x 2.66 and 0.30 on the icon, before the path is closed.
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-4.525), 14), 9.177));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-6.883), 14), 5.608));
        list.add(new ClosePath());
        list.add(new ClosePathFillStroke());
        return list;
    }

    /**
     * Builds the icon for code 9 in the same two-pass form as buildCurvedBubbleIcon, translated to
     * (9.999, 3.6387). The first pass fills a four-curve circle of radius about 6.36 with RGB
     * 1,1,1. The second fills and strokes that circle together with a larger circle of radius
     * about 9.76. Both circles are centred near relative (0, 6.36), about (10.0, 10.0) on the
     * icon.
     */
    private List<Operator> buildConcentricCirclesIcon() {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new GSave());
        list.add(new SetRGBColor(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                9.999, 3.6387));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Each circle is four cubic curves, one per quadrant. For radius about 6.362, the control
        // points sit 3.513 from each axis point, a ratio of about 0.552, the usual Bezier
        // approximation of a quarter circle.
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.513), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-6.360), 14), 2.850,
                TypeHelper.toDouble(Double.valueOf(-6.360), 14), 6.363));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-6.360), 14), 9.875,
                TypeHelper.toDouble(Double.valueOf(-3.513), 14), 12.724,
                TypeHelper.toDouble(Integer.valueOf(0), 9), 12.724));
        list.add(new CurveTo(3.514, 12.724, 6.363, 9.875, 6.363, 6.363));
        list.add(new CurveTo(6.363, 2.850, 3.514, TypeHelper.toDouble(Integer.valueOf(0), 9)
                , TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new ClosePath());
        list.add(new Fill());
        list.add(new GRestore());
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        // The GRestore above undid the first translation, so the same (9.999, 3.6387) offset is
        // applied again to line the second pass up with the first.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                9.999, 3.6387));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.513), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-6.360), 14),
                2.850, TypeHelper.toDouble(Double.valueOf(-6.360), 14), 6.363));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-6.360), 14),
                9.875, TypeHelper.toDouble(Double.valueOf(-3.513), 14), 12.724,
                TypeHelper.toDouble(Integer.valueOf(0), 9), 12.724));
        list.add(new CurveTo(3.514, 12.724, 6.363, 9.875, 6.363, 6.363));
        list.add(new CurveTo(6.363, 2.850, 3.514, TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)
        ));
        // Outer circle: from the top (0, 16.119) through x = -9.756 and bottom y = -3.395 to x =
        // 9.757. Its centre is about (0, 6.362) and its radius about 9.757, so on the icon it
        // spans y from about 0.244 to 19.758.
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), 16.119));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-5.388), 14), 16.119,
                TypeHelper.toDouble(Double.valueOf(-9.756), 14), 11.751,
                TypeHelper.toDouble(Double.valueOf(-9.756), 14), 6.363));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-9.756), 14), 0.973,
                TypeHelper.toDouble(Double.valueOf(-5.388), 14),
                TypeHelper.toDouble(Double.valueOf(-3.395), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-3.395), 14)));
        list.add(new CurveTo(5.391, TypeHelper.toDouble(Double.valueOf(-3.395), 14), 9.757,
                0.973, 9.757, 6.363));
        list.add(new CurveTo(9.757, 11.751, 5.391, 16.119,
                TypeHelper.toDouble(Integer.valueOf(0), 9), 16.119));
        // Both circles are subpaths of one path, painted by this single fill and stroke.
        list.add(new ClosePathFillStroke());
        return list;
    }

    /**
     * Builds the icon for code 1, translated to (9, 5.0908). A rounded square with corner curves
     * about 0.97 deep is first filled with RGB 1,1,1 inside GSave/GRestore. A closed curve and the
     * same square are then filled and stroked together. Unlike every other builder, its final fill
     * takes the annotation colour when the dictionary holds "C".
     */
    private List<Operator> buildRoundedSquareIcon() {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new GSave());
        list.add(new SetRGBColor(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(9), 9), 5.0908));
        // Square outline: straight edges at x = ±8.707 and at y = -4.798 and 12.616, joined by
        // corner curves. On the icon it runs from about 0.29 to 17.71 in both directions.
        list.add(new MoveTo(7.740, 12.616));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-7.740), 14), 12.616));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-8.274), 14), 12.616,
                TypeHelper.toDouble(Double.valueOf(-8.707), 14), 12.184,
                TypeHelper.toDouble(Double.valueOf(-8.707), 14), 11.649));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-8.707), 14),
                TypeHelper.toDouble(Double.valueOf(-3.831), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-8.707), 14),
                TypeHelper.toDouble(Double.valueOf(-4.365), 14),
                TypeHelper.toDouble(Double.valueOf(-8.274), 14),
                TypeHelper.toDouble(Double.valueOf(-4.798), 14),
                TypeHelper.toDouble(Double.valueOf(-7.740), 14),
                TypeHelper.toDouble(Double.valueOf(-4.798), 14)));
        list.add(new LineTo(7.740, TypeHelper.toDouble(Double.valueOf(-4.798), 14)));
        list.add(new CurveTo(8.274, TypeHelper.toDouble(Double.valueOf(-4.798), 14), 8.707,
                TypeHelper.toDouble(Double.valueOf(-4.365), 14), 8.707,
                TypeHelper.toDouble(Double.valueOf(-3.831), 14)));
        list.add(new LineTo(8.707, 11.649));
        list.add(new CurveTo(8.707, 12.184, 8.274, 12.616, 7.740, 12.616));
        list.add(new ClosePath());
        // Fill alone under the saved state paints the white square interior. The GRestore then
        // drops that RGB colour and the translation.
        list.add(new Fill());
        list.add(new GRestore());
        // From here the stroke is gray 0, and the fill depends on "C". When the key is present,
        // the colour from getColor is used; otherwise gray 1. The choice is made by the key's
        // presence in the dictionary.
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        if (getEngineDict().containsKey("C")) {
            list.add(new SetRGBColor(getColor().toRgb()));
        } else {
            list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        }

        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.600));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        if (getEngineDict().containsKey("C")) {
            list.add(new SetRGBColor(getColor().toRgb()));
        } else {
            list.add(new SetGray(1.000));
        }

        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        // Reapplies the (9, 5.0908) translation that the GRestore discarded, so the second pass
        // uses the same coordinates as the first.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(9), 9), 5.0908));
        // Closed curve that starts and ends at the origin, reaching x = ±6.772 and y = 9.674. It
        // and the square below form one path for the final fill and stroke.
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.142), 14),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-0.280), 14),
                0.008, TypeHelper.toDouble(Double.valueOf(-0.418), 14), 0.015));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-2.199), 14),
                TypeHelper.toDouble(Double.valueOf(-1.969), 14),
                TypeHelper.toDouble(Double.valueOf(-5.555), 14),
                TypeHelper.toDouble(Double.valueOf(-2.242), 14),
                TypeHelper.toDouble(Double.valueOf(-4.642), 14),
                TypeHelper.toDouble(Double.valueOf(-1.420), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.024), 14),
                TypeHelper.toDouble(Double.valueOf(-0.862), 14),
                TypeHelper.toDouble(Double.valueOf(-3.916), 14), 0.111,
                TypeHelper.toDouble(Double.valueOf(-3.954), 14), 0.916));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-5.658), 14), 1.795,
                TypeHelper.toDouble(Double.valueOf(-6.772), 14), 3.222,
                TypeHelper.toDouble(Double.valueOf(-6.772), 14), 4.839));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-6.772), 14), 7.509,
                TypeHelper.toDouble(Double.valueOf(-3.740), 14), 9.674,
                TypeHelper.toDouble(Integer.valueOf(0), 9), 9.674));
        list.add(new CurveTo(3.740, 9.674, 6.772, 7.509, 6.772, 4.839));
        list.add(new CurveTo(6.772, 2.167, 3.740, TypeHelper.toDouble(Integer.valueOf(0), 9)
                , TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new MoveTo(7.740, 12.616));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-7.740), 14), 12.616));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-8.274), 14), 12.616,
                TypeHelper.toDouble(Double.valueOf(-8.707), 14), 12.184,
                TypeHelper.toDouble(Double.valueOf(-8.707), 14), 11.649));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-8.707), 14),
                TypeHelper.toDouble(Double.valueOf(-3.831), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-8.707), 14),
                TypeHelper.toDouble(Double.valueOf(-4.365), 14),
                TypeHelper.toDouble(Double.valueOf(-8.274), 14),
                TypeHelper.toDouble(Double.valueOf(-4.798), 14),
                TypeHelper.toDouble(Double.valueOf(-7.740), 14),
                TypeHelper.toDouble(Double.valueOf(-4.798), 14)));
        list.add(new LineTo(7.740, TypeHelper.toDouble(Double.valueOf(-4.798), 14)));
        list.add(new CurveTo(8.274, TypeHelper.toDouble(Double.valueOf(-4.798), 14), 8.707,
                TypeHelper.toDouble(Double.valueOf(-4.365), 14), 8.707,
                TypeHelper.toDouble(Double.valueOf(-3.831), 14)));
        list.add(new LineTo(8.707, 11.649));
        list.add(new CurveTo(8.707, 12.184, 8.274, 12.616, 7.740, 12.616));
        // Fills and strokes the curve and the square together, in the colour chosen from "C" with
        // a gray 0 outline. The second translation persists until the caller's GRestore.
        list.add(new ClosePathFillStroke());
        return list;
    }

    /**
     * Builds the icon for code 3, translated to (12.1465, 10.5137). The ellipse spans relative x
     * -12.001 to 7.709 and y -10.309 to 9.403, centred near (-2.146, -0.453), or about (10.0,
     * 10.06) on the icon. The first pass fills it with RGB 1,1,1 under GSave/GRestore. The second
     * adds two inner subpaths and the ellipse again, and fills and strokes them at once.
     */
    private List<Operator> buildSpeechBubbleIcon() {

        ListBuilder list = new ListBuilder();
        list.add(new GSave());
        list.add(new SetRGBColor(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                12.1465, 10.5137));
        // The ellipse starts at its top point (-2.146, 9.403) and is drawn as four quadrant
        // curves: left, bottom, right, then back to the top.
        list.add(new MoveTo(TypeHelper.toDouble(Double.valueOf(-2.146), 14), 9.403));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-7.589), 14), 9.403,
                TypeHelper.toDouble(Double.valueOf(-12.001), 14), 4.990,
                TypeHelper.toDouble(Double.valueOf(-12.001), 14),
                TypeHelper.toDouble(Double.valueOf(-0.453), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-12.001), 14),
                TypeHelper.toDouble(Double.valueOf(-5.895), 14),
                TypeHelper.toDouble(Double.valueOf(-7.589), 14),
                TypeHelper.toDouble(Double.valueOf(-10.309), 14),
                TypeHelper.toDouble(Double.valueOf(-2.146), 14),
                TypeHelper.toDouble(Double.valueOf(-10.309), 14)));
        list.add(new CurveTo(3.296, TypeHelper.toDouble(Double.valueOf(-10.309), 14),
                7.709, TypeHelper.toDouble(Double.valueOf(-5.895), 14), 7.709,
                TypeHelper.toDouble(Double.valueOf(-0.453), 14)));
        list.add(new CurveTo(7.709, 4.990, 3.296, 9.403,
                TypeHelper.toDouble(Double.valueOf(-2.146), 14), 9.403));
        list.add(new ClosePath());
        list.add(new Fill());
        list.add(new GRestore());
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                12.1465, 10.5137));
        // First inner subpath: starts at the translated origin, about (12.15, 10.51) on the icon,
        // and runs through curves and line segments back to that origin.
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.682), 14),
                TypeHelper.toDouble(Double.valueOf(-0.756), 14),
                TypeHelper.toDouble(Double.valueOf(-0.958), 14),
                TypeHelper.toDouble(Double.valueOf(-1.472), 14),
                TypeHelper.toDouble(Double.valueOf(-0.938), 14),
                TypeHelper.toDouble(Double.valueOf(-2.302), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.938), 14),
                TypeHelper.toDouble(Double.valueOf(-2.632), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-3.385), 14),
                TypeHelper.toDouble(Double.valueOf(-2.632), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-3.403), 14),
                TypeHelper.toDouble(Double.valueOf(-2.154), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.459), 14),
                TypeHelper.toDouble(Double.valueOf(-1.216), 14),
                TypeHelper.toDouble(Double.valueOf(-3.147), 14),
                TypeHelper.toDouble(Double.valueOf(-0.259), 14),
                TypeHelper.toDouble(Double.valueOf(-2.316), 14), 0.716));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.729), 14), 1.433,
                TypeHelper.toDouble(Double.valueOf(-1.251), 14), 2.022,
                TypeHelper.toDouble(Double.valueOf(-1.251), 14), 2.647));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.251), 14), 3.291,
                TypeHelper.toDouble(Double.valueOf(-1.674), 14), 3.715,
                TypeHelper.toDouble(Double.valueOf(-2.594), 14), 3.751));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.202), 14), 3.751,
                TypeHelper.toDouble(Double.valueOf(-3.937), 14), 3.531,
                TypeHelper.toDouble(Double.valueOf(-4.417), 14), 3.200));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-5.041), 14), 5.205));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.361), 14), 5.591,
                TypeHelper.toDouble(Double.valueOf(-3.274), 14), 5.959,
                TypeHelper.toDouble(Double.valueOf(-1.968), 14), 5.959));
        list.add(new CurveTo(0.460, 5.959, 1.563, 4.616, 1.563, 3.089));
        list.add(new CurveTo(1.563, 1.691, 0.699, 0.771,
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Second inner subpath: a small loop of four curves between x -3.864 and -0.570 and
        // between y -6.863 and -3.516, centred near relative (-2.22, -5.19).
        list.add(new MoveTo(TypeHelper.toDouble(Double.valueOf(-2.227), 14),
                TypeHelper.toDouble(Double.valueOf(-6.863), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-2.245), 14),
                TypeHelper.toDouble(Double.valueOf(-6.863), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.202), 14),
                TypeHelper.toDouble(Double.valueOf(-6.863), 14),
                TypeHelper.toDouble(Double.valueOf(-3.864), 14),
                TypeHelper.toDouble(Double.valueOf(-6.146), 14),
                TypeHelper.toDouble(Double.valueOf(-3.864), 14),
                TypeHelper.toDouble(Double.valueOf(-5.189), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-3.864), 14),
                TypeHelper.toDouble(Double.valueOf(-4.196), 14),
                TypeHelper.toDouble(Double.valueOf(-3.182), 14),
                TypeHelper.toDouble(Double.valueOf(-3.516), 14),
                TypeHelper.toDouble(Double.valueOf(-2.227), 14),
                TypeHelper.toDouble(Double.valueOf(-3.516), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.233), 14),
                TypeHelper.toDouble(Double.valueOf(-3.516), 14),
                TypeHelper.toDouble(Double.valueOf(-0.589), 14),
                TypeHelper.toDouble(Double.valueOf(-4.196), 14),
                TypeHelper.toDouble(Double.valueOf(-0.570), 14),
                TypeHelper.toDouble(Double.valueOf(-5.189), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.570), 14),
                TypeHelper.toDouble(Double.valueOf(-6.146), 14),
                TypeHelper.toDouble(Double.valueOf(-1.233), 14),
                TypeHelper.toDouble(Double.valueOf(-6.863), 14),
                TypeHelper.toDouble(Double.valueOf(-2.227), 14),
                TypeHelper.toDouble(Double.valueOf(-6.863), 14)));
        // Repeats the first-pass ellipse, so the final fill and stroke outline it. Its points must
        // match the first copy for the two passes to line up.
        list.add(new MoveTo(TypeHelper.toDouble(Double.valueOf(-2.146), 14), 9.403));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-7.589), 14), 9.403,
                TypeHelper.toDouble(Double.valueOf(-12.001), 14), 4.990,
                TypeHelper.toDouble(Double.valueOf(-12.001), 14), TypeHelper.toDouble(Double.valueOf(-0.453), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-12.001), 14),
                TypeHelper.toDouble(Double.valueOf(-5.895), 14),
                TypeHelper.toDouble(Double.valueOf(-7.589), 14),
                TypeHelper.toDouble(Double.valueOf(-10.309), 14),
                TypeHelper.toDouble(Double.valueOf(-2.146), 14),
                TypeHelper.toDouble(Double.valueOf(-10.309), 14)));
        list.add(new CurveTo(3.296, TypeHelper.toDouble(Double.valueOf(-10.309), 14), 7.709,
                TypeHelper.toDouble(Double.valueOf(-5.895), 14), 7.709, TypeHelper.toDouble(Double.valueOf(-0.453), 14)));
        list.add(new CurveTo(7.709, 4.990, 3.296, 9.403,
                TypeHelper.toDouble(Double.valueOf(-2.146), 14), 9.403));
        list.add(new ClosePathFillStroke());
        // Turns the ListBuilder into the List<Operator> that createAppearanceOperators appends
        // with addAll.
        return ListBuilder.toList(list);
    }

    /**
     * Builds the icon for code 6: one triangle with gray 0 stroke, gray 1 fill and width 0.590,
     * translated to (8.5386, 19.8545). The apex is the translated origin. The base lies at y =
     * 19.8545 - 19.719 = 0.1355 and runs from x = 0.1486 to 16.9266.
     */
    private List<Operator> buildTriangleIcon() {
        ListBuilder list = new ListBuilder();
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                8.5386, 19.8545));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-8.390), 14),
                TypeHelper.toDouble(Double.valueOf(-19.719), 14)));
        list.add(new LineTo(8.388, TypeHelper.toDouble(Double.valueOf(-19.719), 14)));
        list.add(new ClosePath());
        list.add(new ClosePathFillStroke());
        return ListBuilder.toList(list);
    }

    /**
     * Builds the icon for code 4 from three shapes. Each shape sits in its own GSave/GRestore with
     * its own translation, so no offset leaks into the next. The first is a stroked and filled
     * triangle at (6.4995, 20); the other two are filled-only outlines at (1.1909, 6.2949) and
     * (9.1367, 3.0273).
     */
    private List<Operator> buildDocumentLinesIcon() {
        ListBuilder list = new ListBuilder();
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.580));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new GSave());
        // The triangle's apex is at (6.4995, 20); the base points (±6.205, -12.713) land at x =
        // 0.2945 and 12.7045 on y = 7.287.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                6.4995, TypeHelper.toDouble(Integer.valueOf(20), 9)));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-6.205), 14), TypeHelper.toDouble(Double.valueOf(-12.713), 14)));
        list.add(new LineTo(6.205, TypeHelper.toDouble(Double.valueOf(-12.713), 14)));
        list.add(new ClosePath());
        list.add(new ClosePathFillStroke());
        list.add(new GRestore());
        list.add(new GSave());
        // Second shape: a closed outline from the translated origin, made of short lines and
        // curves between relative x -0.075 and 5.040 and y -6.133 and 0. On the icon that is about
        // x 1.12 to 6.23 and y 0.16 to 6.29.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 1.1909, 6.2949));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(1.278, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(1.353, TypeHelper.toDouble(Integer.valueOf(0), 9), 1.362, TypeHelper.toDouble(Double.valueOf(-0.020), 14), 1.391, TypeHelper.toDouble(Double.valueOf(-0.066), 14)));
        list.add(new CurveTo(2.128, TypeHelper.toDouble(Double.valueOf(-1.363), 14), 3.780, TypeHelper.toDouble(Double.valueOf(-4.275), 14), 3.966, TypeHelper.toDouble(Double.valueOf(-4.713), 14)));
        list.add(new LineTo(3.985, TypeHelper.toDouble(Double.valueOf(-4.713), 14)));
        list.add(new CurveTo(3.976, TypeHelper.toDouble(Double.valueOf(-4.453), 14), 3.957, TypeHelper.toDouble(Double.valueOf(-3.910), 14), 3.957, TypeHelper.toDouble(Double.valueOf(-3.137), 14)));
        list.add(new LineTo(3.957, TypeHelper.toDouble(Double.valueOf(-0.076), 14)));
        list.add(new CurveTo(3.957, TypeHelper.toDouble(Double.valueOf(-0.020), 14), 3.976, TypeHelper.toDouble(Integer.valueOf(0), 9), 4.041, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(4.956, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(5.021, TypeHelper.toDouble(Integer.valueOf(0), 9), 5.040, TypeHelper.toDouble(Double.valueOf(-0.029), 14), 5.040, TypeHelper.toDouble(Double.valueOf(-0.084), 14)));
        list.add(new LineTo(5.040, TypeHelper.toDouble(Double.valueOf(-6.049), 14)));
        list.add(new CurveTo(5.040, TypeHelper.toDouble(Double.valueOf(-6.113), 14), 5.021, TypeHelper.toDouble(Double.valueOf(-6.133), 14), 4.947, TypeHelper.toDouble(Double.valueOf(-6.133), 14)));
        list.add(new LineTo(3.695, TypeHelper.toDouble(Double.valueOf(-6.133), 14)));
        list.add(new CurveTo(3.621, TypeHelper.toDouble(Double.valueOf(-6.133), 14), 3.611, TypeHelper.toDouble(Double.valueOf(-6.113), 14), 3.574, TypeHelper.toDouble(Double.valueOf(-6.066), 14)));
        list.add(new CurveTo(3.052, TypeHelper.toDouble(Double.valueOf(-4.955), 14), 1.353, TypeHelper.toDouble(Double.valueOf(-2.063), 14), 0.971, TypeHelper.toDouble(Double.valueOf(-1.186), 14)));
        list.add(new LineTo(0.961, TypeHelper.toDouble(Double.valueOf(-1.186), 14)));
        list.add(new CurveTo(0.999, TypeHelper.toDouble(Double.valueOf(-1.680), 14), 0.999, TypeHelper.toDouble(Double.valueOf(-2.146), 14), 1.008, TypeHelper.toDouble(Double.valueOf(-3.025), 14)));
        list.add(new LineTo(1.008, TypeHelper.toDouble(Double.valueOf(-6.049), 14)));
        list.add(new CurveTo(1.008, TypeHelper.toDouble(Double.valueOf(-6.104), 14), 0.989, TypeHelper.toDouble(Double.valueOf(-6.133), 14), 0.933, TypeHelper.toDouble(Double.valueOf(-6.133), 14)));
        list.add(new LineTo(0.009, TypeHelper.toDouble(Double.valueOf(-6.133), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.046), 14), TypeHelper.toDouble(Double.valueOf(-6.133), 14), TypeHelper.toDouble(Double.valueOf(-0.075), 14), TypeHelper.toDouble(Double.valueOf(-6.123), 14), TypeHelper.toDouble(Double.valueOf(-0.075), 14), TypeHelper.toDouble(Double.valueOf(-6.049), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.075), 14), TypeHelper.toDouble(Double.valueOf(-0.066), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.075), 14), TypeHelper.toDouble(Double.valueOf(-0.020), 14), TypeHelper.toDouble(Double.valueOf(-0.056), 14), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Fill only, so this outline gets the gray 1 fill and no stroke.
        list.add(new Fill());
        list.add(new GRestore());
        list.add(new GSave());
        // Third shape: a closed curve starting at the origin plus a second subpath from (-1.146,
        // 3.201) that spans x -1.146 to 3.258 and y -2.865 to 3.285. Both are filled by the single
        // Fill below.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 9.1367, 3.0273));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(0.075, TypeHelper.toDouble(Integer.valueOf(0), 9), 0.215, TypeHelper.toDouble(Double.valueOf(-0.008), 14), 0.645, TypeHelper.toDouble(Double.valueOf(-0.008), 14)));
        list.add(new CurveTo(1.400, TypeHelper.toDouble(Double.valueOf(-0.008), 14), 2.119, 0.281, 2.119, 1.213));
        list.add(new CurveTo(2.119, 1.969, 1.633, 2.381, 0.737, 2.381));
        list.add(new CurveTo(0.354, 2.381, 0.075, 2.371, TypeHelper.toDouble(Integer.valueOf(0), 9), 2.361));
        list.add(new ClosePath());
        list.add(new MoveTo(TypeHelper.toDouble(Double.valueOf(-1.146), 14), 3.201));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.146), 14), 3.238, TypeHelper.toDouble(Double.valueOf(-1.129), 14), 3.268, TypeHelper.toDouble(Double.valueOf(-1.082), 14), 3.268));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.709), 14), 3.275, 0.020, 3.285, 0.729, 3.285));
        list.add(new CurveTo(2.613, 3.285, 3.248, 2.314, 3.258, 1.232));
        list.add(new CurveTo(3.258, TypeHelper.toDouble(Double.valueOf(-0.270), 14), 2.007, TypeHelper.toDouble(Double.valueOf(-0.914), 14), 0.607, TypeHelper.toDouble(Double.valueOf(-0.914), 14)));
        list.add(new CurveTo(0.327, TypeHelper.toDouble(Double.valueOf(-0.914), 14), 0.057, TypeHelper.toDouble(Double.valueOf(-0.914), 14), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-0.904), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-2.789), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-2.836), 14), TypeHelper.toDouble(Double.valueOf(-0.019), 14), TypeHelper.toDouble(Double.valueOf(-2.865), 14), TypeHelper.toDouble(Double.valueOf(-0.074), 14), TypeHelper.toDouble(Double.valueOf(-2.865), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.082), 14), TypeHelper.toDouble(Double.valueOf(-2.865), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.119), 14), TypeHelper.toDouble(Double.valueOf(-2.865), 14), TypeHelper.toDouble(Double.valueOf(-1.146), 14), TypeHelper.toDouble(Double.valueOf(-2.846), 14), TypeHelper.toDouble(Double.valueOf(-1.146), 14), TypeHelper.toDouble(Double.valueOf(-2.799), 14)));
        list.add(new ClosePath());
        list.add(new Fill());
        list.add(new GRestore());
        return ListBuilder.toList(list);
    }

    /**
     * Builds the icon for code 0: a rounded rectangle filled and stroked under one translation,
     * then four horizontal strokes. Each stroke sits in its own GSave/GRestore with its own
     * translation. Fill is gray 1, stroke gray 0 and width 0.610 for all of them.
     */
    private List<Operator> buildStrokedLinesIcon() {
        ListBuilder list = new ListBuilder();
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.610));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new GSave());
        // The rectangle is translated to (16.959, 1.3672). Relative x runs from -15.696 to 0 and y
        // from -0.785 to 18.051, so on the icon it spans about 1.263 to 16.959 across and 0.582 to
        // 19.418 up, with corner curves about 0.78 deep.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 16.959, 1.3672));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new CurveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-0.434), 14), TypeHelper.toDouble(Double.valueOf(-0.352), 14), TypeHelper.toDouble(Double.valueOf(-0.785), 14), TypeHelper.toDouble(Double.valueOf(-0.784), 14), TypeHelper.toDouble(Double.valueOf(-0.785), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-14.911), 14), TypeHelper.toDouble(Double.valueOf(-0.785), 14)));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-15.345), 14), TypeHelper.toDouble(Double.valueOf(-0.785), 14), TypeHelper.toDouble(Double.valueOf(-15.696), 14), TypeHelper.toDouble(Double.valueOf(-0.434), 14), TypeHelper.toDouble(Double.valueOf(-15.696), 14), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-15.696), 14), 17.266));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-15.696), 14), 17.699, TypeHelper.toDouble(Double.valueOf(-15.345), 14), 18.051, TypeHelper.toDouble(Double.valueOf(-14.911), 14), 18.051));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.784), 14), 18.051));
        list.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.352), 14), 18.051, TypeHelper.toDouble(Integer.valueOf(0), 9), 17.699, TypeHelper.toDouble(Integer.valueOf(0), 9), 17.266));
        list.add(new ClosePath());
        list.add(new ClosePathFillStroke());
        list.add(new GRestore());
        list.add(new GSave());
        // Each line runs 9.418 units right from its start at x about 4.402, ending near x 13.820.
        // The four starts sit at y 13.9243, 11.2207, 8.5176 and 5.8135, about 2.70 apart.
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 4.4023, 13.9243));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(9.418, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Stroke paints only the segment, so these open lines need no fill or closing.
        list.add(new Stroke());
        list.add(new GRestore());
        list.add(new GSave());
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 4.4019, 11.2207));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(9.418, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new Stroke());
        list.add(new GRestore());
        list.add(new GSave());
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 4.4023, 8.5176));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(9.418, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new Stroke());
        list.add(new GRestore());
        list.add(new GSave());
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 4.4023, 5.8135));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new LineTo(9.418, TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new Stroke());
        list.add(new GRestore());
        return ListBuilder.toList(list);
    }

    /**
     * Builds the icon for code 5. A four-curve circle translated to (19.6973, 10.0005) is filled
     * with RGB 1,1,1, then stroked at width 0.590 in gray 0. A separate closed shape translated to
     * (11.6787, 2.6582) is then filled and stroked. Each stage has its own GSave/GRestore, so no
     * translation outlives this list, though the gray and width settings do.
     */
    private List<Operator> buildOvalIcon() {
        ListBuilder instructionsArray = new ListBuilder();
        instructionsArray.add(new GSave());
        instructionsArray.add(new SetRGBColor(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(1), 9)));
        instructionsArray.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new SetLineWidth(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        instructionsArray.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        instructionsArray.add(new SetLineCap(0));
        // The circle's centre is relative (-9.662, 0), about (10.035, 10.0005) on the icon, with
        // radius about 9.66. The stroke pass below repeats these exact points.
        instructionsArray.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 19.6973, 10.0005));
        instructionsArray.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-5.336), 14), TypeHelper.toDouble(Double.valueOf(-4.326), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14), TypeHelper.toDouble(Double.valueOf(-9.663), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-14.998), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14), TypeHelper.toDouble(Double.valueOf(-19.324), 14), TypeHelper.toDouble(Double.valueOf(-5.336), 14), TypeHelper.toDouble(Double.valueOf(-19.324), 14), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-19.324), 14), 5.335, TypeHelper.toDouble(Double.valueOf(-14.998), 14), 9.662, TypeHelper.toDouble(Double.valueOf(-9.663), 14), 9.662));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.326), 14), 9.662, TypeHelper.toDouble(Integer.valueOf(0), 9), 5.335, TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new ClosePath());
        instructionsArray.add(new Fill());
        instructionsArray.add(new GRestore());
        instructionsArray.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        instructionsArray.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new SetLineWidth(0.590));
        instructionsArray.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        instructionsArray.add(new SetLineCap(0));
        instructionsArray.add(new GSave());
        instructionsArray.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 19.6973, 10.0005));
        instructionsArray.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-5.336), 14), TypeHelper.toDouble(Double.valueOf(-4.326), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14), TypeHelper.toDouble(Double.valueOf(-9.663), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-14.998), 14), TypeHelper.toDouble(Double.valueOf(-9.662), 14), TypeHelper.toDouble(Double.valueOf(-19.324), 14), TypeHelper.toDouble(Double.valueOf(-5.336), 14), TypeHelper.toDouble(Double.valueOf(-19.324), 14), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-19.324), 14), 5.335, TypeHelper.toDouble(Double.valueOf(-14.998), 14), 9.662, TypeHelper.toDouble(Double.valueOf(-9.663), 14), 9.662));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-4.326), 14), 9.662, TypeHelper.toDouble(Integer.valueOf(0), 9), 5.335, TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new ClosePath());
        // Stroke only: the interior was filled in the first block, so this pass draws just the
        // outline.
        instructionsArray.add(new Stroke());
        instructionsArray.add(new GRestore());
        instructionsArray.add(new GSave());
        // Inner shape from the translated origin, rising to relative y 14.475 between x -5.441 and
        // 1.191, so about 2.66 to 17.13 high on the icon.
        instructionsArray.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(1), 9), 11.6787, 2.6582));
        instructionsArray.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-1.141), 14), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-1.227), 14), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Double.valueOf(-1.244), 14), 0.052, TypeHelper.toDouble(Double.valueOf(-1.227), 14), 0.139));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.656), 14), 1.157, TypeHelper.toDouble(Double.valueOf(-0.520), 14), 2.505, TypeHelper.toDouble(Double.valueOf(-0.520), 14), 3.317));
        instructionsArray.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-0.520), 14), 3.594));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-2.833), 14), 3.783, TypeHelper.toDouble(Double.valueOf(-5.441), 14), 4.838, TypeHelper.toDouble(Double.valueOf(-5.441), 14), 8.309));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-5.441), 14), 10.778, TypeHelper.toDouble(Double.valueOf(-3.714), 14), 12.626, TypeHelper.toDouble(Double.valueOf(-0.570), 14), 13.024));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.535), 14), 13.508, TypeHelper.toDouble(Double.valueOf(-0.381), 14), 14.129, TypeHelper.toDouble(Double.valueOf(-0.242), 14), 14.389));
        instructionsArray.add(new CurveTo(TypeHelper.toDouble(Double.valueOf(-0.207), 14), 14.440, TypeHelper.toDouble(Double.valueOf(-0.174), 14), 14.475, TypeHelper.toDouble(Double.valueOf(-0.104), 14), 14.475));
        instructionsArray.add(new LineTo(1.088, 14.475));
        instructionsArray.add(new CurveTo(1.156, 14.475, 1.191, 14.458, 1.175, 14.372));
        instructionsArray.add(new CurveTo(1.105, 14.095, 0.881, 13.127, 0.881, 12.402));
        instructionsArray.add(new CurveTo(0.881, 9.431, 0.932, 7.324, 0.950, 4.060));
        instructionsArray.add(new CurveTo(0.950, 2.298, 0.708, 0.813, 0.189, 0.070));
        instructionsArray.add(new CurveTo(0.155, 0.034, 0.103, TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9), TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Fills and strokes the inner shape on top of the filled circle.
        instructionsArray.add(new ClosePathFillStroke());
        instructionsArray.add(new GRestore());
        return ListBuilder.toList(instructionsArray);
    }

    /**
     * Builds the icon for code 10: a closed ten-vertex polygon with gray 1 fill, gray 0 stroke and
     * width 0.590, translated to (9.999, 18.8838). The top vertex is the translated origin, and
     * the two lowest vertices, at relative y -18.768, land at y 0.1158. x spans -9.866 to 9.867,
     * about 0.133 to 19.866 on the icon.
     */
    private List<Operator> buildPentagonIcon() {
        ListBuilder list = new ListBuilder();
        list.add(new SetGray(TypeHelper.toDouble(Integer.valueOf(1), 9)));
        list.add(new SetGrayStroke(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetFlat(TypeHelper.toDouble(Integer.valueOf(0), 9)));
        list.add(new SetLineWidth(0.590));
        list.add(new SetMiterLimit(TypeHelper.toDouble(Integer.valueOf(4), 9)));
        list.add(new SetLineCap(0));
        list.add(new ConcatenateMatrix(TypeHelper.toDouble(Integer.valueOf(1), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(1), 9),
                9.999, 18.8838));
        list.add(new MoveTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Integer.valueOf(0), 9)));
        // Vertices alternate between outer and inner points: (0, 0) outer, (3.051, -6.178) inner,
        // (9.867, -7.168) outer. The left side mirrors the right, with x values within 0.003 of
        // their right-hand counterparts.
        list.add(new LineTo(3.051, TypeHelper.toDouble(Double.valueOf(-6.178), 14)));
        list.add(new LineTo(9.867, TypeHelper.toDouble(Double.valueOf(-7.168), 14)));
        list.add(new LineTo(4.934, TypeHelper.toDouble(Double.valueOf(-11.978), 14)));
        list.add(new LineTo(6.099, TypeHelper.toDouble(Double.valueOf(-18.768), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Integer.valueOf(0), 9),
                TypeHelper.toDouble(Double.valueOf(-15.562), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-6.097), 14),
                TypeHelper.toDouble(Double.valueOf(-18.768), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-4.933), 14),
                TypeHelper.toDouble(Double.valueOf(-11.978), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-9.866), 14),
                TypeHelper.toDouble(Double.valueOf(-7.168), 14)));
        list.add(new LineTo(TypeHelper.toDouble(Double.valueOf(-3.048), 14),
                TypeHelper.toDouble(Double.valueOf(-6.178), 14)));
        list.add(new ClosePathFillStroke());
        return ListBuilder.toList(list);
    }

    /**
     * Builds the appearance operator list. One GSave opens it and one GRestore closes it, so
     * colours, scaling and any translation left by a builder end with this list. The icon comes
     * from this annotation's getIcon, but the scale comes from the rect of current, the annotation
     * passed in.
     */
    @Override
    List createAppearanceOperators(Annotation.AnnotationContext context, Annotation current) {
        List<Operator> list = new ArrayList<Operator>();
        list.add(new GSave());
        // Stroke and fill start as the annotation colour. Every builder except
        // buildRoundedSquareIcon sets gray fill and stroke before its final paint, so for those
        // icons this colour is replaced before the outline is drawn.
        list.add(new SetRGBColorStroke(getColor().toRgb()));
        list.add(new SetRGBColor(getColor().toRgb()));
        // Icons are drawn for a 20x20 box; shrink them to fit a smaller rectangle
        if (current.getRect().getWidth() < 20 || current.getRect().getHeight() < 20) {
            // The test is an OR, and each axis is scaled on its own. A 10 by 30 rect gives scaleX
            // 10/20 = 0.5 and scaleY 30/20 = 1.5, so the short side shrinks and the long side
            // grows. A rect at least 20 on both sides gets no matrix, and the icon is drawn at its
            // 20-unit size.
            double scaleX = current.getRect().getWidth() / TypeHelper.toDouble(20.f, 13);
            double scaleY = current.getRect().getHeight() / TypeHelper.toDouble(20.f, 13);
            // Pure scale matrix with no translation. It is concatenated before the builders' own
            // translations, so their coordinates are scaled too. A zero width or height gives a
            // zero scale on that axis.
            list.add(new ConcatenateMatrix(scaleX,
                    TypeHelper.toDouble(Integer.valueOf(0), 9),
                    TypeHelper.toDouble(Integer.valueOf(0), 9),
                    scaleY,
                    TypeHelper.toDouble(Integer.valueOf(0), 9),
                    TypeHelper.toDouble(Integer.valueOf(0), 9)));
        }
        // Codes 0 to 10 each append one builder's operators. Any code outside that range hits the
        // default, leaving only the colour and scale setup between the save and restore.
        switch (getIcon()) {
            case 0: {
                list.addAll(buildStrokedLinesIcon());
                break;
            }
            case 1: {
                list.addAll(buildRoundedSquareIcon());
                break;
            }
            case 2: {
                list.addAll(buildCurvedBubbleIcon());
                break;
            }
            case 3: {
                list.addAll(buildSpeechBubbleIcon());
                break;
            }
            case 4: {
                list.addAll(buildDocumentLinesIcon());
                break;
            }
            case 5: {
                list.addAll(buildOvalIcon());
                break;
            }
            case 6: {
                list.addAll(buildTriangleIcon());
                break;
            }
            case 7: {
                list.addAll(buildPenIcon());
                break;
            }
            case 8: {
                list.addAll(buildStarBurstIcon());
                break;
            }
            case 9: {
                list.addAll(buildConcentricCirclesIcon());
                break;
            }
            case 10: {
                list.addAll(buildPentagonIcon());
                break;
            }
            default:
                break;
        }
        // Matches the GSave at the top. It must stay last so the builders' unsaved translations
        // and gray settings do not carry into content drawn after this appearance.
        list.add(new GRestore());
        return list;
    }
}
