/*
 * Holds the components produced by a text comparison, together with text that ResultTextBuilder
 * renders from them; the full constructor builds that text and updateChanges rebuilds it.
 * getChanges exposes each non-null component of type 2 or 3 as a TextChangeInfo that records the
 * component's index in the list. updateChanges matches incoming changes to those by id and then,
 * depending on the action, resets a component's type to 0 or empties its slot. saveDocument and
 * getStream write the stored rendered text, while getTextFile, saveImages and getImages render the
 * current list again.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.changes.Page;
import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.changes.TextChangeInfo;
import com.belvovio.comparison.common.comparisonsettings.TextComparisonSettings;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.f;
import com.belvovio.comparison.internal.c.a.m.System.f.p;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.System.f.s;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.w.aw;
import com.belvovio.comparison.internal.c.a.w.gy;
import com.belvovio.comparison.internal.c.a.w.io;
import com.belvovio.comparison.internal.c.a.w.ji;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.text.builder.ResultTextBuilder;
import com.belvovio.comparison.text.contracts.IComparisonParagraph;
import com.belvovio.comparison.text.contracts.IComparisonTextComponent;
import com.belvovio.comparison.text.contracts.IComparisonTextFile;
import com.belvovio.comparison.text.contracts.ITextCompareResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds information about comparison result
 */
@Deprecated
public class TextCompareResult implements ITextCompareResult {
	/**
	 * Starts empty. With the no-argument constructor, documentContent also stays null until
	 * updateChanges sets it.
	 */
	private n<IComparisonTextComponent> componentList = new n<IComparisonTextComponent>();
	private String documentContent;
	private int errorCount;
	public TextComparisonSettings settings;

	/**
	 * Creates instance of ITextCompareResult
	 * 
	 * @param comparisonSettings TextComparisonSettings object
	 * @param changes List of changes
	 * @param errorsCount Errors count
	 * @throws Exception
	 */
	@Public
	public TextCompareResult(TextComparisonSettings comparisonSettings, List<IComparisonTextComponent> changes,
			int errorsCount) throws Exception {
		this(comparisonSettings, n.p(changes), errorsCount);
	}

	/**
	 * Constructor overload
	 * 
	 * @param changes List of changes
	 * @param errorsCount Errors count
	 * @param comparisonSettings TextComparisonSettings object
	 * @throws Exception
	 */
	TextCompareResult(TextComparisonSettings comparisonSettings, n<IComparisonTextComponent> changes, int errorsCount)
			throws Exception {
		setErrorCount(errorsCount);
		setComponentList(changes);
		this.settings = comparisonSettings;
		// Runs after the list and settings are set, because it renders that same list with those
		// settings.
		documentContent = new ResultTextBuilder().build(this.getComponentList(), comparisonSettings);
	}

	@Public
	public TextCompareResult() {
		settings = new TextComparisonSettings();
	}

	/**
	 * List of changes
	 */
	@Override
	@Public
	public List<IComparisonTextComponent> getComponents() {
		return n.e(getComponentList());
	}

	public n<IComparisonTextComponent> getComponentList() {
		return componentList;
	}

	/**
	 * List of changes
	 */
	@Override
	@Public
	public void setComponents(List<IComparisonTextComponent> value) {
		setComponentList(n.p(value));
	}

	public void setComponentList(n<IComparisonTextComponent> value) {
		componentList = value;
	}

	/**
	 * Result of the compare operation as IComparisonTextFile object
	 */
	@Override
	@Public
	public IComparisonTextFile getTextFile() {
		try {
			// Renders the current list afresh rather than using documentContent, and puts the
			// whole text into a single paragraph. On any exception, the error is logged and null
			// is returned.
			IComparisonTextFile doc = new ComparisonTextFile();
			ComparisonLogger.debug("adding content to TextFile.");
			doc.setText(new ResultTextBuilder().build(getComponentList(), settings));
			ComparisonLogger.debug("content was added to TextFile.");
			return doc;
		} catch (Exception ex) {
			ComparisonLogger.fatal(ex.getMessage(), ex);
		}

		return null;
	}

