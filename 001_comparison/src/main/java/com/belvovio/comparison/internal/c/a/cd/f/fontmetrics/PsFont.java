/*
 * Holds the fields of a PostScript font dictionary and converts between them and a PsDictionary.
 * The constructor first gives every field a default, then, when handed a dictionary,
 * readDictionary overwrites only the entries it finds with the expected type, so absent or
 * malformed entries keep their defaults. getDictionary goes the other way, building a fresh
 * dictionary from the current fields through createDictionary on each call. Subclasses supply the
 * font type and may override the name and the dictionary building, using the protected accessors
 * to read and change the shared state.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Base class for PostScript font objects, read from and written to a font dictionary.
 */
@CadSerializable
public abstract class PsFont {

    /**
     * Key names shared by readDictionary and createDictionary, so renaming one here changes both
     * reading and writing of that entry.
     */
    private final String fontTypeKey = "FontType";
    private final String fontMatrixKey = "FontMatrix";
    private final String fontNameKey = "FontName";
    private final String fontInfoKey = "FontInfo";
    private final String languageLevelKey = "LanguageLevel";
    private final String wModeKey = "WMode";
    private final String fidKey = "FID";
    private final String fontBBoxKey = "FontBBox";
    private final String uniqueIdKey = "UniqueID";
    private final String xuidKey = "XUID";

    /**
     * Font transformation matrix.
     */
    private double[] fontMatrix;
    /**
     * Bounding box as four integers, zeros by default; setFontBBox and readDictionary only copy
     * values in when given exactly four, so its length stays 4.
     */
    private int[] fontBBox;

    /**
     * The PostScript name for font
     */
    private String fontName;

    /**
     * This dictionary contains the information about the font.
     */
    private AfmFontInfo fontInfo;

    /**
     * Language level of the font.
     */
    private int languageLevel;

    /**
     * Writing mode, 0 unless the source dictionary has a readable integer WMode entry.
     */
    private int wMode;

    /**
     * FID text, read with extractString and written back as a string literal.
     */
    private String fid;

    /**
     * Not set by the constructor, so it stays at the int default 0 unless the dictionary supplies
     * one; it is always written back.
     */
    private int uniqueId;

    /**
     * XUID integers, empty by default; unlike the matrix and box, any length is accepted and the
     * array reference itself is stored.
     */
    private int[] xuid;


    /**
     * Builds a font holding only default values, since no dictionary is read.
     */
    protected PsFont() {
        this(null);
    }

    /**
     * Defaults must come first: readDictionary copies matrix and box values into the existing
     * arrays and checks lengths against them. A null dictionary leaves every default in place; a
     * non-null one that is not a usable dictionary raises ParseException2.
     */
    protected PsFont(PsDictionary psFont) {
        fontName = StringUtils.title;
        // Identity matrix in six-number form; its length fixes how many values setFontMatrix and
        // readDictionary accept.
        fontMatrix = new double[]{1, 0, 0, 1, 0, 0};
        fontBBox = new int[]{0, 0, 0, 0};

        setLanguageLevel(1);
        setWMode(0);
        setFid(StringUtils.title);
        setFontInfo(new AfmFontInfo());
        // An empty array rather than null keeps createDictionary able to read the XUID length.
        setXuid(new int[0]);
        if (psFont != null) {
            readDictionary(psFont);
        }
    }

    /**
     * Returns Font type identifier, written under the FontType key of the font dictionary.
     *
     * @return int Font type identifier
     */
    public abstract int getFontType();

    /**
     * Gets the PostScript name for font.
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * Returns the dictionary.
     *
     * @return The dictionary.
     */
    public final PsDictionary getDictionary() {
        // A new dictionary is built from the current field values on every call, so two calls
        // return separate dictionaries.
        return createDictionary();
    }

    /**
     * Gets the font info.
     *
     * @return The font info.
     */
    protected final AfmFontInfo getFontInfo() {
        return fontInfo;
    }

    /**
     * createDictionary calls asDictionary on this value, so it must not be null when a dictionary
     * is requested.
     */
    protected final void setFontInfo(AfmFontInfo value) {
        fontInfo = value;
    }

