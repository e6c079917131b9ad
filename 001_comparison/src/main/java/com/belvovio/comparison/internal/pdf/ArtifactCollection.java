/*
 * Builds and maintains the list of content artifacts on one page by walking the page's content
 * operators, and edits that content when artifacts are added or removed. The constructor calls
 * loadArtifacts, whose recursive collectArtifacts tracks the transform stack, the active font and
 * the marked-content nesting depth. It gathers each top-level block recognized by isArtifact into
 * an element list, and createArtifact picks a PageStamp subclass from the block's property
 * dictionary. Removal finds the block again in the page content by recorded index, tag value or
 * operator sequence and cuts it out; removal and insertion of foreign stamps then re-run
 * loadArtifacts. Positions given to callers start at 1.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.helpers.ReadOnlyMarker;
import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.markedcontent.ArtifactTag;
import com.belvovio.comparison.internal.pdf.internal.markedcontent.MarkedContentInfo;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.pdf.internal.tokens.ArtifactPropertyReader;
import com.belvovio.comparison.internal.pdf.internal.tokens.ContentToken;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.MatrixStack;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemIterator;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.pdf.internal.ms.System.OutOfRangeException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.CryptographicException;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.pdf.operators.BeginMarkedContentWithProperties;
import com.belvovio.comparison.internal.c.a.pdf.operators.ConcatMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;

import java.util.Iterator;

/**
 * The content artifacts defined on the page.
 */
public class ArtifactCollection implements ReadOnlyList {

    ////////////////////////////////////////////////////////////////////////////////
    private static final class ArtifactType extends EnumBase {
        static {
            // Registers the four named members, with values 0 to 3, in the EnumBase registry when
            // the class is initialized.
            EnumBase.register(new EnumBase.EnumDefinition(ArtifactType.class, Integer.class) {
                {
                    addMember("Unknown", 0L);
                    addMember("Text", 1L);
                    addMember("Image", 2L);
                    addMember("Page", 3L);
                }
            });
        }

    }
    /**
     * Walks the owner's artifacts by 1-based position. index starts at -1 and hasNext advances it
     * before comparing with size, so each next must follow exactly one hasNext. next then returns
     * getArtifact(index + 1); after the first hasNext, index is 0 and next returns artifact 1.
     */
    private static class ArtifactIterator implements ItemIterator {

        private ArtifactCollection owner;
        private int index = -1;

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
        ArtifactIterator(ArtifactCollection collection) {
            this.owner = collection;
        }

        /**
         * Gets the next artifact in the enumerable.
         */
        public PageStamp nextArtifact() {
            return this.owner.getArtifact(this.index + 1);
        }

        @Override
        public boolean hasNext() {
            return ++index < this.owner.size();
        }

        @Override
        public void reset() {
            // Returns to the before-first position, so the next hasNext moves to position 0 again.
            index = -1;
        }

        @Override
        public void dispose() {

        }

        @Override
        public Object next() {
            return nextArtifact();
        }

        
    }
    ////////////////////////////////////////////////////////////////////////////////

    private ItemList<PageStamp> artifacts = null;
    private Object lock = new Object();
    /**
     * Page whose contents and resources are read when loading and rewritten when stamps are added
     * or removed.
     */
    private Page page;

    /**
     * Gets the number of elements contained in the {@link ReadOnlyList}.
     */
    @Override
    public int size() {
        return artifacts.size();
    }

    /**
     * Writes the artifacts in list order into array, starting at index and taking one slot per
     * artifact, so the array needs room for size() entries from index on.
     */
    void copyTo(PageStamp[] array, int index) {
        for (PageStamp artifact : artifacts) {
            ArrayUtils.wrap((Object) array).setAt(artifact, index++);
        }
    }

