/*
 * Answers which relationships reference this port by scanning the owning model rather than storing
 * links. Each query calls getModel().findAll with a relationship class and a predicate that keeps
 * entries whose port field is non-null and equals this port. getContainedIn matches the relating
 * port of IfcRelConnectsPortToElement4. getConnectedFrom matches the related port and
 * getConnectedTo the relating port of IfcRelConnectsPorts4. Results are recomputed on every call,
 * so they follow the model's current contents.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public abstract class IfcPort4 extends IfcProduct4 {
    @MethodAnnotation
    @ModelMethod(order = 0)
    public final IfcCollection<IfcRelConnectsPortToElement4> getContainedIn() {
        // If getModel returns null, this throws NullPointerException.
        return getModel().findAll(IfcRelConnectsPortToElement4.class, new IfcPredicate() {
            public boolean matchesRelatingPortOfElement(IfcRelConnectsPortToElement4 element) {
                // The null test runs first so that equals is never called on a missing port.
                // equals is invoked on the stored port with this port as argument, so matching
                // follows that object's equals.
                return !ObjectUtils.referenceEquals(element.getRelatingPort(), null)
                        && element.getRelatingPort().equals(IfcPort4.this);
            }

            @Override
            public boolean invoke(Object element) {
                return matchesRelatingPortOfElement((IfcRelConnectsPortToElement4) element);
            }

        });
    }

    @MethodAnnotation
    @ModelMethod(order = 1)
    public final IfcCollection<IfcRelConnectsPorts4> getConnectedFrom() {
        return getModel().findAll(IfcRelConnectsPorts4.class, new IfcPredicate() {
            public boolean matchesRelatedPort(IfcRelConnectsPorts4 port) {
                // A port that is both the related and the relating port of one
                // IfcRelConnectsPorts4 appears in both getConnectedFrom and getConnectedTo.
                return !ObjectUtils.referenceEquals(port.getRelatedPort(), null)
                        && (port.getRelatedPort().equals(IfcPort4.this));

            }

            @Override
            public boolean invoke(Object port) {
                return matchesRelatedPort((IfcRelConnectsPorts4) port);
            }

        });
    }

    @MethodAnnotation
    @ModelMethod(order = 2)
    public final IfcCollection<IfcRelConnectsPorts4> getConnectedTo() {
        return getModel().findAll(IfcRelConnectsPorts4.class, new IfcPredicate() {
            public boolean matchesRelatingPort(IfcRelConnectsPorts4 port) {
                // Same test as getConnectedFrom but on the relating side, so each
                // IfcRelConnectsPorts4 that names this port as relating port is returned here.
                return !ObjectUtils.referenceEquals(port.getRelatingPort(), null)
                        && (port.getRelatingPort().equals(IfcPort4.this));
            }

            @Override
            public boolean invoke(Object port) {
                return matchesRelatingPort((IfcRelConnectsPorts4) port);
            }

        });
    }
}
