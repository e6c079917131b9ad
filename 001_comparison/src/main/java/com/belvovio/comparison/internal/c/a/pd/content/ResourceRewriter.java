/*
 * Writes operators into a page's content so they draw with the resources and graphics state of the
 * context they came from. applyResources wraps the operators in a save/restore pair and puts
 * before them one resource operator per resource type plus the state operators of the context and
 * its enclosing forms, renaming named resources through NameAllocator so they fit the page.
 * collectOperators supplies the enclosing forms' matrices, states and resources, outermost first,
 * and writeContents appends the block after making sure the page's existing content is itself
 * wrapped in a save/restore pair.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.naming.NameAllocator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;

/**
 * Manages Page content and resources.
 */
class ResourceRewriter {
    /**
     * Writes the operators to the page contents inside a save/restore pair, preceded by the
     * resource and graphics state operators in effect, renaming page resources where needed.
     */
    public static void applyResources(Page2 page,
            ResourceContext rs, FormElement stopAt,
            ItemList<PdfObject> operators) {
        // A null or empty list leaves the page untouched; no save/restore pair is written either.
        if (operators == null || operators.size() == 0) {
            return;
        }

        ItemList<PdfObject> newOperators = new ItemList<>();
        newOperators.addItem(new SaveState());

        // allocations records, per resource type key, the context whose names apply; here every
        // type of rs maps to rs, and collectOperators adds the types that only parent forms
        // define.
        Dictionary2 allocations = new Dictionary2<>();
        Iterator keys = rs.getElementsByType().keys().iterator();
        try {
            while (keys.hasNext()) {
                allocations.addItem(Byte.valueOf(TypeHelper.convert(keys.next(), byte.class).byteValue()), rs);
            }
        } finally {
            if (TypeHelper.isInstance(keys, Disposable.class)) {
                ((Disposable) keys).dispose();
            }
        }

        ItemMap<Byte, PdfObject> resources;
        ItemList<PdfObject> states;
        // Without a stop point the context's own map and state list are used directly; otherwise
        // the map is copied so adding parent resources does not change rs.
        if (stopAt == null) {
            resources = rs.getElementsByType();
            states = rs.getElements();
        } else {
            resources = new ItemMap<>(rs.getElementsByType());
            // Because collectOperators only adds missing keys, a resource type defined in rs wins
            // over the same type in any parent, and a nearer parent wins over a farther one.
            states = collectOperators(stopAt, allocations, resources);

            if (rs.getElementList() != null) {
                // The context's own state operators go after the parents' operators, so they take
                // effect last.
                states.addRange(rs.getElements());
            }
        }

        Iterator typeKeys = resources.keys().iterator();
        try {
            while (typeKeys.hasNext()) {
                // For example, a key of -1 becomes 255 after masking and is copied unchanged,
                // while a key of 3 is renamed using the context recorded for it in allocations.
                byte type = TypeHelper.convert(typeKeys.next(), byte.class).byteValue();
                // resource types up to 5 reference named page resources and may need renaming
                newOperators.addItem((type & 0xFF) <= 5
						? renameResource(page, resources.get_Item(Byte.valueOf(type)),
								(ResourceContext) allocations.get_Item(Byte.valueOf(type)))
						: resources.get_Item(Byte.valueOf(type)));
            }
        } finally {
            if (TypeHelper.isInstance(typeKeys, Disposable.class)) {
                ((Disposable) typeKeys).dispose();
            }
        }

        if (states != null) {
            newOperators.addRange(states);
        }

        // The resulting order is save, one resource operator per type, state operators, the given
        // operators, then restore.
        newOperators.addRange(operators);
        newOperators.addItem(new RestoreState());
        writeContents(page.getContents(), newOperators);
    }

    private static void writeContents(ContentCollection contents, ItemList<PdfObject> newOperators) {
        contents.beginUpdate();
        // Unless position 1 already holds a SaveState, a SaveState is inserted there and a
        // RestoreState appended, wrapping the existing content; a later call then finds the
        // SaveState and adds no second pair.
        if (contents.size() == 0 || !TypeHelper.isInstance(contents.getAt(1), SaveState.class)) {
            contents.insert(1, new SaveState());
            contents.add(new RestoreState());
        }

        // The new block goes after everything already on the page, with all changes made between
        // beginUpdate and endUpdate.
        contents.addAll(newOperators);
        contents.endUpdate();
    }

    /**
     * Collects operators of parent Form XObjects that affect the children.
     */
    static ItemList<PdfObject> collectOperators(FormElement stopAt,
            Dictionary2<Byte, ResourceContext> allocations, ItemMap<Byte, PdfObject> resources) {
        // ordered holds one operator list per form, nearest form first.
        ItemList ordered = new ItemList<>();
        FormElement target = stopAt;
        while (target != null) {
            // resources and allocations are filled in place, so the caller's maps see the
            // additions.
            for (Object itemObject : target.getResourceContext().getElementsByType()) {
                KeyValuePair2 item = (KeyValuePair2) itemObject;
                if (!((ItemMap) resources).containsKey(item.getKey())) {
                    ((ItemMap) resources).addItem(item.getKey(), item.getValue());
                }

                if (!((Dictionary2) allocations).containsKey(item.getKey())) {
                    ((Dictionary2) allocations).addItem(item.getKey(), (Object) target.getResourceContext());
                }
            }

            ItemList operators = new ItemList<>();
            Matrix2 matrix = target.getSource().getMatrix();
            // An identity matrix adds no ConcatMatrix, since it would not change the drawing.
            if ((matrix != null) && !matrix.isIdentity()) {
                operators.addItem(new ConcatMatrix(matrix));
            }

            if (target.getResourceContext().getElementList() != null) {
                operators.addRange(target.getResourceContext().getElements());
            }

            ordered.addItem(operators);
            target = target.getParent();
        }

        // Return the collected graphics state operators in reverse order
        ItemList operators = new ItemList<>();
        // Reversing puts the outermost form first: for C inside B inside A with stopAt C, the
        // lists are gathered as C, B, A and returned as A, B, C, so each matrix is applied inside
        // its parent's.
        for (int ii = ordered.size() - 1; ii >= 0; --ii) {
            operators.addRange((ItemCollection) ordered.get_Item(ii));
        }

        return operators;
    }

