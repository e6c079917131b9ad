/*
 * Keeps the content-stream operators of a PDF object as an editable list. The list is parsed on
 * first use and written back into the object's stream data after each edit. Reads go through
 * getCommands, which calls loadCommands the first time; in tree mode the parser fills an operator
 * tree instead of the flat list. Most edits pass through applyChange to a list mutator that ends
 * in updateData, which serializes the list, encodes it and stores it in the target stream.
 * Listeners on each stream's data drop the parsed list when that data changes, except while
 * updateData is writing. Positions seen by callers are 1-based, and suppressUpdate/resumeUpdate
 * batch the writes.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.lib.pd.engine.operators.OperatorTree;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.operators.OperatorData;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.operators.OperatorParser;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.content.ContentStreamParser;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.generic.ArrayList2;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.generic.Iterator2;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.generic.FieldMap;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.factories.PdfObjectFactory;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.filters.FilterTypes;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.filters.Filters;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.filters.FilterType;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.filters.IFilter;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.lists.ElementList;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.lists.ActionList;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.lists.SortedList;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.lists.FieldEnumerator;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.maps.StringKeyMap;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfArray;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfStreamObject;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfStreamObjectImpl;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.objects.PdfOwnedObject;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.utils.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.iA.contexts.AbstractTask;
import com.belvovio.comparison.internal.c.a.pd.e.iA.contexts.LayoutContext;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.data.DefaultLayoutContext;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.caching.StreamCache;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.writers.StreamWriter;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.common.EngineDocument;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.common.StringHelper;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.errors.general.AnnotationException;
import com.belvovio.comparison.internal.shaded.lib.pd.engine.errors.general.OutOfRangeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OperatorCollection extends ContentCollection {

    /**
     * When true, operators are parsed into treeCommands, and size and getOperatorAt read from that
     * tree instead of the flat commands list.
     */
    private boolean treeMode;
    boolean isTreeMode() {
        return this.treeMode;
    }
    void setTreeMode(boolean value) {
        this.treeMode = value;
    }
    private Object parseLock = new Object();
    /**
     * Null means not parsed yet: getCommands and isCommandsParsed rely on that, and clearCache
     * sets it back to null to force a reparse on the next read.
     */
    private ArrayList2<AppearanceOperation> commands = null;
    /**
     * Installs a fresh empty list before parsing, so a null document or a tolerated parse failure
     * still leaves the collection parsed but empty, never null. Operations get sequential ids from
     * 1, and the id only advances when an entry is kept.
     */
    void loadCommands() {
        commands = new ArrayList2<AppearanceOperation>();
        if (document != null) {
            int oID = 1;
            OperatorParser treeBuilder = new ContentStreamParser();
            // The text-extraction mode must be set before parsing because the parser reads it
            // while building the result.
            treeBuilder.setFastTextExtractionMode(this.isFastTextExtractionMode());
            try {
                if (this.treeMode) {
                    // In tree mode only the tree is filled and bound to the engine; commands stays
                    // the empty list created above.
                    treeBuilder.parseTree(document, (PdfDocumentRef) CssUtils.safeCast(document, PdfDocumentRef.class), false, true);
                    this.treeCommands = treeBuilder.getTree();
                    this.treeCommands.bind(engine);
                } else {
                    ArrayList2 dd = treeBuilder.parse(document, (PdfDocumentRef) CssUtils.safeCast(document, PdfDocumentRef.class));
                    int ddCount = dd.size();
                    for (int j = 0; j < ddCount; j++) {
                        // Entries that come back null from the cast are skipped and do not use up
                        // an id.
                        OperatorData currentDD = (OperatorData) CssUtils.safeCast(dd.get_Item(j), OperatorData.class);
                        if (currentDD != null) {
                            AppearanceOperation op = AppearanceOperation.create(oID++, currentDD);
                            this.commands.addItem(op);
                            // The owner link lets each parsed operation refer back to this
                            // collection.
                            op.owner = this;
                        }
                    }
                }
            } catch (RuntimeException re) {
                // an error-tolerant parser keeps whatever it managed to read
                if (!treeBuilder.isErrorTolerant()) {
                    throw re;
                }
            } finally {
                // Runs whether the parse succeeded, threw, or was tolerated, so the stream cache's
                // memory is cleaned up after every load.
                StreamCache.getInstance().getMemoryManager().cleanup();
            }
        }
    }
    /**
     * True once the list exists, even when it is empty, as after a tree-mode parse.
     */
    public boolean isCommandsParsed() {
        return this.commands != null;
    }
    ArrayList2<AppearanceOperation> getCommands() {
        if (this.commands == null) {
            this.loadCommands();
        }
        return this.commands;
    }
    /**
     * Swapping in a new list writes it to the stream at once, or counts a pending update while
     * updates are suppressed.
     */
    void setCommands(ArrayList2<AppearanceOperation> value) {
        this.commands = value;
        updateData();
    }

    private byte[] cachedBytes = null;
    /**
     * Clears the shared buffer, then writes each non-null operation in list order, binding each
     * one to the engine before converting it to a command. Calling getCommands here may trigger
     * the first parse. The writer is disposed in finally even if a write throws.
     */
    private byte[] serialize() {
        if (cachedBytes != null) {
            return cachedBytes;
        }
        buffer.setLength(0L);
        StreamWriter bw = PdfObjectFactory.createWriter(buffer);
        try {
            bw.seek(0L, 2);
            ArrayList2 commands = getCommands();
            int count = commands.size();
            for (int i = 0; i < count; i++) {
                AppearanceOperation op = (AppearanceOperation) CssUtils.safeCast(commands.get_Item(i), AppearanceOperation.class);
                if (op != null) {
                    op.bind(engine);
                    op.toCommand().write(bw);
                }
            }
            bw.flush();
        } finally {
            if (bw != null) {
                bw.dispose();
            }
        }
        return buffer.toArray();
    }
    /**
     * 0 means the balance of the list is unknown, 1 means balanced and -1 means not balanced.
     * applyChange resets it to 0; clear, insert and appendItems can set it back to 1.
     */
    private int bracketState = 0;
    private ByteBuffer2 buffer = new ByteBuffer2();
    /**
     * Nesting depth of suppressUpdate calls; while it is above 0, updateData only increments
     * pendingUpdates.
     */
    private int suppressCount = 0;
    private int pendingUpdates = 0;
    private Object updateLock = new Object();
    /**
     * True while updateData is writing, so a change event caused by its own write does not make
     * clearCache discard the list being written.
     */
    private boolean updating = false;
    /**
     * Set by every applyChange and cleared by renumber. It is volatile so the unlocked first check
     * in renumber sees writes made by other threads.
     */
    volatile boolean dirty = false;
    private Object indexLock = new Object();
    private OperatorTree treeCommands = new OperatorTree();
    /**
     * The target object, already resolved past any indirect reference by the constructor; it is
     * either one stream or an array of streams.
     */
    PdfObjectRef document;
    private PdfDocumentRef engine;
    private boolean fastTextExtraction;
    /**
     * Registered on every stream's data object; when that data changes, the parsed list is
     * dropped.
     */
    private AbstractTask changeListener = new AbstractTask() {
        @Override
        public void execute() {
            clearCache();
        }
    };
    /**
     * Keyed by the data object itself, so attachListener can spot data that is already registered
     * and avoid adding the listener twice.
     */
    private StringKeyMap<LayoutContext, LayoutContext> listeners = new StringKeyMap<LayoutContext, LayoutContext>();

    /**
     * Under updateLock, builds an encoding dictionary copied from the document, picks the stream
     * to write, and stores the encoded serialization there. For an array target, each pass looks
     * at the first kid; an indirect kid is removed, and its object leaves the object table when
     * its reference count, once decremented, is 1 or less. A new stream is then appended as a
     * fresh reference to hold all the operators.
     */
    @Override
    public void updateData() {
        if (suppressCount > 0) {
            pendingUpdates++;
            return;
        }
        synchronized (this.updateLock) {
            updating = true;
            try {
                if (document != null) {
                    // The same index, 2, picks both the filter type recorded on the stream and the
                    // filter that encodes the bytes, so the two must stay in step.
                    FilterType filterType = FilterTypes.get(2);
                    IFilter filter = Filters.get(2);
                    PdfDictionary dict = new PdfDictionaryCopy((PdfDocumentRef) CssUtils.safeCast(document, PdfDocumentRef.class));
                    PdfArray kids = document.asArray();
                    // For a single stream, kids is null, so the stream's own keys are copied into
                    // the dictionary used for encoding.
                    if (kids == null || kids.size() <= 0) {
                        PdfStreamObject pge = document.asStream();
                        for (String s : (FieldMap.KeyCollection<String, ?>) pge.getKeys()) {
                            dict.put(s, pge.get(s));
                        }
                    }
                    PdfStreamObject page = null;
                    if (document.isArray()) {
                        int kidsCount = kids.size();
                        for (int i = kidsCount; i > 0; i--) {
                            PdfIndirectObject p = kids.get(0).asIndirect();
                            if (p != null) {
                                EngineDocument ed = (EngineDocument) engine.getServices().get("EngineDocument");
                                kids.removeAt(0);
                                if (ed.getReferenceCounter().decrement(p.getObjectId()) <= 1) {
                                    p.getObjectTable().remove(p);
                                    ed.getReferenceCounter().remove(p.getObjectId());
                                }
                            }
                        }
                        if (page == null) {
                            page = new PdfStreamObjectImpl((PdfDocumentRef) CssUtils.safeCast(document, PdfDocumentRef.class));
                            PdfDocumentRef doc = (PdfDocumentRef) CssUtils.safeCast(document, PdfDocumentRef.class);
                            // The new stream gets the table's next object number and generation 0.
                            kids.add(PdfObjectFactory.createReference(doc, doc.getObjectTable().nextObjectNumber(), 0, page));
                        }
                    } else {
                        page = document.asStream();
                    }
                    // If the data update raises its changed event, clearCache sees updating set
                    // and keeps the list.
                    byte[] contentBytes = filter.encode(this.serialize(), dict);
                    page.getData().update(filterType, dict, new ByteBuffer2(contentBytes));
                }
            } finally {
                // Reset in finally so that an exception during the write cannot leave clearCache
                // switched off for good.
                updating = false;
            }
        }
    }
    /**
     * The count is taken only from an ElementList or a List; any other Iterable counts as 0, so
     * nothing is inserted but updateData still runs. For several entries, inserting in ascending
     * index order puts each at its target position. Example: inserting X at 2 and Y at 3 into
     * [A,B,C] gives [A,X,B,C], then [A,X,Y,B,C].
     */
    private void insertItems(Iterable value) {
        int count = 0;
        if (value instanceof ElementList) {
            count = ((ElementList) value).size();
        } else if (value instanceof List<?>) {
            count = ((List<?>) value).size();
        }
        if (count == 1) {
            AppearanceOperation op = null;
            if (value instanceof ElementList) {
                op = (AppearanceOperation)((ElementList) value).get_Item(0);
            } else if (value instanceof List<?>) {
                op = (AppearanceOperation)((List<?>) value).get(0);
            }
            this.getCommands().insertItem(op.index - 1, op);
            op.owner = this;
        } else if (count > 1) {
            SortedList iav = new SortedList();
            for (Object op : value) {
                iav.addItem(((AppearanceOperation) op).getIndex(), (AppearanceOperation) op);
            }
            ArrayList2<AppearanceOperation> cc = this.getCommands();
            for (int i = 0; i < iav.size(); i++) {
                AppearanceOperation op = (AppearanceOperation) iav.getByIndex(i);
                cc.insertItem(op.getIndex() - 1, op);
                op.owner = this;
            }
        }
        this.updateData();
    }

    /**
     * Removes by each operation's stored index, not by identity, so those indices must match
     * current positions. Several entries are removed in descending index order so earlier removals
     * do not shift the ones still pending. Example: indices 2 and 4 in [A,B,C,D,E] remove D first,
     * then B, leaving [A,C,E].
     */
    private void removeItems(Iterable value) {
        int count = 0;
        if (value instanceof ElementList) {
            count = ((ElementList) value).size();
        } else if (value instanceof List<?>) {
            count = ((List<?>) value).size();
        }
        if (count == 1) {
            AppearanceOperation op = null;
            if (value instanceof ElementList) {
                op = (AppearanceOperation)((ElementList) value).get_Item(0);
            } else if (value instanceof List<?>) {
                op = (AppearanceOperation)((List<?>) value).get(0);
            }
            this.getCommands().removeAt(op.getIndex() - 1);
            op.owner = null;
        } else if (count > 1) {
            SortedList iav = new SortedList();
            for (Object op : value) {
                iav.addItem(((AppearanceOperation) op).getIndex(), (AppearanceOperation) op);
            }
            ArrayList2<AppearanceOperation> cc = this.getCommands();
            for (int i = iav.size() - 1; i >= 0; i--) {
                AppearanceOperation op = (AppearanceOperation) iav.getByIndex(i);
                cc.removeAt(op.getIndex() - 1);
                op.owner = null;
            }
        }
        this.updateData();
    }

    /**
     * Entries whose index is outside 1..size are skipped without an error. The size is read once
     * before the loop, since set_Item never changes it.
     */
    private void replaceItems(Iterable value) {
        int cc = this.getCommands().size();
        ArrayList2<AppearanceOperation> cc2 = this.getCommands();
        for (Object op : value) {
            if (op != null && ((AppearanceOperation) op).getIndex() > 0) {
                if (((AppearanceOperation) op).getIndex() <= cc) {
                    cc2.set_Item(((AppearanceOperation) op).getIndex() - 1, (AppearanceOperation) op);
                    ((AppearanceOperation) op).owner = this;
                }
            }
        }
        this.updateData();
    }

    /**
     * Appends in iteration order and ignores each entry's index; null entries are skipped.
     */
    private void addItems(Iterable value) {
        ArrayList2<AppearanceOperation> cc = this.getCommands();
        for (Object op : value) {
            if (op != null) {
                cc.addItem((AppearanceOperation) op);
                ((AppearanceOperation) op).owner = this;
            }
        }
        this.updateData();
    }

    // action: 0 = delete, 1 = insert, 2 = add, 3 = replace
    private void applyChange(Iterable entries, int action) {
        // The entries are passed to Restrictions.cutByRestriction before any mutator sees them.
        Restrictions.cutByRestriction(entries);
        switch (action) {
            case 0:
                this.removeItems(entries);
                break;
            case 1:
                this.insertItems(entries);
                break;
            case 2:
                this.addItems(entries);
                break;
            case 3:
                this.replaceItems(entries);
                break;
        }
        // After any change, stored indices may no longer match positions, and balance must be
        // checked again. An unknown action code changes nothing but still marks the collection
        // this way.
        this.dirty = true;
        this.bracketState = 0;
    }
    /**
     * Gives each operation its 1-based list position as its index. The second check inside the
     * lock stops two threads from renumbering the same change twice.
     */
    void renumber() {
        if (dirty) {
            synchronized (this.indexLock) {
                if (dirty) {
                    int count = this.getCommands().size();
                    ArrayList2<AppearanceOperation> cc = this.getCommands();
                    for (int i = 0; i < count; i++) {
                        ((AppearanceOperation) CssUtils.safeCast(cc.get_Item(i), AppearanceOperation.class)).setIndex(i + 1);
                    }
                    this.dirty = false;
                }
            }
        }
    }
    /**
     * In tree mode an empty tree triggers a reparse, so a stream with no operators is parsed again
     * on every call.
     */
    @Override
    public int size() {
        if (this.treeMode) {
            if (this.treeCommands.getOperators().size() == 0) {
                this.loadCommands();
            }
            return this.treeCommands.getOperators().size();
        }
        return this.getCommands().size();
    }
    public boolean isFastTextExtractionMode() {
        return this.fastTextExtraction;
    }
    /**
     * The flag only affects the next loadCommands; an already parsed list is not changed.
     */
    @Override
    void setCacheFlag(boolean value) {
        this.fastTextExtraction = value;
    }
    /**
     * The document must be a PdfOwnedObject; the engine is taken from the document that owns it.
     */
    OperatorCollection(PdfObjectRef document) {
        this(((PdfOwnedObject) document).getDocument(), document);
    }
    /**
     * An indirect reference is unwrapped once so the stored document is its target. With a null
     * document no listeners are attached, loadCommands yields an empty list, and updateData does
     * nothing.
     */
    OperatorCollection(PdfDocumentRef engine, PdfObjectRef document) {
        if (document != null) {
            if (document.isIndirect()) {
                document = document.asIndirect().getTarget();
            }
            this.document = document;
            this.attachListeners(document);
        }
        this.engine = engine;
    }
    /**
     * Removes changeListener from every registered data object but keeps the map entries.
     */
    void detachListeners() {
        Iterator iterator = this.listeners.getValues().iterator();
        while (iterator.hasNext()) {
            ((DefaultLayoutContext) iterator.next()).changed.remove(this.changeListener);
        }
    }
    /**
     * For an array, each element gets a listener; for anything else, the object itself does.
     */
    private void attachListeners(PdfObjectRef bd) {
        if (bd.isArray()) {
            Iterator iterator = bd.asArray().iterator();
            while (iterator.hasNext()) {
                this.attachListener((PdfObjectRef) iterator.next());
            }
        } else {
            this.attachListener(bd);
        }
    }
    /**
     * Objects that are not streams are ignored. Data that is already registered is first
     * unregistered, so the listener is attached only once.
     */
    private void attachListener(PdfObjectRef obj) {
        if (obj.asStream() != null) {
            LayoutContext key = obj.asStream().getData();
            if (this.listeners.containsKey(key)) {
                ((DefaultLayoutContext) key).changed.remove(this.changeListener);
                this.listeners.removeItemByKey(key);
            }
            ((DefaultLayoutContext) key).changed.add(this.changeListener);
            this.listeners.addItem(key, key);
        }
    }
    /**
     * Nulling the list makes the next getCommands reparse from the stream.
     */
    private void clearCache() {
        if (!this.updating) {
            this.commands = null;
        }
    }
    @Override
    public Iterator2<AppearanceOperation> getListIterator() {
        return new OperatorIterator(this);
    }
    /**
     * Visits the operations in the order given by OperatorIterator.
     */
    public void accept(PdfContentVisitor visitor) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ((AppearanceOperation) iterator.next()).accept(visitor);
        }
    }
    /**
     * The cursor is 0-based. hasNext itself moves it forward and next only returns the current
     * element, so each next must follow exactly one hasNext; calling hasNext twice skips an
     * element.
     */
    private static class OperatorIterator implements Iterator2 {

        private int index = -1;
        private OperatorCollection owner;

        public OperatorIterator(OperatorCollection owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasNext() {
            // index + 2 is the 1-based position of the element hasNext is about to move onto; for
            // example, position 1 on the first call.
            if (Restrictions.restricted(this.index + 2)) {
                return false;
            }
            // An empty collection returns false without moving the cursor.
            if (this.owner.size() == 0) {
                return false;
            }
            this.index++;
            return this.index < this.owner.size();
        }

        @Override
        public void reset() {
            this.index = -1;
        }
        /**
         * Before the first hasNext, the cursor is -1 and null is returned; after that, the 0-based
         * cursor is turned into the 1-based position getOperatorAt expects.
         */
        public AppearanceOperation current() {
            if (this.index >= 0) {
                Restrictions.checkIndex(this.index);
                return this.owner.getOperatorAt(index + 1);
            }
            return null;
        }
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
        @Override
        public void dispose() {
            this.owner.clear();
            this.reset();
        }

        @Override
        public Object next() {
            return this.current();
        }
    }

    /**
     * Checks the range 1..size, then goes straight to updateData without applyChange, so dirty and
     * bracketState keep their values.
     */
    private void setOperator(int index, AppearanceOperation value) {
        if (index <= 0 || index > this.size()) {
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
        Restrictions.checkIndex(index);
        this.getCommands().set_Item(index - 1, value);
        this.updateData();
    }
    /**
     * Converts the 1-based position to a 0-based one and reads from the tree or from the list,
     * depending on the mode.
     */
    private AppearanceOperation getOperatorAt(int index) {
        if (index <= 0 || index > this.size()) {
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
        Restrictions.checkIndex(index);
        return this.treeMode ? this.treeCommands.get(index - 1) : ((AppearanceOperation) this.getCommands().get_Item(index - 1));
    }
    /**
     * Wraps the single entry and applies it as an add, so it is appended at the end of the list.
     */
    @Override
    public void addOperator(AppearanceOperation entry) {
        entry.setIndex(this.size());
        List<AppearanceOperation> list = new ArrayList<AppearanceOperation>();
        list.add(entry);
        this.applyChange(list, 2);
    }
    /**
     * Looks up the operation currently at that position and passes it to the delete path.
     */
    public void delete(int index) {
        if (index <= 0 || index > this.size()) {
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
        List<AppearanceOperation> list = new ArrayList<AppearanceOperation>();
        list.add(this.getOperatorAt(index));
        this.applyChange(list, 0);
    }
    /**
     * Like delete(int), but the operation to delete is fetched through removeOperator.
     */
    @Override
    public void deleteUnrestricted(int index) {
        if (index <= 0 || index > this.size()) {
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
        List<AppearanceOperation> list = new ArrayList<AppearanceOperation>();
        list.add(this.removeOperator(index));
        this.applyChange(list, 0);
    }
    /**
     * Allows size + 1 so an entry can be placed at the end; with 3 operators, index 4 inserts at
     * list position 3.
     */
    @Override
    public void insertOperator(int index, AppearanceOperation entry) {
        if (index <= 0 || index > this.size() + 1) {
            throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
        entry.setIndex(index);
        ActionList list = new ActionList();
        list.addItem(entry);
        this.applyChange(list, 1);
    }
    /**
     * Every entry is checked for type and range before any change, so one bad entry throws while
     * the list is still untouched. Only an ElementList or a List is checked; other Iterables go to
     * applyChange unchecked.
     */
    public void replace(Iterable entries) {
        int selfCount = this.size();
        int count = 0;
        if (entries instanceof ElementList) {
            count = ((ElementList) entries).size();
        } else if (entries instanceof List<?>) {
            count = ((List<?>) entries).size();
        }
        if (entries instanceof ElementList) {
            for (int i = 0; i < count; i++) {
                AppearanceOperation entry = (AppearanceOperation) CssUtils.safeCast(((ElementList) entries).get_Item(i), AppearanceOperation.class);
                if (entry == null) {
                    throw new AnnotationException("Invalid type of operators array element, it must contain only Operator(s)");
                }
                if (entry.getIndex() <= 0 || entry.getIndex() > selfCount) {
                    throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
                }
            }
        } else if (entries instanceof List<?>) {
            for (int i = 0; i < count; i++) {
                AppearanceOperation entry = (AppearanceOperation) CssUtils.safeCast(((List<?>) entries).get(i), AppearanceOperation.class);
                if (entry == null) {
                    throw new AnnotationException("Invalid type of operators array element, it must contain only Operator(s)");
                }
                if (entry.getIndex() <= 0 || entry.getIndex() > selfCount) {
                    throw new AnnotationException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
                }
            }
        }
        this.applyChange(entries, 3);
    }
    /**
     * Copies the array into an ActionList so it goes through the same checks as replace(Iterable).
     */
    public void replace(AppearanceOperation[] arr) {
        ActionList list = new ActionList();
        AppearanceOperation[] arr2 = arr;
        for (AppearanceOperation op : arr2) {
            list.addItem(op);
        }
        this.replace(list);
    }
    @Override
    public AppearanceOperation getOperator(int index) {
        return this.getOperatorAt(index);
    }
    public void replaceOperator(int index, AppearanceOperation entry) {
        this.setOperator(index, entry);
    }
    /**
     * Range errors here raise OutOfRangeException; the other index checks raise
     * AnnotationException.
     */
    @Override
    public AppearanceOperation removeOperator(int index) {
        if (index <= 0 || index > this.size()) {
            throw new OutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text segments count.");
        }
        return this.treeMode ? this.treeCommands.get(index - 1) : ((AppearanceOperation) this.getCommands().get_Item(index - 1));
    }
    /**
     * When Restrictions.restricted reports the size, the caller's own collection is cut from the
     * end down to four entries; for example, six entries lose their last two. It is then deleted.
     */
    public void delete(Iterable entries) {
        if (entries instanceof ElementList) {
            if (Restrictions.restricted(((ElementList) entries).size())) {
                while (((ElementList) entries).size() > 4) {
                    ((ElementList) entries).removeAt(((ElementList) entries).size() - 1);
                }
            }
        } else if (entries instanceof List<?>) {
            if (Restrictions.restricted(((List<?>) entries).size())) {
                while (((List<?>) entries).size() > 4) {
                    ((List<?>) entries).remove(((List<?>) entries).size() - 1);
                }
            }
        }
        this.applyChange(entries, 0);
    }
    /**
     * The bracket state is read before applyChange resets it. When restricted, the first four
     * entries are copied into a new list, leaving the caller's collection as it was. Indices run
     * on from index; for example, index 3 with three entries gives 3, 4 and 5. Balance is kept as
     * known only for a prefix insert into a list that was balanced.
     */
    public void insert(int index, Iterable entries) {
        boolean bracket = this.bracketState == 1;
        if (entries instanceof List<?>) {
            if (Restrictions.restricted(((List<?>) entries).size())) {
                List<AppearanceOperation> list = new ArrayList<AppearanceOperation>();
                for (int i = 0; i < 4; i++) {
                    list.add((AppearanceOperation) ((List<?>) entries).get(i));
                }
                entries = list;
            }
        } else if (entries instanceof ElementList) {
            if (Restrictions.restricted(((ElementList) entries).size())) {
                ActionList list = new ActionList();
                for (int i = 0; i < 4; i++) {
                    list.addItem(((ElementList) entries).get_Item(i));
                }
                entries = list;
            }
        }
        int currentIndex = index;
        for (Object op : entries) {
            ((AppearanceOperation) op).setIndex(currentIndex++);
        }
        this.applyChange(entries, 1);
        if (index == 1 && bracket && this.isBalanced(entries)) {
            this.bracketState = 1;
        }
    }
    /**
     * The emptied list is written to the stream at once and is counted as balanced.
     */
    public void clear() {
        this.setCommands(new ArrayList2<AppearanceOperation>());
        this.bracketState = 1;
    }
    /**
     * Joins the string form of each operation, in iteration order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            StringHelper.append(sb, ((AppearanceOperation) iterator.next()).toString());
        }
        return sb.toString();
    }
    /**
     * Works like insert, but indices start after the current end; with size 5, two entries get 6
     * and 7. Balance is kept as known whenever the list was balanced and the appended entries are
     * balanced too.
     */
    private void appendItems(Iterable value) {
        boolean bracket = this.bracketState == 1;
        if (value instanceof ElementList) {
            if (Restrictions.restricted(((ElementList) value).size())) {
                List<AppearanceOperation> tmpList = new ArrayList<AppearanceOperation>();
                for (int i = 0; i < 4; i++) {
                    tmpList.add((AppearanceOperation) ((ElementList) value).get_Item(i));
                }
                value = tmpList;
            }
        } else if (value instanceof List<?>) {
            if (Restrictions.restricted(((List<?>) value).size())) {
                List<AppearanceOperation> tmpList = new ArrayList<AppearanceOperation>();
                for (int i = 0; i < 4; i++) {
                    tmpList.add((AppearanceOperation) ((List<?>) value).get(i));
                }
                value = tmpList;
            }
        }
        int currentIndex = this.size() + 1;
        for (Object op : value) {
            ((AppearanceOperation) op).setIndex(currentIndex++);
        }
        this.applyChange(value, 2);
        if (bracket && this.isBalanced(value)) {
            this.bracketState = 1;
        }
    }
    public void add(Iterable entries) {
        this.appendItems(entries);
    }
    // true when every operator sits inside a matching save/restore graphics state pair
    private boolean isBalanced(Iterable list) {
        int bracketCount = 0;
        for (Object op : list) {
            if (op instanceof AppearanceOperation.SaveGraphicsState) {
                bracketCount++;
            }
            if (op instanceof AppearanceOperation.RestoreGraphicsState) {
                bracketCount--;
            }
            if ((bracketCount == 0) && !(op instanceof AppearanceOperation.RestoreGraphicsState)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans the list only when the state is unknown and caches the result until the next change.
     */
    public boolean isBracketed() {
        if (this.bracketState == 0) {
            this.bracketState = this.isBalanced(this.getCommands()) ? 1 : -1;
        }
        return this.bracketState == 1;
    }


    /**
     * Calls nest; each must be matched by resumeUpdate or cancelUpdate.
     */
    @Override
    public void suppressUpdate() {
        this.suppressCount++;
    }
    /**
     * When the outermost resume is reached, any number of pending requests is flushed with a
     * single updateData. In tree mode the pending count is kept and no write happens.
     */
    @Override
    public void resumeUpdate() {
        this.suppressCount--;
        if (this.suppressCount == 0) {
            if (!this.treeMode) {
                if (this.pendingUpdates > 0) {
                    this.updateData();
                    this.pendingUpdates = 0;
                }
            }
        }
    }
    /**
     * Leaves the nesting level without writing; pending requests stay counted, so a later
     * outermost resume can still flush them.
     */
    @Override
    public void cancelUpdate() {
        this.suppressCount--;
    }

    /**
     * Returns the live list, so changes made directly to it skip updateData until something else
     * triggers a write.
     */
    @Override
    public ArrayList2<AppearanceOperation> getItems() {
        return this.getCommands();
    }

    /**
     * Reparses only if the list was already loaded; otherwise the next read loads it lazily
     * anyway.
     */
    void reloadIfLoaded() {
        if (this.commands != null) {
            this.loadCommands();
        }
    }
    /**
     * Empties the current list object before dropping it, so anyone still holding it from getItems
     * sees it empty; the next read reparses.
     */
    void clearCommands() {
        if (this.commands != null) {
            this.commands.clear();
            this.commands = null;
        }
    }

    /**
     * Each call returns a new OperatorIterator, the same as iterator() does.
     */
    @Override
    public FieldEnumerator getEnumerator() {
        return this.getListIterator();
    }

    @Override
    public Iterator iterator() {
        return this.getListIterator();
    }
}
