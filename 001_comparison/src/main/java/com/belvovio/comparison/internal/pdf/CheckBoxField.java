/*
 * Reads a check box's state from a PDF field dictionary whose "Kids" array holds one widget per
 * box, picking the widget by a one-based kid index (index 1 is Kids[0]). getAppearanceState finds
 * that kid's on-state name among the keys of its AP/N dictionary, and isOn reads its AS entry. The
 * static helpers take the dictionary and index as arguments, so other code can call them without
 * building a field.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

import java.util.Iterator;

class CheckBoxField extends DictItemBase {

    @Override
    public String getExportValueOverride() {
        return super.getExportValueOverride();
    }

    @Override
    public String getAppearanceState() {
        return getOnStateName(dictionary, index);
    }

    @Override
    public boolean isOn() {
        return isSelectedInKids();
    }

    @Override
    public int getIndex() {
        return index;
    }

    // Returns the first appearance state of the kid that is not "Off".
    static String getOnStateName(ArtifactFactory dict, int kidIndex) {
        String onStateName = StringFormatter.EMPTY;
        // Subtracting one turns the one-based kid index into an array position; kidIndex 3 reads
        // Kids[2].
        PdfObject ap = dict.get("Kids").toArray().get((kidIndex - 1)).toDictionary().get("AP");
        if (ap != null && ap.isDictionary()) {
            PdfObject names = ap.toDictionary().get("N");
            // If N is not a dictionary, no state names are read and the empty string is returned.
            if (names.isDictionary()) {
                Iterator iterator = names.toDictionary().getKeys().iterator();
                String name;
                // Skips every key equal to "Off" and stops at the first other key. Keys [Off, Yes]
                // give "Yes"; keys [Off] alone, or no keys, return the empty string.
                do {
                    if (!iterator.hasNext()) {
                        return onStateName;
                    }
                    name = (String) iterator.next();
                } while ("Off".equals(name));
                onStateName = name;
            }
        }
        return onStateName;
    }

    /**
     * Returns null when the dictionary has no "Opt" entry or the chosen Opt element matches
     * neither shape below.
     */
    static String getExportValue(ArtifactFactory dict, int kidIndex) {
        String exportValue = null;
        if (dict.containsKey("Opt")) {
            if ((dict.get("Opt").isArray() && dict.get("Opt").toArray().get((kidIndex - 1)).isString())) {
                exportValue = dict.get("Opt").toArray().get((kidIndex - 1)).toStringObject().getValue();
            } else {
                // Here the Opt element is itself an array, such as [(A) (B)], and its first item
                // supplies the value "A".
                if (dict.get("Opt").toArray().get((kidIndex - 1)).isArray() && dict.get("Opt").toArray().get((kidIndex - 1)).toArray().get(0).isString()) {
                    exportValue = dict.get("Opt").toArray().get((kidIndex - 1)).toArray().get(0).toStringObject().getValue();
                }
            }
        }
        return exportValue;
    }

    /**
     * Every kid is visited, but only the kid at position index - 1 can set the result. It counts
     * as on when its AS is a name other than "Off"; for index 2 with Kids[1] AS = /Yes the result
     * is true.
     */
    boolean isSelectedInKids() {
        boolean res = false;
        ArrayObject kids = dictionary.get("Kids").toArray();
        for (int idx = 0; idx < kids.size(); idx++) {
            PdfObject obj = kids.get(idx).toDictionary().get("AS");
            if (obj != null && obj.isName() && !"Off".equals(obj.toName().getName())
                    && (index - 1) == idx) {
                res = true;
            }
        }
        return res;
    }

    CheckBoxField(ArtifactFactory dict, int kidIndex, ContainerNode parent) {
        super(dict, kidIndex, parent);
    }
}