	/**
	 * Gets changes of documents
	 */
	@Override
	@Public
	public ChangeInfo[] getChanges() {
		n<ChangeInfo> changes = new n<ChangeInfo>();
		// Ids are recomputed from the current list on every call. After updateChanges has emptied
		// slots or reset types, ids from an earlier call may not point at the same components, so
		// callers should take them from a fresh call.
		int id = 0;
		for (int i = 0; i < getComponentList().size(); i++) {
			// Emptied slots and components of any type other than 2 or 3 are skipped, so an
			// accepted or rejected change no longer appears in later calls.
			if (getComponentList().get_Item(i) != null) {
				IComparisonTextComponent ct = (IComparisonTextComponent) getComponentList().get_Item(i);
				TextChangeInfo textChange = new TextChangeInfo();
				if ((ct.getType() == 2) || (ct.getType() == 3)) {
					textChange.setText(ct.getText());
					textChange.setType(ct.getType());
					textChange.setId(id++);
					textChange.setAction(0);
					// Every change gets page 0 with the fixed size 595 by 842 and no style
					// changes.
					textChange.setPage(new Page(0, 595F, 842F));
					textChange.setStyleChanges(new StyleChangeInfo[0]);
					// The index into the component list, which updateChanges uses to find the
					// component again. This works only because removed entries are set to null
					// rather than taken out of the list.
					textChange.setNodePosition(i);
					id++;
					changes.addItem(textChange);
				}
			}
		}
		return (ChangeInfo[]) changes.toArray(new TextChangeInfo[changes.size()]);
	}

	/**
	 * Updates states of changes
	 * 
	 * @param hashChanges ChangeInfo array
	 */
	@Override
	@Public
	public void updateChanges(ChangeInfo[] hashChanges) throws Exception {
		ChangeInfo[] array = filterChanges(hashChanges);
		for (ChangeInfo ci : array) {
			int position = b.g(ci, TextChangeInfo.class).getNodePosition();
			final IComparisonTextComponent comp = (IComparisonTextComponent) getComponentList().get_Item(position);
			// For type 2, Accept sets the type to 0 and Reject empties the slot; type 3 does the
			// reverse. For example, Accept on a type 3 component at index 4 leaves null at index
			// 4. Any other action string leaves the component unchanged.
			if (comp.getType() == 2) {
				if (StringExtensions.equals(ci.getActionStr(), "Accept")) {
					((IComparisonTextComponent) getComponentList().get_Item(position)).setType(0);
				} else if (StringExtensions.equals(ci.getActionStr(), "Reject")) {
					// Setting null instead of removing the entry keeps later indices stable, so
					// the nodePosition of every other change stays valid.
					getComponentList().set_Item(position, null);
				}
			} else if (comp.getType() == 3) {
				if (StringExtensions.equals(ci.getActionStr(), "Accept")) {
					getComponentList().set_Item(position, null);
				} else if (StringExtensions.equals(ci.getActionStr(), "Reject")) {
					((IComparisonTextComponent) getComponentList().get_Item(position)).setType(0);
				}
			}
		}
		// Rendered again so that saveDocument and getStream reflect the accepted and rejected
		// changes.
		this.documentContent = new ResultTextBuilder().build(getComponentList(), settings);
	}

	/**
	 * Keeps the order of getChanges. Each current change takes the action of the first caller
	 * entry whose id Int32Extensions.dz accepts with its own, and later entries for that id are
	 * ignored. Caller entries with no counterpart are dropped. The action is set on fresh objects
	 * from getChanges, so the caller's array is left as it was.
	 */
	private ChangeInfo[] filterChanges(ChangeInfo[] hashChanges) {
		n<ChangeInfo> result = new n<ChangeInfo>();
		ChangeInfo[] changes = getChanges();
		for (ChangeInfo c : changes) {
			for (ChangeInfo h : hashChanges) {
				if (Int32Extensions.dz(h.getId(), c.getId())) {
					c.setAction(h.getAction());
					result.addItem(c);
					break;
				}
			}
		}
		return (ChangeInfo[]) result.toArray(new ChangeInfo[result.size()]);
	}

