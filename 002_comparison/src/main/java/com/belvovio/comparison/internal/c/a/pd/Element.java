/*
 * Wraps a structure-element dictionary and builds its child elements from the "K" entry and its
 * attribute map from the "A" entry. Both are built lazily on first request and cached in fields
 * afterwards. Children are created through ElementFactory, either from references or from a single
 * dictionary kid. Array-valued attributes are flattened into comma-separated strings.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DestinationList;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.List;

/**
 * Represents an abstract document element.
 */
public abstract class Element {
    /**
     * Structure dictionary that every lookup in this class reads.
     */
    PdfDictionary dict;
    /**
     * Stays null until getKids first finds a "K" entry.
     */
    private ErrorList<Element> children;
    private DestinationList<String, String> attributes;
    /**
     * Set only by the annotation constructor; null when built from a plain dictionary.
     */
    EngineAnnotation stream;

    Element(PdfDictionary engineDict) {
        this.dict = engineDict;
    }

    Element(EngineAnnotation stream) {
        this.dict = stream.getDictionary();
        this.stream = stream;
    }

    /**
     * Gets the child elements of this element.
     *
     * @return elements
     */
    public List<Element> getChildren() {
        return ErrorList.toJava(getKids());
    }

    ErrorList<Element> getKids() {
        // With no "K" entry the method returns null on every call, and getChildren passes that
        // null to ErrorList.toJava.
        if (children == null && (dict.containsKey("K"))) {
            children = new ErrorList<Element>();
            // In the array form only reference items become children; every other item is skipped.
            if (dict.get("K").asArray() != null) {
                EngineArray arr = dict.get("K").asArray();
                for (int i = 0; i < arr.size(); i++) {
                    if (arr.get(i).asReference() != null) {
                        children.addItem(ElementFactory.create(arr.get(i).asReference()));
                    }
                }
            } else {
                // A "K" that is neither an array nor a dictionary leaves d null and the child list
                // empty.
                PdfDictionary d = dict.get("K").asDictionary();
                boolean hasDictKid = d != null;
                // marked-content references are not structure elements
                boolean hasMCRKid = hasDictKid && d.containsKey("Type") && "MCR".equals(d.getObject("Type").toString());
                if (hasDictKid && !hasMCRKid) {
                    children.addItem(ElementFactory.create(dict.get("K").asDictionary()));
                }
            }
        }
        return children;
    }

    void setType(String type) {
        // The type is stored as a PdfString value.
        dict.put("Type", new PdfString(type));
    }

    String getStructureType() {
        // Falls back to a fixed label when "S" is absent.
        return dict.containsKey("S") ? dict.get("S").toString() : "UnknownStructureElement";
    }

    private String formatValue(PdfObject value) {
        // Non-arrays use their toString; an array of 1, 2 and 3 is joined as "1,2,3", with no
        // comma after the last item.
        if (value.isArray() == false) {
            return value.toString();
        }

        ContentBuilder sb = new ContentBuilder();

        EngineArray pdfArray = value.asArray();
        int i = 0;
        for (PdfObject el : pdfArray) {
            sb.append(el.toString());
            if (i < (pdfArray.size() - 1)) {
                sb.append(",");
            }
            i++;
        }
        return sb.toString();
    }

    DestinationList<String, String> getAttributes() {
        // Returns the cached map; with no "A" entry the result is null.
        if (attributes != null) {
            return attributes;
        }
        if (dict.containsKey("A")) {
            attributes = new DestinationList<String, String>();
            PdfObject attrObject = dict.get("A");
            // Array or number attributes throw TextNotFoundException. attributes is assigned
            // before this check, so a later call returns the empty map instead of throwing. Any
            // other kind of value leaves the map empty.
            if (attrObject.asArray() != null) {
                throw new TextNotFoundException();
            } else if (attrObject.asDictionary() != null) {
                for (KeyValuePair2<String, PdfObject> pair : attrObject.asDictionary()) {
                    attributes.addItem(pair.getKey(), formatValue(pair.getValue()));
                }
            } else if (attrObject.asNumber() != null) {
                throw new TextNotFoundException();
            }
        }
        return attributes;
    }
}
