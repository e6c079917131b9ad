/*
 * Reads a CF2 drawing from text, line by line, into a CF2Image. parse runs a state machine: $BOF,
 * a version line of at most 2, then ORDER, AUX, MAIN and named SUB sections, each closed by END,
 * until $EOF. Each section handler takes one line and returns the state for the next, while the
 * fields image, currentSub and currentText carry what is being filled between calls. A T element
 * claims the next accepted line as its text. A line that fails the pattern of its state throws the
 * ExporterErrors version error, and finishImage then sets units and size.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2;

import com.belvovio.comparison.internal.thirdparty.graphics.drawing.PointD;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Aux;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Line;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2LineTypeDefinition;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Main;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Order;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Property;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2PropertyCustom;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2PropertyStandard;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2StandardMessage;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Sub;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2SubInsert;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2SystemCoordinate;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2Text;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.platform.io.StreamLineReader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.validation.ExporterErrors;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.files.ContextFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.primitives.Converter;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.primitives.Nullable;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.primitives.StringHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.regex.PatternMatch;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.regex.RegexPattern;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.runtime.strings.KeywordSwitch;
import com.belvovio.comparison.internal.codec.options.UnitType;

public class CF2Parser {
    /**
     * Filter applied in parse before any state handling; a line holding any other character, such
     * as '#' or '/', is skipped without error.
     */
    private final RegexPattern validCharsPattern;
    private final RegexPattern versionPattern;
    private final RegexPattern sectionPattern;
    private final RegexPattern elementPattern;
    private final RegexPattern propertyPattern;
    private final RegexPattern lineTypePattern;
    private final RegexPattern standardMessagePattern;
    private final RegexPattern signedPointPattern;
    private final RegexPattern pointPattern;
    private final RegexPattern subInsertPattern;
    private final RegexPattern linePattern;
    private final RegexPattern arcPattern;
    private final RegexPattern textPattern;
    /**
     * parse, isValidHeader and readStandardMessages all read from this one reader, so each
     * consumes lines the others no longer see; after isValidHeader, parse no longer sees $BOF and
     * throws.
     */
    final ContextFactory reader;
    /**
     * Set at the start of parse and filled by the section handlers, which assume it is non-null.
     */
    public CF2Image image;
    /**
     * The SUB block being read; set when a SUB section opens and used by parseSubElement until the
     * next SUB.
     */
    CF2Sub currentSub;
    /**
     * Text element whose text line has not yet been read; non-null from a T element until the next
     * accepted line.
     */
    CF2Text currentText;
    private static final KeywordSwitch keywords;

    public CF2Parser(InputSource2 stream) {
        this.validCharsPattern = new RegexPattern("^[A-Za-z0-9_\\,\\-\\+\\%\\$\\:\\.\\s]+$");
        this.versionPattern = new RegexPattern("^V(?<versnumber>[0-9]+)$");
        // Group 2 is the optional ',name' part with its comma and group 3 the bare name;
        // parseSection reads group 2 and strips the comma.
        this.sectionPattern = new RegexPattern("^(?<sectiontype>[A-Z\\$]+){1}(,(?<name>[A-Za-z0-9_\\-\\+]+))?");
        this.elementPattern = new RegexPattern("^(?<nameelement>[A-Z]+){1}(,(?<containt>[A-Za-z0-9_\\-\\+\\,\\.]+))?$");
        // Group 1 is the whole key, group 2 the digits after % of a standard key, group 3 a custom
        // name and group 4 the value; keys cannot hold ':', so the first colon splits, and 'a:b:c'
        // gives key 'a' and value 'b:c'.
        this.propertyPattern = new RegexPattern("^(%(?<standart>[0-9]+)|(?<custom>[A-Za-z0-9_\\-\\+\\,\\.\\s]+)){1}[\\s]*:[\\s]*(?<containt>[A-Za-z0-9_:\\-\\+\\,\\.\\s]+)$");
        this.lineTypePattern = new RegexPattern("^(?<index>[0-9]+){1},(?<linetype>[0-9]+){1}(.)+");
        this.standardMessagePattern = new RegexPattern("^(?<groupindex>[0-9]+){1},(?<language>[A-Za-z0-9_\\-\\.\\s]+){1},(?<containt>[A-Za-z0-9_\\,\\-\\+\\%\\$\\:\\.\\s]*){1}$");
        // x is group 1 and y group 3, because group 2 is the optional digits-and-dot prefix inside
        // x; '-1.5,2' gives x -1.5 and y 2.
        this.signedPointPattern = new RegexPattern("^(?<x>[+-]?([0-9]*[.])?[0-9]+){1},(?<y>[+-]?([0-9]*[.])?[0-9]+){1}$");
        // Same layout as signedPointPattern but without signs, so a negative SCALE value fails and
        // throws.
        this.pointPattern = new RegexPattern("^(?<x>([0-9]*[.])?[0-9]+){1},(?<y>([0-9]*[.])?[0-9]+){1}$");
        // Groups read are 1 subname, 2 x, 4 y, 6 angle, 8 scalex and 10 scaley; each odd group
        // from 3 up is a number's optional digits-and-dot prefix, and scales take no sign.
        this.subInsertPattern = new RegexPattern(StringHelper.concat(new String[]{"^(?<subname>[A-Za-z0-9_\\-\\s]+){1},", "(?<x>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<y>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<angle>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<scalex>([0-9]*[.])?[0-9]+){1},", "(?<scaley>([0-9]*[.])?[0-9]+){1}$"}));
        // Example: content '1,2,0,10,20,30,40,0,0' gives pen 1, type 2, aux 0, start (10, 20) from
        // groups 4 and 6, end (30, 40) from groups 8 and 10, and bridge count 0 and width 0 from
        // groups 12 and 13.
        this.linePattern = new RegexPattern(StringHelper.concat(new String[]{"^(?<p>[0-9]+){1},(?<t>[0-9]+){1},(?<at>[0-9]+){1},", "(?<sx>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<sy>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<ex>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<ey>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<nBridges>[0-9]+){1},(?<wBridges>([0-9]*[.])?[0-9]+){1}$"}));
        // Same fields as linePattern plus center cx (group 12), cy (14) and dir (16), which only
        // accepts 1, +1 or -1; the bridge values move to groups 17 and 18.
        this.arcPattern = new RegexPattern(StringHelper.concat(new String[]{"^(?<p>[0-9]+){1},(?<t>[0-9]+){1},(?<at>[0-9]+){1},", "(?<sx>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<sy>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<ex>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<ey>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<cx>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<cy>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<dir>[+-]?1){1},(?<nBridges>[0-9]+){1},(?<wBridges>([0-9]*[.])?[0-9]+){1}$"}));
        // Groups 1 to 3 are pen, type and aux, 4 and 6 the position, 8 the angle, 10 the height
        // and 12 the width; height and width take no sign.
        this.textPattern = new RegexPattern(StringHelper.concat(new String[]{"^(?<p>[0-9]+){1},(?<t>[0-9]+){1},(?<at>[0-9]+){1},", "(?<sx>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<sy>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<angle>[+-]?([0-9]*[.])?[0-9]+){1},", "(?<height>([0-9]*[.])?[0-9]+){1},", "(?<width>([0-9]*[.])?[0-9]+){1}$"}));
        this.reader = new StreamLineReader(stream);
    }

    /**
     * Fills image from the reader; throws unless $EOF is reached and a MAIN section was read, and
     * stops at the first empty line after $EOF.
     */
    public final void parse(CF2Image image) {
        this.image = image;
        // Line-driven state machine; the state values are those of ParseState.
        int state = 0;

        String line;
        while ((line = this.reader.readLine()) != null) {
            // Empty lines are skipped in every state and only end reading after $EOF, so an empty
            // line cannot become a text value.
            if (line.length() == 0) {
                if (state == 7) {
                    break;
                }
            } else if (this.validCharsPattern.match(line).isSuccess()) {
                // State 7 has no case: after $EOF, non-empty lines are ignored until an empty line
                // or the end of input.
                switch (state) {
                    case 0:
                        // The first accepted line must be exactly $BOF; spaces around it make it
                        // fail.
                        if (!"$BOF".equals(line)) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        state = 1;
                        break;
                    case 1:
                        PatternMatch versionMatch;
                        if (!(versionMatch = this.versionPattern.match(line)).isSuccess()) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        // V0 to V2 pass and V3 or higher throws.
                        if (Converter.parseInt(versionMatch.getGroups().get(1).getValue()) > 2) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        state = 2;
                        break;
                    case 2:
                        // States 2 to 6 are handled by the section methods, each returning the
                        // state for the next line; END inside a section returns 2.
                        state = this.parseSection(line);
                        break;
                    case 3:
                        state = this.parseOrderProperty(line);
                        break;
                    case 4:
                        state = this.parseLineType(line);
                        break;
                    case 5:
                        state = this.parseMainElement(line);
                        break;
                    case 6:
                        state = this.parseSubElement(line);
                }
            }
        }

        // Running out of lines before $EOF, including empty input, fails here.
        if (state != 7) {
            throw new ExporterErrors().getVersionError(128);
        } else {
            this.finishImage();
        }
    }

    /**
     * Reads every remaining line into a table keyed by group index and then by the normalized
     * language; lines failing the message pattern are skipped, and no state machine is used. For
     * '3,EN,Hello', group 3 gets an entry under the normalized 'EN' with text 'Hello'.
     */
    public final Dictionary2<Integer, Dictionary2<String, CF2StandardMessage>> readStandardMessages() {
        Dictionary2 messages = new Dictionary2();

        String line;
        while ((line = this.reader.readLine()) != null) {
            PatternMatch match;
            if ((match = this.standardMessagePattern.match(line)).isSuccess()) {
                CF2StandardMessage message = new CF2StandardMessage();
                message.groupIndex = Converter.parseInt(match.getGroups().get(1).getValue());
                message.language = StringHelper.normalize(match.getGroups().get(2).getValue());
                message.text = match.getGroups().get(3).getValue();
                // The inner table of a group is created by that group's first message.
                if (!messages.containsKey(message.groupIndex)) {
                    messages.addItem(message.groupIndex, new Dictionary2());
                }

                ((Dictionary2) messages.get_Item(message.groupIndex)).set_Item(message.language, message);
            }
        }
        return messages;
    }

    /**
     * Consumes two lines and checks them as parse does in states 0 and 1, returning false where
     * parse would throw.
     */
    public final boolean isValidHeader() {
        if (!"$BOF".equals(this.reader.readLine())) {
            return false;
        } else {
            PatternMatch versionMatch;
            if (!(versionMatch = this.versionPattern.match(this.reader.readLine())).isSuccess()) {
                return false;
            } else {
                return Converter.parseInt(versionMatch.getGroups().get(1).getValue()) <= 2;
            }
        }
    }

    /**
     * Opens the section named on the line and returns its state: ORDER 3, AUX 4, MAIN 5, SUB 6,
     * $EOF 7; a second ORDER, AUX or MAIN throws, as does any other section word.
     */
    public final int parseSection(String line) {
        PatternMatch match;
        if (!(match = this.sectionPattern.match(line)).isSuccess()) {
            throw new ExporterErrors().getVersionError(128);
        } else {
            String sectionType = match.getGroups().get(1).getValue();
            String name = match.getGroups().get(2).getValue();
            // The length check guards an empty name when the line has no ',name' part.
            if (name.length() > 0 && name.charAt(0) == ',') {
                name = name.substring(1);
            }

            // Case numbers are positions in keywords, so ORDER is 0 and $EOF is 4.
            switch (keywords.indexOf(sectionType)) {
                case 0:
                    if (this.image.order != null) {
                        throw new ExporterErrors().getVersionError(128);
                    }

                    this.image.order = new CF2Order();
                    return 3;
                case 1:
                    if (this.image.aux != null) {
                        throw new ExporterErrors().getVersionError(128);
                    }

                    this.image.aux = new CF2Aux();
                    return 4;
                case 2:
                    if (this.image.main != null) {
                        throw new ExporterErrors().getVersionError(128);
                    }

                    // MAIN keeps its name, so 'MAIN,PART1' gives a main section named PART1.
                    this.image.main = new CF2Main(name);
                    return 5;
                case 3:
                    // A SUB needs a name not used by an earlier SUB; it becomes currentSub, so
                    // parseSubElement adds its elements there.
                    if (!StringHelper.isNullOrEmpty(name) && !this.image.subs.containsKey(name)) {
                        this.image.subs.addItem(name, this.currentSub = new CF2Sub(name));
                        return 6;
                    }

                    throw new ExporterErrors().getVersionError(128);
                case 4:
                    return 7;
                default:
                    throw new ExporterErrors().getVersionError(128);
            }
        }
    }

    /**
     * Handles one line inside a SUB: a pending text line first, then END back to state 2, else an
     * element added to currentSub; names createDrawnElement does not build are dropped.
     */
    public final int parseSubElement(String line) {
        // The text check comes before END, so a line reading END right after a T element becomes
        // that text instead of closing the block.
        if (this.appendTextValue(line)) {
            return 6;
        } else if ("END".equals(line)) {
            return 2;
        } else {
            PatternMatch match = this.elementPattern.match(line);
            if (!match.isSuccess()) {
                throw new ExporterErrors().getVersionError(128);
            } else {
                String elementName = match.getGroups().get(1).getValue();
                String content = match.getGroups().get(2).getValue();
                // Group 2 of elementPattern holds the comma before the content, so 'L,1,2' gives
                // content '1,2'.
                if (content.length() > 0 && content.charAt(0) == ',') {
                    content = content.substring(1);
                }

                CF2DrawnElement element;
                if ((element = this.createDrawnElement(elementName, content)) != null) {
                    this.currentSub.elements.addItem(element);
                }

                return 6;
            }
        }
    }

    /**
     * Reads one AUX line-type definition; an index that is already defined throws, and END returns
     * to state 2.
     */
    public final int parseLineType(String line) {
        if ("END".equals(line)) {
            return 2;
        } else {
            PatternMatch match = this.lineTypePattern.match(line);
            if (!match.isSuccess()) {
                throw new ExporterErrors().getVersionError(128);
            } else {
                CF2LineTypeDefinition definition = new CF2LineTypeDefinition();
                definition.index = Converter.parseInt(match.getGroups().get(1).getValue());
                // aux is non-null here because state 4 is only entered after parseSection created
                // it.
                if (this.image.aux.lineTypes.containsKey(definition.index)) {
                    throw new ExporterErrors().getVersionError(128);
                } else {
                    // A value that fails to convert leaves this definition out but keeps reading
                    // the AUX section, unlike a line that fails the pattern, which throws.
                    try {
                        definition.lineType = Converter.parseInt(match.getGroups().get(2).getValue());
                        switch (definition.lineType) {
                            case 40:
                                definition.parameters.addItem(Converter.parseInt(match.getGroups().get(3).getCaptures().get(0).getValue()));
                                break;
                            case 46:
                                definition.parameters.addItem(Converter.parseInt(match.getGroups().get(3).getCaptures().get(0).getValue()));
                                break;
                            default: {
                                // The values follow the second comma of the line.
                                String values = "";
                                // 44 is ','. For '3,1,2.5,1' the first comma is at 1 and the
                                // second at 3, so values becomes '2.5,1' and the parameters 2.5
                                // and 1.
                                int commaIndex = line.indexOf(44, 0);
                                if (commaIndex > 0) {
                                    commaIndex = line.indexOf(44, commaIndex + 1);
                                }

                                if (commaIndex > 0) {
                                    values = line.substring(commaIndex + 1);
                                }

                                for (String value : values.split(",")) {
                                    definition.parameters.addItem(Converter.parseDouble(value, CultureInfo.getInvariantCulture()));
                                }
                                break;
                            }
                        }
                    } catch (RuntimeException ignored) {
                        return 4;
                    }

                    // Only a definition whose values all converted is stored.
                    this.image.aux.lineTypes.addItem(definition.index, definition);
                    return 4;
                }
            }
        }
    }

    /**
     * Handles one MAIN line: UM, UI, LL, UR and SCALE update image.main, C adds a sub insert, and
     * other names go to createDrawnElement; it stays in state 5 until END.
     */
    public final int parseMainElement(String line) {
        // As in parseSubElement, a pending text takes the line before END or element parsing.
        if (this.appendTextValue(line)) {
            return 5;
        } else if ("END".equals(line)) {
            return 2;
        } else {
            PatternMatch match = this.elementPattern.match(line);
            if (!match.isSuccess()) {
                throw new ExporterErrors().getVersionError(128);
            } else {
                String elementName = match.getGroups().get(1).getValue();
                String content = match.getGroups().get(2).getValue();
                if (content.length() > 0 && content.charAt(0) == ',') {
                    content = content.substring(1);
                }

                // UM and UI set the coordinate system that finishImage maps to millimeters or
                // inches; a later line overrides an earlier one.
                switch (keywords.indexOf(elementName)) {
                    case 5:
                        this.image.main.coordinateSystem = CF2SystemCoordinate.UM;
                        break;
                    case 6:
                        this.image.main.coordinateSystem = CF2SystemCoordinate.UI;
                        break;
                    case 7:
                        PatternMatch valueMatch;
                        if (!(valueMatch = this.signedPointPattern.match(content)).isSuccess()) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        // 'LL,-10,5.5' gives a lower-left corner of (-10, 5.5) from groups 1 and
                        // 3.
                        this.image.main.lowerLeft = new Nullable(new PointD(Converter.parseDouble(valueMatch.getGroups().get(1).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(valueMatch.getGroups().get(3).getValue(), CultureInfo.getInvariantCulture())));
                        break;
                    case 8:
                        if (!(valueMatch = this.signedPointPattern.match(content)).isSuccess()) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        this.image.main.upperRight = new Nullable(new PointD(Converter.parseDouble(valueMatch.getGroups().get(1).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(valueMatch.getGroups().get(3).getValue(), CultureInfo.getInvariantCulture())));
                        break;
                    case 9:
                        if (!(valueMatch = this.pointPattern.match(content)).isSuccess()) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        // SCALE accepts only unsigned numbers and, unlike LL and UR, is stored
                        // without a Nullable wrapper.
                        this.image.main.scale = new PointD(Converter.parseDouble(valueMatch.getGroups().get(1).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(valueMatch.getGroups().get(3).getValue(), CultureInfo.getInvariantCulture()));
                        break;
                    case 10:
                        // 'C,BOX,10,-5,90,1,1' gives subName BOX, position (10, -5), angle 90 and
                        // scale (1, 1); the name is not checked against the SUB sections read so
                        // far.
                        if (!(valueMatch = this.subInsertPattern.match(content)).isSuccess()) {
                            throw new ExporterErrors().getVersionError(128);
                        }

                        CF2SubInsert insert;
                        (insert = new CF2SubInsert()).subName = valueMatch.getGroups().get(1).getValue();
                        insert.position = new PointD(Converter.parseDouble(valueMatch.getGroups().get(2).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(valueMatch.getGroups().get(4).getValue(), CultureInfo.getInvariantCulture()));
                        insert.angle = Converter.parseDouble(valueMatch.getGroups().get(6).getValue(), CultureInfo.getInvariantCulture());
                        insert.scale = new PointD(Converter.parseDouble(valueMatch.getGroups().get(8).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(valueMatch.getGroups().get(10).getValue(), CultureInfo.getInvariantCulture()));
                        this.image.main.elements.addItem(insert);
                        break;
                    default:
                        CF2DrawnElement element;
                        if ((element = this.createDrawnElement(elementName, content)) != null) {
                            this.image.main.elements.addItem(element);
                        }
                }

                return 5;
            }
        }
    }

    /**
     * Turns one ORDER line into a standard property when the key starts with %, otherwise a custom
     * one, and appends it in file order; END returns to state 2.
     */
    public final int parseOrderProperty(String line) {
        if ("END".equals(line)) {
            return 2;
        } else {
            PatternMatch match = this.propertyPattern.match(line);
            if (!match.isSuccess()) {
                throw new ExporterErrors().getVersionError(128);
            } else {
                String key = match.getGroups().get(1).getValue();
                // '%12: ABC' gives standard id 12 with value 'ABC', and 'Material: Steel' a custom
                // property named Material; with 'Material : Steel' the greedy name keeps its
                // trailing space.
                boolean isStandard = key.length() > 0 && key.charAt(0) == '%';
                String standardId = "";
                String customName = "";
                String value = "";
                if (isStandard) {
                    standardId = match.getGroups().get(2).getValue();
                    value = match.getGroups().get(4).getValue();
                } else {
                    customName = match.getGroups().get(3).getValue();
                    value = match.getGroups().get(4).getValue();
                }

                CF2Property property;
                // A standard key always matches at least one digit, so an empty id marks the
                // custom case.
                if (StringHelper.areEqual(standardId, StringHelper.EMPTY)) {
                    property = new CF2PropertyCustom(customName, value);
                } else {
                    property = new CF2PropertyStandard(Converter.parseInt(standardId), value);
                }

                this.image.order.properties.addItem(property);
                return 3;
            }
        }
    }

    // A text element is followed by a line holding its text.
    private boolean appendTextValue(String line) {
        // Returns true only while a T element waits; clearing currentText makes exactly one line
        // its text.
        if (this.currentText == null) {
            return false;
        } else {
            this.currentText.text = line;
            this.currentText = null;
            return true;
        }
    }

    /**
     * Builds the element for L, A or T from its comma-separated content and returns null for any
     * other name; content that fails that element's pattern throws.
     */
    public final CF2DrawnElement createDrawnElement(String elementName, String content) {
        PatternMatch match;
        switch (keywords.indexOf(elementName)) {
            case 11:
                CF2Line line;
                if (!(match = this.linePattern.match(content)).isSuccess()) {
                    throw new ExporterErrors().getVersionError(128);
                }

                (line = new CF2Line()).penNumber = Converter.parseInt(match.getGroups().get(1).getValue());

                // Only lineType is converted under a catch, so a failed conversion keeps the
                // element's default lineType and the element is still built; failures in the other
                // fields propagate.
                try {
                    line.lineType = Converter.parseInt(match.getGroups().get(2).getValue());
                } catch (RuntimeException ignored) {
                }

                line.auxType = Converter.parseInt(match.getGroups().get(3).getValue());
                line.position = new PointD(Converter.parseDouble(match.getGroups().get(4).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(6).getValue(), CultureInfo.getInvariantCulture()));
                line.endPoint = new PointD(Converter.parseDouble(match.getGroups().get(8).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(10).getValue(), CultureInfo.getInvariantCulture()));
                line.bridgeCount = Converter.parseInt(match.getGroups().get(12).getValue());
                line.bridgeWidth = Converter.parseDouble(match.getGroups().get(13).getValue(), CultureInfo.getInvariantCulture());
                return line;
            case 12:
                if (!(match = this.arcPattern.match(content)).isSuccess()) {
                    throw new ExporterErrors().getVersionError(128);
                }

                CF2ArcElement arc;
                (arc = new CF2ArcElement()).penNumber = Converter.parseInt(match.getGroups().get(1).getValue());

                try {
                    arc.lineType = Converter.parseInt(match.getGroups().get(2).getValue());
                } catch (RuntimeException ignored) {
                }

                arc.auxType = Converter.parseInt(match.getGroups().get(3).getValue());
                arc.position = new PointD(Converter.parseDouble(match.getGroups().get(4).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(6).getValue(), CultureInfo.getInvariantCulture()));
                arc.endPoint = new PointD(Converter.parseDouble(match.getGroups().get(8).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(10).getValue(), CultureInfo.getInvariantCulture()));
                arc.centerPoint = new PointD(Converter.parseDouble(match.getGroups().get(12).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(14).getValue(), CultureInfo.getInvariantCulture()));
                // clockwise is true only when dir converts to 1; -1 gives false.
                arc.clockwise = Converter.parseInt(match.getGroups().get(16).getValue()) == 1;
                arc.bridgeCount = Converter.parseInt(match.getGroups().get(17).getValue());
                arc.bridgeWidth = Converter.parseDouble(match.getGroups().get(18).getValue(), CultureInfo.getInvariantCulture());
                return arc;
            case 13:
                if (!(match = this.textPattern.match(content)).isSuccess()) {
                    throw new ExporterErrors().getVersionError(128);
                }

                // The text element is kept in currentText and also returned, so the caller stores
                // it now and the next accepted line fills in its text on the same object.
                this.currentText = new CF2Text();
                this.currentText.penNumber = Converter.parseInt(match.getGroups().get(1).getValue());

                try {
                    this.currentText.lineType = Converter.parseInt(match.getGroups().get(2).getValue());
                } catch (RuntimeException ignored) {
                }

                this.currentText.auxType = Converter.parseInt(match.getGroups().get(3).getValue());
                this.currentText.position = new PointD(Converter.parseDouble(match.getGroups().get(4).getValue(), CultureInfo.getInvariantCulture()), Converter.parseDouble(match.getGroups().get(6).getValue(), CultureInfo.getInvariantCulture()));
                this.currentText.angle = Converter.parseDouble(match.getGroups().get(8).getValue(), CultureInfo.getInvariantCulture());
                this.currentText.size.setHeight(Converter.parseDouble(match.getGroups().get(10).getValue(), CultureInfo.getInvariantCulture()));
                this.currentText.size.setWidth(Converter.parseDouble(match.getGroups().get(12).getValue(), CultureInfo.getInvariantCulture()));
                return this.currentText;
            // Reached for X, I, G, for unknown names and for MAIN-only words such as UM or C
            // inside a SUB.
            default:
                return null;
        }
    }

    /**
     * Runs after $EOF: a drawing without MAIN throws; UI selects inches and any other coordinate
     * system, including UM, selects millimeters, before the size is updated.
     */
    private void finishImage() {
        if (this.image.main == null) {
            throw new ExporterErrors().getVersionError(128);
        } else {
            this.image.setUnitType(this.image.main.coordinateSystem == CF2SystemCoordinate.UI ? UnitType.Inch : UnitType.Millimeter);
            this.image.updateSize();
        }
    }

    static {
        // Positions in this list are the case numbers used in the switches, from ORDER at 0 to G
        // at 16; inserting or reordering entries changes which branch each keyword takes.
        keywords = new KeywordSwitch("ORDER", "AUX", "MAIN", "SUB", "$EOF", "UM", "UI", "LL", "UR", "SCALE", "C", "L", "A", "T", "X", "I", "G");
    }
}
