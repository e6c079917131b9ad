/*
 * Holds a font's descriptive metadata (version, notice, full and family names, weight, italic
 * angle, fixed-pitch flag, underline position and thickness) and converts it to and from a
 * PostScript dictionary keyed by Name. asDictionary goes through buildDictionary to write every
 * field. load hands a non-null dictionary to parseDictionary, which overwrites only those fields
 * whose key is present with a value of the expected type. Both directions use the same key
 * constants, so a dictionary written by one instance can be loaded into another.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.thirdparty.imaging.drawing.fonts.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptBoolean;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.collections3.Dictionary2;

@CadSerializable
public class AfmFontInfo
{
    /**
     * These key strings are shared by buildDictionary and parseDictionary, so changing one renames
     * the entry both when writing and when reading. The spelling differs between keys, for example
     * "version" against "Notice", and is kept exactly as written in both directions.
     */
    private final String versionKey = "version";
    private final String noticeKey = "Notice";
    private final String fullNameKey = "FullName";
    private final String familyNameKey = "FamilyName";
    private final String weightKey = "Weight";
    private final String italicAngleKey = "ItalicAngle";
    private final String isFixedPitchKey = "isFixedPitch";
    private final String underlinePositionKey = "UnderlinePosition";
    private final String underlineThicknessKey = "UnderlineThickness";


    /**
     * Backing fields for the getters, changed only by the private setters, that is, by the
     * constructor and parseDictionary.
     */
    private String version;
    private String notice;
    private String fullName;
    private String familyName;
    private String weight;
    private int italicAngle;
    private boolean fixedPitch;
    private int underlinePosition;
    private int underlineThickness;

    /**
     * Text fields start as empty strings, and the numbers and the flag keep Java's zero and false
     * defaults. A fresh instance therefore builds a dictionary with empty literals, 0 integers and
     * false.
     */
    AfmFontInfo()
    {
        this.setVersion(StringUtils.EMPTY);
        this.setNotice(StringUtils.EMPTY);
        this.setFullName(StringUtils.EMPTY);
        this.setFamilyName(StringUtils.EMPTY);
        this.setWeight(StringUtils.EMPTY);
    }

    final String getVersion() {
        return version;
    }

    private void setVersion(String value) {
        version = value;
    }

    final String getNotice() {
        return notice;
    }

    private void setNotice(String value) {
        notice = value;
    }

    final String getFullName() {
        return fullName;
    }

    private void setFullName(String value) {
        fullName = value;
    }

    final String getFamilyName() {
        return familyName;
    }

    private void setFamilyName(String value) {
        familyName = value;
    }

    final String getWeight() {
        return weight;
    }

    private void setWeight(String value) {
        weight = value;
    }

    final int getItalicAngle() {
        return italicAngle;
    }

    private void setItalicAngle(int value) {
        italicAngle = value;
    }

    final boolean isFixedPitch() {
        return fixedPitch;
    }

    private void setFixedPitch(boolean value) {
        fixedPitch = value;
    }

    final int getUnderlinePosition() {
        return underlinePosition;
    }

    private void setUnderlinePosition(int value) {
        underlinePosition = value;
    }

    final int getUnderlineThickness() {
        return underlineThickness;
    }

    private void setUnderlineThickness(int value) {
        underlineThickness = value;
    }

    /**
     * Builds a new dictionary from the current field values on every call, so later loads do not
     * affect a dictionary returned earlier.
     */
    final PsDictionary asDictionary()
    {
        return buildDictionary();
    }

    /**
     * A null dictionary is ignored and all fields stay as they were. Any other input is parsed and
     * may throw ParseException2.
     */
    final void load(PsDictionary dictionary)
    {
        if (dictionary == null)
            return;
        // Load font info.
        parseDictionary(dictionary);
    }

    /**
     * Always adds the same nine entries: the five text fields as literals, the three integers as
     * PsInteger and the flag as PostScriptBoolean. It is protected, so a subclass can override it,
     * and asDictionary then returns the override's result.
     */
    protected PsDictionary buildDictionary()
    {
        Dictionary2<Name, PostScriptObject> dictionary = new Dictionary2<Name, PostScriptObject>();
        dictionary.addItem(new Name(this.versionKey), new PostScriptLiteral(this.getVersion()));
        dictionary.addItem(new Name(this.noticeKey), new PostScriptLiteral(this.getNotice()));
        dictionary.addItem(new Name(this.fullNameKey), new PostScriptLiteral(this.getFullName()));
        dictionary.addItem(new Name(this.familyNameKey), new PostScriptLiteral(this.getFamilyName()));
        dictionary.addItem(new Name(this.weightKey), new PostScriptLiteral(this.getWeight()));
        dictionary.addItem(new Name(this.italicAngleKey), new PsInteger(this.getItalicAngle()));
        dictionary.addItem(new Name(this.isFixedPitchKey), new PostScriptBoolean(this.isFixedPitch()));
        dictionary.addItem(new Name(this.underlinePositionKey), new PsInteger(this.getUnderlinePosition()));
        dictionary.addItem(new Name(this.underlineThicknessKey), new PsInteger(this.getUnderlineThickness()));

        PsDictionary result = new PsDictionary(dictionary);
        return result;
    }

    /**
     * The one-element arrays act as out parameters for the extract and tryGetValue helpers. Each
     * helper reports success through its return value and puts the value in slot 0.
     */
    private void parseDictionary(PsDictionary dictionary)
    {
        @SuppressWarnings("unchecked")
        Dictionary2<Name, PostScriptObject>[] fontInfoResult = new Dictionary2[] { null };
        boolean extracted = PostScriptObject.extractArray(dictionary, fontInfoResult);
        Dictionary2<Name, PostScriptObject> fontInfo = fontInfoResult[0];
        // Fails the whole load if the outer object cannot be read as a name-to-object map. No
        // field has been changed at that point.
        if (!extracted || fontInfo == null)
        {
            throw new ParseException2("Incorrect dictionary for user font info.");
        }

        int parsedNumber = 0;
        String parsedString = null;
        PostScriptObject[] tmpObj = new PostScriptObject[1];
        int[] integerResult = new int[1];
        boolean[] boolResult = new boolean[1];

        // Each entry follows the same steps: clear the holders, look up the key, extract the typed
        // value, and call the setter only if both steps succeed. A missing or mistyped entry
        // leaves the field unchanged. For example, an ItalicAngle holding a string keeps a fresh
        // instance at 0.
        Name italicAngleKey = new Name(this.italicAngleKey);
        // Holders are cleared before every lookup so that nothing from the previous key stays in
        // them.
        tmpObj[0] = null;
        integerResult[0] = 0;
        if (fontInfo.tryGetValue(italicAngleKey, tmpObj)
                && PostScriptObject.extractInt(tmpObj[0], integerResult))
        {
            parsedNumber = integerResult[0];
            setItalicAngle(parsedNumber);
        }

        Name underlinePositionKey = new Name(this.underlinePositionKey);
        tmpObj[0] = null;
        integerResult[0] = 0;
        if (fontInfo.tryGetValue(underlinePositionKey, tmpObj)
                && PostScriptObject.extractInt(tmpObj[0], integerResult))
        {
            parsedNumber = integerResult[0];
            setUnderlinePosition(parsedNumber);
        }

        Name underlineThicknessKey = new Name(this.underlineThicknessKey);
        tmpObj[0] = null;
        integerResult[0] = 0;
        if (fontInfo.tryGetValue(underlineThicknessKey, tmpObj)
                && PostScriptObject.extractInt(tmpObj[0], integerResult))
        {
            parsedNumber = integerResult[0];
            setUnderlineThickness(parsedNumber);
        }

        // The five text fields share asciiResult and read their values with extractString. Their
        // order does not matter because each key is independent.
        Name weightKey = new Name(this.weightKey);
        tmpObj[0] = null;
        String[] asciiResult = new String[1];
        asciiResult[0] = null;
        if (fontInfo.tryGetValue(weightKey, tmpObj)
                && PostScriptObject.extractString(tmpObj[0], asciiResult))
        {
            parsedString = asciiResult[0];
            setWeight(parsedString);
        }

        Name versionKey = new Name(this.versionKey);
        tmpObj[0] = null;
        asciiResult[0] = null;
        if (fontInfo.tryGetValue(versionKey, tmpObj)
                && PostScriptObject.extractString(tmpObj[0], asciiResult))
        {
            parsedString = asciiResult[0];
            setVersion(parsedString);
        }

        Name noticeKey = new Name(this.noticeKey);
        tmpObj[0] = null;
        asciiResult[0] = null;
        if (fontInfo.tryGetValue(noticeKey, tmpObj)
                && PostScriptObject.extractString(tmpObj[0], asciiResult))
        {
            parsedString = asciiResult[0];
            setNotice(parsedString);
        }

        Name fullNameKey = new Name(this.fullNameKey);
        tmpObj[0] = null;
        asciiResult[0] = null;
        if (fontInfo.tryGetValue(fullNameKey, tmpObj)
                && PostScriptObject.extractString(tmpObj[0], asciiResult))
        {
            parsedString = asciiResult[0];
            setFullName(parsedString);
        }

        Name familyNameKey = new Name(this.familyNameKey);
        tmpObj[0] = null;
        asciiResult[0] = null;
        if (fontInfo.tryGetValue(familyNameKey, tmpObj)
                && PostScriptObject.extractString(tmpObj[0], asciiResult))
        {
            parsedString = asciiResult[0];
            setFamilyName(parsedString);
        }

        // The flag is read last with extractBoolean. It keeps its earlier value when the entry is
        // absent or not a boolean.
        Name isFixedPitchKey = new Name(this.isFixedPitchKey);
        tmpObj[0] = null;
        boolResult[0] = false;
        if (fontInfo.tryGetValue(isFixedPitchKey, tmpObj)
                && PostScriptObject.extractBoolean(tmpObj[0], boolResult))
        {
            boolean parsedBool = boolResult[0];
            setFixedPitch(parsedBool);
        }
    }
}
