/*
 * Holds a fixed table that pairs each entity class with the handler class that processes it, and
 * turns an entity into a handler object. The static initializer fills handlerMap once, when the
 * class is first initialized, so the table is complete before resolveHandler can read it.
 * resolveHandler takes the entity's TypeInfo from TypeNames.typeOf, looks it up in handlerMap, and
 * asks Activator.createInstance to build the paired handler class. An entity whose type has no
 * entry gets a new OperationFailedException, returned as its EntityHandler. The class holds no
 * other state and cannot be instantiated.
 */
package com.belvovio.comparison.internal.handlers;

import com.belvovio.comparison.internal.imaging.cad.core.format.system.Activator;
import com.belvovio.comparison.internal.imaging.cad.core.format.system.TypeInfo;
import com.belvovio.comparison.internal.imaging.cad.core.format.system.TypeNames;
import com.belvovio.comparison.internal.imaging.cad.core.format.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.A;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.C;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.E;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.Entity;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.F;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.G;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.O;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.R;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.S;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.T;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.V;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.W;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.X;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.Z;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aA;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aB;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aD;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aE;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aF;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aG;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aH;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aI;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aJ;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aK;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ab;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ac;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ad;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.af;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ag;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ai;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aj;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ak;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.al;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.av;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.aw;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ax;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.ay;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.az;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.g;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.l;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.p;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.v;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.w;
import com.belvovio.comparison.internal.imaging.cad.core.format.entities.y;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.B;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.D;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.EntityHandler;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.H;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.I;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.J;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.K;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.L;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.M;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.N;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.OperationFailedException;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.P;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.Q;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.Y;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.aa;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ae;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ah;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.am;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.an;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ao;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ap;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.aq;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ar;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.as;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.at;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.e;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.Deadline;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.h;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.i;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.j;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.k;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.m;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.n;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.o;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.q;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.r;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.s;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.t;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.u;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.x;
import com.belvovio.comparison.internal.imaging.cad.core.format.handlers.z;

/**
 * Maps entity types to the types of the handlers that process them.
 */
public final class HandlerRegistry {

    /**
     * Mapping of entity types to their handler types.
     */
    public static final com.belvovio.comparison.internal.imaging.cad.core.lang.collections.generic.Dictionary<TypeInfo, TypeInfo> handlerMap;

