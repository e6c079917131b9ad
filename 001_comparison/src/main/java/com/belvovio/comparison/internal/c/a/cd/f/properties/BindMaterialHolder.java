/*
 * Contract for objects that expose a BindMaterial through a getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;

public interface BindMaterialHolder {
    BindMaterial getBindMaterial();

    void setBindMaterial(BindMaterial value);
}
