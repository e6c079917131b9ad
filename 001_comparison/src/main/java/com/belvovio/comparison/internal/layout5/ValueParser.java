/*
 * Converts keyword and value strings from a text layout format into numeric codes, typed cell
 * elements, dates, measures, numbers and string lists. Most keyword parsers pass their input
 * through the shared keywordTable lookup and turn the returned table index into a small code.
 * Several parsers read overlapping index ranges, and each has its own fallback for an unmatched
 * name. The add* methods build a CellTarget through createElement, attach a value parsed from the
 * same string, and append it to the caller's NodeList2 only when createElement did not return
 * null. Tag helpers scan content line by line with a LineReader; the only field is the lookup
 * table, built once at class load.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.core.runtime.FieldLookup;

import java.util.Iterator;

import static com.belvovio.comparison.internal.layout5.core.runtime.Operators.isInstance;
import static com.belvovio.comparison.internal.layout5.core.runtime.Operators.round;
import static java.lang.Double.valueOf;

/**
 * Every member is static and the class keeps no state of its own, so callers use it only through
 * static calls and may call it in any order.
 */
class ValueParser {
    // Keyword table; the parse methods below switch on the index a keyword has in it.
    private static final FieldLookup keywordTable = new FieldLookup(StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }), StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }),
            StringDecoder2.decode(new byte[]{  }));

    /**
     * Shared first step of every add* method: it returns null to mean "add nothing", and each
     * caller tests for that before parsing anything. Otherwise the replacement count is formatted
     * into one string, which becomes both the Element2 type name and the CellTarget label, so the
     * two always match. groupCode becomes the node's kind code and probability its category, both
     * stored unchanged.
     */
    private static CellTarget createElement(int groupCode, String probability, String value, int replacements) {
        String replacementText;
        Element2 node;
        CellTarget element;

        // A value equal to this decoded literal is rejected before any parsing, so callers never
        // pass it to parseGeometry, parseTimeValue or the other value parsers.
        if (StringDecoder2.decode(new byte[]{  }).equals(value)) {
            return null;
        }

        // IntFormatter turns the count into text using a decoded pattern; this one string is
        // reused for the type name and the label below.
        replacementText = com.belvovio.comparison.internal.layout5.core.Defaults.IntFormatter.format(replacements,
                StringDecoder2.decode(new byte[]{  }));

        // The Element2 carries the grouping data, and the CellTarget wrapping it carries the
        // label; the value that callers attach is set on the wrapper afterwards.
        node = new Element2();
        node.setTypeName(replacementText);
        node.setCategory(probability);
        node.setKindCode(groupCode);

        element = new CellTarget();
        element.setElement(node);
        element.setLabel(replacementText);

        return element;
    }

    /**
     * Only the first space-separated token is parsed, so for input "1/2 extra" only "1/2" reaches
     * NumberParser2.parseFraction. The caller normalizes the result.
     */
    private static com.belvovio.comparison.internal.layout5.core.Defaults.Measure parseFirstFraction(String rawParam) {
        return NumberParser2.parseFraction(
                com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(rawParam, ' ')[0]);
    }

    /**
     * Adds an element whose bounds come from a '/'-separated date in the same string that
     * createElement checked. groupCode serves twice: createElement stores it as the kind code, and
     * parseGeometry uses it to choose the time of day.
     */
    static void addTypedElement(NodeList2 nodeList, int groupCode, String probability,
                                String value, int replacements) {
        CellTarget obj = createElement(groupCode, probability, value, replacements);

        if (obj != null) {
            // A copy of the parsed DateTime is stored as the bounds, and the node is added only
            // after the bounds are set.
            obj.setBounds(parseGeometry(groupCode, value).copy());
            nodeList.addNode(obj);
        }
    }

    /**
     * The three '/'-separated numbers go to the DateTime constructor in reverse order, so
     * "5/6/2020" becomes DateTime(2020, 6, 5, hour, 0, 0). Each part goes through parseInt, so a
     * non-numeric part becomes Integer.MIN_VALUE rather than throwing.
     */
    private static com.belvovio.comparison.internal.layout5.core.Defaults.DateTime parseGeometry(int groupCode,
                                                                                                  String value) {
        com.belvovio.comparison.internal.layout5.core.Defaults.DateTime dt;
        String[] parts = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(value, '/');

        int v1 = parseInt(parts[0]);
        int v2 = parseInt(parts[1]);
        int v3 = parseInt(parts[2]);

        // Group code 4 puts the value at 17:00:00. Every other group code puts it at 08:00:00, so
        // the same date string gives different bounds depending on the group.
        if (groupCode != 4) {
            dt = new com.belvovio.comparison.internal.layout5.core.Defaults.DateTime(v3, v2, v1, 8, 0, 0);
        } else {
            dt = new com.belvovio.comparison.internal.layout5.core.Defaults.DateTime(v3, v2, v1, 17, 0, 0);
        }

        return dt;
    }

    /**
     * Always uses group code 3. The string is read as "count unit" by parseTimeValue, and
     * descriptor supplies both the conversion ratios and the FormattedNumber factory.
     */
    static void addTimeElement(NodeList2 nodeList, String probability, String strMode,
                               Document2 descriptor, int eventCount) {
        CellTarget obj = createElement(3, probability, strMode, eventCount);

        if (obj != null) {
            // The value is copied before being stored, and the element is appended only after it
            // has a value.
            obj.setValue(parseTimeValue(strMode, descriptor).copy());
            nodeList.addNode(obj);
        }
    }

    /**
     * Reads "N unit". The unit word is turned into a code by parseUnitCode, and the code selects
     * how N becomes a Bound. Codes 1, 3, 5, 7, 9 and the unknown code -1 all reach the default
     * branch and return descriptor.defaultNumber().
     */
    private static FormattedNumber parseTimeValue(String value, Document2 descriptor) {
        String[] parts = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(value, ' ');

        byte measure = parseUnitCode(parts[1]);
        int tempVal;
        switch (measure) {
            case 0:
                // Unit code 0 splits N into whole groups of 60 and a remainder. For "150 x",
                // tempVal is 2 and minutes is 30, giving Bound(2, 30, 0); for "120 x" the
                // remainder is 0, giving ofWhole(2).
                tempVal = parseInt(parts[0]) / 60;
                int minutes = parseInt(parts[0]) % 60;

                // A remainder from % 60 is always below 60, so this test really checks for a
                // positive remainder. A negative N gives a negative remainder and takes the
                // whole-value branch.
                if (minutes > 0 && minutes < 60) {
                    return descriptor.createNumber(
                            new com.belvovio.comparison.internal.layout5.core.Defaults.Bound(tempVal, minutes, 0), measure);
                } else {
                    return descriptor.createNumber(com.belvovio.comparison.internal.layout5.core.Defaults.Bound
                            .ofWhole(tempVal).copy(), measure);
                }

            // Unit code 2 keeps N as a whole value with no scaling.
            case 2:
                return descriptor.createNumber(
                        com.belvovio.comparison.internal.layout5.core.Defaults.Bound.ofWhole(parseInt(parts[0])).copy(), measure);

            // Codes 4, 6 and 8 each multiply N by one descriptor ratio (ratioA, ratioB or ratioC),
            // passed through round(..., 14), before wrapping it as a whole Bound.
            case 4:
                return descriptor.createNumber(com.belvovio.comparison.internal.layout5.core.Defaults.Bound
                        .ofWhole(parseInt(parts[0]) * round(valueOf(descriptor.ratioA()), 14)).copy(), measure);

            case 6:
                return descriptor.createNumber(com.belvovio.comparison.internal.layout5.core.Defaults.Bound
                        .ofWhole(parseInt(parts[0]) * round(valueOf(descriptor.ratioB()), 14)).copy(), measure);

            case 8:
                return descriptor.createNumber(com.belvovio.comparison.internal.layout5.core.Defaults.Bound
                        .ofWhole(parseInt(parts[0]) * round(valueOf(descriptor.ratioC()), 14)).copy(), measure);

            default:
                return descriptor.defaultNumber();
        }
    }

    /**
     * Always uses group code 5. createElement's rejection check runs before the enabled flag is
     * worked out.
     */
    static void addBoolElement(NodeList2 nodeList, String probability, String val, int replacements) {
        CellTarget obj = createElement(5, probability, val, replacements);

        if (obj != null) {
            obj.setEnabled(isEnabledLiteral(val));
            nodeList.addNode(obj);
        }
    }

    /**
     * String.equals is exact and case-sensitive against the decoded literal. A null value gives
     * false.
     */
    private static boolean isEnabledLiteral(String value) {
        return StringDecoder2.decode(new byte[]{  }).equals(value);
    }

    /**
     * Unlike the other add methods, the caller chooses the group code. The measure comes from the
     * first token parsed as a fraction and is normalized before it is stored.
     */
    static void addMeasureElement(NodeList2 nodeList, int groupCode, String probability, String value,
                                  int replacements) {
        CellTarget obj = createElement(groupCode, probability, value, replacements);

        if (obj != null) {
            obj.setMeasure(parseFirstFraction(value).normalize());
            nodeList.addNode(obj);
        }
    }

    /**
     * Always uses group code 8, and the accepted string is stored unchanged as the element's text.
     */
    static void addTextElement(NodeList2 nodeList, String probability, String val, int replacements) {
        CellTarget obj = createElement(8, probability, val, replacements);

        if (obj != null) {
            obj.setText(val);
            nodeList.addNode(obj);
        }
    }

    /**
     * Table indexes 82 to 92 map to 0 to 10 in order (index minus 82), so index 85 gives 3. Any
     * other index gives -1.
     */
    static int parseKind(String typeName) {
        switch (keywordTable.lookup(typeName)) {
            case 82:
                return 0;
            case 83:
                return 1;
            case 84:
                return 2;
            case 85:
                return 3;
            case 86:
                return 4;
            case 87:
                return 5;
            case 88:
                return 6;
            case 89:
                return 7;
            case 90:
                return 8;
            case 91:
                return 9;
            case 92:
                return 10;
        }

        return -1;
    }

    /**
     * Only table indexes 93 and 94 are recognised, giving 0 and 1; any other name gives -1.
     */
    static int parseSubKind(String typeName) {
        switch (keywordTable.lookup(typeName)) {
            case 93:
                return 0;

            case 94:
                return 1;
        }

        return -1;
    }

    /**
     * Exact, case-sensitive match against one decoded literal; null gives false.
     */
    static boolean isDefaultLiteral(String value) {
        return StringDecoder2.decode(new byte[]{  }).equals(value);
    }

    /**
     * Table indexes 112 to 120 map to 0 to 8. An unmatched name falls back to 5, the same code as
     * index 117, so a caller cannot tell an unknown name from that keyword.
     */
    static int parseStyleCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 112:
                return 0;

            case 113:
                return 1;

            case 114:
                return 2;

            case 115:
                return 3;

            case 116:
                return 4;

            case 117:
                return 5;

            case 118:
                return 6;

            case 119:
                return 7;

            case 120:
                return 8;
        }

        return 5;
    }

    /**
     * Table indexes 128 to 135 map to 0 to 7 in order; anything else gives -1.
     */
    static int parseAlignCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 128:
                return 0;
            case 129:
                return 1;
            case 130:
                return 2;
            case 131:
                return 3;
            case 132:
                return 4;
            case 133:
                return 5;
            case 134:
                return 6;
            case 135:
                return 7;
        }

        return -1;
    }

    /**
     * Table indexes 0 to 3 are returned as they are; any other index gives -1.
     */
    static int parseShapeCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;
        }

        return -1;
    }

    /**
     * Measure.tryParse returns its result through the one-element array box, with the fixed
     * argument 167 and the current locale. Only the first space-separated token is parsed. On
     * failure the result is Measure.MISSING, and either way the returned value is normalized.
     */
    static com.belvovio.comparison.internal.layout5.core.Defaults.Measure parseMeasureToken(String rawParam) {
        com.belvovio.comparison.internal.layout5.core.Defaults.Measure tempMeasure = new com.belvovio.comparison.internal.layout5.core.Defaults.Measure();
        com.belvovio.comparison.internal.layout5.core.Defaults.Measure[] box = {tempMeasure};

        com.belvovio.comparison.internal.layout5.core.Defaults.Measure out;
        if (com.belvovio.comparison.internal.layout5.core.Defaults.Measure.tryParse(
                com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(rawParam, ' ')[0], 167,
                com.belvovio.comparison.internal.layout5.core.globalization.Locales.current(),
                box)) {
            out = box[0];
        } else {
            out = com.belvovio.comparison.internal.layout5.core.Defaults.Measure.MISSING;
        }

        return out.normalize();
    }

    /**
     * Parses the first space-separated token with the current locale through parseDoubleValueOf. A
     * failure is left to NumericParser.parseDouble rather than replaced by a sentinel.
     */
    static double parseDoubleValue(String rawTarget) {
        return parseDoubleValueOf(rawTarget);
    }

    /**
     * Table indexes 36 to 39 map to 0 to 3; any other name gives -1.
     */
    static int parseWeightCode(String opName) {
        switch (keywordTable.lookup(opName)) {
            case 36:
                return 0;

            case 37:
                return 1;

            case 38:
                return 2;

            case 39:
                return 3;
        }

        return -1;
    }

    /**
     * There are three outcomes. A string equal to one decoded literal gives a copy of
     * DateTime.EMPTY. A string containing a second decoded literal gives DateTime.unset().
     * Anything else is parsed as "d/m/y h:m", so "5/6/2020 14:30" becomes DateTime(2020, 6, 5, 14,
     * 30, 0).
     */
    static com.belvovio.comparison.internal.layout5.core.Defaults.DateTime parseRange(String stringDateTime) {
        com.belvovio.comparison.internal.layout5.core.Defaults.DateTime result;

        // The equality test comes before the contains test, so a string equal to the first literal
        // never reaches the contains test.
        if (!StringDecoder2.decode(new byte[]{  }).equals(stringDateTime)) {
            if (com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                    .contains(stringDateTime, StringDecoder2.decode(new byte[]{  }))) {
                result = com.belvovio.comparison.internal.layout5.core.Defaults.DateTime.unset().copyValue();
            } else {
                String[] parts = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(stringDateTime, ' ');
                String[] parts1 = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(parts[0], '/');

                // The date parts use NumericParser.parseInteger, while the time parts below use
                // this class's parseInt, which returns Integer.MIN_VALUE when it fails.
                int v1 = com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser.parseInteger(parts1[0]);
                int v2 = com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser.parseInteger(parts1[1]);
                int v3 = com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser.parseInteger(parts1[2]);

                String[] parts2 = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(parts[1], ':');

                // The text before ':' is the hour (v5) and the text after it is the minute (v4);
                // the constructor receives them in that order.
                int v4 = parseInt(parts2[1]);
                int v5 = parseInt(parts2[0]);

                result = new com.belvovio.comparison.internal.layout5.core.Defaults.DateTime(v3, v2, v1, v5, v4, 0);
            }
        } else {
            result = com.belvovio.comparison.internal.layout5.core.Defaults.DateTime.EMPTY.copy();
        }

        return result;
    }

    /**
     * Table indexes 15 to 35 map to 0 to 20 in order. The default is also 20, so an unmatched name
     * gives the same code as index 35.
     */
    static int parseNumericCode(String name) {
        int branch;
        switch (keywordTable.lookup(name)) {
            case 15:
                branch = 0;
                break;
            case 16:
                branch = 1;
                break;
            case 17:
                branch = 2;
                break;
            case 18:
                branch = 3;
                break;
            case 19:
                branch = 4;
                break;
            case 20:
                branch = 5;
                break;
            case 21:
                branch = 6;
                break;
            case 22:
                branch = 7;
                break;
            case 23:
                branch = 8;
                break;
            case 24:
                branch = 9;
                break;
            case 25:
                branch = 10;
                break;
            case 26:
                branch = 11;
                break;
            case 27:
                branch = 12;
                break;
            case 28:
                branch = 13;
                break;
            case 29:
                branch = 14;
                break;
            case 30:
                branch = 15;
                break;
            case 31:
                branch = 16;
                break;
            case 32:
                branch = 17;
                break;
            case 33:
                branch = 18;
                break;
            case 34:
                branch = 19;
                break;
            case 35:
                branch = 20;
                break;
            default:
                branch = 20;
        }

        return branch;
    }

    /**
     * Table indexes 7 to 14 map to 0 to 7. The default is 2, the same code as index 9, so
     * parseIndexList turns an unknown name into flag 2.
     */
    static int parseIndexCode(String measure) {
        int branch;
        switch (keywordTable.lookup(measure)) {
            case 7:
                branch = 0;
                break;
            case 8:
                branch = 1;
                break;
            case 9:
                branch = 2;
                break;
            case 10:
                branch = 3;
                break;
            case 11:
                branch = 4;
                break;
            case 12:
                branch = 5;
                break;
            case 13:
                branch = 6;
                break;
            case 14:
                branch = 7;
                break;
            default:
                branch = 2;
        }
        return branch;
    }

    /**
     * Splitting goes through splitSemicolon, so only segments ending in ';' are used: "a;b;" gives
     * two codes, but "a;b" gives one. The result of tryAdd is ignored, so a repeated code makes no
     * difference to this method.
     */
    static BitFlagSet parseIndexList(String rawValue) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts = splitSemicolon(rawValue);
        BitFlagSet result = new BitFlagSet();

        for (int i = 0; i < parts.size(); i++) {
            result.tryAdd(parseIndexCode(parts.get(i)));
        }

        return result;
    }

    static double parseDoubleOrDefault(String val) {
        // -1.7976931348623157E308 is -Double.MAX_VALUE, not Double.MIN_VALUE. It is returned when
        // parsing fails, so callers must compare against that value to detect failure.
        double parsed = -1.7976931348623157E308;
        double[] box = new double[1];

        if (com.belvovio.comparison.internal.layout5.core.Defaults.DoubleParser.tryParse(val, box)) {
            parsed = box[0];
        }

        return parsed;
    }

    /**
     * The first token gives the number and the second gives the unit code. An unrecognised unit
     * word passes -1 to FormattedNumber.
     */
    static FormattedNumber createUnitValue(Document2 descriptor, String measure) {
        double val = parseDoubleValueOf(measure);
        byte unit = unitCodeOf(measure);

        return new FormattedNumber(descriptor, val, unit);
    }

    /**
     * Table indexes 56 to 81 map to 0 to 25 (index minus 56), returned as a byte. Indexes 56, 58,
     * 60, 62, 64 and 81 are also read by parseKindCode, and 60 is also read by parseAnchorCode,
     * each with a different code.
     */
    static byte parseSizeCode(String it) {
        switch (keywordTable.lookup(it)) {
            case 56:
                return 0;
            case 57:
                return 1;
            case 58:
                return 2;
            case 59:
                return 3;
            case 60:
                return 4;
            case 61:
                return 5;
            case 62:
                return 6;
            case 63:
                return 7;
            case 64:
                return 8;
            case 65:
                return 9;
            case 66:
                return 10;
            case 67:
                return 11;
            case 68:
                return 12;
            case 69:
                return 13;
            case 70:
                return 14;
            case 71:
                return 15;
            case 72:
                return 16;
            case 73:
                return 17;
            case 74:
                return 18;
            case 75:
                return 19;
            case 76:
                return 20;
            case 77:
                return 21;
            case 78:
                return 22;
            case 79:
                return 23;
            case 80:
                return 24;
            case 81:
                return 25;
        }

        return -1;
    }

    /**
     * Only table indexes 54 and 55 are recognised, giving 0 and 1; anything else gives -1.
     */
    static int parseFlagCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 54:
                return 0;

            case 55:
                return 1;
        }

        return -1;
    }

    /**
     * Integer.MIN_VALUE is the failure sentinel. The parsed value comes back through the
     * one-element box, and callers that need to detect failure must compare against the sentinel.
     */
    static int parseInt(String probability) {
        int parsed = Integer.MIN_VALUE;
        int[] box = new int[1];

        if (com.belvovio.comparison.internal.layout5.core.Defaults.IntFormatter.tryParse(probability, box)) {
            parsed = box[0];
        }

        return parsed;
    }

    /**
     * Table indexes 40 to 51 map to 0 to 11 in order; any other name gives -1.
     */
    static int parseLengthCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 40:
                return 0;
            case 41:
                return 1;
            case 42:
                return 2;
            case 43:
                return 3;
            case 44:
                return 4;
            case 45:
                return 5;
            case 46:
                return 6;
            case 47:
                return 7;
            case 48:
                return 8;
            case 49:
                return 9;
            case 50:
                return 10;
            case 51:
                return 11;
        }

        return -1;
    }

    /**
     * Shares table indexes 8 to 14 with parseIndexCode but maps them to 3 to 9 (index minus 5).
     * Index 60 gives 0, 126 gives 1 and 127 gives 2. Index 7 is not included, so the name that
     * parseIndexCode maps to 0 gives -1 here.
     */
    static int parseAnchorCode(String measure) {
        switch (keywordTable.lookup(measure)) {
            case 8:
                return 3;
            case 9:
                return 4;
            case 10:
                return 5;
            case 11:
                return 6;
            case 12:
                return 7;
            case 13:
                return 8;
            case 14:
                return 9;
            case 60:
                return 0;
            case 126:
                return 1;
            case 127:
                return 2;
        }

        return -1;
    }

    /**
     * Table indexes 121 to 125 map to 0 to 4; any other name gives -1.
     */
    static int parseOrderCode(String op) {
        switch (keywordTable.lookup(op)) {
            case 121:
                return 0;

            case 122:
                return 1;

            case 123:
                return 2;

            case 124:
                return 3;

            case 125:
                return 4;
        }

        return -1;
    }

    /**
     * Only an exact match with the decoded literal gives a true pair. Every other input, including
     * null, gives false.
     */
    static BooleanPair toBoolValue(String property) {
        if (StringDecoder2.decode(new byte[]{  }).equals(property)) {
            return new BooleanPair(true);
        } else {
            return new BooleanPair(false);
        }
    }

    /**
     * Drops the first expression.length() characters of the part before the first '/', and does
     * not check that those characters actually equal expression. With expression "w=" and text
     * "w=12/x" the result is "12". If the piece is no longer than the prefix, or text is empty or
     * equals the decoded literal, the result is "".
     */
    private static String extractPrefixed(String expression, String text) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder result =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        if (!StringDecoder2.decode(new byte[]{  }).equals(text)
                && !com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEmpty(text)) {
            String[] parts = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(text, '/');
            String piece = parts[0];

            for (int i = expression.length(); i < piece.length(); i++) {
                result.append(piece.charAt(i));
            }
        }

        return result.toString();
    }

    /**
     * Strips the prefix with extractPrefixed, then uses the Measure.tryParse overload without the
     * 167 and locale arguments that parseMeasureToken passes. A failure gives MISSING, and the
     * result is normalized either way.
     */
    static com.belvovio.comparison.internal.layout5.core.Defaults.Measure parseDimension(String source, String rawParam) {
        com.belvovio.comparison.internal.layout5.core.Defaults.Measure tempMeasure = new com.belvovio.comparison.internal.layout5.core.Defaults.Measure();
        String value = extractPrefixed(source, rawParam);
        com.belvovio.comparison.internal.layout5.core.Defaults.Measure[] box = {tempMeasure};

        com.belvovio.comparison.internal.layout5.core.Defaults.Measure out;
        boolean ok = com.belvovio.comparison.internal.layout5.core.Defaults.Measure.tryParse(value, box);

        if (ok) {
            out = box[0];
        } else {
            out = com.belvovio.comparison.internal.layout5.core.Defaults.Measure.MISSING;
        }

        return out.normalize();
    }

    /**
     * Strips the prefix with extractPrefixed and parses the remainder. It uses the same
     * -Double.MAX_VALUE failure sentinel as parseDoubleOrDefault.
     */
    static double parseDoubleIn(String source, String exprData) {
        double parsed = -1.7976931348623157E308;
        String value = extractPrefixed(source, exprData);
        double[] box = new double[1];

        if (com.belvovio.comparison.internal.layout5.core.Defaults.DoubleParser.tryParse(value, box)) {
            parsed = box[0];
        }

        return parsed;
    }

    /**
     * Reads a scattered set of table indexes (56, 58, 60, 62, 64, 81 and 136) and maps them to 0
     * to 6. All except 136 are also keys in parseSizeCode, so one name can have a code in both.
     */
    static int parseKindCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 56:
                return 0;
            case 58:
                return 1;
            case 60:
                return 2;
            case 62:
                return 3;
            case 64:
                return 4;
            case 81:
                return 5;
            case 136:
                return 6;
        }

        return -1;
    }

    /**
     * Table indexes 107 to 111 map to 0 to 4; any other name gives -1.
     */
    static int parseModeCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 107:
                return 0;

            case 108:
                return 1;

            case 109:
                return 2;

            case 110:
                return 3;

            case 111:
                return 4;
        }

        return -1;
    }

    /**
     * Table indexes 137 to 139 map to 0 to 2. An unmatched name also gives 2, the same code as
     * index 139.
     */
    static int parseVariantCode(String rawValue) {
        switch (keywordTable.lookup(rawValue)) {
            case 137:
                return 0;

            case 138:
                return 1;

            case 139:
                return 2;
        }

        return 2;
    }

    /**
     * Table indexes 164 to 167 map to 0 to 3. An unmatched name gives 0, the same code as index
     * 164. Only applyProperties calls this method.
     */
    private static int parseVerticalCode(String it) {
        switch (keywordTable.lookup(it)) {
            case 164:
                return 0;

            case 165:
                return 1;

            case 166:
                return 2;

            case 167:
                return 3;
        }

        return 0;
    }

    /**
     * Reads "N unit" and returns a raw Bound scaled by unit code. Code 0 keeps N, code 2
     * multiplies by 60 ("3 x" gives 180), code 4 multiplies by ratioA and 60, code 6 by ratioB
     * alone, and code 8 by ratioC and 60. Any other code, including -1, keeps N unchanged.
     */
    static Bound parseCountValue(String stringValue, Document2 descriptor) {
        String[] parts = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(stringValue, ' ');

        byte measure = parseUnitCode(parts[1]);

        int val = parseInt(parts[0]);
        Bound tempValue;

        switch (measure) {
            case 0:
                tempValue = Bound.ofRaw(val);
                break;
            case 2:
                tempValue = Bound.ofRaw((val * 60));
                break;
            case 4:
                tempValue = Bound.ofRaw((val * round(valueOf(descriptor.ratioA()), 14) * 60));
                break;
            case 6:
                tempValue = Bound.ofRaw((val * round(valueOf(descriptor.ratioB()), 14)));
                break;
            case 8:
                tempValue = Bound.ofRaw(
                        (val * round(valueOf(descriptor.ratioC()), 14) * 60));
                break;
            default:
                tempValue = Bound.ofRaw(val);
                break;
        }

        return tempValue;
    }

    /**
     * Only table indexes 52 and 53 are recognised, giving 0 and 1; anything else gives -1.
     */
    static int parseSignCode(String code) {
        switch (keywordTable.lookup(code)) {
            case 52:
                return 0;

            case 53:
                return 1;
        }

        return -1;
    }

    /**
     * Table indexes 4, 5 and 6 map to 0, 1 and 2; any other name gives -1.
     */
    static int parseStyleIndex(String filename) {
        switch (keywordTable.lookup(filename)) {
            case 4:
                return 0;

            case 5:
                return 1;

            case 6:
                return 2;
        }

        return -1;
    }

    /**
     * Table indexes 98 to 106 map to 0 to 8 in order; anything else gives -1.
     */
    static int parseCoordCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 98:
                return 0;
            case 99:
                return 1;
            case 100:
                return 2;
            case 101:
                return 3;
            case 102:
                return 4;
            case 103:
                return 5;
            case 104:
                return 6;
            case 105:
                return 7;
            case 106:
                return 8;
        }

        return -1;
    }

    /**
     * Table indexes 95 to 97 map to 1 to 3. Anything else gives 0, so 0 means none of the three
     * matched rather than a fourth keyword.
     */
    static int parseFontCode(String direction) {
        switch (keywordTable.lookup(direction)) {
            case 95:
                return 1;

            case 96:
                return 2;

            case 97:
                return 3;
        }

        return 0;
    }

    /**
     * Reads "h:m" into a DateTime on the fixed date 1/1/1. Two results from this method can
     * therefore be compared or subtracted by time of day alone; "09:45" gives hour 9 and minute
     * 45.
     */
    private static com.belvovio.comparison.internal.layout5.core.Defaults.DateTime parsePairRange(
            String targetInfos) {
        int mins2 = parseInt(com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(targetInfos, ':')[0]);
        int mins = parseInt(com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(targetInfos, ':')[1]);

        return new com.belvovio.comparison.internal.layout5.core.Defaults.DateTime(1, 1, 1, mins2, mins, 0);
    }

    /**
     * A name that already contains '<' is returned unchanged, which makes wrapping a second time
     * harmless. Otherwise it becomes "<name>", or just "<name" when hasClose is true. splitMatches
     * relies on the open form "<name" so that a tag carrying attributes still matches.
     */
    private static String wrapTag(String tagName, boolean hasClose) {
        String temp;
        if (com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.indexOf(tagName, '<') == -1) {
            com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                    new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
            sb.append('<');
            sb.append(tagName);
            if (!hasClose) {
                sb.append('>');
            }

            temp = sb.toString();
        } else {
            temp = tagName;
        }

        return temp;
    }

    /**
     * Locates attributeName using comparison mode 4 and starts reading two characters past the end
     * of the name, skipping the '=' and the opening quote. It stops at the next '"' or at the end
     * of the line, so for name "id" in `x id="7"` it returns "7". If the name is not found, the
     * result is EMPTY.
     */
    static String extractAttribute(String line, String attributeName) {
        int colIndex = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                .indexOf(line, attributeName, (short) 4);

        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder builder =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        if (colIndex != -1) {
            for (int i = colIndex + (attributeName.length() + 2); i < line.length() &&
                    line.charAt(i) != '"'; i++) {
                builder.append(line.charAt(i));
            }
        } else {
            return com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.EMPTY;
        }

        return builder.toString();
    }

    /**
     * Thin delegate to ValueMapper.findByCode.
     */
    static LayoutItem findItem(int groupCode, NodeSequence<LayoutItem> items) {
        return ValueMapper.findByCode(groupCode, items);
    }

    /**
     * Inserts '/' after the first character, so "<row>" becomes "</row>" and "<row" with hasClose
     * true becomes "</row>". The name needs at least one character for the insert at index 1.
     */
    private static String closeTag(String tagName, boolean hasClose) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        sb.append(tagName);
        sb.insert(1, '/');
        if (hasClose) {
            sb.append('>');
        }

        return sb.toString();
    }

    /**
     * Both tags are compared with whole lines through isEqual, so the open and close tags must
     * each stand alone on a line to match. Lines before "<tag>" are skipped, and the result runs
     * from the open line through the close line inclusive. The reader is closed in finally on
     * every path.
     */
    static String extractBetween(String content, String tagName) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        String openBracket = wrapTag(tagName, false);
        String closeBracket = closeTag(openBracket, false);

        com.belvovio.comparison.internal.layout5.core.io.LineReader reader =
                new com.belvovio.comparison.internal.layout5.core.io.LineReader(content);

        try {
            String line = reader.readLine();
            while (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEqual(line, openBracket)) {
                line = reader.readLine();
            }

            while (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEqual(line, closeBracket)) {
                sb.appendLine(line);
                line = reader.readLine();
            }

            sb.append(line);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return sb.toString();
    }

    /**
     * Continues reading from the caller's reader, so after it returns the caller's reader sits
     * past the close line. It is called from splitMatches with "<end", which wrapTag leaves
     * unchanged; closeTag then gives "</end>", and the result spans the given line through that
     * close line.
     */
    private static String collectUntil(com.belvovio.comparison.internal.layout5.core.io.LineReader reader, String line,
                                       String tagName) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        String openBracket = wrapTag(tagName, false);
        String closeBracket = closeTag(openBracket, true);
        while (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEqual(line, closeBracket)) {
            sb.appendLine(line);
            line = reader.readLine();
        }

        sb.append(line);
        return sb.toString();
    }

    /**
     * Copies the text between the open tag and its matching close tag on one line; for "<v>" and
     * line "<v>12</v>" the result is "12". The start offset is microString.length(), not the tag's
     * position, so the line must begin with the tag. If the close tag is missing, the loop bound
     * is -1 and the result is empty.
     */
    private static String collectFrom(String content, String microString) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        int elementIndex =
                com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.indexOf(content,
                        closeTag(microString, false), (short) 4);

        for (int i = microString.length(); i < elementIndex; i++) {
            sb.append(content.charAt(i));
        }

        return sb.toString();
    }

    /**
     * Converts a value to a count by unit code. Code 0 gives parseHours times 10, code 2 times
     * 600, code 4 times ratioA times 60 times 10, and codes 6 and 8 times ratioB or ratioC times
     * 600. Code 10, which detectUnitCode returns, goes to parseOffset, and any other code gives 0.
     */
    static int computeDuration(String value, Document2 descriptor, byte unit) {
        switch (unit) {
            case 0:
                return (parseHours(value) * 10);
            case 2:
                return (parseHours(value) * 600);
            case 4:
                return (parseHours(value) * (round(valueOf(descriptor.ratioA()), 14) * 60) * 10);
            case 6:
                return (parseHours(value) * round(valueOf(descriptor.ratioB()), 14) * 600);
            case 8:
                return (parseHours(value) * round(valueOf(descriptor.ratioC()), 14) * 600);
            case 10:
                return parseOffset(value);

        }

        return 0;
    }

    /**
     * Takes the first space-separated token and drops its first two characters before parsing, so
     * the token "ab12" gives 12. A token of two characters or fewer leaves an empty string for
     * parseInt.
     */
    private static int parseHours(String filter) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        String filterWords1 = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(filter, ' ')[0];
        for (int i = 2; i < filterWords1.length(); i++) {
            sb.append(filter.charAt(i));
        }

        return parseInt(sb.toString());
    }

    /**
     * If key contains the decoded marker, the result is 10, the code that computeDuration sends to
     * parseOffset. Otherwise the unit code comes from the second space-separated token.
     */
    static byte detectUnitCode(String key) {
        byte result;
        if (com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                .indexOf(key, StringDecoder2.decode(new byte[]{  }), (short) 4) == -1) {
            result = parseUnitCode(com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(key, ' ')[1]);
        } else {
            result = 10;
        }

        return result;
    }

    // Only segments terminated by ';' are collected; trailing text after the last ';' is dropped.
    private static com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> splitSemicolon(
            String line) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> tempItems =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        int lineLength = 0;

        // A line equal to the decoded literal gives an empty collection. Consecutive ';'
        // characters produce empty items, so "a;;b;" gives "a", "", "b".
        if (!StringDecoder2.decode(new byte[]{  }).equals(line)) {
            while (lineLength < line.length()) {
                char point = line.charAt(lineLength);

                if (point == ';') {
                    tempItems.addItem(sb.toString());
                    // A new builder after each ';' keeps one segment's characters from running
                    // into the next.
                    sb = new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
                    lineLength++;
                } else {
                    sb.append(line.charAt(lineLength));
                    lineLength++;
                }
            }
        }

        return tempItems;
    }

    /**
     * Parses the characters from index 3 up to the first decoded marker. If the marker is absent,
     * the index is -1, nothing is copied, and the empty string goes to parseInt.
     */
    private static int parseOffset(String rawParam) {
        int index = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                .indexOf(rawParam, StringDecoder2.decode(new byte[]{  }), (short) 4);
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        for (int i = 3; i < index; i++) {
            sb.append(rawParam.charAt(i));
        }

        return parseInt(sb.toString());
    }

    /**
     * Produces one string per ';'-terminated segment, in the same order. Each string is cut to
     * start at the first marker that collectStrings finds in that segment.
     */
    static ItemCollection<String> splitValues(String rawParam) {
        return collectStrings(splitSemicolon(rawParam));
    }

    private static com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> collectStrings(
            NodeSequence<String> lines) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        String text;
        Iterator<String> iter;

        // For each line, four decoded markers are tried in a fixed order, and the first one found
        // sets the start of the kept text. A later marker that appears earlier in the line is
        // never used. A line containing none of the four gives EMPTY, so the output keeps the
        // input's count.
        iter = lines.iterator();
        try {
            while (iter.hasNext()) {
                String line = iter.next();

                int pos = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                        .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                if (pos != -1) {
                    text = substringFrom(line, pos);
                } else {
                    pos = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                            .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                    if (pos != -1) {
                        text = substringFrom(line, pos);
                    } else {
                        pos = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                                .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                        if (pos != -1) {
                            text = substringFrom(line, pos);
                        } else {
                            pos = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                                    .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                            if (pos != -1) {
                                text = substringFrom(line, pos);
                            } else {
                                text = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.EMPTY;
                            }
                        }
                    }
                }

                parts.addItem(text);
            }
        } finally {
            // Closes the iterator in finally when it is a CloseableIterator, whether the loop
            // finishes normally or throws.
            if (isInstance(iter, com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator) iter).close();
            }
        }

        return parts;
    }

    /**
     * Produces one integer per ';'-terminated segment, in the same order, through collectIntegers.
     */
    static com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<Integer> splitIntegers(
            String rawValue) {
        return collectIntegers(splitSemicolon(rawValue));
    }

    private static com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<Integer> collectIntegers(
            NodeSequence<String> sequence) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<Integer> parts =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        Iterator<String> iter = sequence.iterator();

        try {
            while (iter.hasNext()) {
                String line = iter.next();
                // val first holds a marker position and is then reused for the parsed number. The
                // text before the first marker found (tried in a fixed order) is parsed with
                // parseInt. A segment without any of the four markers is parsed whole by
                // NumericParser.parseInteger.
                int val = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                        .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                if (val != -1) {
                    val = leadingInt(line, val);
                } else {
                    val = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                            .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                    if (val != -1) {
                        val = leadingInt(line, val);
                    } else {
                        val = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                                .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                        if (val != -1) {
                            val = leadingInt(line, val);
                        } else {
                            val = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                                    .indexOf(line, StringDecoder2.decode(new byte[]{  }), (short) 4);
                            if (val != -1) {
                                val = leadingInt(line, val);
                            } else {
                                val = com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser.parseInteger(line);
                            }
                        }
                    }
                }

                parts.addItem(Integer.valueOf(val));
            }
        } finally {
            if (isInstance(iter, com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator) iter).close();
            }
        }

        return parts;
    }

    /**
     * Shared by parseDoubleValue and createUnitValue. Only the first space-separated token is
     * parsed, using the current locale.
     */
    private static double parseDoubleValueOf(String text) {
        return com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser
                .parseDouble(com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(text, ' ')[0],
                        com.belvovio.comparison.internal.layout5.core.globalization.Locales.current());
    }

    /**
     * Skips lines until the exact line "<start>", then inspects each line until "</start>",
     * collecting every line that contains the end tag. With killInput true, the search form is
     * "<end" and collectUntil gathers the whole block up to "</end>" from the shared reader. With
     * killInput false, the search form is "<end>" and collectFrom takes the inline text. Empty
     * content gives an empty collection without reading.
     */
    static ItemCollection<String> splitMatches(String content, String startWord, String endWord,
                                               final boolean killInput) {
        com.belvovio.comparison.internal.layout5.core.io.LineReader reader =
                new com.belvovio.comparison.internal.layout5.core.io.LineReader(content);
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        String openBracket = wrapTag(startWord, false);
        String firstWord = wrapTag(endWord, killInput);
        String closeBracket = closeTag(openBracket, false);

        if (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEmpty(content)) {
            String line = reader.readLine();
            while (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEqual(line, openBracket)) {
                line = reader.readLine();
            }

            while (!com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.isEqual(line, closeBracket)) {
                if (line != null && com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                        .indexOf(line, firstWord, (short) 4) != -1) {
                    // After collectUntil returns, the next readLine continues after the block's
                    // close line, so lines inside the block are never inspected again by this
                    // loop.
                    parts.addItem(killInput ? collectUntil(reader, line, firstWord) : collectFrom(line, firstWord));
                }

                line = reader.readLine();
            }
        }

        return parts;
    }

    /**
     * Linear scan that returns the first node whose integerTag1 value equals pKey, or null when
     * none matches. The finally block closes a CloseableIterator on both the null return and the
     * match.
     */
    static LayoutNode findElement(int pKey, NodeSequence<LayoutNode> nodes) {
        LayoutNode properties;
        Iterator<LayoutNode> iter = nodes.iterator();
        try {
            while (true) {
                if (!iter.hasNext()) {
                    return null;
                }

                properties = iter.next();
                if (properties
                        .get(
                                TypeTags
                                        .integerTag1
                                        .key())
                        .intValue() == pKey) {
                    break;
                }
            }
        } finally {
            if (isInstance(iter, com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.core.Defaults.CloseableIterator) iter).close();
            }
        }

        return properties;
    }

    /**
     * Thin delegate to ValueMapper.findByIdentifier; findElement is the scan over integerTag1 done
     * in this class.
     */
    static LayoutNode findNode(int pKey, NodeSequence<LayoutNode> list) {
        return ValueMapper.findByIdentifier(pKey, list);
    }

    /**
     * Only the first two characters are looked up, so the input needs at least two characters or
     * String.charAt throws. Index 140 gives 0, 141 gives 2, 142 gives 1 and 143 gives 3. Anything
     * else also gives 2, the same as 141.
     */
    static int parseTwoCharCode(String op) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        sb.append(op.charAt(0));
        sb.append(op.charAt(1));

        switch (keywordTable.lookup(sb.toString())) {
            case 140:
                return 0;

            case 141:
                return 2;

            case 142:
                return 1;

            case 143:
                return 3;
        }

        return 2;
    }

    /**
     * Each code has two table entries. Even codes 0, 2, 4, 6 and 8 are the ones parseTimeValue,
     * parseCountValue and computeDuration scale. Odd codes 1, 3, 5, 7 and 9 reach their default
     * branches, and an unmatched word gives -1.
     */
    private static byte parseUnitCode(String name) {
        switch (keywordTable.lookup(name)) {
            case 144:
            case 145:
                return 2;

            case 146:
            case 147:
                return 0;

            case 148:
            case 149:
                return 4;

            case 150:
            case 151:
                return 8;

            case 152:
            case 153:
                return 6;

            case 154:
            case 155:
                return 1;

            case 156:
            case 157:
                return 3;

            case 158:
            case 159:
                return 5;

            case 160:
            case 161:
                return 9;

            case 162:
            case 163:
                return 7;
        }

        return -1;
    }

    /**
     * Reads the unit from the second space-separated token, so the text must have a number, a
     * space and a unit word.
     */
    private static byte unitCodeOf(String text) {
        return parseUnitCode(com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(text, ' ')[1]);
    }

    /**
     * Copies from begIndex to the end, which gives the same characters as
     * line.substring(begIndex).
     */
    private static String substringFrom(String line, int begIndex) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        for (int i = begIndex; i < line.length(); i++) {
            sb.append(line.charAt(i));
        }

        return sb.toString();
    }

    /**
     * Parses the characters before endIndex, so "12ab" with endIndex 2 gives 12. endIndex 0 sends
     * an empty string to parseInt.
     */
    private static int leadingInt(String line, int endIndex) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();

        for (int i = 0; i < endIndex; i++) {
            sb.append(line.charAt(i));
        }

        return parseInt(sb.toString());
    }

    /**
     * Unlike splitSemicolon, this keeps the trailing segment and has no literal check. "a;b" gives
     * "a" and "b", "a;" gives "a" and "", and "" gives one empty item.
     */
    private static ItemCollection<String> splitOnSemicolon(String line) {
        com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder sb =
                new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        for (int i = 0; i < line.length(); ) {
            char c = line.charAt(i);
            if (c == ';') {
                parts.addItem(sb.toString());
                sb = new com.belvovio.comparison.internal.layout5.core.text.common.builders.TextBuilder();
                i++;
            } else {
                sb.append(line.charAt(i));
                i++;
            }
        }

        parts.addItem(sb.toString());
        return parts;
    }

    /**
     * Same trailing rule as splitSemicolon: text after the last ';' is not returned.
     */
    static ItemCollection<String> splitItems(String rawValue) {
        return splitSemicolon(rawValue);
    }

    /**
     * Strictly more than two characters; a null argument would throw on length().
     */
    static boolean isLongEnough(String villagePart) {
        return villagePart.length() > 2;
    }

    /**
     * Exact, case-sensitive match against one decoded literal; null gives false.
     */
    static boolean isEmptyLiteral(String trimmedName) {
        return StringDecoder2.decode(new byte[]{  }).equals(trimmedName);
    }

    /**
     * Expects at least three ';'-separated parts: a vertical-code keyword, a width parsed as a
     * byte, and a suffix copied unchanged. It uses splitOnSemicolon so that the last part is kept
     * even without a trailing ';'.
     */
    static void applyProperties(String tempProbability, Appearance tempColorValue) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts =
                splitOnSemicolon(tempProbability);
        tempColorValue.setFormat(parseVerticalCode(parts.get(0)));
        tempColorValue.setWidth(com.belvovio.comparison.internal.layout5.core.Defaults.NumericParser.parseByte(parts.get(1)));
        tempColorValue.setSuffix(parts.get(2));
    }

    /**
     * Reads "h:m-h:m" into two DateTimes on the same fixed date. When end minus start is below
     * Bound.MIN_SPAN (for "22:00-06:00" the difference is negative), the end value is changed
     * through scaleBy(1.0D).addTo(part2DateTime) before the interval is built. Both values are
     * copied into the DateInterval.
     */
    private static DateInterval parseRangePairText(String target) {
        String part1 = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(target, '-')[0];
        String part2 = com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues.split(target, '-')[1];
        com.belvovio.comparison.internal.layout5.core.Defaults.DateTime part1DateTime = parsePairRange(part1).copy();
        com.belvovio.comparison.internal.layout5.core.Defaults.DateTime part2DateTime = parsePairRange(part2).copy();
        if (com.belvovio.comparison.internal.layout5.core.Defaults.Bound
                .isBelow(com.belvovio.comparison.internal.layout5.core.Defaults.DateTime.difference(part2DateTime, part1DateTime),
                        com.belvovio.comparison.internal.layout5.core.Defaults.Bound.MIN_SPAN)) {
            part2DateTime.scaleBy(1.0D).addTo(part2DateTime);
        }

        return new DateInterval(part1DateTime.copy(), part2DateTime.copy());
    }

    /**
     * Splits first, but parses only when rawParam contains the decoded marker; otherwise the list
     * is empty. As with every splitSemicolon caller, a range without a trailing ';' is skipped.
     */
    static NodeSequence<DateInterval> parseRanges(String rawParam) {
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<String> parts = splitSemicolon(rawParam);
        com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<DateInterval> list =
                new com.belvovio.comparison.internal.layout5.core.collections.ItemCollection<>();
        if (com.belvovio.comparison.internal.layout5.core.Defaults.EmptyValues
                .indexOf(rawParam, StringDecoder2.decode(new byte[]{  }), (short) 4) != -1) {
            for (int i = 0; i < parts.size(); i++) {
                list.addItem(parseRangePairText(parts.get(i)));
            }
        }

        return list;
    }
}
