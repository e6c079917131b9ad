/*
 * Stores one application-id table record: an application name under group code 2 and a short flag
 * under code 70, both tagged with the AcDbRegAppTableRecord subclass. Each getter and setter
 * carries an @Accessor naming the method itself plus the same attribute annotation, so a change of
 * code or mode has to be made on both halves of the pair.
 */
package com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadtables;

import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.imaging.cad.common.meta.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;

public class CadAppIdTableObject extends CadOwnedObjectBase {
    private static final String RECORD_TYPE = "AcDbRegAppTableRecord";


    private String appName;
    private short applicationFlag;

    @Accessor(methodName = "getAppName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final String getAppName() {
        return appName;
    }

    @Accessor(methodName = "setAppName")
    @CadStringAttribute(code = 2, mode = 0, subclass = RECORD_TYPE)
    public final void setAppName(String value) {
        appName = value;
    }

    @Accessor(methodName = "getApplicationFlag")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final short getApplicationFlag() {
        return applicationFlag;
    }

    @Accessor(methodName = "setApplicationFlag")
    @CadShortAttribute(code = 70, mode = 0, subclass = RECORD_TYPE)
    public final void setApplicationFlag(short value) {
        applicationFlag = value;
    }

    @Override
    public int getObjectTypeId() {
        // Fixed object type id for this record kind.
        return 67;
    }
}
