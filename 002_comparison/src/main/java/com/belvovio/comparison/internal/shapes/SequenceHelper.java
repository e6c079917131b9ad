/*
 * Checks an animation sequence element and adds each of its par children to the given sequence
 * through ParNodeBuilder.addParNodes, passing the styles along.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AnimationGroupElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ParElement;
import com.belvovio.comparison.internal.shapes.system.runtime.LicenseException;
import com.belvovio.comparison.internal.shapes.system.runtime.NullArgumentException;

class SequenceHelper {
    public static void processParallelChildren(ShapeCollection3 sequence, AnimationGroupElement seqElement, StylesHolder styles) {
        if (sequence == null)
            throw new NullArgumentException("sequence");
        
        if (seqElement == null)
            throw new NullArgumentException("seqElement");
        
        // Any node type other than 6 is rejected before any child is read.
        if (seqElement.getNodeType() != 6)
            throw new LicenseException();
        
        for (ChildElement child : seqElement.getChildren()) {
            // Children are handled in order, so a non-par child throws only after the earlier par
            // children have already been added to the sequence.
            if (!"par".equals(child.getName()))
                throw new LicenseException("par node container expected");
            
            ParNodeBuilder.addParNodes(sequence, (ParElement)child.getElement(), styles);
        }
    }
}
