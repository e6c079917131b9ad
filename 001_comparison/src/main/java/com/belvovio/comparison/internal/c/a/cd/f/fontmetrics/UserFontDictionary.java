/*
 * Maps a composite PostScript font dictionary to typed fields and back. The fields cover FMapType,
 * Encoding, FDepVector, EscChar, ShiftOut, ShiftIn, SubsVector, CMap, PrefEnc, CurMID and
 * MIDVector. The constructor first sets empty arrays and an empty CMap map. readDictionary then
 * copies each key it can parse into those fields and leaves the defaults for keys that are missing
 * or of the wrong type. createDictionary goes the other way: it starts from the base class's
 * dictionary, adds one entry per field, and gets each font in FDepVector to supply its own
 * dictionary. Reading builds the FDepVector fonts through FontFactory, so child font dictionaries
 * are parsed as well.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.imaging.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.imaging.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.pdf.content.FontFactory;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.imaging.cad.lang.collections.generic.KeyValuePair;

import java.util.Iterator;

@CadSerializable
public class UserFontDictionary extends PsFont {
    /**
     * These key names are used both when reading in readDictionary and when writing in
     * createDictionary, so changing one changes both directions.
     */
    private final String fMapTypeKey = "FMapType";
    private final String encodingKey = "Encoding";
    private final String fDepVectorKey = "FDepVector";
    private final String escCharKey = "EscChar";
    private final String shiftOutKey = "ShiftOut";
    private final String shiftInKey = "ShiftIn";
    private final String subsVectorKey = "SubsVector";
    private final String cmapKey = "CMap";
    private final String prefEncKey = "PrefEnc";
    private final String curMidKey = "CurMID";
    private final String midVectorKey = "MIDVector";

    /**
     * Kept as a raw PostScript object with no conversion: readDictionary stores whatever value the
     * key holds, and createDictionary writes it back unchanged.
     */
    private PostScriptObject midVector;

    protected final PostScriptObject getMidVector() {
        return midVector;
    }

    protected final void setMidVector(PostScriptObject value) {
        midVector = value;
    }

    private PostScriptObject curMid;

    protected final PostScriptObject getCurMid() {
        return curMid;
    }

    protected final void setCurMid(PostScriptObject value) {
        curMid = value;
    }

    /**
     * Empty until a PrefEnc array is read; any element that does not extract as an integer is left
     * at 0.
     */
    private int[] prefEnc;

    protected final int[] getPrefEnc() {
        return prefEnc;
    }

    protected final void setPrefEnc(int[] value) {
        prefEnc = value;
    }

    /**
     * Keys are plain strings here but Name objects in the PostScript dictionary, so both
     * readDictionary and createDictionary convert them.
     */
    private Dictionary2<String, PostScriptObject> cmap;

    protected final Dictionary2<String, PostScriptObject> getCmap() {
        return cmap;
    }

    protected final void setCmap(Dictionary2<String, PostScriptObject> value) {
        cmap = value;
    }

    /**
     * Stays null unless SubsVector is read as a string; createDictionary writes it only when the
     * StringUtils check on it returns false.
     */
    private String subsVector;

    protected final String getSubsVector() {
        return subsVector;
    }

    protected final void setSubsVector(String value) {
        subsVector = value;
    }

    private int shiftIn;

    protected final int getShiftIn() {
        return shiftIn;
    }

    protected final void setShiftIn(int value) {
        shiftIn = value;
    }

    private int shiftOut;

    protected final int getShiftOut() {
        return shiftOut;
    }

    protected final void setShiftOut(int value) {
        shiftOut = value;
    }

    private int escChar;

    protected final int getEscChar() {
        return escChar;
    }

    protected final void setEscChar(int value) {
        escChar = value;
    }

    /**
     * A slot stays null when its source element is not a dictionary; createDictionary calls
     * getDictionary on every slot, so each slot must hold a font before writing.
     */
    private PsFont[] fDepVector;

    protected final PsFont[] getFDepVector() {
        return fDepVector;
    }

    protected final void setFDepVector(PsFont[] value) {
        fDepVector = value;
    }

    /**
     * Empty until an Encoding array is read; any element that does not extract as an integer is
     * left at 0.
     */
    private int[] encoding;

    protected final int[] getEncoding() {
        return encoding;
    }

    protected final void setEncoding(int[] value) {
        encoding = value;
    }

    private int fMapType;

    protected final int getFMapType() {
        return fMapType;
    }

    protected final void setFMapType(int value) {
        fMapType = value;
    }

    /**
     * Initializes a new instance of the
     * {@link com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.UserFontDictionary} class.
     */
    protected UserFontDictionary() {
        // Passing null skips readDictionary, so the instance keeps only the empty defaults set in
        // the other constructor.
        this(null);
    }

    /**
     * Initializes a new instance of the
     * {@link com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.UserFontDictionary} class from postscript dictionary.
     *
     * @param dict The dictionary.
     */
    public UserFontDictionary(PsDictionary dict) {
        super(dict);
        // The defaults are set before reading, so a key absent from dict leaves an empty array or
        // map rather than null; createDictionary relies on this when it reads lengths and
        // iterates.
        setEncoding(new int[0]);
        setPrefEnc(new int[0]);
        setFDepVector(new PsFont[0]);
        setCmap(new Dictionary2<String, PostScriptObject>());
        if (dict != null) {
            readDictionary(dict);
        }
    }

    /**
     * Gets the type of font.
     *
     * @return The type of font.
     */
    @Override
    public int getFontType() {
        // Returns the constant 0 for every instance, whatever FMapType holds.
        return 0;
    }

    /**
     * Creates the dictionary entry.
     *
     * @return The dictionary entry object.
     */
    @Override
    protected PsDictionary createDictionary() {
        Dictionary2<Name, PostScriptObject> dict;
        PsDictionary dictionary;
        // Reuses the base class's entries when they can be extracted; otherwise a fresh dictionary
        // holds only the keys added below.
        dictionary = super.createDictionary();
        Dictionary2[] dictionary2 = new Dictionary2[1];
        // The null check short-circuits, so extractDictionary is never given null; dictionary2 is
        // a one-slot holder that the call fills as an out value.
        boolean tryGetValue_result = dictionary != null && PostScriptObject.extractDictionary(dictionary, dictionary2);
        dict = dictionary2[0];
        if (!tryGetValue_result) {
            dict = new Dictionary2<Name, PostScriptObject>();
        }
        dict.addItem(new Name(fMapTypeKey), new PsInteger(getFMapType()));
        dict.addItem(new Name(escCharKey), new PsInteger(getEscChar()));
        dict.addItem(new Name(shiftOutKey), new PsInteger(getShiftOut()));
        dict.addItem(new Name(shiftInKey), new PsInteger(getShiftIn()));
        if (!StringUtils.getTypeName(getSubsVector())) {
            dict.addItem(new Name(subsVectorKey), new PostScriptLiteral(getSubsVector()));
        }
        // Written even when the key was never read, as whatever object the field currently holds.
        dict.addItem(new Name(curMidKey), getCurMid());
        dict.addItem(new Name(midVectorKey), getMidVector());
        // Rebuilds the CMap with each String key wrapped back into a Name.
        Dictionary2<Name, PostScriptObject> cmapDict = new Dictionary2<Name, PostScriptObject>();
        Iterator<KeyValuePair<String, PostScriptObject>> enu = getCmap().iterator();
        try {
            while (enu.hasNext()) {
                KeyValuePair<String, PostScriptObject> de = enu.next();
                cmapDict.addItem(new Name(de.getKey()), de.getValue());
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if addItem throws, but only when
            // it implements Disposable.
            if (TypeUtils.isInstance(enu, Disposable.class)) {
                ((Disposable) enu).dispose();
            }
        }
        dict.addItem(new Name(cmapKey), new PsDictionary(cmapDict));
        // Each int becomes a PsInteger in an array of the same length. For example, encoding {0,
        // 1} becomes a two-element array of PsInteger 0 and 1, and an empty encoding becomes an
        // empty array rather than being left out.
        PostScriptObject[] psArray = new PostScriptObject[getEncoding().length];
        for (int i = 0; i < getEncoding().length; i++) {
            psArray[i] = new PsInteger(getEncoding()[i]);
        }
        dict.addItem(new Name(encodingKey), new PostScriptArray(psArray));
        PostScriptObject[] fDepVector = new PostScriptObject[getFDepVector().length];
        for (int i = 0; i < getFDepVector().length; i++) {
            // Each child font builds its own dictionary, so FDepVector is written out recursively.
            fDepVector[i] = getFDepVector()[i].getDictionary();
        }
        dict.addItem(new Name(fDepVectorKey), new PostScriptArray(fDepVector));
        // psArray is reused for PrefEnc, converted the same way as Encoding.
        psArray = new PostScriptObject[getPrefEnc().length];
        for (int i = 0; i < getPrefEnc().length; i++) {
            psArray[i] = new PsInteger(getPrefEnc()[i]);
        }
        dict.addItem(new Name(prefEncKey), new PostScriptArray(psArray));
        return new PsDictionary(dict);
    }

    private void readDictionary(PsDictionary dict) {
        Dictionary2<Name, PostScriptObject> dictionary;
        PostScriptObject po;
        Dictionary2[] dictionary2 = new Dictionary2[1];
        // Holds the negated result, so true here means the extraction failed.
        boolean tryGetValue_result = !PostScriptObject.extractDictionary(dict, dictionary2);
        dictionary = dictionary2[0];
        if (tryGetValue_result) {
            throw new ParseException2("Incorrect dictionary for user font.");
        }
        // A successful extraction can still yield null, and that is treated as the same parse
        // failure.
        if (dictionary == null) {
            throw new ParseException2("Incorrect dictionary for user font.");
        }
        // Read FMapType
        int fMapType = 0;
        po = null;
        PostScriptObject[] postScriptObject = new PostScriptObject[1];
        int[] intNumber = new int[1];
        // The field is set only when the key is present and extracts as an integer; otherwise it
        // keeps its current value, which is 0 for a new instance. The same holder arrays and the
        // local fMapType are reused for EscChar, ShiftOut and ShiftIn below.
        tryGetValue_result = dictionary.tryGetValue(new Name(fMapTypeKey), postScriptObject) && PostScriptObject.extractInt(postScriptObject[0], intNumber);
        po = postScriptObject[0];
        fMapType = intNumber[0];
        if (tryGetValue_result) {
            setFMapType(fMapType);
        }
        postScriptObject[0] = po;
        intNumber[0] = fMapType;
        // End reading FMapType
        // Read EscChar
        tryGetValue_result = dictionary.tryGetValue(new Name(escCharKey), postScriptObject) && PostScriptObject.extractInt(postScriptObject[0], intNumber);
        po = postScriptObject[0];
        fMapType = intNumber[0];
        if (tryGetValue_result) {
            setEscChar(fMapType);
        }
        postScriptObject[0] = po;
        intNumber[0] = fMapType;
        // End reading EscChar
        // Read ShiftOut
        tryGetValue_result = dictionary.tryGetValue(new Name(shiftOutKey), postScriptObject) && PostScriptObject.extractInt(postScriptObject[0], intNumber);
        po = postScriptObject[0];
        fMapType = intNumber[0];
        if (tryGetValue_result) {
            setShiftOut(fMapType);
        }
        postScriptObject[0] = po;
        intNumber[0] = fMapType;
        // End reading ShiftOut
        // Read ShiftIn
        tryGetValue_result = dictionary.tryGetValue(new Name(shiftInKey), postScriptObject) && PostScriptObject.extractInt(postScriptObject[0], intNumber);
        po = postScriptObject[0];
        fMapType = intNumber[0];
        if (tryGetValue_result) {
            setShiftIn(fMapType);
        }
        postScriptObject[0] = po;
        String subsVec = null;
        // Read SubsVector
        String[] string = new String[1];
        string[0] = subsVec;
        // SubsVector is accepted only when it extracts as a string; otherwise the field stays
        // null.
        tryGetValue_result = dictionary.tryGetValue(new Name(subsVectorKey), postScriptObject) && PostScriptObject.extractString(postScriptObject[0], string);
        po = postScriptObject[0];
        subsVec = string[0];
        if (tryGetValue_result) {
            setSubsVector(subsVec);
        }
        postScriptObject[0] = po;
        // End reading SubsVector
        // Read CurMID
        tryGetValue_result = dictionary.tryGetValue(new Name(curMidKey), postScriptObject);
        po = postScriptObject[0];
        if (tryGetValue_result) {
            setCurMid(po);
        }
        postScriptObject[0] = po;
        // End reading CurMID
        // Read MIDVector
        tryGetValue_result = dictionary.tryGetValue(new Name(midVectorKey), postScriptObject);
        po = postScriptObject[0];
        if (tryGetValue_result) {
            setMidVector(po);
        }
        postScriptObject[0] = po;
        // End reading MIDVector
        PostScriptObject[] ar = null;
        PostScriptObject[][] psArrays = new PostScriptObject[][]{ar};
        // The new array has the source's length, and a slot is filled only when its element
        // extracts as an integer. For example, a source of [5, a name, 7] yields {5, 0, 7} because
        // of zero initialisation.
        tryGetValue_result = dictionary.tryGetValue(new Name(encodingKey), postScriptObject) && PostScriptObject.extractArray(postScriptObject[0], psArrays);
        po = postScriptObject[0];
        ar = psArrays[0];
        if (tryGetValue_result && ar != null) {
            setEncoding(new int[ar.length]);
            for (int i = 0; i < ar.length; i++) {
                int element = 0;
                intNumber[0] = element;
                tryGetValue_result = PostScriptObject.extractInt(ar[i], intNumber);
                element = intNumber[0];
                if (tryGetValue_result) {
                    getEncoding()[i] = element;
                }
            }
        }
        postScriptObject[0] = po;
        // The holder is reset before the next lookup; its contents are used only when both the
        // lookup and extractArray succeed.
        psArrays[0] = ar;
        tryGetValue_result = dictionary.tryGetValue(new Name(prefEncKey), postScriptObject) && PostScriptObject.extractArray(postScriptObject[0], psArrays);
        po = postScriptObject[0];
        ar = psArrays[0];
        if (tryGetValue_result && ar != null) {
            setPrefEnc(new int[ar.length]);
            for (int i = 0; i < ar.length; i++) {
                // The holder is preset before each extraction and the slot is assigned only on
                // success, so a non-integer element leaves 0.
                intNumber[0] = fMapType;
                tryGetValue_result = PostScriptObject.extractInt(ar[i], intNumber);
                fMapType = intNumber[0];
                if (tryGetValue_result) {
                    getPrefEnc()[i] = fMapType;
                }
            }
        }
        postScriptObject[0] = po;
        psArrays[0] = ar;
        tryGetValue_result = dictionary.tryGetValue(new Name(fDepVectorKey), postScriptObject) && PostScriptObject.extractArray(postScriptObject[0], psArrays);
        po = postScriptObject[0];
        ar = psArrays[0];
        if (tryGetValue_result && ar != null) {
            // Each dictionary element is passed to FontFactory.createFont together with
            // StringUtils.title; any other element leaves a null slot.
            setFDepVector(new PsFont[ar.length]);
            for (int i = 0; i < ar.length; i++) {
                if (TypeUtils.isInstanceOf(ar[i], PsDictionary.class)) {
                    getFDepVector()[i] = FontFactory.createFont(StringUtils.title, (PsDictionary) ar[i]);
                }
            }
        }
        postScriptObject[0] = po;
        Dictionary2<Name, PostScriptObject> d = null;
        ((Dictionary2<Name, PostScriptObject>[]) dictionary2)[0] = d;
        tryGetValue_result = dictionary.tryGetValue(new Name(cmapKey), postScriptObject) && PostScriptObject.extractDictionary(postScriptObject[0], (Dictionary2<Name, PostScriptObject>[]) dictionary2);
        po = postScriptObject[0];
        d = ((Dictionary2<Name, PostScriptObject>[]) dictionary2)[0];
        if (tryGetValue_result && d != null) {
            // Replaces the map only when CMap is a dictionary; otherwise the empty map from the
            // constructor remains.
            setCmap(new Dictionary2<String, PostScriptObject>());
            Iterator<KeyValuePair<Name, PostScriptObject>> enu = d.iterator();
            try {
                while (enu.hasNext()) {
                    KeyValuePair<Name, PostScriptObject> de = enu.next();
                    string[0] = subsVec;
                    // Each Name key is converted to a string and entries whose key fails are
                    // skipped. subsVec is reused only as a holder here and does not change the
                    // SubsVector field set earlier.
                    tryGetValue_result = PostScriptObject.extractString(de.getKey(), string);
                    subsVec = string[0];
                    if (tryGetValue_result) {
                        getCmap().addItem(subsVec, de.getValue());
                    }
                }
            } finally {
                if (TypeUtils.isInstance(enu, Disposable.class)) {
                    ((Disposable) enu).dispose();
                }
            }
        }
    }
}
