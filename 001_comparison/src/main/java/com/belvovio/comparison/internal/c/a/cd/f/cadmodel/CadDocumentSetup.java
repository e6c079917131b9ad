/*
 * Builds the starting content of a DwgImage. create checks the image and picks a version-specific
 * subclass; initialize then runs the header, tables, blocks, objects and extras hooks in that
 * fixed order. The hooks are empty here, so subclasses do the work through the protected helpers.
 * Those helpers write header items and make table code sets, dictionaries and dictionary variables
 * whose object handles come from image.x(). Child dictionaries are soft-owned by one lazily
 * created root dictionary.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.groupcodes.GroupCodeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DwgImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionaryBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

public class CadDocumentSetup {
    protected final DwgImage image;
    /**
     * No table code field is assigned in this class; they start null and are protected, so
     * subclass steps can fill them, for example from createTableCodes.
     */
    protected CadSymbolTableGroupCodes layerTableCodes = null;
    protected CadSymbolTableGroupCodes lineTypeTableCodes = null;

    protected CadSymbolTableGroupCodes styleTableCodes = null;

    protected CadSymbolTableGroupCodes viewTableCodes = null;

    protected CadSymbolTableGroupCodes ucsTableCodes = null;

    protected CadSymbolTableGroupCodes vportTableCodes = null;

    protected CadSymbolTableGroupCodes appIdTableCodes = null;

    protected CadSymbolTableGroupCodes dimStyleTableCodes = null;

    protected CadSymbolTableGroupCodes blockTableCodes = null;

    protected CadDictionary rootDictionary = null;

    protected CadDocumentSetup(DwgImage image) {
        this.image = image;
    }

    /**
     * A null image fails first with ArgumentNullException2. Only AC1032 is supported, and every
     * other version throws CadFormatException. A null version makes the enum switch throw
     * NullPointerException.
     */
    public static CadDocumentSetup create(DwgImage image, CadAcadVersion version) {
        if (image == null) {
            throw new ArgumentNullException2("dwgImage");
        }
        switch (version) {

            case AC1032:
                return new Ac1032DocumentSetup(image);
            default:
                throw new CadFormatException();
        }
    }

    /**
     * Final so the step order cannot be overridden; a subclass overrides the individual hooks
     * instead.
     */
    public final void initialize() {
        initHeader();
        initTables();
        initBlocks();
        initObjects();
        initExtras();
    }

    protected void initHeader() {

    }

    protected void initTables() {

    }

    protected void initBlocks() {

    }

    protected void initObjects() {

    }

    protected void initExtras() {

    }

    protected final void addHeaderValue(CadHeaderAttribute name, Integer key,Object value) {
        Dictionary2<Integer, Object> list = new Dictionary2<>();
        list.addItem(key, value);
        addHeaderValues(name, list);
    }

    protected final void addHeaderValues(CadHeaderAttribute name,
            Dictionary2<Integer, Object> headerSetup) {
        // Header items follow the dictionary's iteration order; an empty dictionary still adds an
        // empty list under the name.
        ItemList baseHeaders = new ItemList<>();
        Dictionary2.Enumerator enumerator = headerSetup.iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair2 item = enumerator.nextEntry();
                baseHeaders.addItem(GroupCodeUtils.createHeaderItem((Integer) item.getKey(), item.getValue()));
            }
        } finally {
            // Disposes the enumerator even when createHeaderItem throws, but only if it is
            // Disposable.
            if (TypeUtils.isOfType(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }
        image.getHeader().a().addItem(name, baseHeaders);
    }

    // Julian date: today's day number plus the elapsed part of the day.
    protected final double getJulianDate() {
        // At 06:00 dayFrac is 21,600,000 ms. Subtracting it gives midnight's OA date, the constant
        // shifts that day count, and 21,600,000 / 86,400,000 adds 0.25.
        double dayFrac = DateTime.getNow().getTimeOfDay().getTotalMilliseconds();
        return TypeUtils.toDouble(DateTime.getNow().addMilliseconds(-dayFrac).toOADate()) + 2415019.0D + dayFrac
                / 86400000.0D;
    }

    /**
     * Each call gives a new set its own handle from image.x() and the soft owner "0", and calls
     * init only after both are set.
     */
    protected final CadSymbolTableGroupCodes createTableCodes() {

        CadSymbolTableGroupCodes tableCodes = new CadSymbolTableGroupCodes();
        tableCodes.setObjectHandle(image.x());
        tableCodes.setSoftOwner("0");
        tableCodes.init();
        return tableCodes;
    }

    protected final CadDictionary getRootDictionary() {
        if (rootDictionary == null) {
            createRootDictionary();
        }
        return rootDictionary;
    }

    /**
     * Replaces any existing root unconditionally; getRootDictionary only calls it while the field
     * is null.
     */
    protected final void createRootDictionary() {
        rootDictionary = new CadDictionary();
        rootDictionary.setObjectHandle(image.x());
        rootDictionary.setSoftOwner("0");
        rootDictionary.setCloningFlag((short) 1);
        rootDictionary.a(new ItemList<String>());
        rootDictionary.b(new ItemList<KeyValuePair2<Integer,String>>());

    }

    /**
     * Calls getRootDictionary first, so making any child dictionary also creates the root and sets
     * the child's soft owner to the root's handle.
     */
    protected final <T extends CadDictionaryBase> T createDictionary(Class<T> clazz) {
        CadDictionaryBase dictionaryBase = TypeUtils.newInstance(clazz);
        dictionaryBase.setObjectHandle(image.x());
        dictionaryBase.setSoftOwner(getRootDictionary().getObjectHandle());
        dictionaryBase.setNumreactors(1);
        dictionaryBase.setCloningFlag((short) 1);
        dictionaryBase.a(new ItemList<String>());
        dictionaryBase.b(new ItemList<KeyValuePair2<Integer,String>>());
       return (T) dictionaryBase;

    }

    /**
     * The second argument is stored as the soft owner, which
     * CadObjectCollection.relinkDictionaryVars matches against dictionary handles to attach the
     * variable.
     */
    protected final CadDictionaryVar createDictionaryVar(String name, String value) {
        CadDictionaryVar var = new CadDictionaryVar();
        var.setObjectHandle(image.x());
        var.setSoftOwner(value);
        var.setNumreactors(1);
        var.setValue(name);
        return var;
    }


}