	/**
	 * Count of errors
	 */
	@Override
	@Public
	public int getCountOfErrors() {
		return errorCount;
	}

	public void setErrorCount(int value) {
		errorCount = value;
	}

	/**
	 * Allow to Save document onto disk as text file
	 * 
	 * @param fileName output path
	 */
	@Override
	@Public
	public void saveDocument(String fileName) {
		// Writes the text stored at construction or by the last updateChanges, not a fresh
		// rendering of the list.
		f.ay(fileName, documentContent);
	}

	/**
	 * Saves preview in form of images
	 * 
	 * @param outputFolder folder the page images are written to
	 * @throws Exception
	 */
	@Override
	@Public
	public void saveImages(String outputFolder) throws Exception {
		IComparisonTextFile textFile = this.getTextFile();
		aw doc = new aw();
		// Because getTextFile puts all the text into one paragraph, only the i == 0 branch runs
		// here. Any further paragraph would first get a new io and then a ji with its text.
		for (int i = 0; i < textFile.getParagraphs().size(); i++) {
			if (i == 0) {
				doc.goc().Qx(0).gxe().gln().Qj(0)
						.b(new ji(doc, ((IComparisonParagraph) textFile.getParagraphs().get(i)).getText()));
			} else {
				doc.goc().Qx(0).gxe().gln().D(new io(doc));
				doc.goc().Qx(0).gxe().gln().Qj(i)
						.b(new ji(doc, ((IComparisonParagraph) textFile.getParagraphs().get(i)).getText()));
			}
		}
		gy options = new gy(104);
		options.setPageCount(doc.getPageCount());
		// Writes one file per page index, named page0.jpg, page1.jpg and so on, reusing the same
		// options object with its page index updated for each page.
		for (int i = 0; i < doc.getPageCount(); i++) {
			String fileName = p.az(outputFolder, "page" + i + ".jpg");
			options.setPageIndex(i);
			doc.a(fileName, options);
		}
	}

	/**
	 * Allow to Save document onto disk as text file in stream
	 * 
	 * @return Memory stream
	 */
	@Override
	@Public
	public InputStream getStream() {
		q stm = new com.belvovio.comparison.internal.c.a.m.System.f.n();
		s sw = new s(stm);
		sw.write(documentContent);
		sw.flush();
		// Rewinds so that the returned stream is read from the start rather than from the end of
		// the written text.
		stm.seek(0L, 0);
		return stm.toInputStream();
	}

	/**
	 * Gets preview in form of image streams, one per page
	 * 
	 * @throws Exception
	 */
	@Override
	@Public
	public List<InputStream> getImages() throws Exception {
		IComparisonTextFile textFile = this.getTextFile();
		aw doc = new aw();
		// The document is built the same way as in saveImages.
		for (int i = 0; i < textFile.getParagraphs().size(); i++) {
			if (i == 0) {
				doc.goc().Qx(0).gxe().gln().Qj(0)
						.b(new ji(doc, ((IComparisonParagraph) textFile.getParagraphs().get(i)).getText()));
			} else {
				doc.goc().Qx(0).gxe().gln().D(new io(doc));
				doc.goc().Qx(0).gxe().gln().Qj(i)
						.b(new ji(doc, ((IComparisonParagraph) textFile.getParagraphs().get(i)).getText()));
			}
		}
		final List<InputStream> streams = new ArrayList<InputStream>();
		gy options = new gy(104);
		for (int i = 0; i < doc.getPageCount(); i++) {
			// Each page gets its own stream, which is rewound after writing so the caller reads
			// the image from its start.
			final com.belvovio.comparison.internal.c.a.m.System.f.n imageStream = new com.belvovio.comparison.internal.c.a.m.System.f.n();
			options.setPageIndex(i);
			doc.a(imageStream.toOutputStream(), options);

			imageStream.seek(0L, 0);
			streams.add(imageStream.toInputStream());
		}

		return streams;
	}

}
