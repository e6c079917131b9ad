/*
 * Holds the state of a Type 1 user font and converts it between field values and a PostScript
 * dictionary: paint type, stroke width, CDevProc, encoding, weight vector, two metrics maps, char
 * strings and private entries. The constructor first sets a default for every field and then,
 * given a dictionary, lets readDictionary overwrite the entries it can extract. readDictionary
 * skips entries that are missing or of the wrong type. createDictionary works in reverse: it
 * starts from the base class's dictionary and adds every field under the same key names, so
 * reading and writing use one set of keys.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontmetrics;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptLiteral;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Procedure;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * Every field has a non-null default, so an instance built without a dictionary can still be
 * written out by createDictionary.
 */
@CadSerializable
public class Type1UserFont extends PsFont {
    /**
     * These key strings are shared by readDictionary and createDictionary; renaming one changes
     * both the keys that are read and the keys that are written.
     */
    private final String paintTypeKey = "PaintType";
    private final String strokeWidthKey = "StrokeWidth";
    private final String encodingKey = "Encoding";
    private final String metricsKey = "Metrics";
    private final String metrics2Key = "Metrics2";
    private final String cdevProcKey = "CDevProc";
    private final String charStringsKey = "CharStrings";
    private final String privateKey = "Private";
    private final String weightVectorKey = "WeightVector";
    /**
     * Empty until a dictionary with an Encoding array is read, and createDictionary
     * dereferences it.
     */
    private String[] encoding;
    /**
     * Starts empty; after a read its length equals that of the source array, and slots whose item
     * is not numeric stay 0.0.
     */
    private double[] weightVector;
    /**
     * Values are kept as the original PostScript objects and written back without conversion.
     */
    private Dictionary<String, PostScriptObject> privateEntries;
    private Dictionary<String, String> charStrings;
    private String cdevProc;
    private int paintType;
    private int strokeWidth;
    /**
     * Holds only those Metrics entries whose key extracts as a string and whose value extracts as
     * an int.
     */
    private Dictionary<String, Integer> metrics;
    private Dictionary<String, Integer> metrics2;
    /**
     * Passing null makes the other constructor set defaults only and skip parsing.
     */
    protected Type1UserFont() {
        this((PsDictionary)null);
    }
    /**
     * The order matters: defaults are assigned first so that readDictionary, which runs last,
     * overrides only the entries it can extract and leaves the rest at their defaults.
     */
    protected Type1UserFont(final PsDictionary dictionary) {
        super(dictionary);
        // A 0.001 scale on both axes maps glyph units to text space, so a glyph x of 500 becomes
        // 0.5.
        Type1UserFont.this.setFontMatrix(new double[] { 0.001, 0.0, 0.0, 0.001, 0.0, 0.0 });
        Type1UserFont.this.setStrokeWidth(0);
        Type1UserFont.this.setCdevProc(StringUtils.title);
        Type1UserFont.this.setMetrics(new Dictionary<String, Integer>());
        Type1UserFont.this.setMetrics2(new Dictionary<String, Integer>());
        Type1UserFont.this.setCharStrings(new Dictionary<String, String>());
        Type1UserFont.this.setPrivateEntries(new Dictionary<String, PostScriptObject>());
        Type1UserFont.this.setWeightVector(new double[0]);
        Type1UserFont.this.setEncoding(new String[0]);
        // A non-null argument that is not a dictionary makes readDictionary throw ParseException2.
        if (dictionary != null) {
            Type1UserFont.this.readDictionary(dictionary);
        }
    }
    @Override
    public int getFontType() {
        return 1;
    }
    /**
     * Returns the live array rather than a copy, so changing an element changes what
     * createDictionary writes.
     */
    public final String[] getEncoding() {
        return this.encoding;
    }
    protected final void setEncoding(final String[] value) {
        this.encoding = value;
    }
    protected final double[] getWeightVector() {
        return this.weightVector;
    }
    protected final void setWeightVector(final double[] weightVector) {
        this.weightVector = weightVector;
    }
    protected final Dictionary<String, PostScriptObject> getPrivateEntries() {
        return this.privateEntries;
    }
    protected final void setPrivateEntries(final Dictionary<String, PostScriptObject> value) {
        this.privateEntries = value;
    }
    protected final Dictionary<String, String> getCharStrings() {
        return this.charStrings;
    }
    protected final void setCharStrings(final Dictionary<String, String> charStrings) {
        this.charStrings = charStrings;
    }
    protected final String getCdevProc() {
        return this.cdevProc;
    }
    protected final void setCdevProc(final String value) {
        this.cdevProc = value;
    }
    protected final int getPaintType() {
        return this.paintType;
    }
    protected final void setPaintType(final int paintType) {
        this.paintType = paintType;
    }
    protected final int getStrokeWidth() {
        return this.strokeWidth;
    }
    protected final void setStrokeWidth(final int value) {
        this.strokeWidth = value;
    }
    /**
     * Returns the live map; entries added by a caller appear under the Metrics key in
     * createDictionary's output.
     */
    public final Dictionary<String, Integer> getMetrics() {
        return this.metrics;
    }
    protected final void setMetrics(final Dictionary<String, Integer> value) {
        this.metrics = value;
    }
    protected final Dictionary<String, Integer> getMetrics2() {
        return this.metrics2;
    }
    protected final void setMetrics2(final Dictionary<String, Integer> metrics2) {
        this.metrics2 = metrics2;
    }
    /**
     * Extends the base dictionary with every field of this class, converting each one to a
     * PostScript object. Scalars become PsInteger, CDevProc becomes a Procedure, string arrays
     * become arrays of literals, maps become nested PsDictionary objects with Name keys, and the
     * weight vector becomes an array of Real. Empty collections are still written, as empty arrays
     * or dictionaries.
     */
    @Override
    protected PsDictionary createDictionary() {
        PsDictionary baseDictionary = super.createDictionary();
        final Dictionary[] dict = { null };
        // If the base returns no dictionary, or one that cannot be unwrapped, a new empty
        // dictionary is used so the entries below still have a target.
        if (baseDictionary == null || !PostScriptObject.extractDictionary(baseDictionary, dict)) {
            dict[0] = new Dictionary();
        }
        final Dictionary<Name, PostScriptObject> dictionary = (Dictionary<Name, PostScriptObject>)dict[0];
        dictionary.addItem(new Name(Type1UserFont.this.paintTypeKey), new PsInteger(Type1UserFont.this.getPaintType()));
        dictionary.addItem(new Name(Type1UserFont.this.strokeWidthKey), new PsInteger(Type1UserFont.this.getStrokeWidth()));
        dictionary.addItem(new Name(Type1UserFont.this.cdevProcKey), new Procedure(Type1UserFont.this.getCdevProc()));
        // One literal is created per encoding slot; slots that readDictionary left null are passed
        // through unchanged.
        final PostScriptObject[] arrayItems = new PostScriptObject[Type1UserFont.this.getEncoding().length];
        for (int i = 0; i < Type1UserFont.this.getEncoding().length; ++i) {
            arrayItems[i] = new PostScriptLiteral(Type1UserFont.this.getEncoding()[i]);
        }
        dictionary.addItem(new Name(Type1UserFont.this.encodingKey), new PostScriptArray(arrayItems));
        final Dictionary<Name, PostScriptObject> metricsItems = new Dictionary<Name, PostScriptObject>();
        final Iterator<KeyValuePair2<String, Integer>> metricsIterator = Type1UserFont.this.getMetrics().iterator();
        // The try/finally disposes the iterator whenever it is Disposable, even if building an
        // entry throws partway through the loop.
        try {
            while (metricsIterator.hasNext()) {
                final KeyValuePair2<String, Integer> kvp = metricsIterator.next();
                metricsItems.addItem(new Name(kvp.getKey()), new PsInteger(kvp.getValue()));
            }
        } finally {
            if (TypeUtils.isInstanceOf(metricsIterator, Disposable.class)) {
                ((Disposable) metricsIterator).dispose();
            }
        }
        dictionary.addItem(new Name(Type1UserFont.this.metricsKey), new PsDictionary(metricsItems));
        final Dictionary<Name, PostScriptObject> metrics2Items = new Dictionary<Name, PostScriptObject>();
        final Iterator<KeyValuePair2<String, Integer>> metrics2Iterator = Type1UserFont.this.getMetrics2().iterator();
        try {
            while (metrics2Iterator.hasNext()) {
                final KeyValuePair2<String, Integer> kvp2 = metrics2Iterator.next();
                metrics2Items.addItem(new Name(kvp2.getKey()), new PsInteger(kvp2.getValue()));
            }
        } finally {
            if (TypeUtils.isInstanceOf(metrics2Iterator, Disposable.class)) {
                ((Disposable) metrics2Iterator).dispose();
            }
        }
        dictionary.addItem(new Name(Type1UserFont.this.metrics2Key), new PsDictionary(metrics2Items));
        final Dictionary<Name, PostScriptObject> charStringItems = new Dictionary<Name, PostScriptObject>();
        final Iterator<KeyValuePair2<String, String>> charStringsIterator = Type1UserFont.this.getCharStrings().iterator();
        try {
            while (charStringsIterator.hasNext()) {
                final KeyValuePair2<String, String> kvp3 = charStringsIterator.next();
                // Char string values are written as literals, the same form readDictionary accepts
                // back through extractString.
                charStringItems.addItem(new Name(kvp3.getKey()), new PostScriptLiteral(kvp3.getValue()));
            }
        } finally {
            if (TypeUtils.isInstanceOf(charStringsIterator, Disposable.class)) {
                ((Disposable) charStringsIterator).dispose();
            }
        }
        dictionary.addItem(new Name(Type1UserFont.this.charStringsKey), new PsDictionary(charStringItems));
        final Dictionary<Name, PostScriptObject> privateItems = new Dictionary<Name, PostScriptObject>();
        final Iterator<KeyValuePair2<String, PostScriptObject>> privateIterator = Type1UserFont.this.getPrivateEntries().iterator();
        try {
            while (privateIterator.hasNext()) {
                final KeyValuePair2<String, PostScriptObject> kvp4 = privateIterator.next();
                // Private values are already PostScript objects, so only the keys are converted to
                // Name.
                privateItems.addItem(new Name(kvp4.getKey()), kvp4.getValue());
            }
        } finally {
            if (TypeUtils.isInstanceOf(privateIterator, Disposable.class)) {
                ((Disposable) privateIterator).dispose();
            }
        }
        dictionary.addItem(new Name(Type1UserFont.this.privateKey), new PsDictionary(privateItems));
        // A weight vector of {0.3, 0.7} becomes a two-element array of Real.
        final PostScriptObject[] doubleItems = new PostScriptObject[Type1UserFont.this.getWeightVector().length];
        for (int j = 0; j < Type1UserFont.this.getWeightVector().length; ++j) {
            doubleItems[j] = new Real(Type1UserFont.this.getWeightVector()[j]);
        }
        dictionary.addItem(new Name(Type1UserFont.this.weightVectorKey), new PostScriptArray(doubleItems));
        // The filled map is wrapped in a new PsDictionary instead of being returned bare.
        return new PsDictionary(dictionary);
    }
    /**
     * Overwrites fields from the dictionary one key at a time. Only a top-level value that is not
     * a dictionary throws; a missing or mistyped key leaves that field as it was. The extract
     * helpers return success as a boolean and pass the value back through one-element arrays,
     * which act as out-parameters.
     */
    private void readDictionary(final PsDictionary dictionary) {
        final Dictionary[] dict = { null };
        if (!PostScriptObject.extractDictionary(dictionary, dict) || dict[0] == null) {
            throw new ParseException2("Incorrect dictionary for user font.");
        }
        final Dictionary<Name, PostScriptObject> dictionary2 = dict[0];
        String str = null;
        PostScriptObject obj = null;
        int intValue = 0;
        double doubleValue = 0.0;
        final PostScriptObject[] value = { obj };
        final String[] name = { str };
        final int[] i = { intValue };
        // The && short-circuits, so extractInt runs only when the key was found.
        boolean tryGetValue = dictionary2.tryGetValue(new Name(Type1UserFont.this.paintTypeKey), value) && PostScriptObject.extractInt(value[0], i);
        obj = value[0];
        intValue = i[0];
        if (tryGetValue) {
            Type1UserFont.this.setPaintType(i[0]);
        }
        // The holders are reset from the locals before each lookup, so a value from the previous
        // key does not leak into this one.
        value[0] = obj;
        i[0] = intValue;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.strokeWidthKey), value) && PostScriptObject.extractInt(value[0], i));
        obj = value[0];
        intValue = i[0];
        if (tryGetValue) {
            Type1UserFont.this.setStrokeWidth(i[0]);
        }
        value[0] = obj;
        name[0] = str;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.cdevProcKey), value) && PostScriptObject.extractString(value[0], name));
        obj = value[0];
        str = name[0];
        if (tryGetValue) {
            Type1UserFont.this.setCdevProc(name[0]);
        }
        value[0] = obj;
        final PostScriptObject[][] array = { null };
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.weightVectorKey), value) && PostScriptObject.extractArray(value[0], array));
        obj = value[0];
        final PostScriptObject[] weightItems = array[0];
        // The vector is rebuilt at the source length, and an item that fails extractDouble keeps
        // 0.0; for example [0.3, /x, 0.7] gives {0.3, 0.0, 0.7}.
        if (tryGetValue && weightItems != null) {
            Type1UserFont.this.setWeightVector(new double[weightItems.length]);
            for (int i2 = 0; i2 < weightItems.length; ++i2) {
                final double[] j = { 0.0 };
                tryGetValue = PostScriptObject.extractDouble(weightItems[i2], j);
                doubleValue = j[0];
                if (tryGetValue) {
                    Type1UserFont.this.getWeightVector()[i2] = doubleValue;
                }
            }
        }
        value[0] = obj;
        // Clearing the holder makes the dict[0] != null check reflect this lookup, not the
        // dictionary unwrapped earlier.
        dict[0] = null;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.metricsKey), value) && PostScriptObject.extractDictionary(value[0], dict));
        obj = value[0];
        if (tryGetValue && dict[0] != null) {
            // A fresh map replaces the default only when the sub-dictionary exists; otherwise the
            // constructor's empty map stays.
            Type1UserFont.this.setMetrics(new Dictionary<String, Integer>());
            final Iterator<KeyValuePair2<PostScriptObject, PostScriptObject>> iterator = dict[0].iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair2<PostScriptObject, PostScriptObject> kvp = iterator.next();
                    final String[] k = { null };
                    tryGetValue = PostScriptObject.extractString(kvp.getKey(), k);
                    str = k[0];
                    final int[] l = { 0 };
                    // An entry is kept only if its key extracts as a string and its value as an
                    // int; any other entry is skipped without error.
                    tryGetValue = (tryGetValue && PostScriptObject.extractInt(kvp.getValue(), l));
                    intValue = l[0];
                    if (tryGetValue) {
                        Type1UserFont.this.getMetrics().addItem(str, intValue);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        value[0] = obj;
        dict[0] = null;
        // Same rules as Metrics, applied to the Metrics2 sub-dictionary.
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.metrics2Key), value) && PostScriptObject.extractDictionary(value[0], dict));
        obj = value[0];
        if (tryGetValue && dict[0] != null) {
            Type1UserFont.this.setMetrics2(new Dictionary<String, Integer>());
            final Iterator<KeyValuePair2<PostScriptObject, PostScriptObject>> iterator = dict[0].iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair2<PostScriptObject, PostScriptObject> kvp = iterator.next();
                    final String[] k = { null };
                    tryGetValue = PostScriptObject.extractString(kvp.getKey(), k);
                    str = k[0];
                    final int[] l = { 0 };
                    tryGetValue = (tryGetValue && PostScriptObject.extractInt(kvp.getValue(), l));
                    intValue = l[0];
                    if (tryGetValue) {
                        Type1UserFont.this.getMetrics2().addItem(str, intValue);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        value[0] = obj;
        dict[0] = null;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.charStringsKey), value) && PostScriptObject.extractDictionary(value[0], dict));
        obj = value[0];
        if (tryGetValue && dict[0] != null) {
            Type1UserFont.this.setCharStrings(new Dictionary<String, String>());
            final Iterator<KeyValuePair2<PostScriptObject, PostScriptObject>> iterator = dict[0].iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair2<PostScriptObject, PostScriptObject> kvp = iterator.next();
                    final String[] k = { null };
                    tryGetValue = PostScriptObject.extractString(kvp.getKey(), k);
                    str = k[0];
                    String data5 = null;
                    final String[] m = { data5 };
                    // The value must also extract as a string, or the entry is dropped.
                    tryGetValue = (tryGetValue && PostScriptObject.extractString(kvp.getValue(), m));
                    data5 = m[0];
                    if (tryGetValue) {
                        Type1UserFont.this.getCharStrings().addItem(str, data5);
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        value[0] = obj;
        dict[0] = null;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.privateKey), value) && PostScriptObject.extractDictionary(value[0], dict));
        obj = value[0];
        // Only the key must be a string here; the value is stored as the original object.
        if (tryGetValue && dict[0] != null) {
            Type1UserFont.this.setPrivateEntries(new Dictionary<String, PostScriptObject>());
            final Iterator<KeyValuePair2<PostScriptObject, PostScriptObject>> iterator = dict[0].iterator();
            try {
                while (iterator.hasNext()) {
                    final KeyValuePair2<PostScriptObject, PostScriptObject> kvp = iterator.next();
                    // The name holder is cleared for each entry so that a failed key extraction
                    // cannot reuse the previous key.
                    str = null;
                    name[0] = str;
                    tryGetValue = PostScriptObject.extractString(kvp.getKey(), name);
                    str = name[0];
                    if (tryGetValue) {
                        Type1UserFont.this.getPrivateEntries().addItem(str, kvp.getValue());
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        value[0] = obj;
        // The array holder still holds the weight-vector result, so it is cleared before the
        // Encoding lookup.
        array[0] = null;
        tryGetValue = (dictionary2.tryGetValue(new Name(Type1UserFont.this.encodingKey), value) && PostScriptObject.extractArray(value[0], array));
        obj = value[0];
        final PostScriptObject[] encodingItems = array[0];
        if (tryGetValue && encodingItems != null) {
            // The new array has the source length, and slots whose item does not extract as a
            // string stay null; three items with a non-string in the middle give a three-slot
            // array whose middle slot is null.
            Type1UserFont.this.setEncoding(new String[encodingItems.length]);
            for (int i2 = 0; i2 < encodingItems.length; ++i2) {
                str = null;
                name[0] = str;
                tryGetValue = PostScriptObject.extractString(encodingItems[i2], name);
                str = name[0];
                if (tryGetValue) {
                    Type1UserFont.this.getEncoding()[i2] = str;
                }
            }
        }
    }
}
