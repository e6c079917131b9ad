/*
 * Holds a name and value pair whose equality and hash depend only on those two strings. The Object
 * overload of equals screens its argument and then defers to the typed overload, which keeps the
 * two overloads consistent.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ay;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.bj;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.bm;

/**
 * Represents the implementation of a VBA module attribute.
 */
public class VbaModuleAttribute {

    private String name;
    private String value;


    VbaModuleAttribute() {
        this(bj.a, bj.a);
    }

    VbaModuleAttribute(String key, String value) {
        name = key;
        this.value = value;
    }

    public final boolean equals(final VbaModuleAttribute other) {
        if (ay.b(null, other)) {
            return false;
        }

        if (ay.b(this, other)) {
            return true;
        }

        // Reached only when neither ay.b check decides the result; name and value are each
        // compared through bj.e.
        return bj.e(name, other.name) && bj.e(value, other.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (ay.b(null, obj)) {
            return false;
        }

        if (ay.b(this, obj)) {
            return true;
        }

        if (bm.a(ay.a(obj), ay.a(this))) {
            return false;
        }

        return equals((VbaModuleAttribute) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so the name hash times 397 is XORed with the value
        // hash, with null counting as 0. For example, hashes 1 and 2 give 397 ^ 2 = 399, and two
        // nulls give 0.
        return (name != null ? name.hashCode() : 0) * 397 ^ (value != null ? value.hashCode() : 0);
    }
}
