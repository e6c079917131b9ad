package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ObjectHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;

public class VbaReference {
    /**
     The hasher.
     */
    private final GuidGenerator hasher = GuidGenerator.create()
            .generate();


    /**
     The name.
     */
    private String name;


    /**
     Determines whether this instance is equal to another VBA reference.

     @param other The other VBA reference.
     @return <c>true</c> if the specified object is equal to the current object; otherwise,
     <c>false</c>.
     */
    public final boolean equals(VbaReference other) {
        if (ObjectHelper.referenceEquals(null, other))
            return false;

        return ObjectHelper.referenceEquals(this, other) ||
                StringComparer2.areEqual(getName(), other.getName());
    }

    /**
     Determines whether this instance is equal to another object.

     @param obj The another object.
     @return <c>true</c> if the specified object is equal to the current object; otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        return ObjectHelper.getType(obj) == ObjectHelper.getType(this) &&
                equals((VbaReference) obj);
    }


    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return hasher.hashCode();
    }
}
