/*
 * Contract for objects that hold a Transform2 reference, read and replaced through a getter and
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.internal.transforms.Transform2;

public interface ReferenceHolder {
    Transform2 getReference();

    void setReference(Transform2 reference);
}
