package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.dates.PdfDateParser;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/** 
 Access to general document properties
*/
public class DocumentProperties {

    /** 
     TypedValue stored inside Dictionary
    */
    public static class TypedValue<T> {

        private Class<T> valueType;
        private String parentName;
        T value;

        /** 
         Gets actual value stored
        */
        public final T getValue() {
            return value;
        }

        TypedValue(Class<T> type, String parent, T val) {
            valueType = type;
            value = val;
            parentName = parent;
        }
    }

    private ArtifactFactory source;

    // list of values
    private Dictionary2<String, Object> values = new Dictionary2<String, Object>();

    DocumentProperties() {
    }

    /**
     * Loads every entry at construction. The getters read only the loaded values, never the source
     * again.
     */
    DocumentProperties(ArtifactFactory source) {
        this.source = source;
        loadEntries();
    }

    // loads all entries of the source dictionary into values collection if possible
    private void loadEntries() {
        Iterator iterator = source.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String k = (String) iterator.next();
                if ("Type".equals(k)) // skip Type record
                {
                    continue;
                }
                // A nested dictionary contributes its D entry under the outer key, with P as the
                // parent name. Without D it adds nothing.
                if (source.get(k).isDictionary()) // dictionary
                {
                    ArtifactFactory d = source.get(k).asDictionary();
                    String dName = "";
                    if (d.containsKey("P")) {
                        dName = d.get("P").asString().getText();
                    }

                    if (d.containsKey("D")) {
                        loadEntry(d.get("D"), k, dName);
                    }
                } else {
                    loadEntry(source.get(k), k, "");
                }
            }
        } finally {
            // Disposes the iterator even when loading throws.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Only numbers and strings are stored; entries of any other kind are ignored.
     */
    private void loadEntry(PdfObject item, String name, String parentName) {
        // number
        if (item.isNumber()) {
            double value = item.asNumber().doubleValue();
            // Whole numbers are stored as Integer and others as Double. For example, 3.0 becomes
            // 3, while 2.5 stays 2.5.
            if (!DateFormatter.isEqual(0.0, value % 1.0)) // fractional part - double
            {
                values.set_Item(name, new TypedValue<Double>(Double.class, parentName, value));
            } else {
                values.set_Item(name, new TypedValue<Integer>(Integer.class, parentName, item.asNumber().intValue()));
            }

        } // string
        else if (item.isString()) {

            PdfString value = item.asString();
            
            // try to parse date            
            DateTime date = new DateTime();
            // tryParse returns its result through this one-element array, which is then copied
            // back into date.
            DateTime[] dateFormatVariable = new DateTime[] {date};
            boolean isDate = PdfDateParser.tryParse(value, dateFormatVariable);
            dateFormatVariable[0].copyTo(date);

            if (isDate) {
                // Dates that parse are stored in local time; any other string is kept as its text.
                values.set_Item(name, new TypedValue<DateTime>(DateTime.class, parentName, date.toLocalTime()));
            } // date
            else {
                //add value as string
                String valueString = value.getText();
                values.set_Item(name, new TypedValue<String>(String.class, parentName, valueString));
            }
        }
    }

    /** 
     Gets value indicating whether this instance is empty.
    */
    public final boolean isEmpty() {
        return this.values.size() == 0;
    }

    /** 
     Determines whether item with specified key exists
     @param key Key to check
    */
    public final boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** 
     Tries to return value as integer number
     @param key Key to search
     @param result Integer value found
     @return True if succeeded
    */
    @SuppressWarnings("unchecked")
    public final boolean tryGetInt(String key, TypedValue<Integer>[] result) {
        result[0] = null;

        Object[] intv = new Object[] {null};
        boolean retval = this.values.tryGetValue(key, intv);
        Object item = intv[0];
        if (retval) {
            // Succeeds for any TypedValue stored under the key, whatever type it holds.
            result[0] = TypeHelper.as(item, TypedValue.class);

            if (result[0] != null) {
                return true;
            }
        }
        return false;
    }

    /** 
     Tries to return value as double number
     @param key Key to search
     @param result Double value found
     @return True if succeeded
    */
    @SuppressWarnings("unchecked")
    public final boolean tryGetDouble(String key, TypedValue<Double>[] result) {
        result[0] = null;
        Object[] doublev = new Object[] {null};
        boolean retval = this.values.tryGetValue(key, doublev);
        Object item = doublev[0];

        if (retval) {
            result[0] = TypeHelper.as(item, TypedValue.class);
            if (result[0] != null) {
                return true;
            }
        }
        return false;
    }

    /** 
     Tries to return value as string
     @param key Key to search
     @param result String value found
     @return True if succeeded
    */
    @SuppressWarnings("unchecked")
    public final boolean tryGetString(String key, TypedValue<String>[] result) {
        result[0] = null;
        Object[] doublev = new Object[] {null};
        boolean retval = this.values.tryGetValue(key, doublev);
        Object item = doublev[0];

        if (retval) {
            result[0] = TypeHelper.as(item, TypedValue.class);
            if (result[0] != null) {
                return true;
            }
        }
        return false;
    }

    /** 
     Tries to return value as DateTime (used for dates fields)
     @param key Key to search
     @param result DateTime value found
     @return True if succeeded
    */
    @SuppressWarnings("unchecked")
    public final boolean tryGetArray(String key, TypedValue<DateTime>[] result) {
        result[0] = null;
        Object[] doublev = new Object[] {null};
        boolean retval = this.values.tryGetValue(key, doublev);
        Object item = doublev[0];
        if (retval) {
            result[0] = TypeHelper.as(item, TypedValue.class);
            if (result[0] != null) {
                return true;
            }
        }
        return false;
    }
}
