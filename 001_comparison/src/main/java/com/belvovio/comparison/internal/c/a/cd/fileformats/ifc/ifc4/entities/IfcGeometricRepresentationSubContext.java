/*
 * Extends the geometric representation context with a link to its parent context, a view scale, a
 * projection view and a user-defined view label, all kept as plain fields behind getter and setter
 * pairs. The parent link stored here is what IfcGeometricRepresentationContext.hasSubContexts
 * searches for. A subcontext therefore shows up among its parent's subcontexts only after
 * setParentContext has stored that parent. These getters and setters take AttributeOrder values 0
 * to 7 in field order, numbered separately from the inherited members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeometricProjectionEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

/// <summary>
    /// A geometric representation subcontext is a representation context having the same coordinate basis as its parent context.
    /// </summary>
    public class IfcGeometricRepresentationSubContext extends IfcGeometricRepresentationContext
    {
        /**
         * No setter validates its argument, so each field holds exactly the last value passed,
         * null included.
         */
        private IfcGeometricRepresentationContext parentContext;
        private IfcPositiveRatioMeasure targetScale;
        private IfcGeometricProjectionEnum targetView;
        private IfcLabel userDefinedTargetView;

        /// <summary>
        /// The parent context of this subcontext.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getParentContext")
        public final IfcGeometricRepresentationContext getParentContext()
        {
            return parentContext;
        }
        @AttributeOrder(value = 1) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setParentContext")
        public final void setParentContext(IfcGeometricRepresentationContext value)
        {
            // Replacing this reference moves the subcontext from one context's hasSubContexts
            // result to another's, because that result is recomputed from this field on each call.
            parentContext = value;
        }

        /// <summary>
        /// Target is an optional view scale factor of the view being described in this subcontext.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getTargetScale")
        public final IfcPositiveRatioMeasure getTargetScale()
        {
            return targetScale;
        }
        @AttributeOrder(value = 3) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setTargetScale")
        public final void setTargetScale(IfcPositiveRatioMeasure value)
        {
            targetScale = value;
        }

        /// <summary>
        /// The target view of this subcontext.
        /// </summary>
        @AttributeOrder(value = 4) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getTargetView")
        public final IfcGeometricProjectionEnum getTargetView()
        {
            return targetView;
        }
        @AttributeOrder(value = 5) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setTargetView")
        public final void setTargetView(IfcGeometricProjectionEnum value)
        {
            // targetView and userDefinedTargetView are stored independently; nothing in this class
            // ties the label to a particular projection value.
            targetView = value;
        }

        /// <summary>
        /// User defined geometric model view type.
        /// </summary>
        @AttributeOrder(value = 6) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getUserDefinedTargetView")
        public final IfcLabel getUserDefinedTargetView()
        {
            return userDefinedTargetView;
        }
        @AttributeOrder(value = 7) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setUserDefinedTargetView")
        public final void setUserDefinedTargetView(IfcLabel value)
        {
            userDefinedTargetView = value;
        }
    }
