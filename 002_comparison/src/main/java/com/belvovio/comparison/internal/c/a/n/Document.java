/*
 * A Document is the root node whose children are Page nodes. Every constructor chains to the
 * no-argument one, which fills in the defaults and creates the page-history map, and only then
 * loads content from a path or stream through t.a. Adding a direct Page child registers a
 * PageHistory under the page's node id and points each version in it at this document; removing
 * the child drops that entry. Visiting and saving also start here: accept brackets the children
 * with document start and end calls, and both save forms hand off to p.a.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.ap.f;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents .one file. Consists of <see cref="Page"/> nodes.
 */
public class Document extends CompositeNode<Page> implements INotebookChildNode
{
	/**
	 * Holds one PageHistory per direct Page child, keyed by the page's node id. onChildAdded adds
	 * entries and refuses an id already present, onChildRemoved deletes them, and getPageHistory
	 * reads from the map.
	 */
	private final Dictionary<com.belvovio.comparison.internal.c.a.n.internal.cD.a, PageHistory> pageHistories;

	private boolean automaticLayoutChangesDetectionEnabled;
	private com.belvovio.comparison.internal.c.a.n.internal.am.B creationTimeInternal = new com.belvovio.comparison.internal.c.a.n.internal.am.B();
	private f colorInternal = new f();
	private String displayName;
	private com.belvovio.comparison.internal.c.a.n.internal.am.S guid = new com.belvovio.comparison.internal.c.a.n.internal.am.S();
	private int fileFormat;
	private com.belvovio.comparison.internal.c.a.n.internal.am.S notebookManagementEntityGuid = new com.belvovio.comparison.internal.c.a.n.internal.am.S();
	private o documentContext;

	public Document()
	{
		super(0);

		this.setCreationTimeInternal(com.belvovio.comparison.internal.c.a.n.internal.am.B.o());

		this.setGuid(com.belvovio.comparison.internal.c.a.n.internal.am.S.b());

		this.setNotebookManagementEntityGuid(com.belvovio.comparison.internal.c.a.n.internal.am.S.b());

		// Format 1 is the value that FileFormat registers under the name OneNote2010.
		this.setFileFormat(1);

		this.setColorInternal(f.aC());
		this.setAutomaticLayoutChangesDetectionEnabled(true);
		// Every other constructor chains here through this(), so each Document has this map before
		// any load runs.
		this.pageHistories = new Dictionary<com.belvovio.comparison.internal.c.a.n.internal.cD.a, PageHistory>();
	}

	public Document(String filePath, LoadOptions loadOptions)
	{
		// this() must run first so that the defaults and the page-history map exist before load
		// passes the document to the loader.
		this();

		this.load(filePath, loadOptions);
	}

	public Document(InputStream inStream)
	{
		this(inStream, null);
	}

	public Document(InputStream inStream, LoadOptions loadOptions)
	{
		// The InputStream goes through p.b to get the stream type that the internal load path
		// takes.
		this(com.belvovio.comparison.internal.c.a.n.internal.au.p.b(inStream), loadOptions);
	}

	Document(com.belvovio.comparison.internal.c.a.n.internal.au.p inStream, LoadOptions loadOptions)
	{
		this();

		this.load(inStream, loadOptions);
	}

	/**
	 * Gets or sets a value which determines whether to detect layout changes or not.
	 * Default value is true.
	 */
	public boolean getAutomaticLayoutChangesDetectionEnabled() {
		return automaticLayoutChangesDetectionEnabled;
	}

	public void setAutomaticLayoutChangesDetectionEnabled(boolean value) {
		automaticLayoutChangesDetectionEnabled = value;
	}

	com.belvovio.comparison.internal.c.a.n.internal.am.B getCreationTimeInternal() {
		return creationTimeInternal.H();
	}

	void setCreationTimeInternal(com.belvovio.comparison.internal.c.a.n.internal.am.B value) {
		creationTimeInternal = value.H();
	}

	/**
	 * Gets the color of the document.
	 */
	@Override
	public java.awt.Color getColor() {
		return f.b(this.getColorInternal());
	}

	f getColorInternal() {
		return this.colorInternal.cb();
	}

	void setColorInternal(f value) {
		this.colorInternal = value.cb();
	}