    static {
        // The map is created inside the static block because the static final field must be
        // assigned exactly once while the class initializes, and every addItem call below needs it
        // to exist already.
        handlerMap = new com.belvovio.comparison.internal.imaging.cad.core.lang.collections.generic.Dictionary<TypeInfo, TypeInfo>();
        // Both keys and values are TypeInfo objects built by TypeUtils.fromClass from a Class
        // literal. The first argument is the entity class and the second is the handler class that
        // resolveHandler will instantiate for it. Neither package's class a is imported, so the
        // entity class a is written with its full package name.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.a.class), TypeUtils.fromClass(an.class));
        // Simple names resolve through the imports at the top. F and G come from the entities
        // package, and P and Q come from the handlers package. This entry therefore pairs
        // entities.F with handlers.P, and the next pairs entities.G with handlers.Q.
        handlerMap.addItem(TypeUtils.fromClass(F.class), TypeUtils.fromClass(P.class));
        handlerMap.addItem(TypeUtils.fromClass(G.class), TypeUtils.fromClass(Q.class));
        handlerMap.addItem(TypeUtils.fromClass(ac.class), TypeUtils.fromClass(B.class));
        // Z is the imported entity class and x is the imported handler class, so the entity class
        // x on a later entry has to carry its full package name.
        handlerMap.addItem(TypeUtils.fromClass(Z.class), TypeUtils.fromClass(x.class));
        // F already names the entity class imported for the earlier entry, so the handler class F
        // must be spelled out with its package. The same clash rule explains each fully qualified
        // class name on the later lines.
        handlerMap.addItem(TypeUtils.fromClass(ag.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.F.class));
        handlerMap.addItem(TypeUtils.fromClass(ak.class), TypeUtils.fromClass(J.class));
        // Here the clash runs the other way. B is imported from the handlers package, so the
        // entity class B has its package written out, while L is the imported handler class.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.B.class), TypeUtils.fromClass(L.class));
        handlerMap.addItem(TypeUtils.fromClass(ai.class), TypeUtils.fromClass(H.class));
        handlerMap.addItem(TypeUtils.fromClass(aI.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ak.class));
        handlerMap.addItem(TypeUtils.fromClass(az.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ac.class));
        handlerMap.addItem(TypeUtils.fromClass(av.class), TypeUtils.fromClass(Y.class));
        handlerMap.addItem(TypeUtils.fromClass(aw.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.Z.class));
        // The entity class x is qualified because x already names the handler imported for the Z
        // entry. k is an imported handler class.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.x.class), TypeUtils.fromClass(k.class));
        handlerMap.addItem(TypeUtils.fromClass(w.class), TypeUtils.fromClass(j.class));
        // v is the imported entity class here, which is why the handler v on the X entry is
        // written with its full package.
        handlerMap.addItem(TypeUtils.fromClass(v.class), TypeUtils.fromClass(i.class));
        // l is the imported entity class, and the handler class a is qualified because no a is
        // imported from either package.
        handlerMap.addItem(TypeUtils.fromClass(l.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.a.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.i.class), TypeUtils.fromClass(at.class));
        handlerMap.addItem(TypeUtils.fromClass(R.class), TypeUtils.fromClass(q.class));
        // P is imported from the handlers package for the F entry, so the entity class P needs its
        // full package name to sit on the key side.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.P.class), TypeUtils.fromClass(o.class));
        handlerMap.addItem(TypeUtils.fromClass(g.class), TypeUtils.fromClass(ar.class));
        handlerMap.addItem(TypeUtils.fromClass(W.class), TypeUtils.fromClass(u.class));
        handlerMap.addItem(TypeUtils.fromClass(aB.class), TypeUtils.fromClass(ae.class));
        handlerMap.addItem(TypeUtils.fromClass(ax.class), TypeUtils.fromClass(aa.class));
        // X is the imported entity class. Its handler v must be qualified because the simple name
        // v already means the entity class used on the earlier entry.
        handlerMap.addItem(TypeUtils.fromClass(X.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.v.class));
        handlerMap.addItem(TypeUtils.fromClass(y.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.l.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.ae.class), TypeUtils.fromClass(D.class));
        handlerMap.addItem(TypeUtils.fromClass(C.class), TypeUtils.fromClass(M.class));
        // The entity class Y is qualified because Y is imported from handlers for the av entry,
        // and the handler w is qualified because w is imported as an entity class.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.Y.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.w.class));
        handlerMap.addItem(TypeUtils.fromClass(aj.class), TypeUtils.fromClass(I.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.M.class), TypeUtils.fromClass(m.class));
        handlerMap.addItem(TypeUtils.fromClass(aG.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ai.class));
        handlerMap.addItem(TypeUtils.fromClass(aF.class), TypeUtils.fromClass(ah.class));
        handlerMap.addItem(TypeUtils.fromClass(V.class), TypeUtils.fromClass(t.class));
        handlerMap.addItem(TypeUtils.fromClass(al.class), TypeUtils.fromClass(K.class));
        handlerMap.addItem(TypeUtils.fromClass(O.class), TypeUtils.fromClass(n.class));
        handlerMap.addItem(TypeUtils.fromClass(aE.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ag.class));
        handlerMap.addItem(TypeUtils.fromClass(ab.class), TypeUtils.fromClass(z.class));
        // The entity o is qualified because o names an imported handler class. The handler d is
        // qualified because no d is imported from either package.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.o.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.d.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.n.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.c.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.b.class), TypeUtils.fromClass(ao.class));
        handlerMap.addItem(TypeUtils.fromClass(ad.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.C.class));
        handlerMap.addItem(TypeUtils.fromClass(E.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.O.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.D.class), TypeUtils.fromClass(N.class));
        handlerMap.addItem(TypeUtils.fromClass(p.class), TypeUtils.fromClass(e.class));
        handlerMap.addItem(TypeUtils.fromClass(T.class), TypeUtils.fromClass(s.class));
        handlerMap.addItem(TypeUtils.fromClass(S.class), TypeUtils.fromClass(r.class));
        handlerMap.addItem(TypeUtils.fromClass(aJ.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.al.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.c.class), TypeUtils.fromClass(ap.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.d.class), TypeUtils.fromClass(aq.class));
        // The same simple name appears on both sides but refers to two different classes. The key
        // A is the imported entity class, and the value is the handler class A, written with its
        // package.
        handlerMap.addItem(TypeUtils.fromClass(A.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.A.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.K.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.T.class));
        handlerMap.addItem(TypeUtils.fromClass(aK.class), TypeUtils.fromClass(am.class));
        handlerMap.addItem(TypeUtils.fromClass(af.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.E.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.Q.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.p.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.r.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.g.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.s.class), TypeUtils.fromClass(h.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.I.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.R.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.h.class), TypeUtils.fromClass(as.class));
        // The value here is the imported handlers-package class named Deadline, used like any
        // other handler type. The key q is qualified because q is imported from the handlers
        // package.
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.q.class), TypeUtils.fromClass(Deadline.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.am.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.V.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.as.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.X.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.an.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.W.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.aa.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.y.class));
        // aD is an imported entity class, and af is qualified on the handler side because af is
        // imported from the entities package.
        handlerMap.addItem(TypeUtils.fromClass(aD.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.af.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.J.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.S.class));
        handlerMap.addItem(TypeUtils.fromClass(ay.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ab.class));
        handlerMap.addItem(TypeUtils.fromClass(aA.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.ad.class));
        handlerMap.addItem(TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.entities.ah.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.G.class));
        // This is the last registration. resolveHandler consults nothing but handlerMap, so an
        // entity class with no entry in this block never reaches a specific handler and always
        // takes the fallback path.
        handlerMap.addItem(TypeUtils.fromClass(aH.class), TypeUtils.fromClass(com.belvovio.comparison.internal.imaging.cad.core.format.handlers.aj.class));
    }

    /**
     * Creates the handler registered for the entity's type.
     *
     * @param entity Entity to be handled.
     * @return a new instance of the registered handler, or the default handler if none is registered
     */
    public static EntityHandler resolveHandler(Entity entity) {

        // The key is the TypeInfo that TypeNames.typeOf returns for the entity, so a match needs
        // that value to equal one of the keys built above, under the Dictionary's own comparison.
        // typeOf is called again on the next line rather than being kept in a local variable.
        if (handlerMap.containsKey(TypeNames.typeOf(entity))) {
            // Activator.createInstance receives the stored handler TypeInfo and an empty argument
            // array, so the handler class is built with no constructor arguments. The cast throws
            // ClassCastException if a registered value class is not an EntityHandler. Activator is
            // asked again on each call, and this class keeps no handler instances of its own.
            return (EntityHandler) Activator.createInstance(handlerMap.get_Item(TypeNames.typeOf(entity)),
                    new Object[0]);
        }
        // An entity with no registered type ends up here, for example one whose class has no
        // addItem line in the static block. The caller gets a newly constructed
        // OperationFailedException through the EntityHandler return type, never null.
        return new OperationFailedException();
    }

    /**
     * The private constructor prevents instantiation, so the class is used only through its static
     * field and static method.
     */
    private HandlerRegistry() {
    }
}