    static PdfObject renameXObject(Page2 page, PdfObject element, ResourceContext context) {
        return renameXObject(page, element, context, null);
    }

    static PdfObject renameXObject(Page2 page, PdfObject element,
            ResourceContext context, Dictionary2<String, String> allocations) {
        // element is expected to be an XObjectInvocation; only its name is read.
        String name = TypeHelper.cast(element, XObjectInvocation.class).getName();
        PdfObject result = element;
        // With a map, each original name is allocated once and every later use of it gets the same
        // page name; an invocation whose recorded name equals its own is returned unchanged.
        if (allocations != null) {
            String[] found = {null};
            boolean missingKey = !allocations.tryGetValue(name, found);
            String actualName = found[0];
            if (missingKey) {
                actualName = NameAllocator.allocate(page, name, "XObject", "Fm", context.getResources());
                result = new XObjectInvocation(actualName);
                allocations.set_Item(name, actualName);
            } else if (!StringFormatter.isSame(actualName, name)) {
                // there was already an allocation, but the name is different
                // so use that name
                result = new XObjectInvocation(actualName);
            }
        } else {
            // Without a map the name is allocated on every call with the extra true argument, and
            // a new invocation is returned even if the name comes back unchanged.
            String reservedName = NameAllocator.allocate(page, name, "XObject",
                    "Fm", context.getResources(), true);
            result = new XObjectInvocation(reservedName);
        }

        return result;
    }

    static PdfObject renameResource(Page2 page, PdfObject element, ResourceContext context) {
        return renameResource(page, element, context, null);
    }

    /**
     * Renames the resource referenced by a graphics state, color space or pattern color operator.
     */
    static PdfObject renameResource(Page2 page, PdfObject element,
            ResourceContext context, Dictionary2<String, String> allocations) {
        PdfObject renamed = element;
        // The checks run in this order and only the first match is handled; any other operator, or
        // one whose name stays the same, is returned as is.
        if (TypeHelper.isInstance(element, SetGraphicsState.class)) {
            String name = TypeHelper.cast(element, SetGraphicsState.class).getName();
            // Graphics state names are allocated under ExtGState with prefix GS, colour spaces
            // under ColorSpace with CS, and patterns under Pattern with P.
            String actualName = resolveName(page, name, "ExtGState", "GS", context, allocations);
            if (!StringFormatter.isSame(actualName, name)) {
                renamed = new SetGraphicsState(actualName);
            }
        } else if (TypeHelper.isInstance(element, NonStrokeColorSpace.class)) {
            String name = TypeHelper.cast(element, NonStrokeColorSpace.class).getName();
            String actualName = resolveName(page, name, "ColorSpace", "CS", context, allocations);

            if (!StringFormatter.isSame(actualName, name)) {
                renamed = new NonStrokeColorSpace(actualName);
            }
        } else if (TypeHelper.isInstance(element, StrokeColorSpace.class)) {
            String name = TypeHelper.cast(element, StrokeColorSpace.class).getName();
            String actualName = resolveName(page, name, "ColorSpace", "CS", context, allocations);
            if (!StringFormatter.isSame(actualName, name)) {
                renamed = new StrokeColorSpace(actualName);
            }
        } else if (TypeHelper.isInstance(element, SetStrokeColor.class)) {
            SetStrokeColor scn = TypeHelper.cast(element, SetStrokeColor.class);
            String name = scn.getPatternName();
            String actualName = resolveName(page, name, "Pattern", "P", context, allocations);
            if (!StringFormatter.isSame(actualName, name)) {
                // The colour values are carried over; only the pattern name changes.
                renamed = new SetStrokeColor(scn.getColorValues(), actualName);
            }
        } else if (TypeHelper.isInstance(element, SetFillColor.class)) {
            SetFillColor scn = TypeHelper.cast(element, SetFillColor.class);
            String name = scn.getPatternName();
            String actualName = resolveName(page, name, "Pattern", "P", context, allocations);
            if (!StringFormatter.isSame(actualName, name)) {
                renamed = new SetFillColor(scn.getColorValues(), actualName);
            }
        }

        return renamed;
    }

    static String resolveName(Page2 page, String name, String key, String prefix,
            ResourceContext context, Dictionary2<String, String> allocations) {
        String actualName = null;
        if (allocations != null) {
            // found serves as the out parameter of tryGetValue.
            String[] found = {actualName};
            boolean missingKey = !allocations.tryGetValue(name, found);
            actualName = found[0];
            // A name seen before reuses its recorded allocation, so each original name maps to one
            // page name within a map.
            if (missingKey) {
                actualName = NameAllocator.allocate(page, name, key, prefix, context.getResources());
                allocations.set_Item(name, actualName);
            }
        } else {
            // Without a map nothing is recorded between calls.
            actualName = NameAllocator.allocate(page, name, key, prefix, context.getResources(), true);
        }

        return actualName;
    }
}
