/*
 * Handles a multiline style layout whose elements carry only an offset and a color, with each
 * element's linetype taken from the trailer's handle references. It inherits the string table and
 * trailer positioning from the R18 handler and the flag bit from the R13 handler. collectInto only
 * registers the style, because resolveReferences sets linetypes by name instead of from indexes.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemListIterator;

import java.util.Iterator;

public class MLineStyleObjectR12Handler extends MLineStyleObjectR18Handler {
    public MLineStyleObjectR12Handler(CadMLineStyleObject cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
    }

    @Override
    public void collectInto(CadDocumentContext documentContext) {
        documentContext.getMLineStyles().addItem(mlineStyle);
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        // The base pass sets the soft owner first; the same handle list is then walked again from
        // the start for linetypes.
        super.resolveReferences(objects);
        ItemListIterator<CadMLineStyleElement> itStyleItemList = mlineStyle.getMLineStyleElementsInternal().iterator();
        ItemListIterator<CadHandleInfo> itHandleInfo = handleRefs.iterator();
        LineTypeObjectReader lineTypeObjectReader = null;
        CadHandleInfo handleInfo;
        while (itStyleItemList.hasNext()) {
            // Reset on each pass so a reader found for an earlier element is never reused once the
            // handles run out.
            lineTypeObjectReader = null;
            // Skip to the next linetype handle (code 5) that resolves to a linetype reader.
            while (itHandleInfo.hasNext() && ((handleInfo = itHandleInfo.next()).getCode() != 5 || (lineTypeObjectReader = TypeUtils.asType(objects.findByHandle(handleInfo.getValue()), LineTypeObjectReader.class)) == null)) {
            }

            // Once no further handle resolves, the remaining elements keep their linetype.
            // Example: three elements and handles [code 4, code 5 to linetype A, code 5 to a
            // non-linetype, code 5 to linetype C] give element 0 A's name and element 1 C's name,
            // and leave element 2 unchanged.
            if (lineTypeObjectReader == null) {
                return;
            }

            itStyleItemList.next().setElementLinetype(lineTypeObjectReader.getLineTypeTable().getName());
        }
    }

    /**
     * Same as the base element read without the linetype short.
     */
    @Override
    protected void readElements() {
        short numElements = (short)(readRowChar() & ((int)0xFF));

        for (short i = 0; i < numElements; i++) {
            CadMLineStyleElement element = new CadMLineStyleElement();
            element.setElementOffset(readBitDouble());
            element.setElementColor(readCmColor());
            mlineStyle.getMLineStyleElementsInternal().addItem(element);
        }

        mlineStyle.setElementsNumber((short)mlineStyle.getMLineStyleElementsInternal().size());
    }

    @Override
    protected void writeElements() {
        Writer.writeRawChar((byte)mlineStyle.getMLineStyleElementsInternal().size());
        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                Writer.writeBitDouble(element.getElementOffset());
                Writer.writeCmColor(element.getElementColor());
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
