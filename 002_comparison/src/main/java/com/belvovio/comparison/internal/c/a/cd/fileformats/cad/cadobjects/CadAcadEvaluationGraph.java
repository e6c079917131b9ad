/*
 * Holds the data of an ACAD_EVALUATION_GRAPH object as two lists: a list of CadCodeValue entries
 * and a list of integer attribute values. Each list can be reached as the stored GenericList or as
 * a java.util.List converted through GenericList. The constructor fixes the object type name and
 * gives both lists empty starting values. accept hands the object to the visitor's visit overload
 * for this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.GenericList;

import java.util.List;

public class CadAcadEvaluationGraph extends CadBaseObject {
    private GenericList<CadCodeValue> objects;
    private GenericList<Integer> attributeBitLongs;

    /**
     * Both lists start empty rather than null, so callers can read them before any setter runs; a
     * later setter call with null replaces that.
     */
    public CadAcadEvaluationGraph() {
        this.setObjectTypeName(CadObjectTypeName.ACAD_EVALUATION_GRAPH);
        this.objects = new GenericList<>();
        this.setAttributeBitLongValues(new GenericList<Integer>());
    }

    public List<CadCodeValue> getObjects() {
        return GenericList.toJava(this.getObjectValues());
    }

    /**
     * Returns the stored list itself, so changes made through it change this object; getObjects
     * converts this same list through GenericList.toJava.
     */
    public GenericList<CadCodeValue> getObjectValues() {
        return objects;
    }

    public void setObjects(List<CadCodeValue> list) {
        this.setObjectValues(GenericList.fromJava(list));
    }

    public void setObjectValues(GenericList<CadCodeValue> array) {
        objects = array;
    }

    public final List<Integer>   getAttributeBitLongList() {
        return GenericList.toJava(this.getAttributeBitLongValues());
    }

    public final GenericList<Integer> getAttributeBitLongValues() {
        return attributeBitLongs;
    }

    public final void setAttributeBitLongList(List<Integer> list) {
        this.setAttributeBitLongValues(GenericList.fromJava(list));
    }

    public final void setAttributeBitLongValues(GenericList<Integer> array) {
        attributeBitLongs = array;
    }

    @Override
    public int getObjectTypeCode() {
        // Fixed type code for every instance, independent of the stored lists.
        return 0x76;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
