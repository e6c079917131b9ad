/*
 * Abstract document base that owns the state shared across a document: the root node, style, list
 * and header tables, settings, custom properties, a node set, an optional background shape,
 * listeners, and counters for drawing, style and list ids. copy builds an independent document by
 * rebuilding or copying each of these for the new owner, resetting the change log and the lazily
 * built registries. createChangeRecord always counts a change but returns a record only while the
 * change log is non-empty, and applyInsert and applyRemove route such records into the log by
 * action code. The page color is read from and written to the fill of a type-1 background shape.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ColorDefaults;

import java.awt.Color;
import java.util.Map;

/**
 * Base class for all Document implementations.
 
 */
public abstract class DocumentBase<T extends Node2> extends ChildList<T>
{
    /**
     * Holds a back-reference to this document, so copy gives the copy its own new root rather than
     * sharing this one.
     */
    private Node2 rootNode;
    private ChangeLog changeLog;
    /**
     * Incremented by createChangeRecord on every call, whether or not that call returns a record.
     */
    private int changeCount;
    /**
     * Handed out by nextDrawingIdValue and overwritten by setDrawingId.
     */
    private int nextDrawingId;
    private int nextStyleId;
    private int listIndex;

    /**
     * Both registries are created on first use by their getters and set to null in copy, so a copy
     * builds its own instead of sharing these.
     */
    private FieldRegistry fieldState;
    private DocumentView extraState;
    private FontTable2 styles;
    private DocumentStyles lists;
    private ListCollection headers;
    private TabList tabs;
    private RtfDocumentProperties settings;
    private PropertyMap properties;
    private CloneableItemList nodeSet;
    /**
     * Null when there is no background; when set, its fill color is what getPageColor returns.
     */
    private ElementContext2 backgroundShape;
    private PageListener pageListener;
    private Logger2 renderListener;

    boolean flagOne = false;

    boolean flagTwo = false;

    /**
     * Seeds the drawing id counter at 100000 and the style id counter at 32767. The root node,
     * lists and headers receive this document as their owner.
     */
    protected DocumentBase()
    {
        rootNode = new RootNode(this);
        nextDrawingId = 100000;
        nextStyleId = 32767;
        styles = new FontTable2();
        lists = new DocumentStyles(this);
        headers = new ListCollection(this);
        tabs = new TabList();
        settings = new RtfDocumentProperties();

        properties = new PropertyMap();
        nodeSet = new CloneableItemList();
        changeLog = new ChangeLog();
    }

    abstract void onBeginLoad();

    abstract void onEndLoad();

    abstract boolean isLoading();

    abstract PageBuilder createPageBuilder();

    abstract FontTable3 createLayout();

    @Override
    Node2 copy(boolean copyDocumentContent, CloneContext context) throws Exception
    {
        // The superclass copy is finished here by replacing every member that is tied to its owner
        // document or that must not be shared with the original.
        DocumentBase copy = (DocumentBase)super.copy(copyDocumentContent, context);
        copy.rootNode = new RootNode(copy);
        copy.changeLog = new ChangeLog();

        // Cleared so the copy's getters create a fresh DocumentView and FieldRegistry for the
        // copy.
        copy.fieldState = null;
        copy.extraState = null;

        copy.styles = styles.copy();
        // Lists, headers and the node set are rebuilt for the copy as owner. Styles and settings
        // use their own copy methods.
        copy.lists = lists.copyFor(copy);

        copy.headers = headers.cloneFor(copy, context);
        copy.settings = settings.copy();

        // Properties are re-added entry by entry into a new map, so later edits to one document's
        // properties do not reach the other. Each key and value is cast to String.
        PropertyMap propertiesCopy = new PropertyMap();
        for (Map.Entry entry : properties)
        {
            propertiesCopy.add((String)entry.getKey(), (String)entry.getValue());
        }
        copy.properties = propertiesCopy;
        copy.nodeSet = nodeSet.cloneFor(copy, context);

        // The background shape is cloned through the copy's cloner, with this document as source
        // and the copy as target, so the clone belongs to the copy.
        if (backgroundShape != null)
            copy.backgroundShape =
                (ElementContext2)copy.cloneNodeWith(backgroundShape, true, 0, context);

        if (copyDocumentContent)
        {
            // If we have SDTs, their IDs must be synched.
            ItemList sdtPrsOrig = collectionOf(28, true);
            // Ids are paired by index. This relies on the copy's collection, gathered with the
            // same arguments, listing the same items in the same order as the original's.
            if (sdtPrsOrig.getCount() != 0)
            {
                ItemList sdtPrsCopy = copy.collectionOf(28, true);

                sdtPrsOrig.getCount();
                sdtPrsCopy.getCount();

                for (int i = 0; i < sdtPrsCopy.getCount(); i++)
                {
                    ((SdtProperties)sdtPrsCopy.itemAt(i)).setId(((SdtProperties)sdtPrsOrig.itemAt(i)).getId());
                }
            }
        }

        return copy;
    }

