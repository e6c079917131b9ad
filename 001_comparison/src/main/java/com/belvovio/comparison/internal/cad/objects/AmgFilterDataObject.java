/*
 * Models a CAD object whose type name the constructor fixes to ACAMGFILTERDAT. It exposes one
 * short, five strings and one boolean through final getters. Each getter carries a
 * CadPropertyAlias with its own name and a marker annotation whose minCode matches the digits in
 * the field name, all under the label "AcAmgFilterDat". The marker kind follows the Java type:
 * CadFlagMarker for the short, CadNamedMarker for the strings and CadBooleanAttribute for the
 * boolean.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class AmgFilterDataObject extends CadBaseObject {
    /**
     * Only the type name is set here; the fields keep Java defaults until assigned elsewhere, so
     * the strings read as null, attribute070 as 0 and attribute290 as false.
     */
    public AmgFilterDataObject() {
        // Set the type name of the object.
        setTypeName(CadObjectTypeName.ACAMGFILTERDAT);
    }

    /**
     * Gets attribute 070 of the object.
     */
    private short attribute070;

    /**
     * Group code 70 goes with the only numeric field, so its marker is CadFlagMarker rather than
     * CadNamedMarker.
     */
    @CadPropertyAlias(name="getAttribute070")
    @CadFlagMarker(minCode = 70, maxCode = 0, label = "AcAmgFilterDat")
    public final short getAttribute070() {
        return attribute070;
    }

    /**
     * Gets attribute 001 of the object.
     */
    private String attribute001;

    @CadPropertyAlias(name="getAttribute001")
    @CadNamedMarker(minCode = 1, maxCode = 0, label = "AcAmgFilterDat")
    public final String getAttribute001() {
        return attribute001;
    }

    /**
     * Gets attribute 002 of the object.
     */
    private String attribute002;

    @CadPropertyAlias(name="getAttribute002")
    @CadNamedMarker(minCode = 2, maxCode = 0, label = "AcAmgFilterDat")
    public final String getAttribute002() {
        return attribute002;
    }

    /**
     * Gets attribute 003 of the object.
     */
    private String attribute003;

    @CadPropertyAlias(name="getAttribute003")
    @CadNamedMarker(minCode = 3, maxCode = 0, label = "AcAmgFilterDat")
    public final String getAttribute003() {
        return attribute003;
    }

    /**
     * Gets attribute 004 of the object.
     */
    private String attribute004;

    @CadPropertyAlias(name="getAttribute004")
    @CadNamedMarker(minCode = 4, maxCode = 0, label = "AcAmgFilterDat")
    public final String getAttribute004() {
        return attribute004;
    }

    /**
     * Gets attribute 005 of the object.
     */
    private String attribute005;

    @CadPropertyAlias(name="getAttribute005")
    @CadNamedMarker(minCode = 5, maxCode = 0, label = "AcAmgFilterDat")
    public final String getAttribute005() {
        return attribute005;
    }

    /**
     * Gets attribute 290 of the object.
     */
    private boolean attribute290;

    /**
     * Code 290 is the one boolean field and uses CadBooleanAttribute; maxCode is 0 here as on
     * every other marker.
     */
    @CadPropertyAlias(name="getAttribute290")
    @CadBooleanAttribute(minCode = 290, maxCode = 0, label = "AcAmgFilterDat")
    public final boolean getAttribute290() {
        return attribute290;
    }

}
