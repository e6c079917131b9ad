/*
 * Describes a layer by name and id and holds its operators; getContents returns them converted to
 * a java.util.List.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

import java.util.List;

public class Layer {
    private String name;
    private String id;
    private ErrorList<Operator> contents;

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    ErrorList<Operator> getOperators() {
        // Returns the stored list itself, so internal callers work on the layer's own operators.
        return this.contents;
    }

    public List<Operator> getContents() {
        return ErrorList.toJava(this.getOperators());
    }
}
