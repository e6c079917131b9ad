/*
 * Turns entity type names read from a model file into new, empty record objects. One static table
 * maps whole type words to creators, and a second maps text prefixes to creators. createEntity
 * looks up the first space-separated word of a name and falls back to UnknownEntity.
 * createFromPrefix scans the prefix table and also returns the matched text through an out slot.
 * Both tables are filled once in the static initializer and only read afterwards, and callers
 * reach the factory through its single eagerly created instance.
 */
package com.belvovio.comparison.internal.sat.loader;

import com.belvovio.comparison.internal.cad.engine.core.lib.reflection.CadAttribute;
import com.belvovio.comparison.internal.cad.engine.core.lib.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.brep.topology.AsmHeader;
import com.belvovio.comparison.internal.cad.brep.topology.AttribEntity;
import com.belvovio.comparison.internal.cad.brep.topology.Body;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.Coedge;
import com.belvovio.comparison.internal.cad.brep.topology.Edge;
import com.belvovio.comparison.internal.cad.brep.topology.EllipseCurve;
import com.belvovio.comparison.internal.cad.brep.topology.EyeRefinement;
import com.belvovio.comparison.internal.cad.brep.topology.ExtendedTransform;
import com.belvovio.comparison.internal.cad.brep.topology.Face;
import com.belvovio.comparison.internal.cad.brep.topology.IntcurveCurve;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.Loop;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.Lump;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.PCurve;
import com.belvovio.comparison.internal.cad.brep.topology.Point2;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.Shell;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.StraightCurve;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.TCoedgeCoedge;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.TEdgeEdge;
import com.belvovio.comparison.internal.cad.engine.core.lib.topology.TVertexVertex;
import com.belvovio.comparison.internal.cad.brep.topology.Transform2;
import com.belvovio.comparison.internal.cad.brep.topology.UnknownEntity;
import com.belvovio.comparison.internal.cad.brep.topology.Vertex;
import com.belvovio.comparison.internal.cad.brep.topology.VertexTemplate;
import com.belvovio.comparison.internal.cad.engine.core.lib.surfaces.ConeSurface;
import com.belvovio.comparison.internal.cad.engine.core.lib.surfaces.PlaneSurface;
import com.belvovio.comparison.internal.cad.engine.core.lib.surfaces.SphereSurface;
import com.belvovio.comparison.internal.cad.engine.core.lib.surfaces.SplineSurface;
import com.belvovio.comparison.internal.cad.engine.core.lib.surfaces.TorusSurface;
import com.belvovio.comparison.internal.cad.engine.core.runtime.Delegate;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

class EntityFactory
{
    /**
     * Creator callback stored in both tables. Its private constructor limits subclasses to classes
     * written inside EntityFactory. Most creators ignore readContext, which may be null.
     */
    abstract static class EntityCreator extends Delegate
    {
        private EntityCreator()
        {
        }

        public abstract CadObjectRecord create(ReadContext readContext);
    }

    /**
     * Eager singleton. With the private constructor, this is the only instance, and getInstance
     * returns it.
     */
    private static EntityFactory instance = new EntityFactory();
    /**
     * Keyed by a whole type word. "plane-surface" matches only that exact word, not a longer or
     * shorter one.
     */
    private static Dictionary2<String, EntityCreator> entityCreators = new Dictionary2<>();
    /**
     * Assigned at the end of the static block and read only by createFromPrefix, which matches its
     * keys as prefixes rather than whole words.
     */
    private static Dictionary2<String, EntityCreator> exactCreators;

    private EntityFactory()
    {
    }