    /**
     * Gets the language level.
     *
     * @return The language level.
     */
    protected final int getLanguageLevel() {
        return languageLevel;
    }

    protected final void setLanguageLevel(int value) {
        languageLevel = value;
    }

    protected final int getWMode() {
        return wMode;
    }

    protected final void setWMode(int value) {
        wMode = value;
    }

    protected final String getFid() {
        return fid;
    }

    protected final void setFid(String value) {
        fid = value;
    }

    /**
     * Sets the font matrix.
     */
    protected final void setFontMatrix(double[] value) {
        // A null value is ignored and the current matrix kept.
        if (value == null) {
            return;
        }
        // Only a six-number array is accepted; a four-number array, for example, leaves the matrix
        // unchanged without error.
        if (value.length != fontMatrix.length) {
            return;
        }
        for (int i = 0; i < value.length; i++) {
            // Values are copied into the existing array, so the caller's array is not kept and
            // later edits to it do not reach the font.
            fontMatrix[i] = value[i];
        }
    }

    /**
     * Sets the font bbox.
     */
    protected final void setFontBBox(int[] value) {
        if (value == null) {
            return;
        }
        // Only exactly four values replace the box; any other length is ignored silently.
        if (value.length != fontBBox.length) {
            return;
        }
        for (int i = 0; i < value.length; i++) {
            // Copies element by element into the existing box array rather than keeping the
            // caller's array.
            fontBBox[i] = value[i];
        }
    }

    protected final int getUniqueId() {
        return uniqueId;
    }

    protected final void setUniqueId(int value) {
        uniqueId = value;
    }

    protected final int[] getXuid() {
        return xuid;
    }

    /**
     * The array is stored as given and getXuid returns that same reference, so changes through
     * either side are shared; createDictionary reads its length, so null must not be set before a
     * dictionary is requested.
     */
    protected final void setXuid(int[] value) {
        xuid = value;
    }

    /**
     * Creates a dictionary.
     *
     * @return The dictionary.
     */
    protected PsDictionary createDictionary() {
        // Entries are added in a fixed order and all ten keys are written every time, even when
        // XUID is empty or values are defaults.
        Dictionary2 dict = new Dictionary2<>();

        // getFontName is overridable, so a subclass returning a fixed name writes that name
        // instead of the one read from a source dictionary.
        dict.addItem(new Name(fontNameKey), new PostScriptLiteral(getFontName()));
        // FontType comes from the subclass through the abstract getFontType.
        dict.addItem(new Name(fontTypeKey), new PsInteger(getFontType()));
        dict.addItem(new Name(languageLevelKey), new PsInteger(getLanguageLevel()));
        dict.addItem(new Name(wModeKey), new PsInteger(getWMode()));
        dict.addItem(new Name(fidKey), new PostScriptLiteral(getFid()));
        dict.addItem(new Name(uniqueIdKey), new PsInteger(getUniqueId()));

        // Each matrix number becomes a Real; the default matrix is written as the six values 1 0 0
        // 1 0 0.
        PostScriptObject[] matrixArray = new PostScriptObject[fontMatrix.length];
        for (int i = 0; i < fontMatrix.length; i++) {
            matrixArray[i] = new Real(fontMatrix[i]);
        }
        dict.addItem(new Name(fontMatrixKey), new PostScriptArray(matrixArray));

        // FontInfo is nested as its own dictionary produced by AfmFontInfo.
        dict.addItem(new Name(fontInfoKey), getFontInfo().asDictionary());

        PostScriptObject[] bboxArray = new PostScriptObject[fontBBox.length];
        for (int i = 0; i < fontBBox.length; i++) {
            // Box values stay integers and are written as PsInteger items.
            bboxArray[i] = new PsInteger(fontBBox[i]);
        }
        dict.addItem(new Name(fontBBoxKey), new PostScriptArray(bboxArray));

        PostScriptObject[] xuidArray = new PostScriptObject[getXuid().length];
        for (int i = 0; i < getXuid().length; i++) {
            // Each XUID number becomes one array item; an empty XUID gives an empty array.
            xuidArray[i] = new PostScriptLiteral(getXuid()[i]);
        }
        dict.addItem(new Name(xuidKey), new PostScriptArray(xuidArray));

        return new PsDictionary(dict);
    }

