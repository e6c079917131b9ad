/*
 * Writes a multiline style in the "full" form and refers to element linetypes through handles
 * instead of inline indices. It first lets the base writers resolve the soft-owner reference.
 * resolveReferences then appends one code-5 handle record to the shared items list for each
 * element whose linetype name matches a LineTypeTableWriter. The inherited write() calls the
 * overridden writeElements, which writes only each element's offset and colour. It then calls
 * beforeWrite, which emits the collected items as handles, so resolveReferences must run before
 * write for the linetype references to appear.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.engine.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.drawing.cad.core.types.Operators;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.mlinestyleobject.CadMLineStyleObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class MLineStyleRefWriter extends MLineStyleFullWriter {

    /**
     * Initializes a new instance of the {@link MLineStyleRefWriter}
     * class.
     *
     * @param writer           The writer.
     * @param sourceMLineStyle The source m line style.
     * @param objectContext    The object context.
     */
    public MLineStyleRefWriter(CadBitStream writer, CadMLineStyleObject sourceMLineStyle, ObjectContext objectContext) {
        super(writer, sourceMLineStyle, objectContext);
    }

    /**
     * Resolves the references.
     *
     * @param tables The tables.
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable tables) {
        // The base call may add the code-4 soft-owner record first, so the linetype records added
        // here come after it in the items list.
        super.resolveReferences(tables);

        // A style with no elements needs no linetype references.
        if (mlineStyle.getMLineStyleElementsInternal().size() == 0) {
            return;
        }

        // Without any linetype table writers there is nothing to point at, so no records are
        // added.
        ItemList<LineTypeTableWriter> lineTypes = tables.getEntities(LineTypeTableWriter.class);
        if (lineTypes == null) {
            return;
        }

        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                final CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                // The match is held in a one-element array so the second anonymous predicate can
                // read it. Names are compared ignoring case.
                final
                LineTypeTableWriter[] lineType = new LineTypeTableWriter[]{lineTypes.find(new Predicate2<LineTypeTableWriter>() {
                    @Override
                    public boolean test(LineTypeTableWriter lt) {
                        return StringUtils.equalsIgnoreCase(lt.getLineType().getName(), element.getElementLinetype());
                    }
                })};
                // An element whose linetype name matches no table writer gets no handle record.
                if (lineType[0] == null) {
                    continue;
                }
                // Counts the code-5 records already pointing at this linetype writer's position.
                ItemList<CadHandleInfo> handleInfos = getItems().findAll(new Predicate2<CadHandleInfo>() {
                    @Override
                    public boolean test(CadHandleInfo hi) {
                        return hi.getCode() == 5 && hi.getValue() == lineType[0].getPosition();
                    }
                });
                // Adding stops once a linetype already has as many records as there are elements.
                // Example with two elements both "DASHED": the first pass finds 0, which is not 2,
                // and adds a record. The second pass finds 1 and adds another. A third call would
                // find 2 and add nothing.
                if (handleInfos.size() == mlineStyle.getMLineStyleElementsInternal().size()) {
                    continue;
                }

                CadHandleInfo handleInfo = new CadHandleInfo();
                handleInfo.setCode(5);
                // The handle value is the linetype writer's position, and the byte count is the
                // number of significant bytes in that value.
                handleInfo.setCount(significantByteCount(lineType[0].getPosition()));
                handleInfo.setValue(lineType[0].getPosition());
                getItems().addItem(handleInfo);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the elements.
     */
    @Override
    protected void writeElements() {
        // The element count is written as one byte.
        writeByte((byte) mlineStyle.getMLineStyleElementsInternal().size());
        Iterator iterator = mlineStyle.getMLineStyleElementsInternal().iterator();
        try {
            while (iterator.hasNext()) {
                final CadMLineStyleElement element = (CadMLineStyleElement) iterator.next();
                writeDouble(element.getElementOffset());
                // Unlike the base writeElements, no linetype index is written per element. The
                // linetype travels only through the handle records emitted by beforeWrite.
                writeRecordShort(element.getElementColor());
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
