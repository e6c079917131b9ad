/*
 * Contract for tagged content: it exposes its current structure text state and the root element of
 * its logical structure tree.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged;

import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructTreeRootElement;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;

public interface ITaggedContent
{
    StructureTextState getStructureTextState();

    StructTreeRootElement getStructTreeRootElement();
}
