/*
 * Holds the auxiliary section's line type definitions in a CadDictionary keyed by integer and
 * exposes them as lists built from its values.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.CadDictionary;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Auxiliary section
/// </summary>
public class CF2Aux {
    /// <summary>
    /// Gets the line type definitions.
    /// </summary>
    /// <value>
    /// The line type definitions.
    /// </value>
    public final List<CF2LineTypeDefinition> getLineTypeDefinitions() {
        return GenericList.toJava(lineTypeDefinitionList());
    }

    public final GenericList<CF2LineTypeDefinition> lineTypeDefinitionList() {
        // Builds a new GenericList from the dictionary's values on each call;
        // getLineTypeDefinitions converts that list to a java.util.List.
        return new GenericList<CF2LineTypeDefinition>(lineTypeDefinitions.getValues());
    }

    /**
     * Public storage behind both list getters; definitions are added here, keyed by an integer.
     */
    public CadDictionary<Integer, CF2LineTypeDefinition> lineTypeDefinitions = new CadDictionary<Integer, CF2LineTypeDefinition>();
}
