/*
 * Holds the content of a table object: four lists of raw CadCodeValue entries, a name and a
 * description, and a linked and a formatted table data object. The constructor sets the type to
 * CadObjectTypeName.TABLECONTENT and creates every list and both data objects, so none of these is
 * null on a new object. Each list is exposed as a java.util.List through GenericList.toJava and
 * fromJava, and as the GenericList itself through an Internal getter and a package-private
 * _internalized setter. accept passes the object to a CadVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadFormattedTableData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadLinkedTableData;
import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.GenericList;

import java.util.List;

public class CadTableContent extends CadBaseObject {
    /**
     * Four separate GenericList instances are created, so on a fresh object adding entries to one
     * parameter list does not affect another.
     */
    public CadTableContent() {
        this.setTypeName(CadObjectTypeName.TABLECONTENT);
        this.linkedDataParameters = new GenericList<CadCodeValue>();
        this.linkedTableDataParameters = new GenericList<CadCodeValue>();
        this.formatedTableDataParameters = new GenericList<CadCodeValue>();
        this.tableContentParameters = new GenericList<CadCodeValue>();
        this.setLinkedTableData(new CadLinkedTableData());
        this.setFormattedTableData(new CadFormattedTableData());
    }

    
    private GenericList<CadCodeValue> linkedDataParameters;

    public List<CadCodeValue> getLinkedDataParameters() {
        return GenericList.toJava(getLinkedDataParametersInternal());
    }

    public GenericList<CadCodeValue> getLinkedDataParametersInternal() {
        return linkedDataParameters;
    }

    /**
     * Replaces the stored list with the result of GenericList.fromJava. The _internalized setter
     * below takes a GenericList directly but is package-private, so code outside this package
     * replaces the list through this conversion.
     */
    public void setLinkedDataParameters(List<CadCodeValue> value) {
        setLinkedDataParameters_internalized(GenericList.fromJava(value));
    }

    /**
     * With no access modifier, only classes in the cadobjects package can call this; it stores the
     * given reference without conversion.
     */
    void setLinkedDataParameters_internalized(GenericList<CadCodeValue> value) {
        linkedDataParameters = value;
    }

    
    private GenericList<CadCodeValue> linkedTableDataParameters;

    public List<CadCodeValue> getLinkedTableDataParameters() {
        return GenericList.toJava(getLinkedTableDataParametersInternal());
    }

    public GenericList<CadCodeValue> getLinkedTableDataParametersInternal() {
        return linkedTableDataParameters;
    }

    public void setLinkedTableDataParameters(List<CadCodeValue> value) {
        setLinkedTableDataParameters_internalized(GenericList.fromJava(value));
    }

    void setLinkedTableDataParameters_internalized(GenericList<CadCodeValue> value) {
        linkedTableDataParameters = value;
    }

    
    /**
     * Follows the same four-method pattern as the linked lists, and all four parameter lists are
     * handled identically.
     */
    private GenericList<CadCodeValue> formatedTableDataParameters;

    public List<CadCodeValue> getFormatedTableDataParameters() {
        return GenericList.toJava(getFormatedTableDataParametersInternal());
    }

    public GenericList<CadCodeValue> getFormatedTableDataParametersInternal() {
        return formatedTableDataParameters;
    }

    public void setFormatedTableDataParameters(List<CadCodeValue> value) {
        setFormatedTableDataParameters_internalized(GenericList.fromJava(value));
    }

    void setFormatedTableDataParameters_internalized(GenericList<CadCodeValue> value) {
        formatedTableDataParameters = value;
    }

    
    private GenericList<CadCodeValue> tableContentParameters;

    public List<CadCodeValue> getTableContentParameters() {
        return GenericList.toJava(getTableContentParametersInternal());
    }

    public GenericList<CadCodeValue> getTableContentParametersInternal() {
        return tableContentParameters;
    }

    public void setTableContentParameters(List<CadCodeValue> value) {
        setTableContentParameters_internalized(GenericList.fromJava(value));
    }

    void setTableContentParameters_internalized(GenericList<CadCodeValue> value) {
        tableContentParameters = value;
    }

    ///
    /// Gets or sets the Table Name
    ///
    private String name;

    /**
     * Name and description get no constructor default, so they read null until set, and neither
     * setter rejects null.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    ///
    /// Gets or sets the Table Description
    ///
    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    ///
    /// Gets or sets the LinkedTableData.
    ///
    private CadLinkedTableData linkedTableData;

    /**
     * Returns the stored CadLinkedTableData reference. Passing null to the setter replaces the
     * instance created by the constructor, after which this getter returns null.
     */
    public final CadLinkedTableData getLinkedTableData() {
        return linkedTableData;
    }

    public final void setLinkedTableData(CadLinkedTableData value) {
        linkedTableData = value;
    }

    ///
    /// Gets or sets the FormattedTableData.
    ///
    private CadFormattedTableData formattedTableData;

    public final CadFormattedTableData getFormattedTableData() {
        return formattedTableData;
    }

    public final void setFormattedTableData(CadFormattedTableData value) {
        formattedTableData = value;
    }

    /**
     * visit(this) binds at compile time to the CadVisitor overload that best matches
     * CadTableContent, so the visitor sees this object under its own type.
     */
    @Override
    public void accept(CadVisitor visitor) {
        visitor.visit(this);
    }
}
