/*
 * Walks a page's content operators, and recursively those of the form XObjects it draws, building
 * a tree of content nodes. Each painted path becomes a path node and each form invocation becomes
 * a form element, each with a snapshot of the resource context in effect where it starts.
 * processPage must be called first: it resets the per-run collections, derives the starting matrix
 * from the page rotation and hands the page's operators to processElements. That loop keeps a
 * running ResourceContext that graphics-state operators update and that q and Q save and restore
 * through resourceStack. It collects path operators into the shared currentGroup until a painting,
 * clipping or n operator closes the group, and caches form results by object number so a form
 * drawn twice is parsed once.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.pdf.AnnotationCollection2;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Matrix2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Rotation;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.Bounds;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.transforms.TransformFactory;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.util.Iterator;

/**
 * Processes a page's content into a tree of content elements with corresponding ResourceContext objects.
 */
public class ContentProcessor implements Disposable
{
    /**
     * Maps a form's object number to the FormElement built the first time the form was drawn;
     * later invocations of that form take its resources and operators from here instead of parsing
     * the form again.
     */
    private Dictionary2<Integer, FormElement> groupsById;
    /**
     * Top-level nodes, those created with no parent form; nodes produced inside a form are added
     * to that form's resources instead.
     */
    private ContentNodeCollection rootNodes;
    /**
     * Page-level matrix set by setupGraphicsState: a rotation when the page has a non-zero
     * normalized /Rotate, otherwise a default Matrix2.
     */
    Matrix2 graphicsState;
    /**
     * Path node under construction, non-null from the re or m that starts a path until the
     * operator that paints, clips or discards it; being a field, it is shared by the recursive
     * calls made for nested forms.
     */
    private PathBuilder currentGroup;
    /**
     * Records the page's content collection and each form content collection that is actually
     * parsed; forms reused from groupsById are not added again.
     */
    private ItemList<ContentCollection> contentLists;
    /**
     * Saved contexts: q pushes a copy of the running context and Q pops it back, and form
     * processing pushes and pops one extra entry around its recursive call.
     */
    private Stack<ResourceContext> resourceStack;

    private void setupGraphicsState(Page2 page)
    {
        // Stays 0 when /Rotate is missing, null or not numeric, which leads to the default matrix
        // below.
        int rotateDegrees = 0;

        PdfPrimitive rotate = page.getPageObject().getDictionary().getRotation();
        if (rotate != null && !rotate.isNull() && rotate.isNumeric())
        {
            rotateDegrees += rotate.getNumeric().getInt();
            // Normalizes into the range from 0 up to one full turn: a value of -90 gains one turn,
            // and a value of exactly one turn drops to 0 and so also takes the no-rotation branch.
            while (rotateDegrees < 0)
            {
                rotateDegrees += PdfString.toDegrees(Rotation.on360);
            }
            while (rotateDegrees >= PdfString.toDegrees(Rotation.on360))
            {
                rotateDegrees -= PdfString.toDegrees(Rotation.on360);
            }
        }
        if (rotateDegrees != 0)
        {
            // The rotation centre comes from the crop box's x and y coordinates through
            // NumberRounder.ratio.
            Bounds cropBox = page.getPageObject().getDictionary().getBox();
            float cx = (float)NumberRounder.ratio(cropBox.getX1(), cropBox.getX2());
            float cy = (float)NumberRounder.ratio(cropBox.getY1(), cropBox.getY2());
            graphicsState = new Matrix2(TransformFactory.createRotation(rotateDegrees, cx, cy));
        }
        else
        {
            graphicsState = new Matrix2();
        }
    }

     /**
      * Gets the list of the {@link ContentNode} objects.
      */
    public final ContentNodeCollection getRootNodes()
    {
        return rootNodes;
    }

