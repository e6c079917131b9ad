/*
 * Implements the script runtime's built-in string methods as one callable function object, whose
 * name selects the method. call matches that name against each supported method, runs the method
 * on the string form of thisObject, stores the result on the frame and returns it. Every result is
 * built through the runtime's string, number or array factories. replace uses static helpers that
 * share state through static fields: replace2 fills them before it calls callReplaceFunction or
 * replaceRegExpMatch, and expandReplacement fills the token fields that replacementForToken reads.
 * These helpers therefore depend on that call order and on one replace running at a time.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.Convert;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.FloatFormatter;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.IntUtil;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TextEncoder;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.collections.generic.ElementCollection;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.text.regex.GroupCollection;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.text.regex.Match;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.text.regex.MatchCollection;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.text.regex.Regex;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.util.KeywordList;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.util.TypeUtils;

import java.util.Iterator;

public class StringFunctions extends GeometrySection {
    /**
     * Runtime whose factories build each returned value; the static helpers reach the same runtime
     * through runtime2.
     */
    private ScriptRuntime runtime;
    /**
     * The position of a token in this list selects its case in replacementForToken: $$ is 0, $& is
     * 1, $` is 2 and $' is 3. Any other token, such as $1, gives -1 and falls to the capture-group
     * case.
     */
    private static final KeywordList dollarTokens = new KeywordList("$$", "$&", "$`", "$'");
    // State shared with the static replacement helpers during a replace call.
    private static String matchedText;
    private static String precedingText;
    private static String followingText;
    private static String replacementPattern;
    private static GroupCollection captureGroups;
    /**
     * Set by replace2 on its RegExp paths and read by callReplaceFunction and replaceRegExpMatch.
     */
    private static TopologyRasterizer regExpObject;
    private static ScriptRuntime runtime2;
    private static String inputString;
    private static GeometrySection replaceCallback;
    private static String replaceTemplate;

    public StringFunctions(ScriptRuntime runtime, String name, NumberSubstitution globalObject) {
        super(globalObject);
        this.name = name;
        this.runtime = runtime;
    }

    /**
     * Maps one token found by expandReplacement to its text, using the static fields that
     * expandReplacement set just before.
     */
    private static String replacementForToken(Match match) {
        switch (dollarTokens.indexOf(match.getValue())) {
            case 0:
                return "$";
            case 1:
                return matchedText;
            case 2:
                return precedingText;
            case 3:
                return followingText;
            default:
                // The digits after '$' name a group. With three groups (0 to 2), "$2" returns
                // group 2's text, while "$0", "$5", or any token when captureGroups is null, is
                // kept literally.
                int capture = IntUtil.parse(StringUtils.substringFrom(match.getValue(), 1));
                return capture == 0 || captureGroups == null || capture >= captureGroups.getCount() ? match.getValue() : (captureGroups.get(capture)).getValue();
        }
    }

    /**
     * Calls the script callback for one regex match with the whole match, then each capture group,
     * then the match index and the whole input. For "a1b" and /(\d)/ the arguments are "1", "1", 1
     * and "a1b".
     */
    private static String callReplaceFunction(Match match) {
        ElementCollection args = new ElementList<>();
        // A non-global regex records where the next search starts: one past the match index.
        if (!regExpObject.isGlobal()) {
            regExpObject.setProperty("lastIndex", runtime2.getNumberFactory().createNumber(match.getIndex() + 1));
        }

        args.addItem(runtime2.getStringFactory().createString(match.getValue()));

        // Starts at 1 because group 0 is the whole match, which was already added; a group that
        // did not take part is passed as undefined.
        for(int i = 1; i < match.getGroups().getCount(); ++i) {
            if (match.getGroups().get(i).isSuccess()) {
                args.addItem(runtime2.getStringFactory().createString(match.getGroups().get(i).getValue()));
            } else {
                args.addItem(FileNameHelper.UNDEFINED);
            }
        }

        args.addItem(runtime2.getNumberFactory().createNumber(match.getIndex()));
        args.addItem(runtime2.getStringFactory().createString(inputString));
        ScriptValue[] scriptArgs = new ScriptValue[args.size()];
        int k = 0;

        ScriptValue value;
        for(Iterator iterator = args.getIterator(); iterator.hasNext(); scriptArgs[k++] = value) {
            value = (ScriptValue)iterator.next();
        }

        // The callback runs with no this value, and its result is converted to text for splicing.
        runtime2.getInterpreter().invoke(replaceCallback, null, scriptArgs);
        return runtime2.getInterpreter().getCallResult().toString();
    }

    /**
     * Builds the template replacement for one regex match from the text before it, the text after
     * it and its groups.
     */
    private static String replaceRegExpMatch(Match match) {
        if (!regExpObject.isGlobal()) {
            regExpObject.setProperty("lastIndex", runtime2.getNumberFactory().createNumber(match.getIndex() + 1));
        }

        // The start of the following text is clamped to the last character, so the substring start
        // stays inside the input.
        String after = StringUtils.substringFrom(inputString, FloatFormatter.min(inputString.length() - 1, match.getIndex() + match.getLength()));
        return expandReplacement(match.getValue(), StringUtils.substring(inputString, 0, match.getIndex()), after, replaceTemplate, match.getGroups());
    }

    /**
     * Expands the $ tokens of a replacement pattern. For matched "b", preceding "a", following "c"
     * and pattern "[$&]", the result is "[b]".
     */
    private static String expandReplacement(String matchedText, String precedingText, String followingText, String replacementPattern, GroupCollection captureGroups) {
        String result = replacementPattern;
        // A pattern without '$' is returned unchanged, and the static token fields are left as
        // they were.
        if (StringUtils.indexOf(replacementPattern, "$") != -1) {
            StringFunctions.matchedText = matchedText;
            StringFunctions.precedingText = precedingText;
            StringFunctions.followingText = followingText;
            StringFunctions.replacementPattern = replacementPattern;
            StringFunctions.captureGroups = captureGroups;
            // Finds the $$, $&, $`, $' and $n tokens of the replacement pattern.
            MatchCollection replacementPartMatches = (new Regex("\\$\\$|\\$&|\\$`|\\$'|\\$\\d{1,2}", 0)).matches(new String(result));

            for(int m = 0; m < replacementPartMatches.getCount(); ++m) {
                Match replacementPartMatch = replacementPartMatches.get(m);
                String replacementPart = replacementForToken(replacementPartMatch);
                // String.replace swaps every occurrence of the token text, so a token that appears
                // twice is already fully expanded on its first pass.
                result = result.replace(replacementPartMatch.getValue(), replacementPart);
            }
        }

        return result;
    }

    /**
     * Splits the string into a script array. With no separator, or an undefined one, the array
     * holds the whole string at index 0.
     */
    public ScriptValue split2(MarkerC thisObject, ScriptValue[] args) {
        NumberSubstitution array = this.runtime.getArrayFactory().createEmpty();
        String leftValue = thisObject.toString();
        if (args.length == 0 || args[0] == FileNameHelper.UNDEFINED) {
            array.setProperty("0", this.runtime.getStringFactory().createString(leftValue));
            return array;
        }

        ScriptValue sep = args[0];
        // The limit defaults to Integer.MAX_VALUE, so without a second argument every piece is
        // kept.
        int limit = args.length > 1 ? Convert.toInt32(Double.valueOf(args[1].toNumber())) : Integer.MAX_VALUE;
        String[] split;
        if ("RegExp".equals(sep.getClassName())) {
            Regex split2 = Regex.from(((TopologyRasterizer)args[0]).getRegex());
            split = split2.split(leftValue, limit);
        } else {
            split = StringUtils.split(leftValue, new String[]{sep.toString()}, limit, 0);
        }

        // Elements are stored under the keys "0", "1" and so on, in split order.
        for(int i = 0; i < split.length; ++i) {
            array.setProperty(IntUtil.toString(i), this.runtime.getStringFactory().createString(split[i]));
        }

        return array;
    }

    /**
     * Replaces matches of a RegExp or of plain text, using either a template string or a script
     * function as the replacement.
     */
    public ScriptValue replace2(MarkerC thisObject, ScriptValue[] args) {
        if (args.length == 0) {
            return this.runtime.getStringFactory().createString(thisObject.toString());
        } else {
            ScriptValue pattern = args[0];
            ScriptValue replacement = FileNameHelper.UNDEFINED;
            if (args.length > 1) {
                replacement = args[1];
            }

            String input = thisObject.toString();
            // callback is non-null only when the replacement is a function object; otherwise the
            // replacement's text is used as a template.
            GeometrySection callback = TypeUtils.tryCast(replacement, GeometrySection.class);
            if ("RegExp".equals(pattern.getClassName())) {
                // Caps how many matches are replaced: a global regex replaces all of them, a
                // non-global one only the first.
                int updateLastIndex = ((TopologyRasterizer)args[0]).isGlobal() ? Integer.MAX_VALUE : 1;
                TopologyRasterizer regExpObject = (TopologyRasterizer)args[0];
                int startIndex = regExpObject.isGlobal() ? 0 : FloatFormatter.max(0, (int)regExpObject.getProperty("lastIndex").toNumber() - 1);
                // A global replace resets lastIndex to 0.
                if (regExpObject.isGlobal()) {
                    regExpObject.setProperty("lastIndex", this.runtime.getNumberFactory().createNumber(0.0D));
                }

                if (callback != null) {
                    // The static helpers read these, so they are set again before each match.
                    String buffer = new String(input);
                    MatchCollection matchs = ((TopologyRasterizer)args[0]).getRegex().matches(buffer);
                    String output = buffer;
                    int offset = 0;

                    for(int i = 0; i < FloatFormatter.min(matchs.getCount(), updateLastIndex); ++i) {
                        Match match = matchs.get(i);
                        StringFunctions.regExpObject = regExpObject;
                        runtime2 = this.runtime;
                        inputString = input;
                        replaceCallback = callback;
                        String matchReplacement = callReplaceFunction(match);
                        // The replacement is spliced in at the match position, shifted by the
                        // length change of earlier replacements.
                        output = output.substring(0, match.getIndex() + offset) + matchReplacement + output.substring(match.getIndex() + offset + match.getLength());
                        // For "aXbX", /X/g and a callback returning "YY", the first splice at
                        // index 1 gives "aYYbX" with offset 1; the second match at 3 is placed at
                        // 4, giving "aYYbYY".
                        offset += matchReplacement.length() - match.getLength();
                    }

                    return this.runtime.getStringFactory().createString(output);
                } else {
                    // Unlike the callback path, the shared fields are set once here, because no
                    // script code runs between matches.
                    replaceTemplate = args[1].toString();
                    StringFunctions.regExpObject = regExpObject;
                    runtime2 = this.runtime;
                    inputString = input;
                    String buffer = thisObject.toString();
                    String copy = new String(buffer);
                    MatchCollection matchs = ((TopologyRasterizer)args[0]).getRegex().matches(copy);
                    String output = copy;
                    int offset = 0;

                    for(int i = 0; i < FloatFormatter.min(matchs.getCount(), updateLastIndex); ++i) {
                        Match match = matchs.get(i);
                        String replacement2 = replaceRegExpMatch(match);
                        // Here offset counts characters lost and is subtracted. For "abc", /b/ and
                        // "[$&]", the match at 1 becomes "[b]", giving "a[b]c", and offset becomes
                        // 1 - 3 = -2.
                        output = output.substring(0, match.getIndex() - offset) + output.substring(match.getIndex() - offset, match.getIndex() - offset + match.getLength()).replace(match.getValue(), replacement2) + output.substring(match.getIndex() - offset + match.getLength());
                        offset += match.getLength() - replacement2.length();
                    }

                    return this.runtime.getStringFactory().createString(output);
                }
            } else {
                // A plain-text pattern replaces only its first occurrence.
                String target = pattern.toString();
                int index = StringUtils.indexOf(input, target);
                if (index != -1) {
                    if (callback != null) {
                        ElementList<ScriptValue> matchsx = new ElementList<>();
                        matchsx.addItem(this.runtime.getStringFactory().createString(target));
                        matchsx.addItem(this.runtime.getNumberFactory().createNumber(index));
                        matchsx.addItem(this.runtime.getStringFactory().createString(input));
                        ScriptValue[] matchs2 = new ScriptValue[matchsx.size()];
                        int i = 0;

                        for (ScriptValue str : matchsx) {
                            matchs2[i++] = str;
                        }

                        // The callback receives the matched text, its index and the whole input,
                        // and its return value is spliced in place of the match.
                        this.runtime.getInterpreter().invoke(callback, null, matchs2);
                        ScriptValue partReplacement = this.runtime.getInterpreter().getReturnValue();
                        String output = StringUtils.concat(StringUtils.substring(input, 0, index), partReplacement.toString(), StringUtils.substringFrom(input, index + target.length()));
                        return this.runtime.getStringFactory().createString(output);
                    } else {
                        String prefix = StringUtils.substring(input, 0, index);
                        String suffix = StringUtils.substringFrom(input, index + target.length());
                        // Groups are passed as null, so any $n token stays literal for a
                        // plain-text pattern.
                        String partReplacement = expandReplacement(target, prefix, suffix, replacement.toString(), null);
                        String output = StringUtils.concat(prefix, partReplacement, suffix);
                        return this.runtime.getStringFactory().createString(output);
                    }
                } else {
                    // When the text is not found, a copy of the input is returned unchanged.
                    return this.runtime.getStringFactory().createString(input);
                }
            }
        }
    }

    public ScriptValue toStringValue(MarkerC thisObject, ScriptValue[] args) {
        return this.runtime.getStringFactory().createString(thisObject.toString());
    }

    public ScriptValue match(MarkerC thisObject, ScriptValue[] args) {
        // A string argument is compiled into a new RegExp with all three flags false; any other
        // argument must already be a RegExp.
        TopologyRasterizer regExpObject = "String".equals(args[0].getClassName()) ? this.runtime.getRegExpFactory().createRegExp(args[0].toString(), false, false, false) : (TopologyRasterizer)args[0];
        Pair2 regExpResult = (Pair2)this.runtime.getRegExpFactory().exec(regExpObject, new ScriptValue[]{thisObject});
        // An empty exec result means there was no match, which gives undefined rather than an
        // empty array.
        if (regExpResult.getLength() == 0) {
            return FileNameHelper.UNDEFINED;
        } else {
            ScriptValue[] resultsArray = new ScriptValue[regExpResult.getLength()];

            for(int i = 0; i < regExpResult.getLength(); ++i) {
                resultsArray[i] = regExpResult.get(this.runtime.getNumberFactory().createNumber(i));
            }

            return this.runtime.getArrayFactory().createFromValues(resultsArray);
        }
    }

    public ScriptValue localeCompare(MarkerC thisObject, ScriptValue[] args) {
        // Returns StringUtils.compare of the two strings as a script number.
        return this.runtime.getNumberFactory().createNumber(StringUtils.compare(thisObject.toString(), args[0].toString()));
    }

    /**
     * Returns the characters between two indices. Arguments that are NaN, and an undefined end,
     * fall back to 0 and the length.
     */
    public ScriptValue substring(MarkerC thisObject, ScriptValue[] args) {
        String inputString = thisObject.toString();
        int start = 0;
        int end = inputString.length();
        if (args.length > 0 && !TextEncoder.isNaN(args[0].toNumber())) {
            start = Convert.toInt32(args[0].toNumber());
        }

        if (args.length > 1 && args[1] != FileNameHelper.UNDEFINED && !TextEncoder.isNaN(args[1].toNumber())) {
            end = Convert.toInt32(args[1].toNumber());
        }

        // Reversed bounds are swapped, so "hello".substring(4, 1) takes indices 1 to 4 and gives
        // "ell".
        if (end < start) {
            int swap = start;
            start = end;
            end = swap;
        }

        // start is clamped into the string and end into [0, length]. StringUtils.substring takes a
        // start and a length, so end - start is passed.
        start = FloatFormatter.min(FloatFormatter.max(start, 0), FloatFormatter.max(0, inputString.length() - 1));
        String substring = StringUtils.substring(inputString, start, FloatFormatter.min(FloatFormatter.max(end, 0), inputString.length()) - start);
        return this.runtime.getStringFactory().createString(substring);
    }

    /**
     * Returns up to length characters from start, where a negative start counts back from the end.
     */
    public ScriptValue substr(MarkerC thisObject, ScriptValue[] args) {
        String inputString = thisObject.toString();
        int start = 0;
        int length = inputString.length();
        if (args.length > 0 && !TextEncoder.isNaN(args[0].toNumber())) {
            start = Convert.toInt32(args[0].toNumber());
        }

        if (args.length > 1 && args[1] != FileNameHelper.UNDEFINED && !TextEncoder.isNaN(args[1].toNumber())) {
            length = Convert.toInt32(args[1].toNumber());
        }

        // For "hello".substr(-3, 2), start becomes 5 - 3 = 2 and the end is min(4, 5) = 4, giving
        // "ll".
        if (start < 0) {
            start = FloatFormatter.max(inputString.length() + start, 0);
        }

        start = FloatFormatter.min(FloatFormatter.max(start, 0), FloatFormatter.max(0, inputString.length() - 1));
        String substring = StringUtils.substring(inputString, start, FloatFormatter.min(FloatFormatter.max(start + length, 0), inputString.length()) - start);
        return this.runtime.getStringFactory().createString(substring);
    }

    public ScriptValue search(MarkerC thisObject, ScriptValue[] args) {
        if ("String".equals(args[0].getClassName())) {
            // Writes the compiled RegExp back into the caller's args array.
            args[0] = this.runtime.getRegExpFactory().createRegExp(args[0].toString(), false, false, false);
        }

        Match matchResult = ((TopologyRasterizer)args[0]).getRegex().match(thisObject.toString());
        // Returns the index of the first match, or -1 when nothing matches.
        return matchResult != null && matchResult.isSuccess() ? this.runtime.getNumberFactory().createNumber(matchResult.getIndex()) : this.runtime.getNumberFactory().createNumber(-1.0D);
    }

    public ScriptValue valueOf(ItemBase thisObject, ScriptValue[] args) {
        return this.runtime.getStringFactory().createString(thisObject.toString());
    }

    /**
     * Appends the text of each argument, in order, after this string.
     */
    public ScriptValue concat(MarkerC thisObject, ScriptValue[] args) {
        CssStringBuilder result = new CssStringBuilder();
        result.append(thisObject.toString());

        for(int i = 0; i < args.length; ++i) {
            result.append(args[i].toString());
        }

        return this.runtime.getStringFactory().createString(result.toString());
    }

    public ScriptValue charAt(MarkerC thisObject, ScriptValue[] args) {
        // Delegates to substring(i, i + 1), so "abc".charAt(1) is "b". An index at or past the end
        // gives an empty string.
        if (args[0].toNumber() >= thisObject.toString().length()) {
            return this.runtime.getStringFactory().createString(StringUtils.EMPTY);
        }

        return this.substring(thisObject, new ScriptValue[]{args[0], this.runtime.getNumberFactory().createNumber(args[0].toNumber() + 1.0D)});
    }

    public ScriptValue charCodeAt(MarkerC thisObject, ScriptValue[] args) {
        String inputString = thisObject.toString();
        // The index is truncated toward zero; an empty string, or an index past the last
        // character, gives NaN.
        int index = (int)args[0].toNumber();
        return StringUtils.isNullOrEmpty(inputString) || index > inputString.length() - 1 ? this.runtime.getNaN() : this.runtime.getNumberFactory().createNumber(Convert.toCharCode(Character.valueOf(inputString.charAt(index))));
    }

    /**
     * Searches only the first index characters, where index defaults to the whole length, so
     * "abcabc".lastIndexOf("c", 4) looks in "abca" and gives 2.
     */
    public ScriptValue lastIndexOf(MarkerC thisObject, ScriptValue[] args) {
        String leftValue = thisObject.toString();
        String rightValue = args[0].toString();
        int index = args.length > 1 ? (int)args[1].toNumber() : leftValue.length();
        return this.runtime.getNumberFactory().createNumber(StringUtils.lastIndexOf(StringUtils.substring(leftValue, 0, index), rightValue));
    }

    public ScriptValue indexOf(MarkerC thisObject, ScriptValue[] args) {
        String leftValue = thisObject.toString();
        String rightValue = args[0].toString();
        int index = 0;
        if (args.length > 1) {
            index = (int)args[1].toNumber();
        }

        // An empty search string is found at the start position capped to the length, so
        // "abc".indexOf("", 5) gives 3; without a position the answer is 0.
        if (StringUtils.isNullOrEmpty(rightValue)) {
            return args.length > 1 ? this.runtime.getNumberFactory().createNumber(FloatFormatter.min(leftValue.length(), index)) : this.runtime.getNumberFactory().createNumber(0.0D);
        } else {
            // A start at or past the end gives -1 without searching.
            return index >= leftValue.length() ? this.runtime.getNumberFactory().createNumber(-1.0D) : this.runtime.getNumberFactory().createNumber(StringUtils.indexOf(leftValue, rightValue, index));
        }
    }

    /**
     * Uses the invariant case mapping, while toLocaleLowerCase uses StringUtils.toLower.
     */
    public ScriptValue toLowerCase(MarkerC thisObject, ScriptValue[] args) {
        return this.runtime.getStringFactory().createString(StringUtils.toLowerInvariant(thisObject.toString()));
    }

    public ScriptValue toLocaleLowerCase(MarkerC thisObject, ScriptValue[] args) {
        return this.runtime.getStringFactory().createString(StringUtils.toLower(thisObject.toString()));
    }

    public ScriptValue toUpperCase(MarkerC thisObject, ScriptValue[] args) {
        return this.runtime.getStringFactory().createString(StringUtils.toUpperInvariant(thisObject.toString()));
    }

    public ScriptValue toLocaleUpperCase(MarkerC thisObject, ScriptValue[] args) {
        String inputString = thisObject.toString();
        return this.runtime.getStringFactory().createString(StringUtils.toUpper(inputString));
    }

    /**
     * Serves the length property, which call reaches through the name "get_length".
     */
    public ScriptValue getLength(MarkerC thisObject) {
        String inputString = thisObject.toString();
        return this.runtime.getNumberFactory().createNumber(inputString.length());
    }

    /**
     * Returns the characters from start up to, but not including, finish, where negative values
     * count back from the end.
     */
    public ScriptValue slice(MarkerC thisObject, ScriptValue[] args) {
        String inputString = thisObject.toString();
        int startSlice = (int)args[0].toNumber();
        int finishSlice = inputString.length();
        if (args.length > 1) {
            finishSlice = (int)args[1].toNumber();
            if (finishSlice < 0) {
                finishSlice = inputString.length() + finishSlice;
            }
        }

        if (startSlice < 0) {
            startSlice = inputString.length() + startSlice;
        }

        startSlice = FloatFormatter.min(FloatFormatter.max(startSlice, 0), inputString.length());
        finishSlice = FloatFormatter.min(FloatFormatter.max(finishSlice, 0), inputString.length());
        // For "hello".slice(-3, -1), the bounds become 2 and 4, giving "ll". Crossed bounds, such
        // as slice(3, 1), give a length of 0 and so an empty string.
        String substring = StringUtils.substring(inputString, startSlice, FloatFormatter.max(finishSlice - startSlice, 0));
        return this.runtime.getStringFactory().createString(substring);
    }

    /**
     * Each argument is converted to a number, then to a 64-bit integer, then to a char, and the
     * chars are joined in order; thisObject is not used.
     */
    public ScriptValue fromCharCode(MarkerC thisObject, ScriptValue[] args) {
        String result = StringUtils.EMPTY;
        ScriptValue[] values = args;

        for (ScriptValue arg : values) {
            result = StringUtils.concatValue(result, Convert.toChar(Long.valueOf(Convert.toInt64(Double.valueOf(arg.toNumber())))));
        }

        return this.runtime.getStringFactory().createString(result);
    }

    /**
     * Dispatches on the name given at construction; toString and toLocaleString share one
     * implementation.
     */
    @Override
    public ScriptValue call(Size2 frame, MarkerC thisObject, ScriptValue[] args) {
        ScriptValue result;
        if ("get_length".equals(this.name)) {
            result = this.getLength(thisObject);
        } else if ("split".equals(this.name)) {
            result = this.split2(thisObject, args);
        } else if ("replace".equals(this.name)) {
            result = this.replace2(thisObject, args);
        } else if ("toString".equals(this.name)) {
            result = this.toStringValue(thisObject, args);
        } else if ("toLocaleString".equals(this.name)) {
            result = this.toStringValue(thisObject, args);
        } else if ("match".equals(this.name)) {
            result = this.match(thisObject, args);
        } else if ("localeCompare".equals(this.name)) {
            result = this.localeCompare(thisObject, args);
        } else if ("substring".equals(this.name)) {
            result = this.substring(thisObject, args);
        } else if ("substr".equals(this.name)) {
            result = this.substr(thisObject, args);
        } else if ("search".equals(this.name)) {
            result = this.search(thisObject, args);
        } else if ("valueOf".equals(this.name)) {
            result = this.valueOf(TypeUtils.tryCast(thisObject, ItemBase.class), args);
        } else if ("concat".equals(this.name)) {
            result = this.concat(thisObject, args);
        } else if ("charAt".equals(this.name)) {
            result = this.charAt(thisObject, args);
        } else if ("charCodeAt".equals(this.name)) {
            result = this.charCodeAt(thisObject, args);
        } else if ("lastIndexOf".equals(this.name)) {
            result = this.lastIndexOf(thisObject, args);
        } else if ("indexOf".equals(this.name)) {
            result = this.indexOf(thisObject, args);
        } else if ("toLowerCase".equals(this.name)) {
            result = this.toLowerCase(thisObject, args);
        } else if ("toLocaleLowerCase".equals(this.name)) {
            result = this.toLocaleLowerCase(thisObject, args);
        } else if ("toUpperCase".equals(this.name)) {
            result = this.toUpperCase(thisObject, args);
        } else if ("toLocaleUpperCase".equals(this.name)) {
            result = this.toLocaleUpperCase(thisObject, args);
        } else if ("slice".equals(this.name)) {
            result = this.slice(thisObject, args);
        } else {
            // A name that matches no method throws, so a StringFunctions object with an unlisted
            // name fails on its first call.
            if (!"fromCharCode".equals(this.name)) {
                throw new TextRenderingHint("unknown error function");
            }

            result = this.fromCharCode(thisObject, args);
        }

        // The result is both stored on the frame and returned.
        frame.setResult(result);
        return result;
    }

    @Override
    public String toString() {
        // Prints as "function" followed by the method name.
        return StringUtils.format("function {0}", new Object[]{this.getName()});
    }
}
