/*
 * Parses CSS gradient functions into FunctionValue objects and hands every other term type to the
 * parent function parser. parse routes two term types to parseGradient, which lowercases the
 * function name and picks the linear or radial routine by its index in the shared keyword list.
 * The radial routine groups arguments into layers split by type-0 terms. The linear routine first
 * reads an optional angle or side keywords through parseSideAndAngle, then collects layers. Each
 * instance owns its side, corner and angle sub-parsers.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.unit.CssAlignment;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.util.KeywordList;
import com.belvovio.comparison.internal.vendor.core.html.impl.syntax.CssParseException;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.css.value.StringValue;

public abstract class GradientParser extends FunctionValueParser {

    /**
     * Order matters: parseGradient relies on indices 0 and 1 for the two function names, and
     * parseSideAndAngle relies on indices 4 to 7 for left, top, bottom and right.
     */
    private static final KeywordList keywords = new KeywordList("linear-gradient", "radial-gradient", "repeating-linear-gradient", "repeating-radial-gradient", "left", "top", "bottom", "right");
    private final SideParser sideParser = new SideParser();
    /**
     * Its parse comes from NumericValueParser, so it accepts only the numeric term types listed
     * there and throws on any other.
     */
    private final UnsupportedParser cornerParser = new UnsupportedParser();
    private final AngleParser angleParser = new AngleParser();

    @Override
    public CssValue parse(CssReader term, ParseContext context) {
        switch (term.getType()) {
            // Types 47 and 41 both go to gradient parsing; 47 is also the type parseSideAndAngle
            // checks before reading side keywords.
            case 47:
            case 41:
                return parseGradient(term, context);
            default:
                return super.parse(term, context);
        }
    }

    @Override
    protected CssValue parseGradient(CssReader term, ParseContext context) {
        // Lowercased with ASCII rules, so 'Linear-Gradient' still finds index 0.
        String functionName = StringUtils.toAsciiLower(term.getFunctionName());
        switch (keywords.indexOf(functionName)) {
            case 0:
                return parseLinearGradient(functionName, term, context);
            case 1:
                return parseRadialGradient(functionName, term, context);
            // Only indices 0 and 1 are dispatched; any other name, including one absent from the
            // list, throws unsupportedLexicalUnit with the term type.
            default:
                throw ParseErrors.unsupportedLexicalUnit(term.getType());
        }
    }

    /**
     * Splits the argument chain into layers: each layer is one side-parsed term, optionally
     * followed by one numeric term, and layers are separated by a type-0 term. Example: A 10 <type
     * 0> B gives two layers [A, 10] and [B], while A <type 0> at the end throws.
     */
    private CssValue parseRadialGradient(String functionName, CssReader term, ParseContext context) {
        CssReader arg = term.getFunctionArg();

        // A function with no arguments is rejected before any layer is built.
        if (arg == null) {
            throw malformedFunction(functionName);
        }

        ElementList layers = new ElementList<>();

        while (true)
        {
            CssValueList layer = new CssValueList();

            layer.addItem(sideParser.parse(arg, context));

            arg = arg.getNext();

            if (arg == null) {
                layers.addItem(layer);
                break;
            }

            // Any term that is not a separator is taken as the optional second item of the layer.
            if (arg.getType() != 0) {
                layer.addItem(cornerParser.parse(arg, context));
                arg = arg.getNext();

                if (arg == null) {
                    layers.addItem(layer);
                    break;
                }
            }

            // After the optional second item only a separator may follow; any other term falls
            // through to the throw below.
            if (arg.getType() == 0) {
                layers.addItem(layer);
                arg = arg.getNext();

                // A separator at the end of the chain has no layer after it, so it is an error.
                if (arg == null) {
                    throw malformedFunction(functionName);
                }

                continue;
            }

            throw malformedFunction(functionName);
        }

        // At least two layers are required, so a lone layer such as [A, 10] is malformed.
        if (layers.size() < 2) {
            throw malformedFunction(functionName);
        }

        // Each layer becomes one CssValueList argument of the resulting FunctionValue.
        return new FunctionValue(functionName, (CssValue[]) layers.toArray(new CssValue[0]));
    }

    /**
     * The result's arguments are two header values, the direction name and its angle, followed by
     * one CssValueList per layer. count tracks layers only, so the header values never count
     * toward the minimum of two.
     */
    private CssValue parseLinearGradient(String functionName, CssReader term, ParseContext context) {
        CssReader arg = term.getFunctionArg();

        if (arg == null) {
            throw malformedFunction(functionName);
        }

        ElementList layers = new ElementList<>();

        int count = 0;

        // One-element arrays act as out-parameters for parseSideAndAngle, which returns the first
        // term it did not consume.
        CssAlignment[] side = {null};
        LengthValue[] angle = {null};
        CssReader curr = parseSideAndAngle(arg, context, side, angle);
        CssAlignment side1 = side[0];
        LengthValue angle1 = angle[0];

        // With no direction found, a default ANGLE header with 180 in unit 11 is used, the same
        // value parseSideAndAngle gives for a lone 'bottom'.
        if (side1 != null) {
            layers.addItem(new StringValue(side1.getName()));
            layers.addItem(angle1);
        } else {
            layers.addItem(new StringValue(CssAlignment.ANGLE.getName()));
            layers.addItem(new LengthValue(180.0F, 11));
        }

        while (curr != null)
        {
            CssValueList layer = new CssValueList();

            // A term that sideParser rejects is skipped without ending the loop, so unreadable
            // terms between layers are dropped silently.
            try {
                layer.addItem(sideParser.parse(curr, context));
            } catch (CssParseException t) {
                curr = curr.getNext();
                continue;
            }

            curr = curr.getNext();

            // The second item is optional: if cornerParser rejects the term, curr stays on it and
            // the next pass of the loop tries it as the first item of a new layer.
            try {
                if (curr != null) {
                    layer.addItem((CssUnitValue) cornerParser.parse(curr, context));
                    curr = curr.getNext();
                }
            } catch (CssParseException ignored) {
            }

            layers.addItem(layer);
            count++;
        }

        // Fewer than two layers is malformed even when the direction header was read.
        if (count < 2) {
            throw malformedFunction(functionName);
        }

        return new FunctionValue(functionName, (CssValue[]) layers.toArray(new CssValue[0]));
    }

    /**
     * Reads an optional leading angle or side keywords and fills sides[0] and angles[0], which are
     * reset to null first so a previous call's values never leak. A parsed angle sets ANGLE and
     * consumes one term. Otherwise a type-47 term is split on spaces and its left, top, bottom and
     * right words become flags; that term is consumed even if it holds no such words.
     */
    private CssReader parseSideAndAngle(CssReader term, ParseContext context, CssAlignment[] sides, LengthValue[] angles) {
        CssReader curr = term;
        Boolean left = null;
        Boolean top = null;

        sides[0] = null;
        angles[0] = null;

        try {
            // If angleParser throws CssParseException, curr stays unchanged so the keyword check
            // can look at the same term.
            angles[0] = (LengthValue) angleParser.parse(curr, context);
            sides[0] = CssAlignment.ANGLE;
            curr = curr.getNext();
        } catch (CssParseException ignored) {
        }

        if (angles[0] == null && curr.getType() == 47) {
            Float angle1 = null;

            // Words not in the list give an index outside 4 to 7 and are ignored, so 'to' in 'to
            // left' has no effect; a later word on the same axis overrides an earlier one.
            for (String sideStr : StringUtils.split(curr.getStringValue(), new char[]{' '}, (short) 1)) {
                int index = keywords.indexOf(StringUtils.toAsciiLower(sideStr));

                switch (index) {
                    case 4:
                        left = true;
                        break;
                    case 5:
                        top = true;
                        break;
                    case 6:
                        top = false;
                        break;
                    case 7:
                        left = false;
                        break;
                }
            }

            curr = curr.getNext();

            // A single axis maps to an angle: left gives 270, right 90, top 0 and bottom 180, so
            // 'to left' gives ANGLE with 270.
            if (left == null || top == null) {
                if (left != null) {
                    angle1 = left ? 270f : 90f;
                    sides[0] = CssAlignment.ANGLE;
                } else if (top != null) {
                    angle1 = top ? 0f : 180f;
                    sides[0] = CssAlignment.ANGLE;
                }
            } else {
                // Both axes give a corner alignment and no angle, e.g. 'right top' sets left false
                // and top true, giving RIGHT_TOP with angles[0] still null.
                if (left && top) {
                    sides[0] = CssAlignment.LEFT_TOP;
                } else if (!left && top) {
                    sides[0] = CssAlignment.RIGHT_TOP;
                } else if (left && !top) {
                    sides[0] = CssAlignment.LEFT_BOTTOM;
                } else if (!left && !top) {
                    sides[0] = CssAlignment.RIGHT_BOTTOM;
                }
            }

            // angle1 stays null when neither axis was named, so sides[0] stays null too and the
            // caller uses its default.
            if (angle1 != null) {
                angles[0] = new LengthValue(angle1, 11);
            }
        }

        // Returns the first unconsumed term, which is null if the direction was the last argument.
        return curr;
    }
}
