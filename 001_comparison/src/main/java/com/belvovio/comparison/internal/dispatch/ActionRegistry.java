/*
 * Builds a keyword-to-handler index from a fixed series of operation sets, then hands an execution
 * context to each set. The constructor first calls createHandlers, which calls registerOperation
 * once per operation set. Each call appends the set to the operations list and files every
 * keyword/Runnable pair from that set's factory under a HandlerList shared by keyword. Only after
 * the list is filled does the constructor walk it with ActionRegistry$2 and the context, so the
 * walk follows registration order. getHandlers exposes the finished map.
 */
package com.belvovio.comparison.internal.dispatch;

import com.belvovio.comparison.internal.imaging2.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ProfileEntry;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging2.internal.MaxpTable.ListUtils;
import com.belvovio.comparison.internal.imaging2.internal.actions.HandlerList;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ConversionOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ArithmeticOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.BooleanOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ArrayOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ValueSink;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.StringOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.PathOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.StackOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ShapeMerger;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ComparisonOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ControlOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.DictionaryOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.MessageInfo;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.CellsFileInfo;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.LoadFormatLoader;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.PaintingOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.OperationSet;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.OdfAttribute;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.ShapeStyleElement;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.GraphicsStateOperations;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.InstantMessengerType;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.EncodingHelper;
import com.belvovio.comparison.internal.imaging2.internal.FontHeader.DeviceOperations;

public class ActionRegistry {
    /**
     * Filled only by registerOperation, in registration order. The constructor and attachContext
     * read it to visit every set with the context.
     */
    private final ObjectList<OperationSet> operations = new ObjectList<>();
    /**
     * Final map from keyword to HandlerList, built once by createHandlers; one keyword may hold
     * entries from several operation sets.
     */
    private final com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap handlers;

    public ActionRegistry(com.belvovio.comparison.internal.imaging2.internal.execution.ExecutionContext context) {
        // This runs before the null check, so the operation sets are created and registered even
        // when the context is null; the ArgumentNullException comes afterwards. It must come
        // before the forEach below because createHandlers is what fills operations; walking first
        // would visit an empty list.
        handlers = createHandlers();

        if (context == null) {
            throw new ArgumentNullException("context");
        }

        // Visits each registered operation set in the order createHandlers added it, using the
        // same ActionRegistry$2 callback that attachContext uses.
        ListUtils.forEach(operations, new ActionRegistry$2(this, context));
    }

    public final com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap getHandlers() {
        return this.handlers;
    }

    /**
     * Repeats the constructor's context step on the existing operation sets. It rejects a null
     * context before touching the list and does not rebuild the handler map.
     */
    private void attachContext(com.belvovio.comparison.internal.imaging2.internal.execution.ExecutionContext context) {
        if (context == null) {
            throw new ArgumentNullException("context");
        }

        ListUtils.forEach(this.operations, new ActionRegistry$2(this, context));
    }

    /**
     * Adds a single handler for one operation set under a keyword, using the same find-or-create
     * rule as registerOperation. The first call for a keyword creates and stores a new
     * HandlerList; later calls append to that list, so duplicate keywords accumulate rather than
     * replace.
     */
    private static void addHandler(com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap handlersMap,
            OperationSet operation, String keyword, Runnable handler) {
        com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap localMap = handlersMap;
        Object handlerList;

        Object[] out = new Object[1];
        // tryGetValue returns true when the key is present and fills out[0]. The flag is negated,
        // so success is true when the keyword is missing and a new list must be created.
        boolean success = !localMap.tryGetValue(keyword, out);
        handlerList = out[0];
        if (success) {
            handlerList = new HandlerList(keyword);
            localMap.put(keyword, handlerList);
        }

        HandlerList jList = (HandlerList) handlerList;
        jList.add(new HandlerEntry(keyword, operation, handler));
    }

    /**
     * The call order fixes the order of the operations list. For any keyword that several sets
     * supply, it also fixes the order of HandlerEntry items in that keyword's HandlerList. For
     * example, if two sets both produce the same keyword, the set registered earlier here has its
     * entry first.
     */
    private com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap createHandlers() {
        com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap map = new com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap();

        registerOperation(new OdfAttribute(), map, new ActionRegistry$13(this));
        registerOperation(new InstantMessengerType(), map, new ActionRegistry$18(this));
        registerOperation(new EncodingHelper(), map, new ActionRegistry$19(this));
        registerOperation(new ArithmeticOperations(), map, new ActionRegistry$20(this));
        registerOperation(new StackOperations(), map, new ActionRegistry$21(this));
        registerOperation(new ArrayOperations(), map, new ActionRegistry$22(this));
        registerOperation(new ValueSink(), map, new ActionRegistry$23(this));
        registerOperation(new ShapeMerger(), map, new ActionRegistry$1(this));
        registerOperation(new ControlOperations(), map, new ActionRegistry$3(this));
        registerOperation(new ComparisonOperations(), map, new ActionRegistry$4(this));
        registerOperation(new ShapeStyleElement(), map, new ActionRegistry$5(this));
        registerOperation(new StringOperations(), map, new ActionRegistry$6(this));
        registerOperation(new DictionaryOperations(), map, new ActionRegistry$7(this));
        registerOperation(new LoadFormatLoader(), map, new ActionRegistry$8(this));
        registerOperation(new ConversionOperations(), map, new ActionRegistry$9(this));
        registerOperation(new BooleanOperations(), map, new ActionRegistry$10(this));
        registerOperation(new PathOperations(), map, new ActionRegistry$11(this));
        registerOperation(new MessageInfo(), map, new ActionRegistry$12(this));
        registerOperation(new PaintingOperations(), map, new ActionRegistry$14(this));
        registerOperation(new GraphicsStateOperations(), map, new ActionRegistry$15(this));
        registerOperation(new DeviceOperations(), map,
                new ActionRegistry$16(this));
        registerOperation(new CellsFileInfo(), map, new ActionRegistry$17(this));

        return map;
    }

    /**
     * Adds the operation set to operations before asking handlersFactory for its keyword
     * dictionary, then files each entry in handlersMap. The factory receives the same instance
     * that is stored, so each HandlerEntry refers to the object the constructor later visits with
     * the context.
     */
    private <T extends OperationSet> void registerOperation(T operation,
            com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap handlersMap,
            com.belvovio.comparison.internal.imaging2.internal.functional.delegates.ArrayPredicate<T, Dictionary<String, Runnable>> handlersFactory) {
        this.operations.addItem(operation);

        com.belvovio.comparison.internal.imaging2.internal.actions.HandlerMap localMap = handlersMap;
        Dictionary.Enumerator enumerator = handlersFactory
                .invoke(operation).iterator();
        try {
            while (enumerator.hasNext()) {
                ProfileEntry current = enumerator.next();
                // Keys and values come back untyped from the enumerator and are cast to String and
                // Runnable; an entry of another type fails with ClassCastException.
                String keyword = (String) current.getKey();
                Runnable handler = (Runnable) current.getValue();

                Object handlerList;

                Object[] out = {null};
                boolean success = !localMap.tryGetValue(keyword, out);
                handlerList = out[0];

                if (success) {
                    handlerList = new HandlerList(keyword);
                    localMap.put(keyword, handlerList);
                }

                HandlerList jList = (HandlerList) handlerList;
                jList.add(new HandlerEntry(keyword, operation, handler));
            }
        } finally {
            // Disposing in finally releases the enumerator even when a cast or a map insert throws
            // partway through the dictionary. Entries already filed stay in the map.
            enumerator.dispose();
        }
    }
}
