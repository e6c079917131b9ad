/*
 * Maps function names used in property expressions to FunctionDefinition objects and dispatches
 * calls to them. Each thread gets its own registry through a ThreadLocal, and each registry builds
 * its name table lazily on its first evaluate call. A call looks the name up and sets the argument
 * count. It then evaluates the raw arguments against the property list under the property maker's
 * name, and finally runs the definition with a fresh FunctionContext.
 */
package com.belvovio.comparison.internal.c.a.h.f.functions;

import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.FunctionContext;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.expressions.PropertyException;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.makers.PropertyMaker;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.propertylists.PropertyList;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ThreadSafe;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.values.StyleNode;

public class FunctionRegistry {
    /**
     * One registry per thread, so neither the lazily built table nor the definition instances it
     * creates are shared between threads.
     */
    @ThreadSafe
    private static ThreadLocal<FunctionRegistry> instance = new ThreadLocal<FunctionRegistry>();

    /**
     * Creates the calling thread's registry on its first request and returns that same instance on
     * every later call from that thread.
     */
    public static FunctionRegistry getInstance() {
        if (instance.get() == null) {
            instance.set(new FunctionRegistry());
        }
        return instance.get();
    }


    private FunctionRegistry() {
    }

    /**
     * Name-to-definition table; stays null until the first evaluate call fills it through
     * createFunctionTable.
     */
    private ItemMap<String, FunctionDefinition> functions;

    /**
     Evaluates a function with name, parameters and the context
    
     @param function The function to evaluate
     @param area     The property list
     @return The result of the function evaluation.
     */
    public StyleNode evaluate(FunctionValue function, PropertyList area, PropertyMaker propertyConstant) {
        if (functions == null)
            functions = createFunctionTable();

        // The lookup uses the function name exactly as stored in the FunctionValue.
        if (functions.containsKey(function.getName())) {
            FunctionDefinition def = functions.get_Item(function.getName());

            // A new context is built per call, pairing the property being computed with the
            // property list.
            FunctionContext context = new FunctionContext(propertyConstant, area); // new interpreted context of function
            // The same definition object serves every call on this thread, so this count is
            // overwritten on each call before arguments are evaluated and before evaluate runs.
            def.setArgumentCount(function.getArguments().length);
            StyleNode[] evaluatedArguments = def.evaluateArguments(function.getArguments(), area, propertyConstant.getName());
            return def.evaluate(evaluatedArguments, context);
        }

        // Reached for any name not registered in createFunctionTable.
        throw new PropertyException(StringUtils.concat("no such function: ", function.getName()));
    }

    /**
     * Registers eighteen built-in functions under their expression names; a function becomes
     * callable only once it is added here.
     */
    private ItemMap<String, FunctionDefinition> createFunctionTable() {
        ItemMap<String, FunctionDefinition> table = new ItemMap<>();
        table.addItem("ceiling", new CeilingFunction());
        table.addItem("abs", new AbsFunction());
        table.addItem("floor", new FloorFunction());
        table.addItem("round", new RoundFunction());
        table.addItem("min", new MinFunction());
        table.addItem("max", new MaxFunction());
        table.addItem("rgb", new RgbFunction());
        table.addItem("system-color", new SystemColorFunction());
        table.addItem("from-table-column", new FromTableColumnFunction());
        table.addItem("from-parent", new FromParentFunction());
        table.addItem("proportional-column-width", new ProportionalColumnWidthFunction());
        table.addItem("label-end", new LabelEndFunction());
        table.addItem("body-start", new BodyStartFunction());
        table.addItem("rgb-icc", new RgbIccFunction());
        table.addItem("rgb-named-color", new RgbNamedColorFunction());
        table.addItem("cie-lab-color", new CieLabColorFunction());
        table.addItem("cmyk", new CmykFunction());
        table.addItem("rect", new RectFunction());
        return table;
    }
}