	/**
	 * Gets or sets the display name.
	 */
	@Override
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String value) {
		displayName = value;
	}

	@Override
	public com.belvovio.comparison.internal.c.a.n.internal.am.S getGuidInternal() {
		return guid.c();
	}

	void setGuid(com.belvovio.comparison.internal.c.a.n.internal.am.S value) {
		guid = value.c();
	}

	void setFileFormat(int value) {
		fileFormat = value;
	}

	com.belvovio.comparison.internal.c.a.n.internal.am.S getNotebookManagementEntityGuid() {
		return notebookManagementEntityGuid.c();
	}

	void setNotebookManagementEntityGuid(com.belvovio.comparison.internal.c.a.n.internal.am.S value) {
		notebookManagementEntityGuid = value.c();
	}

	final o getDocumentContext() {
		// Falls back to o.a while no context has been set, including after
		// setDocumentContext(null).
		return this.documentContext == null ? o.a : this.documentContext;
	}

	final void setDocumentContext(o value) {
		this.documentContext = value;
	}

	@Override
	public void accept(DocumentVisitor visitor) {
		visitor.visitDocumentStart(this);
		// The children are visited between the two document calls, so a visitor sees
		// visitDocumentStart before any page and visitDocumentEnd after the last one.
		super.accept(visitor);
		visitor.visitDocumentEnd(this);
	}

	/**
	 * Gets a page history for the specified page.
	 */
	public PageHistory getPageHistory(Page page) {
		// Only pages added as direct children have an entry, because onChildAdded is what fills
		// the map.
		return this.pageHistories.get_Item(page.getNodeId());
	}

	/**
	 * Saves the document to other file format.
	 */
	public void save(OutputStream stream) throws IOException {
		this.saveInternal(stream);
	}

	void saveInternal(OutputStream stream) throws IOException {
		p.a(this, stream);
	}

	/**
	 * Saves the document to other file format with specific options.
	 * <p>
	 * stream  The stream to save the document to.
	 * options The options for the save operation.
	 */
	public void save(OutputStream stream, SaveOptions options) throws IOException {
		this.saveInternal(stream, options);
	}

	void saveInternal(OutputStream stream, SaveOptions options) throws IOException {
		p.a(this, stream, options);
	}

	/**
	 * Resets the layout of the document.
	 */
	public void detectLayoutChanges() {
		// Runs resetLayout whether or not automatic layout change detection is enabled.
		this.resetLayout();
	}

	@Override
	void onChildAdded(Page page)
	{
		// The duplicate check runs before anything changes, so a rejected page leaves the existing
		// history and its versions untouched.
		if (this.pageHistories.containsKey(page.getNodeId())) {
			throw new ArgumentException("The page with the same key is already added.");
		}
		PageHistory pageHistory = new PageHistory(page);

		// Every version the history iterates gets this document, so all of them report it from
		// getDocument, not just the page that was added.
		Iterator<Page> pageEnumerator = pageHistory.iterator();
		while (pageEnumerator.hasNext()) {
			Page pageVersion = pageEnumerator.next();
			pageVersion.setDocument(this);
		}

		this.pageHistories.addItem(page.getNodeId(), pageHistory);
	}

	@Override
	void onChildRemoved(Page page) {
		// This method drops only the history entry; it does not clear the document set on the
		// page's versions.
		this.pageHistories.removeItemByKey(page.getNodeId());
	}

	private void load(String filePath, LoadOptions loadOptions)
	{
		// Opens the file through o.c and e.a. The finally block disposes the stream even when
		// loading throws.
		com.belvovio.comparison.internal.c.a.n.internal.au.k stream = com.belvovio.comparison.internal.c.a.n.internal.au.e.a(
				com.belvovio.comparison.internal.c.a.n.internal.au.o.c(filePath), 3, 1);

		try {
			this.load(stream, loadOptions);
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}
	}

	private void load(com.belvovio.comparison.internal.c.a.n.internal.au.p inStream, LoadOptions loadOptions)
	{
		// A null loadOptions becomes a default LoadOptions, so the loader always receives an
		// options object.
		t.a(inStream, this, loadOptions != null ? loadOptions : new LoadOptions());
	}

	@Override
	void checkNodeToBeInserted(Page newChild) {
		// A page with no document, or one that already belongs to this document, passes. A page
		// owned by another Document is refused, and the message points to cloning it first.
		if (newChild.getDocument() != null && newChild.getDocument() != this) {
			throw new ArgumentException(
					"Provided Page object belongs to the other Document object. Try to create and insert the copy of this Page object using Page.Clone()");
		}
		super.checkNodeToBeInserted(newChild);
	}
}