    /**
     * Reports whether a begin-marked-content element opens an artifact, and returns its property
     * dictionary through the one-element array. The slot is cleared first, so a caller that reuses
     * the array never sees the dictionary of an earlier element. Two forms are recognized: a
     * MarkedContentInfo whose first operand is the Artifact token, and an ArtifactTag named
     * Artifact. The second form yields no dictionary.
     */
    private boolean isArtifact(PdfObject tag, ArtifactFactory[] artifact) {

        artifact[0] = null;

        // Marked content tagged as Artifact, optionally followed by its properties
        MarkedContentInfo mci = TypeHelper.asType(tag.resolveValue(), MarkedContentInfo.class);
        if (mci != null && mci.getOperands().size() > 0) {
            ContentToken token = ((ContentToken) mci.getOperands().get_Item(0)).getToken();
            if (token.kind == 6 && "Artifact".equals(token.getText())) {
                // The property dictionary exists only when a second operand follows the tag; it is
                // parsed against the page object.
                if (mci.getOperands().size() > 1) {
                    artifact[0] = ArtifactPropertyReader.parse(((ContentToken) mci.getOperands().get_Item(1)).getToken(), this.getPage().getPageObject()).getDictionary();
                }

                return true;
            }
        }

        ArtifactTag artifactTag = TypeHelper.asType(tag.resolveValue(), ArtifactTag.class);
        if (artifactTag != null && "Artifact".equals(artifactTag.getTagName())) {
            return true;
        }

        return false;
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    public ItemIterator<PageStamp> iterator() {
        return new ArtifactIterator(this);
    }

    /**
     * Chooses the PageStamp subclass from the Subtype entry of the artifact dictionary. A missing
     * dictionary, key or value leaves subType empty and falls through to createPaginationArtifact.
     * For example, Subtype Footer yields a FooterArtifact, while Subtype Logo goes on to the
     * pagination check.
     */
    private PageStamp createArtifact(PageStamp.RenderContext renderContext, ItemList<PdfObject> elements, ArtifactFactory artifact) {
        String subType = StringFormatter.EMPTY;
        if (null != artifact && artifact.containsKey("Subtype") && artifact.get("Subtype").getValue() != null)
            subType = artifact.get("Subtype").getValue().toString();

        PageStamp result;
        if ("Watermark".equals(subType)) {
            result = new PdfWatermark(this, renderContext, elements, artifact);
        } else if ("Background".equals(subType)) {
            result = new BackgroundArtifact(this, renderContext, elements, artifact);
        } else if ("Header".equals(subType)) {
            result = new HeaderArtifact(this, renderContext, elements, artifact);
        } else if ("Footer".equals(subType)) {
            result = new FooterArtifact(this, renderContext, elements, artifact);
        } else if ("BatesN".equals(subType)) {
            result = new BatesNumbering(this, renderContext, elements, artifact);
        } else {
            result = this.createPaginationArtifact(renderContext, elements, artifact);
        }
        return result;
    }

    /**
     * Handles Pagination artifacts whose Attached array names an edge; only name entries are
     * collected, and exactly one of Bottom or Top decides the class. Attached [/Bottom] gives a
     * FooterArtifact and [/Top] a HeaderArtifact. [/Top /Bottom], an empty array or any other type
     * gives a plain PageStamp.
     */
    private PageStamp createPaginationArtifact(PageStamp.RenderContext renderContext, ItemList<PdfObject> elements, ArtifactFactory artifact) {

        if (null != artifact && artifact.containsKey("Type") && artifact.get("Type").getValue() != null &&
                "Pagination".equals(artifact.get("Type").getValue().toString()) &&
                artifact.containsKey("Attached") && artifact.get("Attached").asArray() != null) {

            ItemList<String> attached = new ItemList<String>();
            Iterator iterator = artifact.get("Attached").asArray().getItems().iterator();
            while (iterator.hasNext()) {
                PdfPrimitive attachedItem = (PdfPrimitive) iterator.next();
                if (attachedItem.isName()) {
                    attached.addItem(attachedItem.getValue().toString());
                }
            }

            if (attached.containsItem("Bottom") && !attached.containsItem("Top")) {
                return new FooterArtifact(this, renderContext, elements, artifact);
            }
            if (!attached.containsItem("Bottom") && attached.containsItem("Top")) {
                return new HeaderArtifact(this, renderContext, elements, artifact);
            }
        }

        return new PageStamp(this, renderContext, elements, artifact);
    }

    /**
     * Scans one content sequence and appends each top-level artifact block to artifacts.
     * parentTransform is the current transform, dictionary and captureArtifact describe the block
     * being captured, and depth counts open marked-content sections. The font and transform in
     * effect when a block opens go into the RenderContext of the created stamp.
     */
    private void collectArtifacts(Matrix2 parentTransform, ContentCollection contents, PageResources resources, ItemList<PageStamp> artifacts) {
        ArtifactFactory dictionary = null;
        int depth = 0;
        boolean captureArtifact = false;
        ItemList<PdfObject> artifactElements = null;
        Matrix2 parentTransformSnapshot = new Matrix2();
        MatrixStack<Matrix2> stack = new MatrixStack<Matrix2>();
        String activeFont = StringFormatter.EMPTY;

        for (PdfObject element : contents) {
            if (TypeHelper.isType(element, SaveState.class))
            {
                // Save pushes the current transform so the matching restore can bring it back; a
                // restore with an empty stack keeps the current transform.
                stack.push(parentTransform);
            } else if (TypeHelper.isType(element, SetFont.class)) {
                activeFont = TypeHelper.asType(element, SetFont.class).getName();
            } else if (TypeHelper.isType(element, RestoreState.class)) {
                if (stack.size() > 0) {
                    parentTransform = stack.pop();
                }
            } else if (TypeHelper.isType(element, BeginMarkedContent.class) || TypeHelper.isType(element, BeginMarkedContentWithProperties.class)) {
                // Only a block opened at depth 0 can start an artifact; nested sections are
                // recorded as part of the enclosing block by the check at the end of the loop.
                if (depth == 0) {

                    ArtifactFactory[] outDictionary = new ArtifactFactory[] { dictionary };
                    captureArtifact = isArtifact(element, outDictionary);
                    dictionary = outDictionary[0];
                    if (captureArtifact) {
                        // The stamp renders with the transform in effect when its block opens, not
                        // with changes made inside the block.
                        parentTransformSnapshot = parentTransform;
                        artifactElements = new ItemList<PdfObject>();
                        artifactElements.addItem(element);
                    }
                }
                depth++;
            } else if (element instanceof EndMarkedContent) {
                depth--;

                if (depth == 0) {
                    // The closing marker completes the element list before the stamp is built from
                    // it.
                    if (captureArtifact) {
                        artifactElements.addItem(element);
                        PageStamp artifact = createArtifact(new PageStamp.RenderContext(resources, parentTransformSnapshot, activeFont), artifactElements, dictionary);
                        artifacts.addItem(artifact);
                    }

                    // Resetting here keeps elements between blocks out of any capture.
                    artifactElements = null;
                    captureArtifact = false;
                }
            } else if (element instanceof ConcatMatrix) {
                // The new matrix is combined with the current transform, so later blocks and
                // XObjects see the combined transform.
                parentTransform = TypeHelper.asType(element, ConcatMatrix.class).getMatrix().concat(parentTransform);
            } else if (element instanceof XObjectInvocation && depth == 0) {
                String xName = TypeHelper.asType(element, XObjectInvocation.class).getName();
                if (resources.getXObjects().contains(xName)) {
                    StyleContainer xStyle = resources.getXObjects().get(xName);
                    if (xStyle != null) {
                        // The recursion uses the XObject's own contents and resources with the
                        // current transform, but starts with an empty font and a fresh save stack.
                        collectArtifacts(parentTransform, xStyle.getContents(), xStyle.getResources(), artifacts);
                    }
                }
            }

            // Adds every element inside a captured block except its opening marker, which was
            // added when the block began; nested begin markers (depth above 1) are added here. The
            // closing marker was added above and is skipped here because depth is 0 by then.
            if (depth > 0 && captureArtifact && (!(element instanceof BeginMarkedContent) && !(element instanceof BeginMarkedContentWithProperties) || depth > 1)) {
                artifactElements.addItem(element);
            }
        }
    }

    ArtifactCollection(Page page) {
        // enterScope and exitScope bracket the load, and the finally block runs exitScope even if
        // reading the contents throws.
        PdfDocumentBase.enterScope();
        try {
            this.page = page;
            this.loadArtifacts();
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    private void loadArtifacts() {
        // Replaces the list with a fresh one built from the page's current matrix, contents and
        // resources, dropping any stamps held before.
        artifacts = new ItemList<PageStamp>();
        collectArtifacts(this.page.getPageMatrix(), this.page.getContents(), this.page.getResourcesField(), artifacts);
    }

    /**
     * Gets the artifact at the specified index.
     * @param index The index of artifact.
     * @return Pdf artifact.
     */
    public PageStamp getArtifact(int index) {
        // Positions start at 1: with 3 artifacts, indexes 1 to 3 are valid, and 0 or 4 throw
        // OutOfRangeException.
        if (index <= 0 || index > size()) {
            throw new OutOfRangeException(String.format("Index of artifact is out of range. Correct index value is between 1 and %1$s", size()));
        }
        return TypeHelper.asType(artifacts.get_Item(index - 1), PageStamp.class);
    }

    /**
     * Attaches specified {@link PageStamp} instance to the page.
     * @param artifact
     */
    public void addArtifact(PageStamp artifact) {
        // An AbstractPageElement is inserted only if it accepts this page's number, and then as a
        // clone; any other stamp is inserted as given.
        AbstractPageElement resource = TypeHelper.asType(artifact, AbstractPageElement.class);
        if (resource != null) {
            if (resource.trySetValue(this.getPage().getPageNumber())) {
                this.insertArtifact(artifact.cloneArtifact());
            }
        } else {
            this.insertArtifact(artifact);
        }
    }

    private void insertArtifact(PageStamp artifact) {
        PdfDocumentBase.enterScope();
        try {
            // A stamp that has no owner or is already owned here is written as it is. setPage and
            // setDocument come before writeTo, so the stamp has its page and resources before it
            // emits content.
            if (null == artifact.owner || artifact.owner == this) {


                artifacts.addItem(artifact);
                artifact.setPage(this);

                artifact.setDocument(this.getPage().getResourcesField());
                artifact.writeTo(this.page.getContents());
            } else {
                // A stamp owned by another collection is cloned so that instance is left alone,
                // and the list is then rebuilt from the content just written.
                PageStamp copy = artifact.cloneArtifact();

                artifacts.addItem(copy);
                copy.setPage(this);

                copy.setDocument(this.getPage().getResources());
                copy.writeTo(this.page.getContents());

                loadArtifacts();    //Update artifact list.
            }
        } finally {
            PdfDocumentBase.exitScope();
        }
    }

    Page getPage() {
        return this.page;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Adds "artifact" object to the end of the collection.
     * @param artifact PDF content artifact.
     */
    public void append(PageStamp artifact) {
        this.addArtifact(artifact);
    }

    /**
     * Returns the content position of the first BeginMarkedContent that opens an artifact whose
     * dictionary's tag entry has text equal to value, or -1. Only BeginMarkedContent elements are
     * examined.
     */
    private int indexOfSubtype(String value) {
        for (int i = 1; i <= getPage().getContents().size(); i++) {
            PdfObject element = getPage().getContents().getElement(i);
            if (element instanceof BeginMarkedContent) {
                ArtifactFactory dictionary = null;

                ArtifactFactory[] outDictionary = new ArtifactFactory[] { dictionary };
                boolean isArtifact = isArtifact(element, outDictionary);
                dictionary = outDictionary[0];
                if (isArtifact && dictionary != null && dictionary.containsKey(PageStamp.tagKey) && StringFormatter.areEqual(dictionary.get(PageStamp.tagKey).asText().getText(), value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Removes the marked-content block that starts at startRemoveFrom, up to its matching end
     * marker, found by counting nesting depth. SetFont, SaveState and RestoreState elements inside
     * the block are put back in their original order where the block was, so font and
     * graphics-state changes survive for later content. If that position does not hold a
     * BeginMarkedContent, nothing changes.
     */
    private void removeContentAt(int startRemoveFrom) {
        if (getPage().getContents().getElement(startRemoveFrom) instanceof BeginMarkedContent) {

            int depth = 0;
            ItemList<PdfObject> elementsToRemove = new ItemList<PdfObject>();
            ItemList<PdfObject> missedElements = new ItemList<PdfObject>();
            for (int index = startRemoveFrom; index <= getPage().getContents().size(); index++) {
                PdfObject element = getPage().getContents().getElement(index);

                elementsToRemove.addItem(element);
                if (TypeHelper.isType(element, SetFont.class)) {
                    missedElements.addItem(element);
                }

                if (TypeHelper.isType(element, SaveState.class) || TypeHelper.isType(element, RestoreState.class)) {
                    missedElements.addItem(element);
                }

                if (element instanceof BeginMarkedContent || element instanceof BeginMarkedContentWithProperties) {
                    depth++;
                }

                if (element instanceof EndMarkedContent) {
                    depth--;
                }

                // The first element opens the block and sets depth to 1, so depth returns to 0
                // only at the matching end marker.
                if (depth == 0) {
                    break;
                }
            }

            getPage().getContents().removeRange(elementsToRemove);
            int shiftIndex = startRemoveFrom;

            if (0 != missedElements.size()) {
                // The kept elements go back where the block started, and the content is marked
                // modified.
                getPage().getContents().getElements().insertRange(shiftIndex - 1, missedElements);
                getPage().getContents().markModified(true);

                shiftIndex += missedElements.size();
            }

            // The content is refreshed only when elements were put back.
            if (shiftIndex != startRemoveFrom) {
                getPage().getContents().refresh();
            }
        }
    }

    /**
     * Compares two elements by their string forms, so equal operators at different positions
     * match; a null on either side never matches.
     */
    private boolean sameContent(PdfObject pdfObject1, PdfObject pdfObject2) {
        if (pdfObject1 == null || pdfObject2 == null) {
            return false;
        }
        return StringFormatter.areEqual(pdfObject1.toString(), pdfObject2.toString());
    }

    /**
     * Returns the first position where the page contents hold elements matching foundElements in
     * order, or -1. With 10 content elements and a 3-element sequence, starts 1 to 8 are tried; a
     * sequence longer than the contents tries none.
     */
    private int findSequence(ItemList<PdfObject> foundElements) {
        for (int index = 1; index <= getPage().getContents().size() - foundElements.size() + 1; index++) {
            boolean found = true;
            for (int sequenceIndex = 0; sequenceIndex < foundElements.size(); sequenceIndex++) {
                PdfObject pdfObject = getPage().getContents().getElement(index + sequenceIndex);
                if (!sameContent(pdfObject, TypeHelper.asType(foundElements.get_Item(sequenceIndex), PdfObject.class))) {
                    found = false;
                    break;
                }
            }

            if (found) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Finds the artifact's block in the current page contents. The index recorded on its first
     * element is used if that position still holds the same object. Otherwise the tag value is
     * searched, or, without a tag, the whole element sequence. If all of these fail, the content
     * changed after loading and InvalidUnitException is thrown.
     */
    private int locateContent(PageStamp artifact) {
        int startRemoveFrom = -1;
        PdfObject firstElement = TypeHelper.asType(artifact.ensureElements().get_Item(0), PdfObject.class);
        startRemoveFrom = firstElement.getIndex();
        if (startRemoveFrom == -1 || getPage().getContents().getElement(startRemoveFrom) != artifact.ensureElements().get_Item(0)) {

            if (artifact.getTagValue() != null) {
                startRemoveFrom = indexOfSubtype(artifact.getTagValue());
            } else {
                startRemoveFrom = findSequence(artifact.ensureElements());
            }
        }

        if (startRemoveFrom == -1) {
            throw new com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException("Page contents was changed after reading artifacts on page. ");
        }
        return startRemoveFrom;
    }

    /**
     * Remove the existing artifact from the page.
     * 
     * @param artifact
     *            The existing artifact to remove from the page.
     */
    public void remove3(PageStamp artifact) {
        // The content is located and cut first, then the stamp's form is dropped with deleteForm.
        // The list is rebuilt last, because the positions of later blocks have moved.
        int startRemoveFrom = locateContent(artifact);
        removeContentAt(startRemoveFrom);

        artifact.deleteForm();

        loadArtifacts();    //Update artifact list.
    }

    /**
     * Reinserts the existing artifact to the page.
     * 
     * @param artifact
     *            The existing artifact to reinsert to the page.
     */
    public void reinsert(PageStamp artifact) {
        // The stamp is removed first and then added through addArtifact, so its content is written
        // again after the removal.
        this.remove3(artifact);
        this.addArtifact(artifact);
    }

    /**
     * Not supported operation with artifacts.
     */
    @Override
    @ReadOnlyMarker
    public void clear() {
        throw new CryptographicException();
    }

    /**
     * Always returns false.
     * @param artifact the artifact to look for
     */
    public boolean containsArtifact(PageStamp artifact) {
        return false;
    }
    
	public void copyTo2(PageStamp[] array, int index) {
		copyTo(array, index);
		
	}

	public boolean removeArtifact(PageStamp artifact) {
		return false;
	}

	/**
	 * This method and the untyped ReadOnlyList methods below cast to PageStamp, or to PageStamp[]
	 * for arrays, and pass on to the typed versions; any other type raises ClassCastException.
	 */
	@Override
	public boolean removeItem(Object o) {
		return removeArtifact((PageStamp) o);
	}

	@Override
	public void copyToTArray(Object[] os, int i) {
		copyTo2((PageStamp[]) os, i);
		
	}

	@Override
	public boolean containsItem(Object o) {
		return containsArtifact((PageStamp) o);
	}

	@Override
	public void addItem(Object o) {
		append((PageStamp) o);
		
	}
}
