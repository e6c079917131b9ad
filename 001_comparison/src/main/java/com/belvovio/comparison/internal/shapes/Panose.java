/*
 * Holds the ten classification bytes of a font and reads each as an unsigned value from 0 to 255.
 * Two sets can be compared with zero treated as unspecified, and the class can pick the dictionary
 * name whose bytes lie nearest in a weighted distance. Data enters through load, which the
 * byte-array constructor calls. Every other method reads the same array.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.api.shapes.collections.generic.DictionaryEntry;
import com.belvovio.comparison.internal.common.api.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ColorFormatUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Panose classification of a font: 10 bytes of data describing the typeface.
*/
class Panose {

    /**
     * Starts all zero, which isBlank reports as blank, until load succeeds.
     */
    private byte[] panose = new byte[10];

    Panose() {
    }

    Panose(byte[] panoseBytes) {
        this();
        load(panoseBytes);
    }

    final void load(byte[] panoseBytes) {
        // Anything other than a non-null array of exactly ten bytes is ignored, and the current
        // bytes stay unchanged.
        if (panoseBytes != null && panoseBytes.length == 10) {
            ArrayBase.wrap(panoseBytes).copyTo(ArrayBase.wrap(this.panose), 0);
        }
    }

    /**
     * Masking with 0xFF turns the signed Java byte into the range 0 to 255, so a stored -1 reads
     * as 255.
     */
    final int getFamilyKind() { return panose[0] & 0xFF; }
    final int getSerifStyle() { return panose[1] & 0xFF; }
    final int getWeight() { return panose[2] & 0xFF; }
    final int getProportion() { return panose[3] & 0xFF; }
    final int getContrast() { return panose[4] & 0xFF; }
    final int getStrokeVariation() { return panose[5] & 0xFF; }
    final int getArmStyle() { return panose[6] & 0xFF; }
    final int getLetterForm() { return panose[7] & 0xFF; }
    final int getMidline() { return panose[8] & 0xFF; }
    final int getXHeight() { return panose[9] & 0xFF; }

    /**
     * True only when all ten bytes are zero.
     */
    final boolean isBlank() {
        for (int i = 0; i < 10; i++) {
            if ((panose[i] & 0xFF) != 0) return false;
        }
        return true;
    }

    /**
     * Zero in either object matches anything. The result is false only when some position is
     * non-zero in both objects and the two values differ.
     */
    public final boolean isCompatibleWith(Panose panose2) {
        for (int i = 0; i < 10; i++) {
            if (((panose[i] & 0xFF) != 0) &&
                    ((panose2.panose[i] & 0xFF) != 0) &&
                    ((panose[i] & 0xFF) != (panose2.panose[i] & 0xFF))) {
                return false;
            }
        }
        return true;
    }