    /**
     * Each lookup passes a one-element array as an out parameter and joins tryGetValue and an
     * extract call with &&, so extraction runs only when the key exists; if either step fails, the
     * field keeps its current value. Only an unusable top-level dictionary throws.
     */
    private void readDictionary(PsDictionary dict) {
        Dictionary2[] readdict = {null};
        // Both a false result and a null dictionary raise ParseException2 with the same message.
        if (!PostScriptObject.extractDictionary(dict, readdict)) {
            throw new ParseException2("Incorrect dictionary for user font.");
        }

        if (readdict[0] == null) {
            throw new ParseException2("Incorrect dictionary for user font.");
        }

        PostScriptObject languageLevelObj = null;
        PostScriptObject[] languageLevelArray = {languageLevelObj};
        int languageLevelValue = 0;
        int[] languageLevelValueArray = {languageLevelValue};
        boolean success = readdict[0].tryGetValue(new Name(languageLevelKey), languageLevelArray)
                && PostScriptObject.extractInt(languageLevelArray[0], languageLevelValueArray);
        languageLevelObj = languageLevelArray[0];
        languageLevelValue = languageLevelValueArray[0];
        // A missing or non-integer LanguageLevel keeps the default 1.
        if (success) {
            setLanguageLevel(languageLevelValue);
        }

        PostScriptObject wModeObj = null;
        PostScriptObject[] wModeArray = {wModeObj};
        int wModeValue = 0;
        int[] wModeValueArray = {wModeValue};
        success = readdict[0].tryGetValue(new Name(wModeKey), wModeArray)
                && PostScriptObject.extractInt(wModeArray[0], wModeValueArray);
        wModeObj = wModeArray[0];
        wModeValue = wModeValueArray[0];
        if (success) {
            setWMode(wModeValue);
        }

        PostScriptObject uniqueIdObj = null;
        PostScriptObject[] uniqueIdArray = {uniqueIdObj};
        int uniqueIdValue = 0;
        int[] uniqueIdValueArray = {uniqueIdValue};
        success = readdict[0].tryGetValue(new Name(uniqueIdKey), uniqueIdArray)
                && PostScriptObject.extractInt(uniqueIdArray[0], uniqueIdValueArray);
        uniqueIdObj = uniqueIdArray[0];
        uniqueIdValue = uniqueIdValueArray[0];
        // A missing or non-integer UniqueID keeps the value 0.
        if (success) {
            setUniqueId(uniqueIdValue);
        }

        PostScriptObject fontNameObj = null;
        PostScriptObject[] fontNameArray = {fontNameObj};
        String fontNameValue = null;
        String[] fontNameValueArray = {fontNameValue};
        success = readdict[0].tryGetValue(new Name(fontNameKey), fontNameArray)
                && PostScriptObject.extractString(fontNameArray[0], fontNameValueArray);
        fontNameObj = fontNameArray[0];
        fontNameValue = fontNameValueArray[0];
        // Assigned to the field directly because there is no setter; a missing or non-string
        // FontName keeps the constructor's value.
        if (success) {
            fontName = fontNameValue;
        }

        PostScriptObject fidObj = null;
        PostScriptObject[] fidArray = {fidObj};
        String fidValue = null;
        String[] fidValueArray = {fidValue};
        success = readdict[0].tryGetValue(new Name(fidKey), fidArray)
                && PostScriptObject.extractString(fidArray[0], fidValueArray);
        fidObj = fidArray[0];
        fidValue = fidValueArray[0];
        if (success) {
            setFid(fidValue);
        }

        PostScriptObject fontMatrixObj = null;
        PostScriptObject[] fontMatrixArray = {fontMatrixObj};
        PostScriptObject[] fontMatrixValueArray = null;
        PostScriptObject[][] fontMatrixArrayArray = {fontMatrixValueArray};
        success = readdict[0].tryGetValue(new Name(fontMatrixKey), fontMatrixArray)
                && PostScriptObject.extractArray(fontMatrixArray[0], fontMatrixArrayArray);
        fontMatrixObj = fontMatrixArray[0];
        fontMatrixValueArray = fontMatrixArrayArray[0];
        // The matrix changes only when the entry is an array of exactly six items; any other
        // length leaves all six values as they were.
        if (success && (fontMatrixValueArray != null) && (fontMatrixValueArray.length == fontMatrix.length)) {
            for (int i = 0; i < fontMatrixValueArray.length; i++) {
                double matix2x2Value = 0;
                double[] matix2x2ValueArray = {matix2x2Value};
                // Each item is converted on its own; an item that is not a number keeps its
                // earlier value, so if only the fifth item fails the fifth value stays 0 from the
                // identity default.
                success = PostScriptObject.extractDouble(fontMatrixValueArray[i], matix2x2ValueArray);
                matix2x2Value = matix2x2ValueArray[0];
                if (success) {
                    fontMatrix[i] = matix2x2Value;
                }
            }
        }

        // FontInfo is reset before reading, so a dictionary without a FontInfo entry yields an
        // empty AfmFontInfo.
        setFontInfo(new AfmFontInfo());

        PostScriptObject dictObject = null;
        PostScriptObject[] dictArray = {dictObject};
        // The entry must itself be a PsDictionary; any other type is ignored, leaving the empty
        // info.
        success = readdict[0].tryGetValue(new Name(fontInfoKey), dictArray)
                && TypeUtils.isOfType(dictArray[0], PsDictionary.class);
        dictObject = dictArray[0];
        if (success) {
            getFontInfo().load((PsDictionary) dictObject);
        }

        PostScriptObject fontBBoxObj = null;
        PostScriptObject[] fontBBoxArray = {fontBBoxObj};
        PostScriptObject[] fontBBoxValueArray = null;
        PostScriptObject[][] fontBBoxArrayArray = {fontBBoxValueArray};
        success = readdict[0].tryGetValue(new Name(fontBBoxKey), fontBBoxArray)
                && PostScriptObject.extractArray(fontBBoxArray[0], fontBBoxArrayArray);
        fontBBoxObj = fontBBoxArray[0];
        fontBBoxValueArray = fontBBoxArrayArray[0];
        // Same rule as the matrix, but with exactly four items converted to integers.
        if (success && (fontBBoxValueArray != null) && (fontBBoxValueArray.length == fontBBox.length)) {
            for (int i = 0; i < fontBBoxValueArray.length; i++) {
                int fontBBoxValueValue = 0;
                int[] fontBBoxValueValueArray = {fontBBoxValueValue};
                success = PostScriptObject.extractInt(fontBBoxValueArray[i], fontBBoxValueValueArray);
                fontBBoxValueValue = fontBBoxValueValueArray[0];
                if (success) {
                    fontBBox[i] = fontBBoxValueValue;
                }
            }
        }

        PostScriptObject xuidObj = null;
        PostScriptObject[] xuidArray = {xuidObj};
        PostScriptObject[] xuidValueArray = null;
        PostScriptObject[][] xuidArrayArray = {xuidValueArray};
        success = readdict[0].tryGetValue(new Name(xuidKey), xuidArray)
                && PostScriptObject.extractArray(xuidArray[0], xuidArrayArray);
        xuidObj = xuidArray[0];
        xuidValueArray = xuidArrayArray[0];
        // XUID accepts an array of any length, including zero; a new array is sized to the item
        // count before filling.
        if (success && (xuidValueArray != null)) {
            setXuid(new int[xuidValueArray.length]);
            for (int i = 0; i < xuidValueArray.length; i++) {
                int xuidValueValue = 0;
                int[] xuidValueValueArray = {xuidValueValue};
                // Items that are not integers stay 0, so three items whose second fails conversion
                // give the first value, 0, and the third value.
                success = PostScriptObject.extractInt(xuidValueArray[i], xuidValueValueArray);
                xuidValueValue = xuidValueValueArray[0];
                if (success) {
                    // Writes through getXuid into the array just stored by setXuid.
                    getXuid()[i] = xuidValueValue;
                }
            }
        }
    }
}
