/*
 * Publishes path-segment type codes as named constants, plus two read-only properties on
 * PathSegment objects. registerProperties first defines the twenty constants and then registers
 * getters for the numeric type and its letter form, passing null for each setter. Each getter's
 * invoke casts the Object target to PathSegment and wraps the segment's value with the inherited
 * wrapValue. No fields are declared, so the property results depend only on the segment passed in.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binding for the SVGPathSeg interface.
 */
public class SVGPathSegBinding extends ElementBinding<PathSegment> {
    
    public SVGPathSegBinding(DomDocument document) {
        super(document);
    }
    
    /**
     * "SVGPathSeg" is also the category string returned by the two Moveto bindings below. This
     * class does not override getCategory, so it keeps the superclass's category.
     */
    @Override
    public String getName() {
        return "SVGPathSeg";
    }
    
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // The constants take the integers 0 through 19 in declaration order. Each integer is
        // passed to TypeUtils.encode with the same second argument 8 and then wrapped by
        // constantValue. For example, PATHSEG_MOVETO_ABS is built from 2 and PATHSEG_ARC_REL from
        // 11.
        registry.defineConstant("PATHSEG_UNKNOWN", constantValue(TypeUtils.encode(0, 8)));
        registry.defineConstant("PATHSEG_CLOSEPATH", constantValue(TypeUtils.encode(1, 8)));
        registry.defineConstant("PATHSEG_MOVETO_ABS", constantValue(TypeUtils.encode(2, 8)));
        registry.defineConstant("PATHSEG_MOVETO_REL", constantValue(TypeUtils.encode(3, 8)));
        registry.defineConstant("PATHSEG_LINETO_ABS", constantValue(TypeUtils.encode(4, 8)));
        registry.defineConstant("PATHSEG_LINETO_REL", constantValue(TypeUtils.encode(5, 8)));
        registry.defineConstant("PATHSEG_CURVETO_CUBIC_ABS", constantValue(TypeUtils.encode(6, 8)));
        registry.defineConstant("PATHSEG_CURVETO_CUBIC_REL", constantValue(TypeUtils.encode(7, 8)));
        registry.defineConstant("PATHSEG_CURVETO_QUADRATIC_ABS", constantValue(TypeUtils.encode(8, 8)));
        registry.defineConstant("PATHSEG_CURVETO_QUADRATIC_REL", constantValue(TypeUtils.encode(9, 8)));
        registry.defineConstant("PATHSEG_ARC_ABS", constantValue(TypeUtils.encode(10, 8)));
        registry.defineConstant("PATHSEG_ARC_REL", constantValue(TypeUtils.encode(11, 8)));
        registry.defineConstant("PATHSEG_LINETO_HORIZONTAL_ABS", constantValue(TypeUtils.encode(12, 8)));
        registry.defineConstant("PATHSEG_LINETO_HORIZONTAL_REL", constantValue(TypeUtils.encode(13, 8)));
        registry.defineConstant("PATHSEG_LINETO_VERTICAL_ABS", constantValue(TypeUtils.encode(14, 8)));
        registry.defineConstant("PATHSEG_LINETO_VERTICAL_REL", constantValue(TypeUtils.encode(15, 8)));
        registry.defineConstant("PATHSEG_CURVETO_CUBIC_SMOOTH_ABS", constantValue(TypeUtils.encode(16, 8)));
        registry.defineConstant("PATHSEG_CURVETO_CUBIC_SMOOTH_REL", constantValue(TypeUtils.encode(17, 8)));
        registry.defineConstant("PATHSEG_CURVETO_QUADRATIC_SMOOTH_ABS", constantValue(TypeUtils.encode(18, 8)));
        registry.defineConstant("PATHSEG_CURVETO_QUADRATIC_SMOOTH_REL", constantValue(TypeUtils.encode(19, 8)));

        // pathSegType has only a getter, and the null third argument leaves it without a setter.
        registry.define("pathSegType", 1, 
            new ValueGetter() {
                public ScriptValue read(PathSegment target) {
                    return getPathSegType(target);
                }

                // The cast throws ClassCastException if the registry passes a target that is not a
                // PathSegment.
                @Override
                public Object invoke(Object target) {
                    return read((PathSegment) target);
                }
            },
            null);
        
        // pathSegTypeAsLetter is read-only in the same way, exposing the letter form of the
        // segment type.
        registry.define("pathSegTypeAsLetter", 1, 
            new ValueGetter() {
                public ScriptValue read(PathSegment target) {
                    return getPathSegTypeAsLetter(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((PathSegment) target);
                }
            },
            null);
    }
    
    private ScriptValue getPathSegType(PathSegment target) {
        // The segment's type value is boxed by TypeUtils.box before wrapping, as the length is in
        // CharacterDataBinding.
        return wrapValue(TypeUtils.box(target.getPathSegType()));
    }
    
    private ScriptValue getPathSegTypeAsLetter(PathSegment target) {
        // The letter value is passed to wrapValue as returned, with no boxing step.
        return wrapValue(target.getPathSegTypeAsLetter());
    }
}
