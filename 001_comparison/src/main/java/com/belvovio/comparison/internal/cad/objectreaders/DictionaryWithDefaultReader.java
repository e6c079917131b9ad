/*
 * Decodes a dictionary-with-default object from the bit stream and later links the handles it
 * found. read walks a fixed sequence: object handle, extended data, an optional leading value,
 * reactor count, optional bits, entry count, a version-specific step, flags, entry names and then
 * trailing handle references; the four hooks are empty here, so each subclass chooses which of
 * these fields its format carries. Handles gathered by the trailer wait in handleReferences and
 * only become dictionary links when resolveReferences runs with the full object map.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadobjects.dictionary.CadDictionaryWithDefault;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class DictionaryWithDefaultReader extends ObjectReaderBase {
    /**
     * Dictionary with default
     */
    private CadDictionaryWithDefault dictionary;

    public final CadDictionaryWithDefault getDictionary() {
        return dictionary;
    }

    protected final void setDictionary(CadDictionaryWithDefault value) {
        dictionary = value;
    }

    public DictionaryWithDefaultReader(CadDictionaryWithDefault dictionary, int offset, ObjectContext context) {
        super(dictionary, offset, context);
        setDictionary(dictionary);

        // The list must exist before read, because readTrailer appends to it and resolveReferences
        // iterates it.
        handleReferences = new ItemList<CadHandleInfo>();

    }

    @Override
    public void collectInto(CadDocumentContext context) {
        context.getObjects().addItem(getDictionary());
    }

    @Override
    public void read() {
        getDictionary().setObjectHandle(CadHandleUtils.format(getHandle(), "X"));

        this.readExtendedObjectData(getDictionary().getXdataContainer());

        readLeadingLong();

        getDictionary().setNumreactors(this.readBitLong());

        readExtraBits();

        // The entry count read next is used only by readStringEntries, after the version-specific
        // and flag hooks have read their own fields.
        this.getBitContext().beforeItemCount();
        int hardOwnerNum = this.readBitLong();

        readVersionSpecific();
        readExtraFlags();

        readStringEntries(hardOwnerNum);

        readTrailer();
    }

    /**
     * Moves the read position to the value returned by getOwnerHandle, then reads handle
     * references until fewer than 24 bits remain; for a 1000-bit object the loop stops once the
     * offset reaches 976.
     */
    @Override
    protected void readTrailer() {
        this.setOffset(this.getOwnerHandle());
        int trailerSize = 24;

        while (this.getOffset() < this.getBitArray().getBitLength() - trailerSize) {
            handleReferences.addItem(readHandleReference());
        }
    }

    /**
     * Reads hardOwnerNum names through readText; null or empty names are consumed but not stored,
     * so a count of 3 with one empty name leaves 2 entry names, and a count of zero or less reads
     * nothing.
     */
    protected void readStringEntries(int hardOwnerNum) {
        for (int i = 0; i < hardOwnerNum; i++) {
            String entryName = this.readText();
            if (StringUtils.isNullOrEmpty(entryName)) {
                continue;
            }

            getDictionary().getEntryNames().addItem(entryName);
        }
    }

    protected void readLeadingLong() {
    }

    protected void readExtraBits() {
    }

    protected void readExtraFlags() {
    }

    protected void readVersionSpecific() {
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    ItemList<CadHandleInfo> handleReferences;

    /**
     * Each reference is handled by its code: 2 adds a coded handle under group 360 and, when the
     * handle belongs to a dictionary variable object, copies its variable and disables that
     * object; 4 sets the soft owner; 5 sets the hard pointer; other codes are ignored, and a later
     * code 4 or 5 overwrites an earlier one.
     */
    @Override
    public void resolveReferences(CadObjectCollection objectMap) {
        Iterator iterator = handleReferences.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleReference = (CadHandleInfo) iterator.next();
                if (handleReference.getCode() == 2) {
                    getDictionary().getCodedHandles().addItem(
                            new KeyValuePair2<Integer, String>(360, CadHandleUtils.format(handleReference.getValue(), "X")));

                    DictionaryVarObject dictVar =
                            TypeUtils.as(objectMap.findByHandle(handleReference.getValue()), DictionaryVarObject.class);
                    if (dictVar != null) {
                        getDictionary().getDictionaryVars().addItem(dictVar.getDictionaryVar());
                        dictVar.setEnabled(false);
                    }
                }

                if (handleReference.getCode() == 4) {
                    getDictionary().setSoftOwner(CadHandleUtils.format(handleReference.getValue(), "X"));
                }

                if (handleReference.getCode() == 5) {
                    getDictionary().setHardPointer(CadHandleUtils.format(handleReference.getValue(), "X"));
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
