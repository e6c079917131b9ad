/*
 * Reads and writes one CadAcshHistoryClass object, then links it to other objects once all objects
 * have been read. read() fills the handle, extended data, reactor count and storage flag. It then
 * stores three int parameters (types 90, 91, 92) and two short parameters (types 280, 281) in the
 * list from htr.a(), and finishes by collecting handle references into the list from bCu().
 * write() emits the same values in the same order and looks each parameter up again by its type,
 * so the list must hold one of each before write() runs. The empty hooks c, d, f, g, h and i let
 * subclasses add fields at fixed points of both sequences.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ge;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N;
import com.belvovio.comparison.internal.cad.dwg.reader.aB;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshHistoryClass;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadIntParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;

import java.util.Iterator;

public class bL extends ib {
    /**
     * The object being read or written. It is the same instance passed to the base constructor,
     * kept here with its specific type.
     */
    private CadAcshHistoryClass htr;

    public bL(CadAcshHistoryClass cadObject, int index, com.belvovio.comparison.internal.c.a.cd.f.ht.s s) {
        super(cadObject, index, s);
        this.htr = cadObject;
        // Installs an empty handle list before any read. e() appends to it, and a(ir) and c(N)
        // iterate it, so all three depend on this step.
        aq(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f>());
    }

    /**
     * Runs after the base-class linking. It picks the first handle whose a() is 3 and whose target
     * from objects.aQ is either absent or a bd or gH; if none qualifies, the method returns
     * without touching htr. Otherwise it stores that handle as a type-360 string parameter. It
     * then gives htr a soft owner from the first referenced entity that is an ia, but only if no
     * soft owner was set yet.
     */
    @Override
    public void a(final ir objects) {
        super.a(objects);
        com.belvovio.comparison.internal.c.a.cd.f.gd.f historyHandle = (com.belvovio.comparison.internal.c.a.cd.f.gd.f) bCu()
                .find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<com.belvovio.comparison.internal.c.a.cd.f.gd.f>() {
            @Override
            public boolean a(com.belvovio.comparison.internal.c.a.cd.f.gd.f handle) {
                // A handle whose a() is not 3 is never chosen, whatever its target.
                if (handle.a() != 3)
                    return false;

                ib owner = objects.aQ(handle.c());
                // A handle whose target is not found still qualifies, so an unresolved reference
                // can become the 360 parameter.
                return (owner == null) || (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(owner, bd.class) || com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(owner, gH.class));
            }
        });
        if (historyHandle != null) {
            CadStringParameter parameter = new CadStringParameter(360);
            parameter.setValue(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(historyHandle.c(), "X"));
            htr.a().addItem(parameter);
        } else {
            // Without a qualifying handle, no soft owner is searched for either.
            return;
        }

        Iterator iterator = bCu().iterator();
        try {
            while (iterator.hasNext()) {
                ib entity = objects.aQ(d((com.belvovio.comparison.internal.c.a.cd.f.gd.f) iterator.next()));

                if (entity != null) {
                    if (!htr.isSoftOwnerSet() && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(entity, ia.class)) {
                        htr.setSoftOwner(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(entity.E(), "X"));
                        // Stopping at the first ia leaves later matches unexamined. Because
                        // isSoftOwnerSet is checked first, an owner set earlier is never replaced.
                        return;
                    }
                }
            }
        } finally {
            // Disposes the iterator when it is an ar, on both the normal exit and the early return
            // above.
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }

    /**
     * Exposes the typed history object this reader fills.
     */
    @com.belvovio.comparison.internal.c.a.cd.f.eb.e(a = "CadAcshHistoryClass")
    public final CadAcshHistoryClass bCt() {
        return htr;
    }

    /**
     * Handle references gathered by e() and written back by c(N). It is set once, by the
     * constructor through aq.
     */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> b;

    @com.belvovio.comparison.internal.c.a.cd.f.eb.e(a = "Handles")
    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> bCu() {
        return b;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.eb.e(a = "Handles")
    protected final void aq(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.gd.f> value) {
        b = value;
    }

    /**
     * Adds the history object to the collector's bAR() list.
     */
    @Override
    public void a(aB collector) {
        collector.bAR().addItem(htr);
    }

    /**
     * Each read consumes the next field of the bit stream, so moving a step or a hook (c after the
     * extended data, f after the reactor count, d before e) shifts every later value.
     */
    @Override
    public void read() {
        htr.setObjectHandle(com.belvovio.comparison.internal.c.a.cd.f.p.ax.a(E(), "X"));
        readExtendedObjectData(htr.getXdataContainer());
        c();
        htr.setNumreactors(readBitLong());
        f();
        // The storage flag is taken from bEW().b(), between hook f and the parameters.
        htr.setStorageFlag(bEW().b());
        {
            // The three values are read in the order 90, 91, 92 and added only after all three are
            // read. write() finds them by type, so their list position does not matter to it.
            CadIntParameter parameter = new CadIntParameter(90);
            parameter.setValue(readBitLong());
            CadIntParameter parameter2 = new CadIntParameter(91);
            parameter2.setValue(readBitLong());
            CadIntParameter parameter3 = new CadIntParameter(92);
            parameter3.setValue(readBitLong());
            htr.a().addItem(parameter);
            htr.a().addItem(parameter2);
            htr.a().addItem(parameter3);
        }
        {
            CadShortParameter parameter = new CadShortParameter(280);
            // Each bit becomes a short through p.i.e before it is stored. write() turns it back
            // into a bit by testing for non-zero, so a stored 0 writes false and any other value
            // writes true.
            parameter.setValue(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(readBit())));
            htr.a().addItem(parameter);
            CadShortParameter parameter2 = new CadShortParameter(281);
            parameter2.setValue(com.belvovio.comparison.internal.c.a.cd.f.p.i.e(Boolean.valueOf(readBit())));
            htr.a().addItem(parameter2);
        }
        // Hook d runs before e(), so fields a subclass reads there come before the handle
        // references.
        d();
        e();
    }

    /**
     * Writes fields in the order read() consumed them. Hook g follows the extended data, hooks i
     * and h surround the parameters, and c(stream) writes the handles last.
     */
    @Override
    public void write(N stream) {
        Writer.b(htr.getXdataContainer());
        g();
        // The reactor count is written as the value read() stored.
        Writer.d(htr.getNumreactors());
        {
            i();
            // A fixed false value is written at the position where read() took the storage flag.
            bEX().a(false);
            {
                // Each lookup takes the first parameter of the given type. It expects read() to
                // have added one, and the cast expects a CadIntParameter.
                CadIntParameter parameter = (CadIntParameter) (htr.a().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M() {
                    public boolean b(CadParameter item) {
                        return item.getType() == 90;
                    }

                    @Override
                    public boolean a(Object o) {
                        return b((CadParameter) o);
                    }
                }));
                Writer.d(parameter.getValue());
                CadIntParameter parameter2 = (CadIntParameter) (htr.a().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M() {
                    public boolean b(CadParameter item) {
                        return item.getType() == 91;
                    }

                    @Override
                    public boolean a(Object o) {
                        return b((CadParameter) o);
                    }
                }));
                Writer.d(parameter2.getValue());
                CadIntParameter parameter3 = (CadIntParameter) (htr.a().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M() {
                    public boolean b(CadParameter item) {
                        return item.getType() == 92;
                    }

                    @Override
                    public boolean a(Object o) {
                        return b((CadParameter) o);
                    }
                }));
                Writer.d(parameter3.getValue());
            }
            {
                CadShortParameter parameter = (CadShortParameter) (htr.a().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M() {
                    public boolean b(CadParameter item) {
                        return item.getType() == 280;
                    }

                    @Override
                    public boolean a(Object o) {
                        return b((CadParameter) o);
                    }
                }));
                // A non-zero stored value is written as a true bit.
                Writer.jC(parameter.getValue() != 0);
                CadShortParameter parameter2 = (CadShortParameter) (htr.a().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M() {
                    public boolean b(CadParameter item) {
                        return item.getType() == 281;
                    }

                    @Override
                    public boolean a(Object o) {
                        return b((CadParameter) o);
                    }
                }));
                Writer.jC(parameter2.getValue() != 0);
            }
            h();
        }
        c(stream);
    }

    /**
     * Empty hooks c, d and f mark extra read points, and g, h and i mark the matching write
     * points. Subclasses override them to consume or emit extra fields.
     */
    protected void c() {
    }

    protected void d() {
    }

    protected void f() {
    }

    @Override
    protected void e() {
        // For example, with bBl() returning 1000, references are read while the offset is below
        // 976. The check runs before each read, so the last reference may end past that limit.
        int i1 = 24;
        // handle references run up to the last 24 bits of the object stream
        while (getOffset() < getBitArray().bBl() - i1) {
            bCu().addItem(readHandleReference());
        }
    }

    /**
     * Writes every handle in bCu() in list order, which is the order e() read them. The iterator
     * is disposed in finally when it is an ar.
     */
    @Override
    protected void c(N stream) {
        Iterator iterator = bCu().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.gd.f handle = (com.belvovio.comparison.internal.c.a.cd.f.gd.f) iterator.next();
                Writer.b(handle);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }

    protected void g() {
    }

    protected void h() {
    }

    protected void i() {
    }
}
