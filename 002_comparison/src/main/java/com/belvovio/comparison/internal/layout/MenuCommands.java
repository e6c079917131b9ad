/*
 * Turns link requests into LinkAction objects and hands them to an ActionSink or an ActionQueue. A
 * web link becomes one action with link type 2 and the URL, and a file link one action with link
 * type 1 and the file name. dispatchMenuCommands splits a space-separated command string and
 * checks each token against a fixed list of 69 command names. For each match it emits a
 * link-type-0 action carrying that name's menu item code, using the private sink overload of
 * addMenuItem. The class holds no state, so its methods can be called in any order.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ActionQueue;
import com.belvovio.comparison.internal.document.ActionSink;
import com.belvovio.comparison.internal.document.LinkAction;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.ArrayHelper;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.core.types.StringUtils;
import com.belvovio.comparison.internal.vendor.bundled.pd.platform.globalization.Culture;

/**
 * Only static helpers; each call builds a fresh LinkAction and passes it straight to the sink or
 * queue it was given.
 */
final class MenuCommands {

	/**
	 * The URL is passed through as is, with no check here, so a null or empty url reaches the
	 * action unchanged.
	 */
	static void addWebLink(ActionSink sink, String url) {
		LinkAction linkAction = new LinkAction();
		linkAction.setLinkActionType(2);
		linkAction.setWebUrl(url);
		sink.addAction(linkAction);
	}
	
	/**
	 * Follows the same steps as addWebLink but sets link type 1 and a file name instead of a URL.
	 */
	static void addFileLink(ActionSink sink, String fileName) {
		LinkAction linkAction = new LinkAction();
		linkAction.setLinkActionType(1);
		linkAction.setFileName(fileName);
		sink.addAction(linkAction);
	}