    static
    {
        entityCreators.addItem("asmheader", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new AsmHeader();
            }
        });
        entityCreators.addItem("-attrib", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new AttribEntity();
            }
        });
        entityCreators.addItem("body", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Body();
            }
        });
        entityCreators.addItem("coedge", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Coedge();
            }
        });
        entityCreators.addItem("cone-surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new ConeSurface();
            }
        });
        entityCreators.addItem("edge", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Edge();
            }
        });
        entityCreators.addItem("ellipse-curve", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new EllipseCurve();
            }
        });
        // Returns null, so createEntity gives null rather than UnknownEntity for end_fields.
        entityCreators.addItem("end_fields", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return null;
            }
        });
        entityCreators.addItem("eye_refinement", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new EyeRefinement();
            }
        });
        entityCreators.addItem("face", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Face();
            }
        });
        entityCreators.addItem("intcurve-curve", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new IntcurveCurve();
            }
        });
        entityCreators.addItem("loop", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Loop();
            }
        });
        entityCreators.addItem("lump", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Lump();
            }
        });
        entityCreators.addItem("pcurve", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new PCurve();
            }
        });
        entityCreators.addItem("plane-surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new PlaneSurface();
            }
        });
        entityCreators.addItem("point", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Point2();
            }
        });
        entityCreators.addItem("shell", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Shell();
            }
        });
        entityCreators.addItem("sphere-surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new SphereSurface();
            }
        });
        entityCreators.addItem("spline-surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                // Apart from transform, this is the only creator that uses readContext, passing it
                // to the constructor.
                return new SplineSurface(readContext);
            }
        });
        entityCreators.addItem("straight-curve", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new StraightCurve();
            }
        });
        // Like end_fields, this yields null, and createEntity passes it straight back.
        entityCreators.addItem("surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return null;
            }
        });
        entityCreators.addItem("tcoedge-coedge", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new TCoedgeCoedge();
            }
        });
        entityCreators.addItem("tedge-edge", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new TEdgeEdge();
            }
        });
        entityCreators.addItem("torus-surface", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new TorusSurface();
            }
        });
        entityCreators.addItem("transform", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                // A version of 220 or more, for example 700, gives ExtendedTransform with its flag
                // output. A lower version such as 106, or a null context, gives a plain
                // Transform2.
                if (readContext != null && readContext.version >= 220)
                {
                    return new ExtendedTransform();
                }
                return new Transform2();
            }
        });
        entityCreators.addItem("tvertex-vertex", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new TVertexVertex();
            }
        });
        entityCreators.addItem("vertex", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new Vertex();
            }
        });
        entityCreators.addItem("vertex_template", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new VertexTemplate();
            }
        });
        exactCreators = new Dictionary2<>();
        // Builds the same IntcurveCurve type as the intcurve-curve entry, but is found by prefix
        // through createFromPrefix.
        exactCreators.addItem("exact_int_cur", new EntityCreator() {
            @Override
            public CadObjectRecord create(ReadContext readContext) {
                return new IntcurveCurve();
            }
        });
    }

    /**
     * Exposed under the attribute name Instance.
     */
    @CadAttribute(name = "Instance")
    static EntityFactory getInstance()
    {
        return instance;
    }

    /**
     * Null comes back only from creators that return null. Names missing from the table give
     * UnknownEntity.
     */
    public final CadObjectRecord createEntity(String entityName, ReadContext readContext)
    {
        // Checked as raw prefixes before splitting, so "asmheader" followed by anything, even with
        // no space, gives AsmHeader without touching the table.
        if (StringUtils.startsWith(entityName, "asmheader"))
        {
            return new AsmHeader();
        }
        if (StringUtils.startsWith(entityName, "-attrib"))
        {
            return new AttribEntity();
        }
        // One-element array serving as the out parameter that tryGetValue fills when the key is
        // found.
        final EntityCreator[] creator = new EntityCreator[1];
        // Only the first space-separated word is looked up, so "coedge $3 $4" becomes "coedge".
        String name = StringUtils.split(entityName, ' ')[0];
        CadObjectRecord entity = entityCreators.tryGetValue(name, creator)
                ? creator[0].create(readContext)
                : new UnknownEntity();
        return entity;
    }

    /**
     * Tries each exactCreators key as a prefix of text. prefixOut needs at least one slot. On a
     * miss the slot is set to null and null is returned.
     */
    public final CadObjectRecord createFromPrefix(String text, ReadContext readContext, String[] prefixOut)
    {
        Iterator<KeyValuePair2<String, EntityCreator>> pair =  exactCreators.iterator();
        try {
            while (pair.hasNext()) {
                KeyValuePair2<String, EntityCreator> entry = pair.next();
                if (StringUtils.startsWith(text, entry.getKey())) {
                    int from = StringUtils.indexOf(text, entry.getKey(), (short)2);
                    // The end position minus from gives the number of characters taken. For
                    // "exact_int_cur 3 4 } x" the slot holds "exact_int_cur 3 4 ", without the
                    // brace.
                    prefixOut[0] = StringUtils.substring(text, from, StringUtils.indexOf(text, "}", from, (short)2) - from);
                    return entry.getValue().create(readContext);
                }
            }
        }
        finally
        {
            // The iterator is disposed if it supports that, also when a creator throws or the loop
            // returns early.
            if(TypeUtils.isInstance(pair, Disposable.class)){((Disposable)pair).dispose();}
        }

        // Cleared so a value left from an earlier call cannot be mistaken for a match.
        prefixOut[0] = null;
        return null;
    }
}
