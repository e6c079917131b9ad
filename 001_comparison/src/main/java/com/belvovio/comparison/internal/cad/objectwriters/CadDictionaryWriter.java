/*
 * Serializes a CadDictionary into a CadBitStream in two passes: resolveReferences turns the soft
 * owner and the entry handle strings into CadHandleInfo items, and write emits the object fields,
 * then the entry names, then those items through beforeWrite. Four empty hooks mark fixed slots
 * where subclasses add version-specific fields, and writeString decides how names are encoded.
 * Items are filled only in resolveReferences, so it has to run before write for any handle to
 * appear.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.shaded.drawing.cad.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public class CadDictionaryWriter extends DrawableEntity {
    /**
     * getDictionary and getDictionaryView both return this same field.
     */
    protected CadDictionary dictionary;
    public final CadDictionary getDictionary() {
        return this.dictionary;
    }

    /**
     * Handle entries in emission order; resolveReferences only appends and nothing here clears
     * them, so a second call writes every handle twice.
     */
    ItemList<CadHandleInfo> items;
    public CadDictionaryWriter(CadBitStream cadStream, CadDictionary dictionary, ObjectContext context) {
        super(42, context);
        setStream( cadStream);
        this.dictionary = dictionary;
        items = new ItemList<CadHandleInfo>();
    }

    public final CadDictionary getDictionaryView() {
        return dictionary;
    }

    @Override
    public void write() {
        // Field order is xdata, count header hook, reactor count, flags header hook, a false
        // handle flag, entry count, legacy and trailer hooks, names, then handles; the subclasses
        // in this package change it only through the hooks.
        writeXdata(getDictionary().getXdataContainer());
        writeCountHeader();
        writeInt(getDictionaryView().getNumreactors());
        writeFlagsHeader();
        getHandleRef().writeFlag(false);
        writeInt(getDictionary().getEntryNames().size());
        writeLegacyFlags();
        writeTrailerFlags();
        // Names go through the overridable writeString; the finally block disposes the iterator
        // when it is Disposable, even if a write throws.
        Iterator iterator = getDictionary().getEntryNames().iterator();
        try {
            while (iterator.hasNext()) {
                writeString((String) iterator.next());
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        beforeWrite();
    }

    @Override
    public void resolveReferences(EntityList entities) {
        // Without a soft owner no owner or reactor entry is added, and only the entry handles
        // follow.
        if (!StringUtils.isNullOrEmpty(getDictionary().getSoftOwner())) {
            long hardOwnerHandle = HandleParser.parseHex(getDictionary().getSoftOwner(), 16);
            CadHandleInfo hardOwnerHandleInfo = new CadHandleInfo();
            hardOwnerHandleInfo.setCode(4);
            hardOwnerHandleInfo.setCount(significantByteCount(hardOwnerHandle));
            hardOwnerHandleInfo.setValue(hardOwnerHandle);
            // owners close to this object's position are written as relative references
            long relativeHandlePosiition = getPosition() - hardOwnerHandle;
            // Example: position 0x20 with owner 0x1F gives 1 and a code 8 entry with count and
            // value 0; owner 0x1A gives 6, inside 2 to 11, and a code 12 entry holding 6.
            if (relativeHandlePosiition == 0x01) {
                CadHandleInfo relativeHandleReference = new CadHandleInfo();
                relativeHandleReference.setCode(8);
                relativeHandleReference.setCount(0);
                relativeHandleReference.setValue(0);
                items.addItem(relativeHandleReference);
            } else if (relativeHandlePosiition > 1 && relativeHandlePosiition < 0x0c) {
                CadHandleInfo relativeHandleReference = new CadHandleInfo();
                int count = significantByteCount(relativeHandlePosiition);
                relativeHandleReference.setCode(12);
                relativeHandleReference.setCount(count);
                relativeHandleReference.setValue(relativeHandlePosiition);
                items.addItem(relativeHandleReference);
            } else {
                // Reached for distances that are zero, negative or at least 0x0c; a
                // CadMaterialRecordWriter or TableStyleWriter owner still gets a relative code 12
                // entry below 0x96 (e.g. 0x60), and every other case gets the absolute code 4
                // entry.
                DrawableEntity entity = entities.getEntity(hardOwnerHandle);
                if ((TypeUtils.isOfType(entity, CadMaterialRecordWriter.class) || TypeUtils.isOfType(entity, TableStyleWriter.class)) && (relativeHandlePosiition > 0) && (relativeHandlePosiition < 0x96)) {
                    CadHandleInfo relativeHandleReference = new CadHandleInfo();
                    int count = significantByteCount(relativeHandlePosiition);
                    relativeHandleReference.setCode(12);
                    relativeHandleReference.setCount(count);
                    relativeHandleReference.setValue(relativeHandlePosiition);
                    items.addItem(relativeHandleReference);
                } else
                    items.addItem(hardOwnerHandleInfo);
            }

            // With reactors the absolute owner entry is appended again, even when the owner was
            // just written in relative form.
            if (getDictionary().getNumreactors() > 0) {
                items.addItem(hardOwnerHandleInfo);
            }
        }

        // Each entry pair value is a handle string parsed with radix 16 into a code 2 entry,
        // placed after the owner entries and in entry order.
        if (getDictionary().getEntryPairs().size() > 0) {
            Iterator iterator = getDictionary().getEntryPairs().iterator();
            try {
                while (iterator.hasNext()) {
                    long handle = HandleParser.parseHex((String) ((KeyValuePair2) iterator.next()).getValue(), 16);
                    CadHandleInfo thinHandleInfo = new CadHandleInfo();
                    thinHandleInfo.setCode(2);
                    thinHandleInfo.setCount(significantByteCount(handle));
                    thinHandleInfo.setValue(handle);
                    items.addItem(thinHandleInfo);
                }
            } finally {
                if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    @Override
    public void postProcess(EntityList entities) {
        // Clears the name of each xdata record; does nothing when the container is null or empty.
        if (getDictionaryView().getXdataContainer() != null && getDictionaryView().getXdataContainer().getXdataList().size() > 0) {
            Iterator iterator = getDictionaryView().getXdataContainer().getXdataList().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Empty slots called from write; the Legacy, WithFlags and WithScope writers fill some of
     * them.
     */
    protected void writeCountHeader() {}
    protected void writeFlagsHeader() {}
    protected void writeTrailerFlags() {}
    protected void writeLegacyFlags() {}

    @Override
    public void writeString(String value) {
        writeEncodedString(value);
    }

    @Override
    protected void beforeWrite() {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                writeHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