    /**
     * Clones a node of any type.
     
     * @param node The node to clone. Can be from a different document.
     * @param isImportFormat Passed on to the node cloner.
     */
    public Node2 cloneNode(Node2 node, boolean isImportFormat) throws Exception
    {
        // Uses export purpose 0 and no clone context.
        return cloneNodeWith(node, isImportFormat, 0, null);
    }

    /**
     * Clones a node of any type.
     
     * @param node The node to clone. Can be from a different document.
     * @param isImportFormat Passed on to the node cloner.
     * @param exportPurpose Mode passed on to the node cloner.
     */
    public Node2 cloneNodeAt(Node2 node, boolean isImportFormat, int exportPurpose) throws Exception
    {
        return cloneNodeWith(node, isImportFormat, exportPurpose,null );
    }

    /**
     * The cloner takes the node's own document as source and this document as target. That is what
     * lets the node come from another document. The context may be null.
     */
    private Node2 cloneNodeWith(Node2 node, boolean isImportFormat, int exportPurpose,
                                CloneContext context) throws Exception
    {
        NodeCloner cloner = new NodeCloner(node.getDocument(), this, exportPurpose);
        Node2 result = cloner.copyFrom(node, isImportFormat, context);
        return result;
    }

    /**
     * The counter is bumped before the check, so getChangeCount counts every change. While the log
     * is empty the method returns null. applyInsert and applyRemove return early in that case
     * before they read the record.
     */
    final ChangeRecord createChangeRecord(Node2 node, Node2 parent, Node2 nextSibling, int action)
    {
        changeCount++;
        if (changeLog.isEmpty() == false)
            return new ChangeRecord(node, parent, nextSibling, action);

        return null;
    }