	// Each space-separated name that matches a known menu command adds a menu item action.
	static void dispatchMenuCommands(ActionSink sink, String menuCommands) {
		// Only the space character separates tokens; any other whitespace stays inside a token
		// until the trim below.
		char[] separator = new char[] { ' ' };
		// An empty culture name gives the invariant culture, as in .NET, so the name matching
		// below does not depend on the machine's locale.
		Culture culture = new Culture("");
		String[] menuNames = StringUtils.split(menuCommands, separator);
		// If split gives null, the call ends with no actions added, so the loop never indexes a
		// null array.
		if (menuNames == null) {
			return;
		}
		// Tokens are handled left to right, so actions reach the sink in the order the names
		// appear, and a name given twice adds two actions. Example: "ViewGoToPage FilePrint other"
		// adds codes 19 and then 9, and "other" adds nothing.
		for (int i = 0; i < ArrayHelper.wrap(menuNames).getLength(); i++) {
			String menuName = StringUtils.trim(menuNames[i]);
			// A token that trims to null is skipped rather than compared.
			if (menuName == null) {
				continue;
			}

			// Each comparison passes true to ignore case and compares the whole token, so
			// "fileprint" matches FilePrint, but FilePrint never matches FilePrintSetup. The codes
			// rise by one per branch, from 0 here to 68 at the end of the chain.
			if (StringUtils.compare(menuName, "FileOrganizerOpenOrganizer", true, culture) == 0) {
				addMenuItem(0, sink);
			} else if (StringUtils.compare(menuName, "FileCreatePDFFromScanner", true, culture) == 0) {
				addMenuItem(1, sink);
			} else if (StringUtils.compare(menuName, "FileCreatePDFFromWebPage", true, culture) == 0) {
				addMenuItem(2, sink);
			} else if (StringUtils.compare(menuName, "FileSaveAs", true, culture) == 0) {
				addMenuItem(3, sink);
			} else if (StringUtils.compare(menuName, "FileSaveCopy", true, culture) == 0) {
				addMenuItem(4, sink);
			} else if (StringUtils.compare(menuName, "FileAttachToEmail", true, culture) == 0) {
				addMenuItem(5, sink);
			} else if (StringUtils.compare(menuName, "FileClose", true, culture) == 0) {
				addMenuItem(6, sink);
			} else if (StringUtils.compare(menuName, "FileProperties", true, culture) == 0) {
				addMenuItem(7, sink);
			} else if (StringUtils.compare(menuName, "FilePrintSetup", true, culture) == 0) {
				addMenuItem(8, sink);
			} else if (StringUtils.compare(menuName, "FilePrint", true, culture) == 0) {
				addMenuItem(9, sink);
			} else if (StringUtils.compare(menuName, "FileExit", true, culture) == 0) {
				addMenuItem(10, sink);
			} else if (StringUtils.compare(menuName, "EditCheckSpelling", true, culture) == 0) {
				addMenuItem(11, sink);
			} else if (StringUtils.compare(menuName, "EditFind", true, culture) == 0) {
				addMenuItem(12, sink);
			} else if (StringUtils.compare(menuName, "EditSearch", true, culture) == 0) {
				addMenuItem(13, sink);
			} else if (StringUtils.compare(menuName, "EditPreferences", true, culture) == 0) {
				addMenuItem(14, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToFirstPage", true, culture) == 0) {
				addMenuItem(15, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToPreviousPage", true, culture) == 0) {
				addMenuItem(16, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToNextPage", true, culture) == 0) {
				addMenuItem(17, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToLastPage", true, culture) == 0) {
				addMenuItem(18, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToPage", true, culture) == 0) {
				addMenuItem(19, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToPreviousView", true, culture) == 0) {
				addMenuItem(20, sink);
			} else if (StringUtils.compare(menuName, "ViewGoToNextView", true, culture) == 0) {
				addMenuItem(21, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomZoomTo", true, culture) == 0) {
				addMenuItem(22, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomActualSize", true, culture) == 0) {
				addMenuItem(23, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomFitPage", true, culture) == 0) {
				addMenuItem(24, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomFitWidth", true, culture) == 0) {
				addMenuItem(25, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomFitHeight", true, culture) == 0) {
				addMenuItem(26, sink);
			} else if (StringUtils.compare(menuName, "ViewZoomFitVisible", true, culture) == 0) {
				addMenuItem(27, sink);
			} else if (StringUtils.compare(menuName, "ViewPageDisplaySinglePage", true, culture) == 0) {
				addMenuItem(28, sink);
			} else if (StringUtils.compare(menuName, "ViewPageDisplaySinglePageContinuous", true, culture) == 0) {
				addMenuItem(29, sink);
			} else if (StringUtils.compare(menuName, "ViewPageDisplayTwoUp", true, culture) == 0) {
				addMenuItem(30, sink);
			} else if (StringUtils.compare(menuName, "ViewPageDisplayTwoUpContinuous", true, culture) == 0) {
				addMenuItem(31, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsAdvancedEditing", true, culture) == 0) {
				addMenuItem(32, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsCommentMarkup", true, culture) == 0) {
				addMenuItem(33, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsEdit", true, culture) == 0) {
				addMenuItem(34, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsFile", true, culture) == 0) {
				addMenuItem(35, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsFind", true, culture) == 0) {
				addMenuItem(36, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsForms", true, culture) == 0) {
				addMenuItem(37, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsMeasuring", true, culture) == 0) {
				addMenuItem(38, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsObjectData", true, culture) == 0) {
				addMenuItem(39, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsPageDisplay", true, culture) == 0) {
				addMenuItem(40, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsPageNavigation", true, culture) == 0) {
				addMenuItem(41, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsPrintProduction", true, culture) == 0) {
				addMenuItem(42, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsRedAction", true, culture) == 0) {
				addMenuItem(43, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsSelectZoom", true, culture) == 0) {
				addMenuItem(44, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsTasks", true, culture) == 0) {
				addMenuItem(45, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsTypewriter", true, culture) == 0) {
				addMenuItem(46, sink);
			} else if (StringUtils.compare(menuName, "ViewToolBarsPropertiesBar", true, culture) == 0) {
				addMenuItem(47, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsArticles", true, culture) == 0) {
				addMenuItem(48, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsAttachments", true, culture) == 0) {
				addMenuItem(49, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsBookmarks", true, culture) == 0) {
				addMenuItem(50, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsComments", true, culture) == 0) {
				addMenuItem(51, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsFields", true, culture) == 0) {
				addMenuItem(52, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsLayers", true, culture) == 0) {
				addMenuItem(53, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsModelTree", true, culture) == 0) {
				addMenuItem(54, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsPages", true, culture) == 0) {
				addMenuItem(55, sink);
			} else if (StringUtils.compare(menuName, "ViewNavigationPanelsSignatures", true, culture) == 0) {
				addMenuItem(56, sink);
			} else if (StringUtils.compare(menuName, "DocumentInsertPages", true, culture) == 0) {
				addMenuItem(57, sink);
			} else if (StringUtils.compare(menuName, "DocumentExtractPages", true, culture) == 0) {
				addMenuItem(58, sink);
			} else if (StringUtils.compare(menuName, "DocumentDeletePages", true, culture) == 0) {
				addMenuItem(59, sink);
			} else if (StringUtils.compare(menuName, "DocumentCropPages", true, culture) == 0) {
				addMenuItem(60, sink);
			} else if (StringUtils.compare(menuName, "DocumentRotatePages", true, culture) == 0) {
				addMenuItem(61, sink);
			} else if (StringUtils.compare(menuName, "DocumentAttachFile", true, culture) == 0) {
				addMenuItem(62, sink);
			} else if (StringUtils.compare(menuName, "WindowFullScreenMode", true, culture) == 0) {
				addMenuItem(63, sink);
			} else if (StringUtils.compare(menuName, "BookmarksExpandCurrentBookmark", true, culture) == 0) {
				addMenuItem(64, sink);
			} else if (StringUtils.compare(menuName, "BookmarksHighlightCurrentBookmark", true, culture) == 0) {
				addMenuItem(65, sink);
			} else if (StringUtils.compare(menuName, "PageImagesPrintPages", true, culture) == 0) {
				addMenuItem(66, sink);
			} else if (StringUtils.compare(menuName, "MiscellaneousZoomIn", true, culture) == 0) {
				addMenuItem(67, sink);
			} else if (StringUtils.compare(menuName, "MiscellaneousZoomOut", true, culture) == 0) {
				// The chain has no final else, so a token equal to none of the 69 names is dropped
				// without any error.
				addMenuItem(68, sink);
			}
		}
	}

	/**
	 * Called only by dispatchMenuCommands; link type 0 is always paired with the given menu item
	 * code.
	 */
	private static void addMenuItem(int menuItemType, ActionSink sink) {
		LinkAction message = new LinkAction();
		message.setLinkActionType(0);
		message.setMenuItemType(menuItemType);
		sink.addAction(message);
	}

	/**
	 * Builds the same type-0 action as the private overload but enqueues it on an ActionQueue
	 * instead. The code is not range-checked here, so values outside 0 to 68 pass through
	 * unchanged.
	 */
	static void addMenuItem(int menuItemType, ActionQueue queue) {
		LinkAction message = new LinkAction();
		message.setLinkActionType(0);
		message.setMenuItemType(menuItemType);
		queue.enqueue(message);
	}

}
