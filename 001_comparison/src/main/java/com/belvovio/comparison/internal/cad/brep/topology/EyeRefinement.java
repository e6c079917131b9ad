/*
 * A record with no data of its own beyond the base record.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

public class EyeRefinement extends CadObjectRecord {
    @Override
    public String typeName() {
        return "eye_refinement";
    }
}