    /**
     * Action 0 goes to addInsert and action 1 goes to addRemove. Any other action raises
     * IllegalStateException, which is wrapped in a RuntimeException like every other failure from
     * the log.
     */
    final void applyInsert(ChangeRecord record)
    {
        try
        {
            if (changeLog.isEmpty())
                return;

            int action = record.getAction();
            switch (action)
            {
                case 0:
                    changeLog.addInsert(record);
                    break;
                case 1:
                    changeLog.addRemove(record);
                    break;
                default:
                    throw new IllegalStateException("Unknown node changed action.");
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reverses what applyInsert adds: action 0 goes to undoInsert and action 1 goes to undoRemove,
     * with the same handling of unknown actions and failures.
     */
    final void applyRemove(ChangeRecord record)
    {
        try
        {
            if (changeLog.isEmpty())
                return;

            switch (record.getAction())
            {
                case 0:
                    changeLog.undoInsert(record);
                    break;
                case 1:
                    changeLog.undoRemove(record);
                    break;
                default:
                    throw new IllegalStateException("Unknown node changed action.");
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    final void recordChange(ChangeMarker base)
    {
        changeLog.add(base);
    }

    final boolean isChangeRecorded(ChangeMarker changeMark)
    {
        return changeLog.contains(changeMark);
    }

    /**
     * Gets the page listener if any is set.
     */
    public PageListener getPageListener()
    {
        return pageListener;
    }

    /**
     * Sets the page listener.
     */
    public void setPageListener(PageListener value)
    {
        pageListener = value;
    }

    final int getChangeCount()
    {
        return changeCount;
    }

    /**
     * Gets the root node.
     */
    final Node2 getRootNode()
    {
        return rootNode;
    }

    public FontTable2 getStyles()
    {
        return styles;
    }

    public DocumentStyles getLists()
    {
        return lists;
    }

    public ListCollection getHeaders()
    {
        return headers;
    }

    final TabList getTabs()
    {
        return tabs;
    }

    /**
     * Gets the render listener which receives events.
     
     */
    public Logger2 getRenderListener()
    {
        return renderListener;
    }

    /**
     * Sets the render listener which receives events.
     
     */
    public void setRenderListener(Logger2 value)
    {
        renderListener = value;
    }

    /**
     * Returns the next drawing identifier and increments the counter.
     
     */
    final int nextDrawingIdValue()
    {
        // Post-increment: the first call after construction returns 100000, the next returns
        // 100001.
        return nextDrawingId++;
    }

    final void setDrawingId(int value)
    {
        nextDrawingId = value;
    }

    final int nextStyleIdValue()
    {
        // Post-increment: the first call after construction returns 32767, then 32768.
        return nextStyleId++;
    }

    final void setStyleId(int value)
    {
        nextStyleId = value;
    }

    final void resetListIndex()
    {
        // The next nextListIndex call then returns 0.
        listIndex = 0;
    }

    /**
     * Returns the next list index and increments the counter.
     
     */
    final int nextListIndex()
    {
        return listIndex++;
    }

    /**
     * Document settings.
     
     */
    final RtfDocumentProperties getSettings()
    {
        return settings;
    }

    /**
     * Property set map.
     
     */
    PropertyMap getProperties()
    {
        return properties;
    }

    /**
     * A node set collection.
     
     */
    final CloneableItemList getNodeSet()
    {
        return nodeSet;
    }

    /**
     * Background shape
     
     */
    public ElementContext2 getBackgroundShape()
    {
        return backgroundShape;
    }

    /**
     * Null clears the background. A non-null shape must belong to this document, have no container
     * node and be of shape type 1. If any check fails, IllegalArgumentException is thrown before
     * any state changes.
     */
    public void setBackgroundShape(ElementContext2 value)
    {
        if (value != null)
        {
            if (value.getDocument() != this)
                throw new IllegalArgumentException("The shape was created from a different document.");

            if (value.getContainerNode() != null)
                throw new IllegalArgumentException("The shape is a child of another node.");

            if (value.getShapeType() != 1)
                throw new IllegalArgumentException(
                    "Only a rectangle shape can be set as a document background.");
        }

        backgroundShape = value;
        // Keeps the settings' display flag in step with whether a background is set.
        settings.displayInfo.setDisplayBackgroundShape(backgroundShape != null);
    }

    /**
     * Sets the background shape without validation.
     
     */
    final void setBackgroundShapeRaw(ElementContext2 value)
    {
        // Skips every check in setBackgroundShape and leaves the settings display flag as it was.
        backgroundShape = value;
    }

    /**
     * Background/page color.
     
     */
    public Color getPageColor()
    {
        // Clearing the background makes this return the default page color again.
        if (getBackgroundShape() != null)
            return getBackgroundShape().getFillColor();

        return ColorDefaults.DEFAULT_PAGE_COLOR;
    }

    public void setPageColor(Color value)
    {
        // Replaces any existing background with a new type-1 shape owned by this document. Because
        // the new shape has no container, it passes the checks in setBackgroundShape.
        setBackgroundShape(new ElementContext2(this, 1));
        getBackgroundShape().setFillColor(value);
        getBackgroundShape().getToggle().setOn(false);
    }

    final DocumentView getDocumentView()
    {
        // Created on first request and reused after that. copy resets it to null.
        if (extraState == null)
            extraState = new DocumentView(this);

        return extraState;
    }

    final FieldRegistry getFieldRegistry()
    {
        if (fieldState == null)
            fieldState = new FieldRegistry();

        return fieldState;
    }
}
