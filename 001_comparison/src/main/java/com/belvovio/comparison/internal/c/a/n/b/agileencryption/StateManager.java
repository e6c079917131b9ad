/*
 * Owns the state stores that record property sets for objects, and hands out updaters that write
 * into them and a DocumentModel reader over them. createWriter updates the one top-level store,
 * while getOrCreateUpdater keeps a store per object key under each guid key, created on first
 * request. All per-key stores under one guid key share that key's entries dictionary, and every
 * per-key store shares one pending-writes list, which is also passed to the reader.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.layout.DocumentModel;
import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class StateManager {
   private final IRevisionDictionaries store = new StateStore();
   private final KeyedList<ExtendedGuid, KeyedList<ObjectId, IRevisionDictionaries>> stateMaps = new KeyedList();
   private final KeyedList<ExtendedGuid, IGenericDictionary<ObjectId, PropertySetSource>> dictionaryMaps = new KeyedList();
   private final List<ObjectSpaceIdBytes> sharedWrites = new List();
   private Context context;

   public StateManager(Context context) {
      this.setContext(context);
   }

   public Context getContext() {
      return this.context;
   }

   private void setContext(Context value) {
      this.context = value;
   }

   public StateUpdater createWriter() {
      return new StateUpdater((StateStore)this.store, this.getContext());
   }

   /**
    * Repeated calls with the same guid key and object id return new updaters over the same store,
    * so their updates accumulate; the guid's entries dictionary is created together with its map
    * on first use.
    */
   public StateUpdater getOrCreateUpdater(ExtendedGuid kguid, ObjectId key) {
      if (!this.stateMaps.containsKey(kguid.getKey())) {
         this.stateMaps.add(kguid.getKey(), new KeyedList());
         this.dictionaryMaps.add(kguid.getKey(), new Dictionary());
      }

      if (!this.stateMaps.get(kguid.getKey()).containsKey(key)) {
         StateStore store = new StateStore((IGenericDictionary)this.dictionaryMaps.get(kguid.getKey()));
         store.setPendingWrites(this.sharedWrites);
         this.stateMaps.get(kguid.getKey()).add(key, store);
      }

      return new StateUpdater((StateStore)this.stateMaps.get(kguid.getKey()).get(key), this.getContext());
   }

   /**
    * Passes the same top-level store, per-guid maps and pending-writes list that the updaters
    * write to.
    */
   public DocumentModel createReader() {
      return new DocumentModel(this.getContext(), this.store, this.stateMaps, this.sharedWrites);
   }
}
