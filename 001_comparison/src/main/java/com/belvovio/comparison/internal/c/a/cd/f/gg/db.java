/*
 * Holds a CadMaterial and a list of f records, and passes the material's fields through the gV
 * helpers in a fixed order, replacing each missing value with a fixed default. a(hj) must run
 * before a(): it fills the record list that e() replays, recounts the reactors that a() passes on,
 * and clears flag b when it adds a hard owner record. b(hj) clears the names of the xdata entries.
 * The empty b() hook lets subclasses add values between the refraction map and the record replay.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.core.objects.f;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialColorMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapProjection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapTiling;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterialColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterialMap;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;

import java.util.Iterator;

public class db extends gV {
    protected final CadMaterial hxM;
    /**
     * Passed to bGX().b in a(). It starts true and is set false only when a(hj) adds a hard owner
     * record.
     */
    private boolean b = true;
    /**
     * Records built by a(hj) and replayed by e(). The list is created in the constructor and
     * reached through bGt and bh.
     */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> c;

    public db(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N stream, CadMaterial entity,
            com.belvovio.comparison.internal.c.a.cd.f.ht.s context) {
        super(0x62, context);
        m(stream);
        this.hxM = entity;
        this.bh(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f>());
    }

    @Override
    public void a() {
        b(this.hxM.getXdataContainer());
        bGX().a(0);
        d(this.hxM.getNumreactors()); // Number of reactors
        bGX().b(this.b);
        bGX().a(this.hxM.getStorageFlag());
        a(this.hxM.getMaterialName());
        a(this.hxM.getDescription());
        this.a(this.hxM.getAmbientColor());
        this.a(this.hxM.getDiffuseColor());
        this.a(this.hxM.getDiffuseMap());
        this.a(this.hxM.getSpecularColor());
        this.a(this.hxM.getSpecularMap());
        // Missing factors fall back to fixed values: gloss 0.5, opacity 1.0 and refraction index
        // 1.0.
        Double value = this.hxM.getSpecularGlossFactor();
        if (value == null) {
            value = 0.5;
        }
        dG(value);
        this.a(this.hxM.getReflectionMap());
        Double value2 = this.hxM.getOpacityPercent();
        if (value2 == null) {
            value2 = 1.0;
        }
        dG(value2);
        this.a(this.hxM.getOpacityMap());
        this.a(this.hxM.getBumpMap());
        Double value3 = this.hxM.getRefractionIndex();
        if (value3 == null) {
            value3 = 1.0;
        }
        dG(value3);
        this.a(this.hxM.getRefractionMap());
        this.b();
        this.e();
    }

    @Override
    public void b(hj entities) {
        // Only a non-null, non-empty container is touched, and each entry's name is set to null.
        if (this.hxM.getXdataContainer() != null && this.hxM.getXdataContainer().a().size() > 0) {
            Iterator iterator = this.hxM.getXdataContainer().a().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                        com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                    ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                }
            }
        }
    }

    @Override
    public void a(hj entities) {
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hxM.getSoftOwner())) {
            final long[] handle = {com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hxM.getSoftOwner(), 0x10)};
            // A soft owner record is added only when entities.aU finds an entity for the handle
            // and the list does not yet hold a code-4 record with that handle.
            final gV entity = entities.aU(handle[0]);
            final f info2 = this.bGt().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<f>() {
                @Override
                public boolean a(f item) {
                    return item.a() == 4 && item.c() == handle[0];
                }
            });
            if (entity != null && info2 == null) {
                f info = new f();
                info.a(4);
                info.b(aT(handle[0]));
                info.a(handle[0]);
                // The owner is stored relative to r(). A difference of 1 gives a code-8 record
                // with zero size and zero handle, a larger difference gives a code-12 record
                // carrying the difference, and zero or less gives the absolute code-4 record built
                // above. With r() = 0x20: owner 0x1F gives code 8, owner 0x1A gives code 12 with
                // 6, and owner 0x25 gives the code-4 record.
                final long diff = this.r() - handle[0];
                if (diff == 1L) {
                    f entityInfo = new f();
                    entityInfo.a(8);
                    entityInfo.b(0);
                    entityInfo.a(0L);
                    this.bGt().addItem(entityInfo);
                } else if (diff > 1L) {
                    f entityInfo = new f();
                    entityInfo.a(12);
                    entityInfo.b(aT(diff));
                    entityInfo.a(diff);
                    this.bGt().addItem(entityInfo);
                } else {
                    this.bGt().addItem(info);
                }
            }
        }
        // the reactor count is rebuilt from the reactor handles
        this.hxM.setNumreactors(0);
        Iterator iterator = this.hxM.y().iterator();
        try {
            while (iterator.hasNext()) {
                final long handle2 = com.belvovio.comparison.internal.c.a.cd.f.p.i.g((String) iterator.next(), 0x10);
                f recordInfo = new f();
                recordInfo.a(4);
                recordInfo.b(aT(handle2));
                recordInfo.a(handle2);
                this.bGt().addItem(recordInfo);
                // After the loop the count equals the number of entries in y(), with one code-4
                // record per entry; a duplicate entry in y() adds a duplicate record and counts
                // twice.
                this.hxM.setNumreactors(this.hxM.getNumreactors() + 1);
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
        // The hard owner uses the same lookup with code 3 but is stored only as an absolute
        // record. Adding it turns b off for the next a() call.
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(this.hxM.getHardOwner())) {
            final long[] handle3 = {com.belvovio.comparison.internal.c.a.cd.f.p.i.g(this.hxM.getHardOwner(), 0x10)};
            final gV entity2 = entities.aU(handle3[0]);
            final f info4 = this.bGt().find(new com.belvovio.comparison.internal.core.engine.imaging.framework.system.M<f>() {
                @Override
                public boolean a(f item) {
                    return item.a() == 3 && item.c() == handle3[0];
                }

            });
            if (entity2 != null && info4 == null) {
                f info3 = new f();
                info3.a(3);
                info3.b(aT(handle3[0]));
                info3.a(handle3[0]);
                this.bGt().addItem(info3);
                this.b = false;
            }
        }
    }

    /**
     * Empty hook that a() calls after the refraction map and before e(); an override adds its
     * values at that point.
     */
    protected void b() {
    }

    protected final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> bGt() {
        return this.c;
    }

    protected final void bh(com.belvovio.comparison.internal.c.a.cd.l.b.a.i<f> value) {
        this.c = value;
    }

    /**
     * Hands each record to b in list order. The finally block disposes the iterator when eb.d.a
     * matches it to ar.
     */
    @Override
    protected void e() {
        Iterator iterator = bGt().iterator();
        try {
            while (iterator.hasNext()) {
                b((f) iterator.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
    }

    /**
     * A null method is passed as Inherit's ordinal and a null factor as 1.0. The color value
     * follows only when the method is Override, so a null method passes no value.
     */
    private void a(CadMaterialColor color) {
        CadMaterialColorMethod method;
        if (color.getMethod() == null) {
            method = CadMaterialColorMethod.Inherit;
        } else {
            method = color.getMethod();
        }
        O((byte) method.ordinal());
        Double value = color.getFactor();
        if (value == null) {
            value = 1.0;
        }
        dG(value);
        if (color.getMethod() != null && color.getMethod() == CadMaterialColorMethod.Override) {
            d(color.getValue());
        }
    }

    private void a(CadMaterialMap map) {
        Double value = map.getBlendFactor();
        if (value == null) {
            value = 1.0;
        }
        dG(value);
        // A null projection, tiling or auto-transform falls back to Planar, Tile or 1, and each is
        // cast to byte for O.
        CadMaterialMapProjection mapProjection;
        if (map.getProjection() == null) {
            mapProjection = CadMaterialMapProjection.Planar;
        } else {
            mapProjection = map.getProjection();
        }
        O((byte) mapProjection.ordinal());
        CadMaterialMapTiling tiling;
        if (map.getTiling() == null) {
            tiling = CadMaterialMapTiling.Tile;
        } else {
            tiling = map.getTiling();
        }
        O((byte) tiling.ordinal());
        Byte value2 = map.getAutoTransform();
        if (value2 == null) {
            value2 = 1;
        }
        O(value2);
        // a matrix without 16 entries is replaced by the identity matrix
        Iterator iterator = (map.a().size() == 16 ? map.a()
                : com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(CadMaterialMap.IDENTITY_MATRIX)).iterator();
        try {
            while (iterator.hasNext()) {
                // Each of the 16 matrix values goes through eb.d.d with double.class before
                // reaching dG.
                dG(com.belvovio.comparison.internal.c.a.cd.f.eb.d.d(iterator.next(), double.class).doubleValue());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                    com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
            }
        }
        CadMaterialMapSource mapSource;
        if (map.getSource() == null) {
            mapSource = CadMaterialMapSource.File;
        } else {
            mapSource = map.getSource();
        }
        final byte bval = (byte) mapSource.ordinal();
        O(bval);
        // The file name follows only for the File source, which is also the source used when none
        // is set. A null name is replaced by Y.a.
        if (bval == CadMaterialMapSource.File.ordinal()) {
            String fName;
            if (map.getFileName() == null) {
                fName = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a;
            } else {
                fName = map.getFileName();
            }
            a(fName);
        }
    }
}
