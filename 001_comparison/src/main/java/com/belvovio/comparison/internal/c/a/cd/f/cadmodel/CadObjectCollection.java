/*
 * List of CAD objects that can copy itself and move dictionary variables into their owning
 * dictionaries. relinkDictionaryVars pulls every CadDictionaryVar out of the list and indexes the
 * remaining dictionaries by normalized object handle. It then hands each variable to the
 * dictionary whose handle matches its soft owner.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDictionaryVar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Collection of CAD objects.
 */
public class CadObjectCollection extends ItemList<CadBaseObject> implements CadCloneable {

    /**
     * The copy is a new list holding the same element references, not copies of the objects.
     */
    @Override
    public Object deepClone() {
        CadObjectCollection collection = new CadObjectCollection();
        for (CadBaseObject baseObject : this) {
            collection.addItem(baseObject);
        }
        return collection;
    }

    /**
     * Relinks the dictionary variables to the correct dictionary.
     */
    public final void relinkDictionaryVars() {
        // Variables are collected before removal so they survive the removeAll below.
        ItemList<CadBaseObject> vars = findAll(new Predicate2<CadBaseObject>() {
            @Override
            public boolean matches(CadBaseObject iObject) {
                return TypeUtils.isInstanceOf(iObject, CadDictionaryVar.class);
            }
        });
        removeAll(new Predicate2<CadBaseObject>() {
            @Override
            public boolean matches(CadBaseObject iObject) {
                return TypeUtils.isInstanceOf(iObject, CadDictionaryVar.class);
            }
        });
        // Handles are normalized on both sides; with duplicate handles, the first dictionary in
        // list order wins.
        Dictionary2<String, CadDictionary> dictionaries = new Dictionary2<>();
        for (CadBaseObject object : this) {
            if (TypeUtils.isInstanceOf(object, CadDictionary.class)
                    && !dictionaries.containsKey(StringUtils.normalize(object.getObjectHandle()))) {
                dictionaries.addItem(StringUtils.normalize(object.getObjectHandle()), (CadDictionary) object);
            }
        }
        Iterator iterator = vars.iterator();
        try {
            while (iterator.hasNext()) {
                CadDictionaryVar dictionaryVar = (CadDictionaryVar) iterator.next();
                CadDictionary[] found = { null };
                // A variable with a null soft owner, or one naming no dictionary in the list, ends
                // up in neither the list nor a dictionary.
                boolean hasValue = dictionaryVar.getSoftOwner() != null
                        && dictionaries.tryGetValue(StringUtils.normalize(dictionaryVar.getSoftOwner()), found);
                CadDictionary dictionary = found[0];
                if (hasValue) {
                    dictionary.h().addItem(dictionaryVar);
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, even if adding a
            // variable throws.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
