/*
 * Base for CAD objects, holding an object handle, a UID, two attribute lists and three containers
 * created on first read. Each object also has a table, shared by all instances of its class
 * through one static cache, that maps a string key and an integer code to a handler. applyValue
 * and applyValueToAll push a CadCodeValue through that table, and copyFrom uses it to copy values
 * between objects. The cache loads under CACHE_LOCK on first use, and after
 * clearStaticPropertiesCache the next lookup loads it again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.an.U;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.aa;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.z;
import com.belvovio.comparison.internal.c.a.cd.f.hK.g;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.E;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.F;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.T;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aL;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.collections3.a;
import com.belvovio.comparison.internal.collections3.h;
import com.belvovio.comparison.internal.collections3.i;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

@T
public abstract class CadObjectBase implements ICadObjectContainer {
    private static final Logger LOGGER = Logger.getLogger(CadObjectBase.class.getName());
    private static i<String> skippedPropertyNames = new i<String>();

    static {
        skippedPropertyNames.addItem("ChildEntities");
        skippedPropertyNames.addItem("ParentEntity");
    }

    private static final Object CACHE_LOCK = new Object();
    /**
     * Keyed by class, then by a string key and an integer code; null and empty both count as not
     * loaded.
     */
    private static a<Class<?>, a<String, a<Integer, aa>>> staticPropertiesCache;

    /**
     * Clears only a non-empty cache; in both cases getStaticProperties_internalized reloads on its
     * next call, since it treats null and empty alike.
     */
    public static void clearStaticPropertiesCache() {
        synchronized (CACHE_LOCK) {
            if (staticPropertiesCache != null && staticPropertiesCache.size() > 0) {
                staticPropertiesCache.clear();
                staticPropertiesCache = null;
            }
        }
    }

    /**
     * Looks up this object's runtime class inside the lock and returns its table, or a new empty
     * map when the class has no entry, so callers can iterate without a null check; an empty
     * loaded cache is reloaded on every call because the size check runs each time.
     */
    final a<String, a<Integer, aa>> getStaticProperties_internalized() {
        aL targetTypeKey = F.ao(this);
        a<String, a<Integer, aa>> result = new a<String, a<Integer, aa>>();

        synchronized (CACHE_LOCK) {
            if (staticPropertiesCache == null || staticPropertiesCache.size() <= 0) {
                Object unboxingTemp = (z) com.belvovio.comparison.internal.c.a.cd.f.imaging.Y.blH().y(com.belvovio.comparison.internal.c.a.cd.f.eb.d.k(z.class));
                staticPropertiesCache = ((z) unboxingTemp).a();
            }

            if (staticPropertiesCache.containsKey(targetTypeKey.n())) {
                result = staticPropertiesCache.get_Item(targetTypeKey.n());
            }
        }

        return result;
    }

    /**
     * setAccessible lets non-public setters run; any failure, including an exception from the
     * setter itself, is logged at SEVERE and swallowed, so the caller cannot tell the value was
     * not set.
     */
    public static void invokeSetter(U record, Object parent, Object value) {
        Method setter = record.aPx().F();
        try {
            setter.setAccessible(true);
            setter.invoke(parent, value);
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Does not call setAccessible, unlike invokeSetter; a failed call is logged and yields null,
     * the same result as a getter that returns null.
     */
    public static Object invokeGetter(U record, Object parent) {
        Object result = null;
        Method getter = record.aPv().F();
        try {
            result = getter.invoke(parent);
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }

        return result;
    }

    private CadApplicationCodesContainer applicationCodesContainer;
    private i<CadObjectAttribute> attributeItems;
    private CadEmbeddedObjectContainer embeddedObjectsContainer;
    private CadXdataContainer xdataContainer;
    private i<CadCodeValue> attribute102Items;
    private String uid;
    private String objectHandle;

    /// <summary>
    /// Gets embedded objects container.
    /// </summary>
    @Override
    public final CadEmbeddedObjectContainer getEmbeddedObjectsContainer() {
        // Created lazily, so this getter returns a container even after
        // setEmbeddedObjectsContainer(null), because the next call makes a new empty one; the
        // xdata, application codes, attribute and attribute102 getters below follow the same rule.
        if (embeddedObjectsContainer == null) {
            embeddedObjectsContainer = new CadEmbeddedObjectContainer();
        }
        return embeddedObjectsContainer;
    }

    @Override
    public final void setEmbeddedObjectsContainer(CadEmbeddedObjectContainer value) {
        embeddedObjectsContainer = value;
    }

    /// <summary>
    /// Gets the handle of the entity
    /// </summary>
    @Override
    @E(a = "getObjectHandle")
    @com.belvovio.comparison.internal.c.a.cd.f.fM.d(a = 5, b = 0, c = "")
    public final String getObjectHandle() {
        return objectHandle;
    }

    /// <summary>
    /// Sets the handle of the entity
    /// </summary>
    @Override
    @E(a = "setObjectHandle")
    @com.belvovio.comparison.internal.c.a.cd.f.fM.d(a = 5, b = 0, c = "")
    public final void setObjectHandle(String value) {
        objectHandle = value;
    }

    /// <summary>
    /// Gets the xdata container
    /// </summary>
    @Override
    public final CadXdataContainer getXdataContainer() {
        if (xdataContainer == null) {
            xdataContainer = new CadXdataContainer();
        }

        return xdataContainer;
    }

    /// <summary>
    /// Sets the xdata container
    /// </summary>
    @Override
    public final void setXdataContainer(CadXdataContainer value) {
        xdataContainer = value;
    }

    /// <summary>
    /// Gets a list of object attributes
    /// </summary>
    public final java.util.List<CadObjectAttribute> getAttributes() {
        return i.toJava(attributeItems());
    }

    /// <summary>
    /// Gets a list of object attributes
    /// </summary>
    public final i<CadObjectAttribute> attributeItems() {
        if (attributeItems == null) {
            attributeItems = new i<CadObjectAttribute>();
        }

        return attributeItems;
    }

    /// <summary>
    /// Sets a list of object attributes
    /// </summary>
    public final void setAttributes(java.util.List<CadObjectAttribute> value) {
        setAttributeItems(i.fromJava(value));
    }

    /// <summary>
    /// Sets a list of object attributes
    /// </summary>
    public final void setAttributeItems(i<CadObjectAttribute> value) {
        attributeItems = value;
    }

    /// <summary>
    /// Application-defined (application-owned) codes
    /// </summary>
    @Override
    public final CadApplicationCodesContainer getApplicationCodesContainer() {
        if (applicationCodesContainer == null) {
            applicationCodesContainer = new CadApplicationCodesContainer();
        }
        return applicationCodesContainer;
    }

    @Override
    public final void setApplicationCodesContainer(CadApplicationCodesContainer value) {
        applicationCodesContainer = value;
    }

    public final java.util.List<CadCodeValue> getAttribute102Values() {
        return i.toJava(attribute102Items());
    }

    public final i<CadCodeValue> attribute102Items() {
        if (attribute102Items == null) {
            attribute102Items = new i<CadCodeValue>();
        }

        return attribute102Items;
    }

    public final void setAttribute102Values(java.util.List<CadCodeValue> value) {
        setAttribute102Items(i.fromJava(value));
    }

    public final void setAttribute102Items(i<CadCodeValue> value) {
        attribute102Items = value;
    }

    /// <summary>
    /// Copies the context from source object
    /// </summary>
    public void copyFrom(CadObjectBase source) {
        // Table-driven values are copied first; then the handle and the three container references
        // are assigned directly, so both objects share the same container instances and a change
        // through one shows in the other. The UID and both attribute lists are not copied, and a
        // container never created on the source arrives as null and is recreated empty on this
        // object's next get.
        copyStaticProperties(source);

        CadObjectBase cadObjSource = d.a(source, CadObjectBase.class);
        if (cadObjSource != null) {
            (this).setObjectHandle(cadObjSource.getObjectHandle());

            (this).xdataContainer = cadObjSource.xdataContainer;
            (this).embeddedObjectsContainer = cadObjSource.embeddedObjectsContainer;
            (this).applicationCodesContainer = cadObjSource.applicationCodesContainer;
        }
    }

    /// <summary>
    /// Gets the entity UID.
    /// </summary>
    public final String getUID() {
        return uid;
    }

    public final void setUID(String value) {
        uid = value;
    }

    public void accept(g visitorBase) {
        visitorBase.b(this);
    }

    /**
     * Calls the visitor's d overload; CadMultiLine overrides accept but not this method, so on a
     * multiline accept and acceptBase reach different visitor methods.
     */
    public void acceptBase(g visitorBase) {
        visitorBase.d(this);
    }

    /**
     * Copies only entries both tables have: for each source key this table also has, and each code
     * in it this group also has, the source handler reads from source and this handler writes to
     * this. Objects of one class match on every entry, while keys or codes absent on either side
     * are skipped.
     */
    private void copyStaticProperties(CadObjectBase source) {
        Iterator itrType = source.getStaticProperties_internalized().iterator();

        try {
            while (itrType.hasNext()) {
                h<String, a<Integer, aa>> dictionaryPair = (h<String, a<Integer, aa>>) itrType.next();
                a<Integer, aa>[] groupHandlers = new a[]{null};
                boolean unboxingTemp = getStaticProperties_internalized().tryGetValue(dictionaryPair.getKey(), groupHandlers);
                a<Integer, aa> groupHandler = groupHandlers[0];
                if (unboxingTemp) {
                    a.a_2 itrGroup = dictionaryPair.getValue().iterator();
                    try {
                        while (itrGroup.hasNext()) {
                            h<Integer, aa> handlerPair = itrGroup.dYS();

                            aa[] codeHandlers = new aa[]{null};
                            boolean unboxingTemp1 = groupHandler.tryGetValue(handlerPair.getKey(), codeHandlers);
                            aa codeHandler = codeHandlers[0];
                            if (unboxingTemp1) {
                                Object value = handlerPair.getValue().bvC().a(source, null);
                                codeHandler.bvC().a(this, value, null);
                            }
                        }
                    } finally {
                        // Disposal sits in finally blocks, so it runs even when a handler throws
                        // partway through.
                        if (d.a(itrGroup, ar.class)) {
                            itrGroup.dispose();
                        }
                    }
                }
            }
        } finally {
            if (d.a(itrType, ar.class)) {
                ((ar) itrType).dispose();
            }
        }
    }

    /**
     * Single-element arrays act as out parameters for tryGetValue; the && short-circuits, so
     * codeHandlers[0] is read only once the key is found, and an unknown key or code leaves the
     * object unchanged without error.
     */
    public final void applyValue(String instanceKey, int code, CadCodeValue value) {
        a<Integer, aa>[] codeHandlers = new a[]{null};
        aa[] codeHandler = new aa[]{null};
        boolean unboxingTemp = getStaticProperties_internalized().tryGetValue(instanceKey, codeHandlers) && codeHandlers[0].tryGetValue(code, codeHandler);
        if (unboxingTemp) {
            codeHandler[0].a(this, value);
        }
    }

    /**
     * Ignores keys and offers the value to every group, so a code that groups X and Y both map,
     * e.g. 10, is applied twice, once through each group's handler, while groups without it are
     * skipped.
     */
    public final void applyValueToAll(int code, CadCodeValue value) {
        Iterator itr = getStaticProperties_internalized().getValues().iterator();
        try {
            while (itr.hasNext()) {
                a<Integer, aa> pair = (a<Integer, aa>) itr.next();
                aa[] codeHandler = new aa[]{null};
                boolean unboxingTemp = pair.tryGetValue(code, codeHandler);
                if (unboxingTemp) {
                    codeHandler[0].a(this, value);
                }
            }
        } finally {
            if (d.a(itr, ar.class)) {
                ((ar) itr).dispose();
            }
        }
    }

}