    public final String findClosest(Dictionary2<byte[], String> panoseDictionary) {
        Dictionary2<byte[], String> validDict = new Dictionary2();

        Iterator iterator = panoseDictionary.getEntryEnumerator();
        try {
            while (iterator.hasNext()) {
                DictionaryEntry entry = (DictionaryEntry) iterator.next();
                // When this object's byte 3 is 9, every entry is kept; otherwise only entries
                // whose byte 3 is not 9 are kept. Keys are indexed up to position 9 here and
                // below, so each key needs at least ten bytes.
                if ((panose[3] & 0xFF) == 9 && (((byte[]) entry.getKey())[3] & 0xFF) == 9) {
                    validDict.addItem((byte[]) entry.getKey(), (String) entry.getValue());
                } else if ((((byte[]) entry.getKey())[3] & 0xFF) != 9) {
                    validDict.addItem((byte[]) entry.getKey(), (String) entry.getValue());
                }
            }
        } finally {
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // If filtering removed every entry, the search uses all entries of the given dictionary.
        if (validDict.size() == 0)
            validDict = new Dictionary2<byte[], String>(panoseDictionary);

        // Per-position weights: byte 1 counts one hundredth, bytes 3 and 5 count ten times, and
        // the rest count once.
        double[] weightFactor = new double[] { 1, 0.01, 1, 10, 1, 10, 1, 1, 1, 1 };

        double minError = Double.MAX_VALUE;
        String foundFamilyName = "";
        Iterator iterator1 = validDict.getEntryEnumerator();
        try {
            while (iterator1.hasNext()) {
                DictionaryEntry entry = (DictionaryEntry) iterator1.next();
                double error = 0;
                for (int i = 0; i < 10; i++) {
                    // Positions where this object is zero are skipped, so they never add to the
                    // error.
                    if ((panose[i] & 0xFF) == 0)
                        continue;
                    // Example: this object has byte 0 at 2, byte 3 at 3 and the rest zero. A key
                    // differing only in byte 3, at 5, scores sqrt((2*10)^2) = 20. A key differing
                    // only in byte 0, at 4, scores 2 and wins.
                    error += MathUtil.pow(((panose[i] & 0xFF) - (((byte[]) entry.getKey())[i] & 0xFF)) * weightFactor[i], 2);
                }

                error = MathUtil.sqrt(error);

                // The strict comparison keeps the first entry met among equal errors, in
                // enumeration order. An empty dictionary leaves the result as the empty string.
                if (error < minError)
                {
                    minError = error;
                    foundFamilyName = (String) entry.getValue();
                }
            }
        } finally {
            if (TypeChecks.implementsType(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
        return foundFamilyName;
    }

    @Override
    public String toString() {
        // Joins a label with one part per byte. Each part holds the byte formatted with the X2
        // pattern and the name EnumNameUtils gives that value in the listed enum class, and parts
        // are separated by " * ".
        String Result = StringUtil.concat(
                StringUtil.concat(
                        StringUtil.concat(
                                StringUtil.concat(
                                        StringUtil.concat(
                                                StringUtil.concat(
                                                        StringUtil.concat(
                                                                StringUtil.concat(
                                                                        StringUtil.concat(
                                                                                StringUtil.concat("FontPanose: ", StringUtil.concatAll("FamilyKind: [0x", ColorFormatUtils.format(panose[0],"X2"),"]", EnumNameUtils.getName(FamilyKind.class, getFamilyKind()))),
                                                                                StringUtil.concatAll(" * SerifStyle: [0x", ColorFormatUtils.format(panose[1],"X2"),"]", EnumNameUtils.getName(SerifStyle.class, getSerifStyle()))),
                                                                        StringUtil.concatAll(" * Weight: [0x", ColorFormatUtils.format(panose[2],"X2"),"]", EnumNameUtils.getName(Weight.class, getWeight()))),
                                                                StringUtil.concatAll(" * Proportion: [0x", ColorFormatUtils.format(panose[3],"X2"),"]", EnumNameUtils.getName(Proportion.class, getProportion()))),
                                                        StringUtil.concatAll(" * Contrast: [0x", ColorFormatUtils.format(panose[4],"X2"),"]", EnumNameUtils.getName(Contrast.class, getContrast()))),
                                                StringUtil.concatAll(" * StrokeVariation: [0x", ColorFormatUtils.format(panose[5],"X2"),"]", EnumNameUtils.getName(StrokeVariation.class, getStrokeVariation()))),
                                        StringUtil.concatAll(" * ArmStyle: [0x", ColorFormatUtils.format(panose[6],"X2"),"]", EnumNameUtils.getName(ArmStyle.class, getArmStyle()))),
                                StringUtil.concatAll(" * LetterForm: [0x", ColorFormatUtils.format(panose[7],"X2"),"]", EnumNameUtils.getName(LetterForm.class, getLetterForm()))),
                        StringUtil.concatAll(" * Midline: [0x", ColorFormatUtils.format(panose[8],"X2"),"]", EnumNameUtils.getName(FontFitMode.class, getMidline()))),
                StringUtil.concatAll(" * Xheight: [0x", ColorFormatUtils.format(panose[9],"X2"),"]", EnumNameUtils.getName(ConstantDuckingMode.class, getXHeight())));
        return Result;
    }
}
