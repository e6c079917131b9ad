/*
 * Base for part parsers in the presentation package. It casts PartParser's part, parent context
 * and root context to PackagePart, PictureWriter and PresentationContext2, and overrides the base
 * accessors so they return these narrowed values.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.OpcPart;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;
import com.belvovio.comparison.internal.opc.contenttypes.PartContext;
import com.belvovio.comparison.internal.opc.contenttypes.PartParser;
import com.belvovio.comparison.internal.opc.contenttypes.RootContext;
import com.belvovio.comparison.internal.opc.contenttypes.SchemaLoader;

abstract class OdpElementHandler extends PartParser
{
    protected PresentationContext2 getContext() {
        // This must call super.getRootContext, because the override below delegates here and would
        // otherwise recurse without end.
        return (PresentationContext2)super.getRootContext();
    }
    
    protected PictureWriter getOwner() {
        return (PictureWriter)super.getPartContext();
    }
    
    protected PackagePart getElement() {
        return (PackagePart)super.getPart();
    }
    
    OdpElementHandler(PackagePart root, final RootContext context) {
        super(root, context);
    }
    
    OdpElementHandler(PackagePart root, PictureWriter parent) {
        super(root, parent);
    }
    
    @Override
    protected void process(final String... xsdFileNames) {
        // Loads schemas from the given XSD file names and parses the part against them.
        this.parsePart(SchemaLoader.load(xsdFileNames), null, false);
    }
    
    @Override
    protected OpcPart getPart() {
        return this.getElement();
    }
    
    @Override
    protected PartContext getPartContext() {
        return this.getOwner();
    }
    
    @Override
    protected RootContext getRootContext() {
        return this.getContext();
    }
}
