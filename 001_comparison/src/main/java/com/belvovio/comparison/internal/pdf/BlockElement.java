/*
 * An element whose constructor only stores the given dictionary through setDictionary; all other
 * behavior is inherited.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

public class BlockElement extends FieldVisitor {
    BlockElement(ArtifactFactory dictionary){
    	this.setDictionary(dictionary);
    }
}