    /**
     * Processes the page's content.
     * @param page The page.
     */
    public final void processPage(Page2 page)
    {
        // Each call starts with empty collections, including the form cache, so a processor reused
        // for another page replaces the earlier results in rootNodes.
        initCollections();
        setupGraphicsState(page);
        // setupGraphicsState must run before the root context is built, because that context uses
        // graphicsState below.
        contentLists.addItem(page.getContents());

        ResourceContext context = new ResourceContext(page.getResources());
        // A rotated page gets its rotation recorded as a cm operator in the root context, so it
        // enters that context's matrix and pending list and every copy taken later inherits it.
        if (!graphicsState.isIdentity())
        {
            context.addTransform(new ConcatMatrix(graphicsState));
        }
        processContents(context, page.getContents(), page.getResources(), page);
    }

    private void initCollections()
    {
        groupsById = new Dictionary2<Integer, FormElement>();
        rootNodes = new ContentNodeCollection();
        contentLists = new ItemList<ContentCollection>();
        resourceStack = new Stack<ResourceContext>();
    }

    private void processContents(ResourceContext context, ContentCollection contents, PageResources resources, Page2 page)
    {
        processElements(context, contents, resources, page, null);
    }

    private void processElements(ResourceContext context, ContentCollection contents, PageResources resources, Page2 page, FormElement parent)
    {
        // Counts open BT blocks; operators inside a text object, including nested BT/ET pairs, are
        // skipped entirely, neither interpreted nor added to the parent form, and BT and ET
        // themselves are never added either.
        int dropMarker = 0;
        boolean inGroup = parent != null;

        // Elements are addressed 1-based: index runs from 1 to size inclusive.
        for (int index = 1, eLength = contents.size(); index <= eLength; index++)
        {
            PdfObject el = contents.getElementAt(index);
            if (el != null)
            {
                if (TypeHelper.isInstance(el, BeginText.class))
                {
                    dropMarker++;
                }
                else if (TypeHelper.isInstance(el, EndText.class))
                {
                    dropMarker--;
                }
                else
                {
                    if (dropMarker == 0)
                    {
                        // The case number is the operator's position in operatorTable; names not
                        // in the table match no case but are still recorded by addToGroup below.
                        switch (operatorTable.indexOf(el.getValueString()))
                        {
                            case 0: // gs
                            {
                                // State operators update the open path's own context as well as
                                // the running one, because the path took its snapshot when it
                                // started and changes made mid-path must reach it too.
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addFontSelect(el);
                                }
                                context.addFontSelect(el);
                                break;
                            }
                            case 1: // w
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped6(el);
                                }
                                context.addTyped6(el);
                                break;
                            }
                            case 2: // J
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped7(el);
                                }
                                context.addTyped7(el);
                                break;
                            }
                            case 3: // j
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped8(el);
                                }
                                context.addTyped8(el);
                                break;
                            }
                            case 4: // M
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped9(el);
                                }
                                context.addTyped9(el);
                                break;
                            }
                            case 5: // d
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped10(el);
                                }
                                context.addTyped10(el);
                                break;
                            }
                            case 6: // ri
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped11(el);
                                }
                                context.addTyped11(el);
                                break;
                            }
                            case 7: // i
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTyped12(el);
                                }
                                context.addTyped12(el);
                                break;
                            }
                            case 8: // q
                            {
                                // Pushing a copy keeps later changes to the running context out of
                                // the saved entry.
                                resourceStack.push(context.copy());
                                break;
                            }
                            case 9: // Q
                            {
                                // Replaces the running context with the saved one, dropping every
                                // change made since the matching q; the open path's context is not
                                // restored.
                                context = resourceStack.pop();
                                break;
                            }
                            case 10: // cm
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addTransform(el);
                                }
                                context.addTransform(el);
                                break;
                            }
                            case 11: // re
                            case 12: // m
                            {
                                // re or m starts a new path node only when none is open, using a
                                // snapshot copy of the context; with one already open, such as a
                                // second subpath, the operator is just appended.
                                if (currentGroup == null)
                                {
                                    ResourceContext contextCopy = context.copy();
                                    ItemList<PdfObject> operators = new ItemList<PdfObject>();
                                    operators.addItem(el);
                                    currentGroup = PathBuilder.create(operators, contextCopy, contents, page).apply(parent).build();
                                }
                                else
                                {
                                    currentGroup.getElementCollection().addItem(el);
                                }
                                break;
                            }
                            case 13: // l
                            case 14: // c
                            case 15: // v
                            case 16: // y
                            case 17: // h
                            {
                                currentGroup.getElementCollection().addItem(el);
                                break;
                            }
                            case 18: // S
                            case 19: // s
                            case 20: // f
                            case 21: // F
                            case 22: // f*
                            case 23: // B
                            case 24: // B*
                            case 25: // b
                            case 26: // b*
                            {
                                // A painting operator with no open path only reaches addToGroup;
                                // otherwise it closes the path and attaches the node to the page
                                // root or to the enclosing form.
                                if (currentGroup != null)
                                {
                                    currentGroup.getElementCollection().addItem(el);
                                    if (parent == null)
                                    {
                                        rootNodes.add(currentGroup);
                                    }
                                    else
                                    {
                                        parent.getResources().add(currentGroup);
                                    }
                                    currentGroup = null;
                                }
                                break;
                            }
                            case 27: // W
                            case 28: // W*
                            {
                                // Looks one operator ahead: if a painting operator follows, W or
                                // W* is left alone and the painting case closes the path.
                                // Otherwise the path only clips, so its operators and the W itself
                                // become pending entries of the running context, where they carry
                                // into later snapshots, and the path node is dropped.
                                if (!isGroupOperator(contents.getElementAt(index + 1).getValueString()))
                                {
                                    Iterator iterator = currentGroup.getElementCollection().iterator();
                                    try
                                    {
                                        while (iterator.hasNext())
                                        {
                                            PdfObject operator = (PdfObject)iterator.next();
                                            context.addPending(operator);
                                        }
                                    }
                                    finally
                                    {
                                        // The iterator is disposed when it supports Disposable,
                                        // even if adding the operators throws.
                                        if (TypeHelper.isInstance(iterator, Disposable.class))
                                        {
                                            ((Disposable)iterator).dispose();
                                        }
                                    }
                                    context.addPending(el);
                                    currentGroup = null;
                                }
                                break;
                            }
                            case 29: // CS
                            case 30: // cs
                            case 31: // SC
                            case 32: // SCN
                            case 33: // sc
                            case 34: // scn
                            case 35: // G
                            case 36: // g
                            case 37: // RG
                            case 38: // rg
                            case 39: // K
                            case 40: // k
                            {
                                if (currentGroup != null)
                                {
                                    currentGroup.getResourceContext().addOperation(el);
                                }
                                context.addOperation(el);
                                break;
                            }
                            case 41: // add
                            {
                                // Recorded only as pending on the running context, not on an open
                                // path's context.
                                context.addPending(el);
                                break;
                            }
                            case 42: // n
                            {
                                // n after a path discards the node without attaching it; a
                                // standalone n is kept as pending in the context.
                                if (currentGroup != null)
                                {
                                    currentGroup = null;
                                }
                                else
                                {
                                    context.addPending(el);
                                }
                                break;
                            }
                            case 43: // Do
                            {
                                processXObject(context, el, resources, contents, parent, page);
                                break;
                            }
                        }
                        // Inside a form, every operator outside text objects is also appended to
                        // the form element's operator list, after any nested form it invokes has
                        // been processed.
                        addToGroup(el, parent, inGroup);
                    }
                }
            }
        }
    }

    private void processXObject(ResourceContext context, PdfObject el, PageResources resources, ContentCollection contents, FormElement parent, Page2 page)
    {
        XObjectInvocation invocation = TypeHelper.cast(el, XObjectInvocation.class);
        AnnotationCollection2 xObjects = resources.getXObjects();
        if (xObjects == null)
        {
            return;
        }
        // Only names for which isFormField returns true are expanded; other XObjects, and
        // resources with no XObject collection, produce no node.
        if (!xObjects.isFormField(invocation.getName()))
        {
            return;
        }
        FormXObject form = xObjects.getItemByName(invocation.getName());
        // A form already seen in this run: the new element gets its own copy of the
        // invocation-time context and its own parent link, but reuses the resources and operators
        // of the first element built for that object number.
        if (groupsById.containsKey(form.getEngineObj().getObjectNumber()))
        {
            FormElement formElement = FormElement.create(form, invocation, context.copy(), contents, page).chain(parent).withResources(groupsById
                    .get_Item(form.getEngineObj().getObjectNumber()).getResources(), true).withOperators(groupsById.get_Item(form.getEngineObj().getObjectNumber()).getOperators()).build();
            if (parent == null)
            {
                rootNodes.add(formElement);
            }
            else
            {
                parent.getResources().add(formElement);
            }
        }
        else
        {
            // First sight of this form: its content is parsed recursively with a fresh context
            // built from the form's own resources, so parsing starts without the caller's state,
            // which is kept only in the element's context copy.
            FormElement formElement = FormElement.create(form, invocation, context.copy(), contents, page).chain(parent).build();
            ResourceContext formContext = new ResourceContext(form.getResourcesField());
            // resourceStack gains one entry for the nested parse and loses it afterwards; when the
            // form's q and Q balance, the stack ends as it began.
            resourceStack.push(formContext.copy());
            processElements(formContext, form.getContents(), form.getResourcesField(), page, formElement);
            resourceStack.pop();
            // The form element is attached only after its own content has been parsed into it.
            if (parent != null)
            {
                parent.getResources().add(formElement);
            }
            else
            {
                rootNodes.add(formElement);
            }
            contentLists.addItem(form.getContents());
            // Cached by object number so later Do operators for the same form take the reuse
            // branch above.
            groupsById.addItem(form.getEngineObj().getObjectNumber(), formElement);
        }
    }

    private void addToGroup(PdfObject el, FormElement parent, boolean inGroup)
    {
        // inGroup is true only when parent is non-null, as set at the top of processElements.
        if (inGroup)
        {
            parent.getOperators().addItem(el);
        }
    }

    static boolean isGroupOperator(String operatorName)
    {
        // Only the nine painting operators S through b*, table indices 18 to 26, count; any other
        // name, including one absent from the table, returns false.
        switch (operatorTable.indexOf(operatorName))
        {
            case 18: // S
            case 19: // s
            case 20: // f
            case 21: // F
            case 22: // f*
            case 23: // B
            case 24: // B*
            case 25: // b
            case 26: // b*
            {
                return true;
            }
            default:
            {
            }
        }
        return false;
    }

    /**
     * Operator names, looked up by their index.
     */
    private static final NameIndex operatorTable = new NameIndex("gs", "w", "J", "j", "M", "d", "ri", "i", "q", "Q", "cm", "re", "m", "l", "c", "v", "y", "h", "S", "s", "f", "F", "f*", "B", "B*", "b", "b*", "W", "W*", "CS", "cs", "SC", "SCN", "sc", "scn", "G", "g", "RG", "rg", "K", "k", "add", "n", "Do");

    private boolean disposed;

    @Override
    public final void dispose()
    {
        disposeInternal(true);
    }

    protected void disposeInternal(boolean disposing)
    {
        // Calls after the first do nothing.
        if (disposed)
        {
            return;
        }
        if (disposing)
        {
            // Disposes each top-level node before clearing the collection; nodes nested inside
            // forms are not visited here directly.
            Iterator iterator = rootNodes.createNodeEnumerator();
            while (iterator.hasNext())
            {
                ContentNode contentNode = (ContentNode)iterator.next();
                contentNode.dispose();
            }
            rootNodes.clear();
            // rootNodes is null afterwards, so getRootNodes returns null after disposal.
            rootNodes = null;
        }
        disposed = true;
    }
}
