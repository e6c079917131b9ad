/*
 * Contract for CAD objects that carry extended data, embedded objects, application codes and an
 * object handle. Each is exposed through a getter and setter pair; CadXdataContainer supplies the
 * XDATA part.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

/**
 * Interface that can contain Extended data (XDATA)
 */
@PublicApi
public interface ICadObjectContainer {

    public CadXdataContainer getXdataContainer();

    public void setXdataContainer(CadXdataContainer value);

    public CadEmbeddedObjectContainer getEmbeddedObjectsContainer();

    public void setEmbeddedObjectsContainer(CadEmbeddedObjectContainer value);

    public String getObjectHandle();

    public void setObjectHandle(String value);

    public CadApplicationCodesContainer getApplicationCodesContainer();

    public void setApplicationCodesContainer(CadApplicationCodesContainer value);
}
