/*
 * Tracks one paragraph as two parallel sequences that the methods below keep in step. The first is
 * the inherited getItems list of page objects: EditableText and TextObject runs mixed with
 * positioning elements such as points, regions, matrix objects and PositionedObjects. The second,
 * used only in text mode, is items2, a list of PositionedText entries. updateStrings rebuilds the
 * TextPart lines from the page objects, and relinkLines maps each line onto an index range of
 * items2 by consuming the line's text one item at a time. Two cursors, position over page objects
 * (read through getLevel) and itemIndex over items2, are moved by the navigation methods. The
 * editing methods insert, split, replace or move elements at those cursors, then call rebuildText
 * or updateStrings and relinkLines so that text, lines and item ranges agree again, while the
 * layout methods shift Y values and derive line and paragraph heights.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.B;
import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.j;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.TrackedElement;
import com.belvovio.comparison.pdf.contracts.changes.CombinedEditableText;
import com.belvovio.comparison.pdf.contracts.changes.CombinedMovablePoint;
import com.belvovio.comparison.pdf.contracts.changes.CombinedMovableRegion;
import com.belvovio.comparison.pdf.contracts.changes.CombinedTextObject;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.FontInfo;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.objects.PositionedObject;
import com.belvovio.comparison.pdf.contracts.objects.TextObject;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.diff.ChangeContext;
import com.belvovio.comparison.pdf.diff.ItemFinder;
import com.belvovio.comparison.pdf.diff.TextItem;
import com.belvovio.comparison.pdf.diff.TextPart;

import java.util.Iterator;

/**
 * Relies on Container2 for the getItems list, the page number, getName and getOrigin. Every edit
 * here changes that inherited list in place.
 */
public class ParagraphLayout extends Container2
{
	/**
	 * Fallback line height of 12, used when no item height or spacing can be derived.
	 * splitLineAfter also uses it negated as the step for an anchor taken from the next line.
	 */
	private final double defaultHeight;

	/**
	 * Element cursor, read through getLevel. setLevel clamps it to the last index when asked to go
	 * past the end.
	 */
	private int position;
	private int previousPosition;

	/**
	 * -1 means unset. addItem2 replaces that value with the first Positioned element's Y,
	 * computeLayoutHeight recomputes it, and shiftVertically resets it from the first shifted
	 * matrix.
	 */
	private double referenceY;
	/**
	 * Holds a line or paragraph height. updateHeight treats both 0 and 1 as not yet computed.
	 */
	private double height;
	/**
	 * Stays 0 until computeMetrics calls computeMaxSize. Until then, the point, region and
	 * PositionedObject terms in computeTotalHeight add nothing.
	 */
	private double maxSize;
	/**
	 * Incremented once per splitLineAfter call on this layout.
	 */
	private int passCount;
	private String text;

	/**
	 * Built by updateStrings. Per line, getLineIndex is the element index just past the previous
	 * line's last counted element, getStartPosition and getEndPosition bound its text elements,
	 * and getFromIndex and getToIndex, set by relinkLines, bound its items2 range inclusively.
	 */
	private GenericList<TextPart> lines;
	/**
	 * The lines list as it was before the latest updateStrings. insertTextItem reads the old
	 * line's getToIndex from here, because the item ranges on it were set by an earlier
	 * relinkLines.
	 */
	private GenericList<TextPart> savedLines;
	/**
	 * Paragraph-wide change type. rebuildText, updateElementType and the applyType methods fold
	 * element types into it, and splitIntoFragments copies it onto every fragment.
	 */
	private int typeChanged;
	/**
	 * Set by the constructor. findNextText chooses the first or second counts of ChangeContext by
	 * whether this is 0, and the context visibility checks fire only when it is 1.
	 */
	private int lineIndex;
	/**
	 * Anchor that starts the current line, found by setLevel scanning back from the cursor.
	 * splitLineAfter uses it as the template for the anchor of a new line.
	 */
	private Positioned anchorElement;

	/**
	 * Template item cloned by insertTextItem when items2 is empty. It also supplies the start X
	 * and Y when items move into an empty layout, and shiftBelow lowers it along with the content.
	 */
	private PositionedText origin;
	/**
	 * Items that matchTextItems claimed for this paragraph's text. One text element's text may be
	 * spread over several items after insertTextParts splits one.
	 */
	private GenericList<PositionedText> items2;
	/**
	 * Cursor into items2. setItemIndex caps it at items2.size(), so it may sit one past the last
	 * item, which several methods treat as the end.
	 */
	private int itemIndex;
	/**
	 * When false, every items2 step is skipped and only the page objects are edited.
	 */
	private boolean textMode;

	/**
	 * The text argument goes only to the Container2 constructor. This class's own text starts
	 * empty and is filled by addItem2 or rebuildText, and referenceY starts at -1 so that the
	 * first Positioned element added sets it.
	 */
	public ParagraphLayout(int numberPage, String text, int lineIndex, F origin, boolean textMode)
	{
		super(numberPage, text);

		setText("");
		setLineIndex(lineIndex);
		defaultHeight = 12;

		setOffset(origin.aFB());
		setReferenceY(-1);
		setItems2(new GenericList<PositionedText>());

		setTextMode(textMode);

	}

	public double getReferenceY() {
		return referenceY;
	}

	public void setReferenceY(double value) {
		referenceY = value;
	}

	/**
	 * Recomputes the height only when the stored value is 0 or 1 (within 1e-9); any other value is
	 * returned unchanged. In text mode with items, it takes the tallest item in the current line's
	 * items2 range, or defaultHeight when there is no current line. Otherwise it uses
	 * defaultHeight. Example: line items 3..5 with heights 10, 14 and 12 give 14.
	 */
	public double updateHeight()
	{
		double epsilon = 1e-9;
      // The else below pairs with the inner text-mode test, so a stored 0 or 1 outside text mode,
      // or with no items, becomes defaultHeight.
      if ((aB.abs(getHeight() - 1) < epsilon) || (aB.abs(getHeight()) < epsilon))
        if (isTextMode() && getItems2().size() > 0)
        {
          TextPart currentLine = getCurrentLine();

          if (currentLine == null)
          {
            setHeight(defaultHeight);
            return getHeight();
          }

          double height = 0;

          for (int itemIndex = currentLine.getFromIndex(); itemIndex <= currentLine.getToIndex(); itemIndex++)
          {
            if (height < getItems2().get_Item(itemIndex).getHeight())
              height = getItems2().get_Item(itemIndex).getHeight();
          }

          setHeight(height);
        }
        else
          setHeight(defaultHeight);

      return getHeight();
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double value) {
		height = value;
	}

	/**
	 * Returns the tallest items2 height within line i's range. A range of 0..0 is taken as not yet
	 * linked and triggers relinkLines first. If the range runs past the end of items2, the stored
	 * height is returned instead of the partial maximum.
	 */
	public double getMaxItemHeight(int i)
	{
      if (getLines().get_Item(i).getFromIndex() == 0 && getLines().get_Item(i).getToIndex() == 0)
        relinkLines();

      double height = 0;

      for (int itemIndex = getLines().get_Item(i).getFromIndex(); itemIndex <= getLines().get_Item(i).getToIndex(); itemIndex++)
      {
        if (itemIndex >= getItems2().size())
          return getHeight();
        if (height < getItems2().get_Item(itemIndex).getHeight())
          height = getItems2().get_Item(itemIndex).getHeight();
      }

      return height;
	}

	public int getPassCount() { return passCount; }
    public void setPassCount(int value) { passCount = value; }

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	public GenericList<TextPart> getLines() {
		return lines;
	}

	public void setLines(GenericList<TextPart> value) {
		lines = value;
	}

	public GenericList<TextPart> getSavedLines() {
		return savedLines;
	}

	public void setSavedLines(GenericList<TextPart> value) {
		savedLines = value;
	}

	public int getTypeChanged() {
		return typeChanged;
	}

	public void setTypeChanged(int value) {
		typeChanged = value;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int value) {
		lineIndex = value;
	}

	public Positioned getAnchorElement() {
		return anchorElement;
	}

	public void setAnchorElement(Positioned value) {
		anchorElement = value;
	}

	@Override
	public int getLevel() {
		return position;
	}

	/**
	 * Moves the element cursor. An index at or past getItems().size() is clamped to the last
	 * element and leaves anchorElement as it was. Otherwise the method scans back to the nearest
	 * anchor and stores it as anchorElement before setting the cursor. Example: with items
	 * [anchor, text, text, anchor, text], setLevel(4) picks element 3 and setLevel(2) picks
	 * element 0.
	 */
	@Override
	public void setLevel(int position)
	{
      if (this.position != position)
        previousPosition = this.position;

      int i = position;

      if (i >= getItems().size())
      {
        this.position = getItems().size() - 1;
        return;
      }

      // The scan stops at index 1, so element 0 becomes the anchor, whatever its type, whenever no
      // anchor lies in 1..index.
      while (i > 0)
      {
        if (isAnchorElement(i))
          break;
        i--;
      }

      setAnchorElement(b.g(getItems().get_Item(i), Positioned.class));
      this.position = position;
	}

	/**
	 * In text mode, itemIndex steps forward only when the cursor element is a CombinedEditableText
	 * or CombinedTextObject whose text am.equals the current item's text. A text element that does
	 * not match leaves itemIndex where it is.
	 */
	public void moveNext()
	{
      if (isTextMode())
        if (getItemIndex() < getItems2().size())
          if (b.j(getItems().get_Item(getLevel()), CombinedEditableText.class) || b.j(getItems().get_Item(getLevel()), CombinedTextObject.class))
            if (!((b.j(getItems().get_Item(getLevel()), CombinedEditableText.class)) && am.equals(b.g(getItems().get_Item(getLevel()), CombinedEditableText.class).getText(), getItems2().get_Item(getItemIndex()).getText())))
              if (!((b.j(getItems().get_Item(getLevel()), CombinedTextObject.class)) && am.equals(b.g(getItems().get_Item(getLevel()), CombinedTextObject.class).getText(), getItems2().get_Item(getItemIndex()).getText())))
              {
              
              }
              else
                setItemIndex(getItemIndex() + 1);
            else
              setItemIndex(getItemIndex() + 1);

      // Runs in every case, so the element cursor moves even when itemIndex stays.
      setLevel(getLevel() + 1);
	}

	/**
	 * Mirror of moveNext: it compares the element before the cursor with the item before
	 * itemIndex. In text mode with itemIndex above 0, it needs getLevel() of at least 1, because
	 * it reads element getLevel() - 1.
	 */
	public void movePrevious()
	{
      if (isTextMode())
        if (getItemIndex() > 0)
          if (b.j(getItems().get_Item(getLevel() - 1), CombinedEditableText.class) || b.j(getItems().get_Item(getLevel() - 1), CombinedTextObject.class))
            if (!((b.j(getItems().get_Item(getLevel() - 1), CombinedEditableText.class)) && am.equals(b.g(getItems().get_Item(getLevel() - 1), CombinedEditableText.class).getText(), getItems2().get_Item(getItemIndex() - 1).getText())))
              if (!((b.j(getItems().get_Item(getLevel() - 1), CombinedTextObject.class)) && am.equals(b.g(getItems().get_Item(getLevel() - 1), CombinedTextObject.class).getText(), getItems2().get_Item(getItemIndex() - 1).getText())))
              {
              
              }
              else
                setItemIndex(getItemIndex() - 1);
            else
              setItemIndex(getItemIndex() - 1);

      setLevel(getLevel() - 1);
	}

	/**
	 * Puts the cursor just past line i's last element. When move is set, it first moves itemIndex
	 * past that line's items. Any i below getLines().size() takes the same path, and a larger i
	 * changes nothing.
	 */
	public void skipToNextLine(int i, boolean move)
	{
      if (i + 1 < getLines().size())
      {
        if (move)
          moveToLineEndOf(i);
        setLevel(getLines().get_Item(i).getEndPosition() + 1);
      }
      else if (i < getLines().size())
      {
        if (move)
          moveToLineEndOf(i);
        setLevel(getLines().get_Item(i).getEndPosition() + 1);
      }
	}

	/**
	 * Moves the cursor like skipToNextLine, taking the item move from context.isSelected. It then
	 * hands line i's anchor point to context.applyPositionOffset.
	 */
	public void advanceLine(int i, ChangeContext context)
	{
      if (i + 1 < getLines().size())
      {
        if (context.isSelected())
          moveToLineEndOf(i);
        setLevel(getLines().get_Item(i).getEndPosition() + 1);
        context.applyPositionOffset(getLines().get_Item(i).getPoint());
      }
      else if (i < getLines().size())
      {
        if (context.isSelected())
          moveToLineEndOf(i);
        setLevel(getLines().get_Item(i).getEndPosition() + 1);
        context.applyPositionOffset(getLines().get_Item(i).getPoint());
      }
	}

	/**
	 * Counts CombinedEditableText and TextObject elements in the inclusive range start..end, and
	 * both bounds must be valid indices. Example: elements 2..5 being text, point, text, text give
	 * 3.
	 */
	public int countTextRuns(final int start, final int end)
	{
      int count = 0;

      for (int i = start; i <= end; i++)
        if (b.j(getItems().get_Item(i), CombinedEditableText.class))
          count++;
        else if (b.j(getItems().get_Item(i), TextObject.class))
          count++;

      return count;
	}

	public int getLineCount() {
		return getLines() == null ? 0 : getLines().size();
	}

	/**
	 * Length of the text run around the cursor. It walks back from getLevel()-1 and forward from
	 * getLevel() over contiguous text elements, then joins the text of every text element between
	 * the two stopping indices. If either walk runs off an end of the list, it returns 0. Example:
	 * [point, "ab", "c", point] with the cursor at 2 stops at 0 and 3 and gives 3.
	 */
	public int getCurrentWordLength()
	{
      int start = getLevel() - 1;
      int end = getLevel();

      // When the cursor sits on the last element, both walks restart from the previous text
      // element found by findPreviousText.
      if (start == getItems().size() - 1)
        start = end = findPreviousText(false);

      while (start >= 0)
      {
        if (b.j(getItems().get_Item(start), CombinedEditableText.class))
          start--;
        else if (b.j(getItems().get_Item(start), TextObject.class))
          start--;
        else
          break;
      }

      while (end < getItems().size())
      {
        if (b.j(getItems().get_Item(end), CombinedEditableText.class))
          end++;
        else if (b.j(getItems().get_Item(end), TextObject.class))
          end++;
        else
          break;
      }

      String text = "";

      // The bounds must both be inside the list, so a run that reaches element 0 or the last
      // element counts as length 0.
      if (start >= 0 && end < getItems().size())
      {
        for (int i = start; i <= end; i++)
        {
          if (b.j(getItems().get_Item(i), CombinedEditableText.class))
            text = am.al(text, b.g(getItems().get_Item(i), CombinedEditableText.class).getText());
          if (b.j(getItems().get_Item(i), TextObject.class))
            text = am.al(text, b.g(getItems().get_Item(i), TextObject.class).getText());
        }

        return text.length();
      }
      else
        return text.length();
	}

	/**
	 * Length of the contiguous text run that ends just before the cursor. Example: [point, "ab",
	 * "c"] gives 3 with the cursor at 3, and gives 0 with the cursor at 1 because the loop range
	 * is then empty.
	 */
	public int getPrecedingTextLength()
	{
      int start = getLevel() - 1;
      int end = getLevel();

      while (start >= 0)
      {
        if (b.j(getItems().get_Item(start), CombinedEditableText.class))
          start--;
        else if (b.j(getItems().get_Item(start), TextObject.class))
          start--;
        else
          break;
      }

      String text = "";

      for (int i = start + 1; i < end; i++)
      {
        if (b.j(getItems().get_Item(i), CombinedEditableText.class))
          text = am.al(text, b.g(getItems().get_Item(i), CombinedEditableText.class).getText());
        if (b.j(getItems().get_Item(i), TextObject.class))
          text = am.al(text, b.g(getItems().get_Item(i), TextObject.class).getText());
      }

      return text.length();
	}

	/**
	 * Builds one TextItem per line, from the current line to the last, copying the line's text,
	 * element positions, anchor point and coordinates. Each fragment gets level 0 when name
	 * am.equals getName() and 1 otherwise, and each carries the paragraph's typeChanged. setOffset
	 * receives the line's index within getLines.
	 */
	public GenericList<TextItem> splitIntoFragments(final String name)
	{
      GenericList<TextItem> results = new GenericList<TextItem>();
      int level = 0;

      if (!am.equals(name, getName()))
        level = 1;

      int start = 0;

      TextPart currentLine = getCurrentLine();

      if (currentLine != null)
      {
        // If the cursor lies past the current line's last element, that line is skipped and the
        // fragments start at the next line.
        start = currentLine.getNumber();
        if (getLevel() > currentLine.getEndPosition())
          start++;
      }


      for (int index = start; index < getLines().size(); index++)
      {
        TextItem item = new TextItem();
        item.setBounds(getOrigin().aFB());
        item.setNumberPage(getNumberPage());
        item.setOffset(index);
        item.setText(getLines().get_Item(index).getText());
        item.setLineIndex(getLines().get_Item(index).getLineIndex());
        item.setStartPosition(getLines().get_Item(index).getStartPosition());
        item.setEndPosition(getLines().get_Item(index).getEndPosition());
        item.setPoint(getLines().get_Item(index).getPoint());
        item.setLevel(level);
        item.setX(getLines().get_Item(index).getX());
        item.setY(getLines().get_Item(index).getY());
        item.setTypeChanged(getTypeChanged());

        results.addItem(item);
      }

      return results;
	}

	/**
	 * Puts the cursor one past the current line's last element, or on the last element when there
	 * are no lines. setLevel clamps the result in both cases.
	 */
	public void moveAfterCurrentLine()
	{
      TextPart currentLine = getCurrentLine();

      if (currentLine != null)
        setLevel(currentLine.getEndPosition() + 1);
      else
        setLevel(getItems().size() - 1);
	}


	/**
	 * True at element 0, or when the cursor equals the getLineIndex of the line after the current
	 * one. It is false on the last line, where getNextLine gives null.
	 */
	public boolean isAtLineStart()
	{
      if (getLevel() == 0)
        return true;

      TextPart nextLine = getNextLine();

      if (nextLine == null)
        return false;

      if (getLevel() == nextLine.getLineIndex())
        return true;
      else
        return false;
	}

	public PositionedText getOrigin2() {
		return origin;
	}

	public void setOrigin(PositionedText value) {
		origin = value;
	}

	public GenericList<PositionedText> getItems2() {
		return items2;
	}

	public void setItems2(GenericList<PositionedText> value) {
		items2 = value;
	}

	public boolean isTextMode() {
		return textMode;
	}

	public void setTextMode(boolean value) {
		textMode = value;
	}

	public int getItemIndex() {
		return itemIndex;
	}

	/**
	 * A value above items2.size() is stored as the size itself. Negative values are stored as
	 * given.
	 */
	public void setItemIndex(int value)
	{
      itemIndex = value;

      if (itemIndex > getItems2().size())
        itemIndex = getItems2().size();
	}

	/**
	 * Returns the item just before itemIndex, so itemIndex must be at least 1.
	 */
	public PositionedText getCurrentItem() {
		return getItems2().get_Item(getItemIndex() - 1);
	}

	/**
	 * Called after matchTextItems adds items taken from a shared list, so each of them carries
	 * this layout's getName() as its language.
	 */
	public void applyItemStyles()
	{
      for (int i = 0; i < getItems2().size(); i++)
        getItems2().get_Item(i).setLanguage(getName());
	}


	/**
	 * Claims items for this paragraph from a shared list, starting at startIndex. While the
	 * remaining paragraph text passes am.ap with an item's text, the item is added to items2 and
	 * the text is cut with am.substring by that item's length. The first item that fails ends the
	 * scan but is still counted. Example: two matching items that use up the text return
	 * startIndex + 2, and one match followed by a failure also returns startIndex + 2. The list
	 * must hold enough items, since there is no bounds check.
	 */
	public int matchTextItems(int startIndex, GenericList<PositionedText> items)
	{
      String text = getText();
      int itemIndex = startIndex;

      while (text.length() > 0)
      {
        if (am.ap(text, items.get_Item(itemIndex).getText()))
        {
          getItems2().addItem(items.get_Item(itemIndex));
          text = am.substring(text, items.get_Item(itemIndex).getText().length());
        }
        else
          text = "";

        // Advances after a failure too, which is why the returned index lies one past a failing
        // item.
        itemIndex++;
      }

      applyItemStyles();
      relinkLines();
      return itemIndex;
	}

	/**
	 * Rebuilds every line's items2 range in one ordered walk. Each line's fromIndex is the next
	 * unused item, and items are then consumed while the remaining line text passes am.ap with the
	 * item text, or with am.iQ of it. A line with empty text gets only its fromIndex. If the items
	 * run out before the text is used up, that line keeps its previous toIndex. Lines and items
	 * must share one order, because the walk never goes back.
	 */
	public void relinkLines()
	{
      if (getItems2().size() > 0)
      {
        int itemIndex = 0;

        for (int i = 0; i < getLines().size(); i++)
        {
          String text = getLines().get_Item(i).getText();

          // fromIndex is written before any matching, so a line whose first item fails still owns
          // that item as both its first and its last.
          getLines().get_Item(i).setFromIndex(itemIndex);

          while (text.length() > 0 && itemIndex < getItems2().size())
          {
            if (am.ap(text, getItems2().get_Item(itemIndex).getText()))
              text = am.substring(text, getItems2().get_Item(itemIndex).getText().length());
            else if (am.ap(text, am.iQ(getItems2().get_Item(itemIndex).getText())))
            {
              // The item adopts the am.iQ form of its text, so later prefix tests against this
              // line compare the same form.
              getItems2().get_Item(itemIndex).setText(am.iQ(getItems2().get_Item(itemIndex).getText()));
              text = am.substring(text, getItems2().get_Item(itemIndex).getText().length());
            }
            else
              text = "";

            // Checked before itemIndex advances, so toIndex names the last consumed item,
            // inclusive. An item that fails the match is also recorded here and belongs to this
            // line.
            if (text.length() == 0 || itemIndex == getItems2().size())
              getLines().get_Item(i).setToIndex(itemIndex);

            itemIndex++;

          }


        }
      }
	}

	private void alignLineItems(int currentLine)
	{
      int line = currentLine;

      if (currentLine > 0)
        line--;

      int startItemIndex = getLines().get_Item(line).getFromIndex();
      double nextY = -1;

      // The next line's Y is read before anything moves. Once the loop below has run, the
      // difference is taken against the item at itemIndex.
      if (currentLine + 1 < getLines().size())
        nextY = getItems2().get_Item(getLines().get_Item(currentLine + 1).getFromIndex()).getY();

      int endItemIndex = getLines().get_Item(currentLine).getToIndex();
      double x = getItems2().get_Item(startItemIndex).getX();
      double y = getItems2().get_Item(startItemIndex).getLineSpacing();

      for (int itemIndex = getItemIndex(); itemIndex <= endItemIndex; itemIndex++)
      {
        getItems2().get_Item(itemIndex).setX(x);
        getItems2().get_Item(itemIndex).setY(y);
        x = getItems2().get_Item(itemIndex).getWidth5();
      }

      // Example: a next-line Y of 700 and a getLineSpacing of 688 give a delta of 12, so every
      // item after this line has 12 subtracted from its Y.
      if (nextY > -1)
      {
        double delta = nextY - getItems2().get_Item(getItemIndex()).getLineSpacing();

        if (delta > 0)
          shiftItemsY(delta, endItemIndex + 1, -1);
      }
	}

	/**
	 * Gives the items from itemIndex through the end of the following line the X and Y of that
	 * line's first item, chaining X through getWidth5. A line after currentLine must exist.
	 * splitLineAt calls this before moving elements.
	 */
	private void copyItemPositions(int currentLine)
	{
		int startItemIndex = getLines().get_Item(currentLine + 1).getFromIndex();
      int endItemIndex = getLines().get_Item(currentLine + 1).getToIndex();
      double x = getItems2().get_Item(startItemIndex).getX();
      double y = getItems2().get_Item(startItemIndex).getY();

      for (int itemIndex = getItemIndex(); itemIndex <= endItemIndex; itemIndex++)
      {
        getItems2().get_Item(itemIndex).setX(x);
        getItems2().get_Item(itemIndex).setY(y);
        x = getItems2().get_Item(itemIndex).getWidth5();
      }
	}

	/**
	 * Splits the item found by indexOfText(prefix) into one item per non-empty string in items,
	 * using clones from factory.copyElement and chaining X through getWidth5. After relinking, the
	 * rest of the current line is pushed right from that X. The paragraph's typeChanged argument
	 * goes to the item at itemIndex. If prefix is not found, only the moveNext step and the final
	 * cap run.
	 */
	public void insertTextParts(String prefix, GenericList<String> items, ObjectFactory factory, boolean moveNext, int typeChanged, ChangeContext context)
	{
      int itemIndex = indexOfText(prefix);

      if (itemIndex >= 0)
      {
        int offset = 1;
        int length = 0;
        Iterator iterator = items.aDg_2();
        try
        {
          while (iterator.hasNext())
          {
            if (!"".equals(((String)iterator.next())))
              length++;
          }
        }
        finally
        {
          if (b.j(iterator, J.class))
            ((J)iterator).dispose();
        }

        // length - 1 clones are inserted right after the found item. Example: the parts "", "abc"
        // and "de" give a length of 2, so one clone is added and the pair receives "abc" and "de".
        for (int i = 1; i <= length - 1; i++)
        {
          getItems2().insertItem(itemIndex + i, factory.copyElement(getItems2().get_Item(itemIndex)));
        }

        int index = 0;
        double x = getItems2().get_Item(itemIndex).getX();

        for (int s = 0; s < items.size(); s++)
        {
          if (items.get_Item(s).length() == 0)
            continue;

          getItems2().get_Item(itemIndex + index).setX(x);
          getItems2().get_Item(itemIndex + index).setText(items.get_Item(s));
          x = getItems2().get_Item(itemIndex + index).getWidth5();
          index++;
        }

        relinkLines();
        // The relink just above gives the current line an item range that already includes the new
        // clones, so the push below starts after them.
        int maxIndex = getCurrentLine().getToIndex();

        // context.setVisible(true) is raised when a pushed item's chained X exceeds
        // context.getScale() on the layout whose lineIndex is 1, but only while the context is
        // unlocked.
        for (int i = itemIndex + index; i <= maxIndex; i++)
        {
          getItems2().get_Item(i).setX(x);
          x = getItems2().get_Item(i).getWidth5();

          if (x > context.getScale() && getLineIndex() == 1 && !context.isLocked())
            context.setVisible(true);
        }

        getItems2().get_Item(getItemIndex()).setTypeChanged(typeChanged);

        // itemIndex moves 2 past its old value when a leading part exists and 1 otherwise. The
        // step counts from itemIndex, not from the found index.
        if (items.get_Item(0).length() != 0)
          offset = 2;

        relinkLines();
        setItemIndex(getItemIndex() + offset);
      }

      if (moveNext)
        setItemIndex(getItemIndex() + 1);

      if (getItemIndex() > getItems2().size())
        setItemIndex(getItems2().size());

	}

	/**
	 * Searches items2 from itemIndex with ItemFinder.indexOfTextFromPosition. When the first
	 * result is negative, it retries with am.m of the text and returns the second result as it
	 * comes.
	 */
	public int indexOfText(final String text)
	{
      int itemIndex = ItemFinder.indexOfTextFromPosition(getItems2(), getItemIndex(), text);

      if (itemIndex >= 0)
        return itemIndex;
      else
        return ItemFinder.indexOfTextFromPosition(getItems2(), getItemIndex(), am.m(text));

	}

	/**
	 * Relinks first so that the line's toIndex is current, then puts itemIndex one past that
	 * line's last item.
	 */
	public void moveToLineEndOf(int index)
	{
      relinkLines();
      setItemIndex(getLines().get_Item(index).getToIndex() + 1);
	}

	/**
	 * Sets the largest value that setItemIndex allows.
	 */
	public void moveToItemsEnd()
	{
      setItemIndex(getItems2().size());
	}

	/**
	 * Inserts the other layout's items start..end, in order, at this itemIndex, stamps each with
	 * this getName() as its language, and then steps itemIndex past them.
	 */
	public void insertItemsFrom(final ParagraphLayout layout, int start, int end)
	{
      // An end equal to the source size is read as its last index, so callers may pass either
      // form.
      if (end == layout.getItems2().size())
        end = layout.getItems2().size() - 1;

      int index = -1;

      for (int i = start; i <= end; i++)
      {
        index++;
        getItems2().insertItem(getItemIndex() + index, layout.getItems2().get_Item(i));
        getItems2().get_Item(getItemIndex() + index).setLanguage(getName());
      }

      setItemIndex(getItemIndex() + index + 1);

      if (getItemIndex() > getItems2().size())
        setItemIndex(getItems2().size());

	}

	/**
	 * Walks line line's items, cutting each item's text off the front of text while am.ap holds.
	 * At the first item that fails, itemIndex is set to it. output[0] reports whether a split
	 * followed.
	 */
	public void consumeTextPrefix(int line, String text, ObjectFactory factory, boolean[] output, ChangeContext context)
	{
      output[0] = false;

      for (int itemIndex = getLines().get_Item(line).getFromIndex(); itemIndex <= getLines().get_Item(line).getToIndex(); itemIndex++)
      {
        if (am.ap(text, getItems2().get_Item(itemIndex).getText()))
          text = am.substring(text, getItems2().get_Item(itemIndex).getText().length());
        else
        {
          setItemIndex(itemIndex);
          break;
        }
      }

      // If text remains, the item at itemIndex is split with insertTextParts into the remaining
      // text and am.substring of its own text past that length. The split keeps the item's own
      // typeChanged and does not step forward.
      if (text.length() > 0)
      {
        output[0] = true;

        String delta = am.substring(getItems2().get_Item(getItemIndex()).getText(), text.length());

        GenericList<String> items = new GenericList<String>();
        items.addItem("");
        items.addItem(text);
        items.addItem(delta);

        insertTextParts(getItems2().get_Item(getItemIndex()).getText(), items, factory, false, getItems2().get_Item(getItemIndex()).getTypeChanged(), context);
      }
	}

	/**
	 * Moves all of the other layout's items from its itemIndex to its end into this layout at this
	 * itemIndex, removing them from the source.
	 */
	public void moveItemsFrom(ParagraphLayout layout)
	{
      int start = layout.getItemIndex();
      // Example: 10 source items with itemIndex 7 move 3 items.
      int length = layout.getItems2().size() - 1 - start + 1;

      GenericList<PositionedText> items = layout.getItems2().cl(start, length);
      layout.getItems2().removeRange(start, length);
      getItems2().a(getItemIndex(), items);

      // Every item in this layout, not only the moved ones, has its Y lowered by the
      // getLineSpacing of the item at itemIndex minus 700.
      shiftItemsY(getItems2().get_Item(getItemIndex()).getLineSpacing() - 700, 0, -1);
	}


	/**
	 * Moves the other layout's items, from its itemIndex onward, into this layout at itemIndex and
	 * places them in one row. Their X is chained through getWidth5 from the X and Y of the item at
	 * itemIndex, or from origin when this layout has no items. The source items are removed and
	 * lines are relinked.
	 */
	public void moveItemsFromLine(final ParagraphLayout layout, ChangeContext context)
	{
      double x;
      double y;
      int index = -1;

      int start = layout.getItemIndex();
      int end = layout.getItems2().size() - 1;

      // An empty layout has no item at itemIndex, so the origin template supplies the row's start.
      if (getItems2().size() == 0)
      {
        x = getOrigin2().getX();
        y = getOrigin2().getY();
      }
      else
      {
        x = getItems2().get_Item(getItemIndex()).getX();
        y = getItems2().get_Item(getItemIndex()).getY();
      }

      for (int i = start; i <= end; i++)
      {
        index++;
        layout.getItems2().get_Item(i).setX(x);
        layout.getItems2().get_Item(i).setY(y);
        getItems2().insertItem(getItemIndex() + index, layout.getItems2().get_Item(i));
        x = getItems2().get_Item(getItemIndex() + index).getWidth5();
      }

      layout.getItems2().removeRange(start, end - start + 1);

      relinkLines();

      if (x > context.getScale() && getLineIndex() == 1 && !context.isLocked())
        context.setVisible(true);


      TextPart currentLine = getCurrentLine();

      // Items later on the current line are pushed right only if they start left of the running X,
      // and each one that is pushed passes its getWidth5 on.
      for (int itemIndex = getItemIndex() + index + 1; itemIndex <= currentLine.getToIndex(); itemIndex++)
      {
        if (getItems2().get_Item(itemIndex).getX() < x)
        {
          getItems2().get_Item(itemIndex).setX(x);
          x = getItems2().get_Item(itemIndex).getWidth5();
        }
        if (getItems2().get_Item(itemIndex).getWidth5() > context.getScale() && getLineIndex() == 1 && !context.isLocked())
        	context.setVisible(true);

      }

	}

	/**
	 * Gives items from startIndex up to itemIndex - 1 new Y values while keeping together the
	 * items that shared a Y. The first group gets y. Each later change of original Y starts a new
	 * group, whose Y is the getLineSpacing of the previous group's first item.
	 */
	public void alignYFrom(double y, int startIndex)
	{
      double limit = y;
      double current = getItems2().get_Item(startIndex).getY();

      getItems2().get_Item(startIndex).setY(limit);
      double spacing = getItems2().get_Item(startIndex).getLineSpacing();

      for (int itemIndex = startIndex + 1; itemIndex < getItemIndex(); itemIndex++)
      {
        if (getItems2().get_Item(itemIndex).getY() == current)
        {
          getItems2().get_Item(itemIndex).setY(limit);
        }
        else
        {
          // The spacing is read after that item has been moved, so each group's Y follows from the
          // item just placed before it.
          limit = spacing;
          current = getItems2().get_Item(itemIndex).getY();
          getItems2().get_Item(itemIndex).setY(limit);
          spacing = getItems2().get_Item(itemIndex).getLineSpacing();
        }
      }
	}

	/**
	 * Subtracts value from the Y of items start..end inclusive, and an end of -1 means the last
	 * item. Example: a value of 12 turns a Y of 700 into 688.
	 */
	public void shiftItemsY(double value, int start, int end)
	{
      if (end == -1)
        end = getItems2().size() - 1;

      for (int i = start; i <= end; i++)
        getItems2().get_Item(i).setY(getItems2().get_Item(i).getY() - value);

	}

	/**
	 * Moves the whole paragraph by value: every item's Y, the F of every TransformedObject and
	 * MatrixRegion matrix, and the Y of points and regions. Points and regions whose Y is at or
	 * below value are left unchanged.
	 */
	@Override
	public void shiftVertically(double value)
	{
      boolean flag = false;

      shiftItemsY(value, 0, -1);

      for (int i = 0; i < getItems().size(); i++)
      {
        if (b.j(getItems().get_Item(i), TransformedObject.class))
        {
          b.g(getItems().get_Item(i), TransformedObject.class).getMatrix().setF(b.g(getItems().get_Item(i), TransformedObject.class).getMatrix().getF() - value);
          // Only the first matrix object found resets referenceY, so referenceY follows the
          // paragraph's first anchor.
          if (!flag)
          {
            flag = true;
            setReferenceY(b.g(getItems().get_Item(i), TransformedObject.class).getMatrix().getF());
          }
        }
        else if (b.j(getItems().get_Item(i), MatrixRegion.class))
        {
          b.g(getItems().get_Item(i), MatrixRegion.class).getMatrix().setF(b.g(getItems().get_Item(i), MatrixRegion.class).getMatrix().getF() - value);
          if (!flag)
          {
            flag = true;
            setReferenceY(b.g(getItems().get_Item(i), MatrixRegion.class).getMatrix().getF());
          }
        }
        else if (b.j(getItems().get_Item(i), MovablePoint.class))
        {
          if (b.g(getItems().get_Item(i), MovablePoint.class).getY() > value)
            b.g(getItems().get_Item(i), MovablePoint.class).setY(b.g(getItems().get_Item(i), MovablePoint.class).getY() - value);
        }
        else if (b.j(getItems().get_Item(i), MovableRegion.class))
          if (b.g(getItems().get_Item(i), MovableRegion.class).getY() > value)
            b.g(getItems().get_Item(i), MovableRegion.class).setY(b.g(getItems().get_Item(i), MovableRegion.class).getY() - value);
      }

	}

	/**
	 * -1 selects the item at itemIndex, and any other value is used as an items2 index.
	 */
	public double getItemY(int index)
	{
      if (index == -1)
        return getItems2().get_Item(getItemIndex()).getY();
      else
        return getItems2().get_Item(index).getY();
	}

	/**
	 * In text mode with items, returns the last item's getLineSpacing. Otherwise it replaces a
	 * height of 1 with defaultHeight and returns referenceY minus the height. Example: a
	 * referenceY of 700 with a height of 1 gives 688.
	 */
	public double getLastItemBottom()
	{
      if (isTextMode() && getItems2().size() > 0)
        return getItems2().get_Item(getItems2().size() - 1).getLineSpacing();
      else
      {
        if (aB.abs(getHeight() - 1) < 1e-9)
          setHeight(defaultHeight);
        return getReferenceY() - getHeight();
      }
	}


	/**
	 * With -1, it reads the item at itemIndex, or the last item once itemIndex is past the end, so
	 * items2 must not be empty.
	 */
	public double getItemBottom(int index)
	{
      if (index == -1)
        if (getItemIndex() < getItems2().size())
          return getItems2().get_Item(getItemIndex()).getLineSpacing();
        else
          return getItems2().get_Item(getItems2().size() - 1).getLineSpacing();
      else
        return getItems2().get_Item(index).getLineSpacing();
	}

	/**
	 * True when getPrecedingText gives an empty string, meaning there is no text from the previous
	 * placeholder up to the cursor.
	 */
	public boolean isPrecedingTextEmpty()
	{
		return (getPrecedingText().length() == 0) ? true : false;
	}


	/**
	 * Adds one items2 entry for text just inserted into getItems. With no items, it clones origin.
	 * Mid-list, it clones the item at itemIndex when no text precedes the cursor, placing the
	 * clone at that item's X, or else clones the previous item and places it at that item's
	 * getWidth5. At the end of the list, it clones the last item and places it after it. The new
	 * item gets typeChanged, and itemIndex steps only with moveNext.
	 */
	private void insertTextItem(String text, int typeChanged, ObjectFactory factory, boolean moveNext, ChangeContext context, boolean adjust)
	{
		double spacing;
      double x;

      TextPart line = getCurrentLine();

      if (getItems2().size() == 0)
      {
        getItems2().insertItem(getItemIndex(), factory.copyElement(getOrigin2()));
        getItems2().get_Item(getItemIndex()).setText(text);
      }
      else
      {
        // Indexed by the current line's number but read from savedLines, the list from before the
        // latest updateStrings.
        int rightMax = getSavedLines().get_Item(line.getNumber()).getToIndex();

        if (getItemIndex() < getItems2().size())
        {
          int start = getItemIndex() + 1;

          PositionedText item;

          // With no text before the cursor, the new item takes the place of the item at the cursor
          // rather than following the previous one.
          if (isPrecedingTextEmpty())
          {
            item = getItems2().get_Item(getItemIndex());
            x = getItems2().get_Item(getItemIndex()).getX();
          }
          else
          {
            item = getItems2().get_Item(getItemIndex() - 1);
            x = getItems2().get_Item(getItemIndex() - 1).getWidth5();
          }

          getItems2().insertItem(getItemIndex(), factory.copyElement(item));
          getItems2().get_Item(getItemIndex()).setX(x);

          // If setText throws on the clone, the clone is replaced by factory.copyElementNamed with
          // the text.
          try
          {
            getItems2().get_Item(getItemIndex()).setText(text);
          }
          catch (Exception ex)
          {
            getItems2().set_Item(getItemIndex(), factory.copyElementNamed(item, text));
          }

          spacing = getItems2().get_Item(getItemIndex()).getWidth5();

          int end = 0;

          // the inserted item shifts the saved line end by one unless adjusting
          if (!adjust)
            end = rightMax + 1;
          else
            end = rightMax;

          for (int index = start; index <= end; index++)
          {
            if (getItems2().get_Item(index).getX() < spacing)
            {
              getItems2().get_Item(index).setX(spacing);
              spacing = getItems2().get_Item(index).getWidth5();

              // Example: an item whose X and getWidth5 are both 100 after the move, with a
              // previous item at X 90, makes the spacing 100 + (100 - 90) = 110.
              if ((getItems2().get_Item(index).getX() == getItems2().get_Item(index).getWidth5()))
                spacing += getItems2().get_Item(index).getWidth5() - getItems2().get_Item(index - 1).getX();
            }

            if (getItems2().get_Item(index).getWidth5() > context.getScale() && getLineIndex() == 1)
            	context.setVisible(true);

          }

        }
        else
        {
          // itemIndex is at or past the end here, so the clone goes after the last item. This
          // needs itemIndex of at least 1.
          PositionedText item = getItems2().get_Item(getItemIndex() - 1);
          getItems2().insertItem(getItemIndex(), factory.copyElement(item));
          getItems2().get_Item(getItemIndex()).setX(getItems2().get_Item(getItemIndex() - 1).getWidth5());
          getItems2().get_Item(getItemIndex()).setText(text);
        }
      }

      getItems2().get_Item(getItemIndex()).setTypeChanged(typeChanged);

      if (moveNext)
        setItemIndex(getItemIndex() + 1);

      if (getItemIndex() > getItems2().size())
        setItemIndex(getItems2().size());

	}

	/**
	 * Lays out items start..end from x, where each item's X is the previous item's getWidth5.
	 */
	public void setItemsX(double x, int start, int end)
	{
      for (int index = start; index <= end; index++)
      {
        getItems2().get_Item(index).setX(x);
        x = getItems2().get_Item(index).getWidth5();
      }
	}


	/**
	 * Replaces element index with obj. The swap flag also removes the item at itemIndex and asks
	 * insertElementAt for a fresh item.
	 */
	public void removeAndReinsert(int index, PageObject obj, int typeChanged, ChangeContext context, ObjectFactory factory, boolean swap, boolean moveNext)
	{
      getItems().removeAt(index);

      // relink is passed as false, so insertTextItem runs with adjust set and its push stops at
      // the saved line end rather than one past it.
      if (swap && getItems2().size() > 0)
        getItems2().removeAt(getItemIndex());

      insertElementAt(index, obj, typeChanged, context, factory, swap, moveNext, false);
	}

	/**
	 * Removes the element at the cursor and, in text mode, the item at itemIndex when one exists.
	 * Lines and text are not rebuilt here.
	 */
	public void removeCurrentElement()
	{
      getItems().removeAt(getLevel());

      if (isTextMode() && getItemIndex() < getItems2().size())
        getItems2().removeAt(getItemIndex());
	}

	/**
	 * Inserts without creating an item, with relinking enabled. replaceElementText calls it and
	 * then splits the matching item itself through insertTextParts.
	 */
	public void insertElement(int index, PageObject obj, int typeChanged, ChangeContext context, ObjectFactory factory)
	{
		insertElementAt(index, obj, typeChanged, context, factory, false, true, true);
	}

	/**
	 * Inserts obj at index and stamps its TrackedElement type; an index past the end does nothing.
	 * For a text element, it rebuilds text and lines and, in text mode with insertItem, adds the
	 * item through insertTextItem with adjust equal to !relink.
	 */
	public void insertElementAt(int index, PageObject obj, int typeChanged, ChangeContext context, ObjectFactory factory, boolean insertItem, boolean moveNext, boolean relink)
	{
		if (index > getItems().size())
          return;

        // Relinking before the insert means that the savedLines captured by the coming
        // updateStrings carry current item ranges for insertTextItem.
        if (getItems2().size() > 0 && insertItem && relink)
          relinkLines();

        getItems().insertItem(index, obj);
        b.g(getItems().get_Item(index), TrackedElement.class).setTypeChanged(typeChanged);
        // 6 makes rebuildText adopt the first text element's type and combine the rest with it.
        // For a non-text obj, no rebuild follows, so the paragraph stays at 6.
        setTypeChanged(6);

        if (b.j(obj, EditableText.class) || b.j(obj, TextObject.class))
        {
          rebuildText(context);

          if (isTextMode() && insertItem)
          {

            String text = "";
            if(b.j(obj, EditableText.class)) {
            	text = b.g(obj, EditableText.class).getText();
            }
            else  if (b.j(obj, TextObject.class)) {
            	text = b.g(obj, TextObject.class).getText();
            }           
            
            insertTextItem(text, typeChanged, factory, moveNext, context, !relink);
          }
        }
	}

	/**
	 * Writes type to the current item and the cursor element, then folds it into the paragraph
	 * type.
	 */
	public void updateElementType(int type)
	{
      if (getItems2().size() > 0)
        getItems2().get_Item(getItemIndex()).setTypeChanged(type);

      b.g(getItems().get_Item(getLevel()), TrackedElement.class).setTypeChanged(type);

      // 3 and 2 in either order give 1. A paragraph at 0 with a single line whose start and end
      // positions are equal takes type. Any other nonzero type gives 1, and a type of 0 otherwise
      // leaves the paragraph unchanged.
      if (getTypeChanged() == 3 && type == 2)
        setTypeChanged(1);
      else if (getTypeChanged() == 2 && type == 3)
        setTypeChanged(1);
      else if (getTypeChanged() == 0 && getLines().size() == 1 && getLines().get_Item(0).getStartPosition() == getLines().get_Item(0).getEndPosition())
        setTypeChanged(type);
      else if (type != 0)
        setTypeChanged(1);
	}

	/**
	 * Appends obj. Positioned is tested first, so an element that is both Positioned and a text
	 * type never adds to the paragraph text.
	 */
	@Override
	public void addItem2(PageObject obj)
	{
      getItems().addItem(obj);

      if (b.j(obj, Positioned.class))
      {
        // Adding 1 tests for the -1 sentinel, so only the first Positioned element sets
        // referenceY.
        if ((aB.abs(getReferenceY() + 1) < 1e-9))
          setReferenceY(b.g(obj, Positioned.class).getY());
      }
      else if (b.j(obj, EditableText.class))
        setText(getText() + am.b(b.g(obj, EditableText.class).getText(), '\u00A0', ' '));
      else if (b.j(obj, TextObject.class))
        setText(getText() + am.b(b.g(obj, TextObject.class).getText(), '\u00A0', ' '));
	}


	/**
	 * Inserts just before the last element, so the current last element stays last. The list must
	 * not be empty.
	 */
	public void insertBeforeEnd(PageObject item)
	{
		getItems().insertItem(getItems().size() - 1, item);
	}

	/**
	 * Copies count elements from start. Matrix objects and points are replaced by factory
	 * transforms shifted by offset, and regions are transformed with 0. The copies go to
	 * getItems().a at destIndex, the cursor moves to destIndex + count, and text and lines are
	 * rebuilt.
	 */
	public void transformElements(int start, int count, int destIndex, double offset, ObjectFactory factory, ChangeContext context)
	{
      GenericList<PageObject> items = new GenericList<PageObject>();

      for (int i = start; i < start + count; i++)
        if (b.j(getItems().get_Item(i), TransformedObject.class))
          items.addItem(factory.transformObject(b.g(getItems().get_Item(i), TransformedObject.class), offset, getNumberPage()));
        else if (b.j(getItems().get_Item(i), MatrixRegion.class))
          items.addItem(factory.transformMatrixRegion(b.g(getItems().get_Item(i), MatrixRegion.class), offset, getNumberPage()));
        else if (b.j(getItems().get_Item(i), MovablePoint.class))
          items.addItem(factory.transformPoint(b.g(getItems().get_Item(i), MovablePoint.class), offset, getNumberPage()));
        else if (b.j(getItems().get_Item(i), MovableRegion.class))
          items.addItem(factory.transformRegion(b.g(getItems().get_Item(i), MovableRegion.class), 0, getNumberPage()));
        else
          items.addItem(getItems().get_Item(i));

      getItems().a(destIndex, items);
      setLevel(destIndex + count);
      rebuildText(context);
	}

	/**
	 * Removes the other layout's elements from start and hands them to getItems().a at destIndex +
	 * 1. The cursor goes to that index and text is rebuilt. In text mode, the other layout's items
	 * from its itemIndex follow through moveItemsFromLine.
	 */
	public void moveElementsFrom(ParagraphLayout layout, int start, int destIndex, ChangeContext context)
	{
      GenericList<PageObject> items = new GenericList<PageObject>();

      // Example: a source of 10 elements with start 4 gives a count of 5, so the source's last
      // element is never taken.
      int count = layout.getItems().size() - 1 - start;

      items.c(layout.getItems().cl(start, count));

      getItems().a(destIndex + 1, items);
      layout.getItems().removeRange(start, count);

      setLevel(destIndex + 1);

      rebuildText(context);

      if (isTextMode())
        moveItemsFromLine(layout, context);
	}

	/**
	 * Takes the other layout's elements 1..size-2, leaving out its first and last, and hands them
	 * to getItems().a at index 1. The cursor goes to the last element.
	 */
	public void transferTrailingElements(final ParagraphLayout layout)
	{
      final GenericList<PageObject> items = new GenericList<PageObject>();
      int count = layout.getItems().size() - 2;

      items.c(layout.getItems().cl(1, count));

      getItems().a(1, items);

      setLevel(getItems().size() - 1);

      if (isTextMode())
      {
        // The shift equals the other layout's first item Y minus this origin's Y, so after it the
        // first moved item sits on this origin's Y.
        layout.shiftItemsY(layout.getItems2().get_Item(0).getY() - getOrigin2().getY(), 0, -1);
        insertItemsFrom(layout, 0, layout.getItems2().size() - 1);
      }
	}

	/**
	 * Copies elements start..end-1, appends a factory-transformed copy of element end, and hands
	 * them to getItems().a at end + 1. It then removes count elements from start, sets the cursor
	 * to end + 1 - count, and rebuilds the text.
	 */
	public void replaceWithTransformed(int start, int end, double offset, ObjectFactory factory, ChangeContext context)
	{
      GenericList<PageObject> items = new GenericList<PageObject>();
      // Example: start 2 and end 5 give a count of 3, so three originals are removed and the
      // cursor lands on 3.
      int count = end - start;

      items.c(getItems().cl(start, count));

      if (b.j(getItems().get_Item(end), TransformedObject.class))
        items.addItem(factory.transformObject(b.g(getItems().get_Item(end), TransformedObject.class), offset, getNumberPage()));
      else if (b.j(getItems().get_Item(end), MatrixRegion.class))
        items.addItem(factory.transformMatrixRegion(b.g(getItems().get_Item(end), MatrixRegion.class), offset, getNumberPage()));
      else if (b.j(getItems().get_Item(end), MovablePoint.class))
        items.addItem(factory.transformPoint(b.g(getItems().get_Item(end), MovablePoint.class), offset, getNumberPage()));
      else if (b.j(getItems().get_Item(end), MovableRegion.class))
        items.addItem(factory.transformRegion(b.g(getItems().get_Item(end), MovableRegion.class), offset, getNumberPage()));

      getItems().a(end + 1, items);
      getItems().removeRange(start, count);

      setLevel(end + 1 - count);
      rebuildText(context);
	}

	/**
	 * Returns the cached anchor when there is one. Otherwise it returns the first anchor at or
	 * after the cursor, or null.
	 */
	public Positioned getNextAnchor()
	{
      if (getAnchorElement() != null)
        return getAnchorElement();

      for (int index = getLevel(); index < getItems().size(); index++)
        if (isAnchorElement(index))
          return b.g(getItems().get_Item(index), Positioned.class);

      return null;
	}

	public String getSurroundingText(int index)
	{
        int start = 0;

        if (index == -1)
          index = getLevel();

        // Start stays 0 unless index - 1 is positive, so indexes 0 and 1 both scan from element 0.
        if (index - 1 > 0)
          start = index - 1;

        int end = getItems().size() - 1;

        if (index + 1 < getItems().size() - 1)
          end = index + 1;

        while (start > 0)
        {
          if (isPlaceholder(start, null))
            break;
          start--;
        }

        while (end < getItems().size() - 1)
        {
          if (isPlaceholder(end, null))
            break;
          end++;
        }

        String text = "";

        if (start >= 0 && end < getItems().size())
        {
          for (int i = start; i < end; i++)
          {
            if (b.j(getItems().get_Item(i), CombinedEditableText.class))
              text = am.al(text, am.b(b.g(getItems().get_Item(i), CombinedEditableText.class).getText(), '\u00A0', ' '));
            if (b.j(getItems().get_Item(i), TextObject.class))
              text = am.al(text, am.b(b.g(getItems().get_Item(i), TextObject.class).getText(), '\u00A0', ' '));
          }

          return text;
        }
        else
          return text;
	}

	public String getElementText(int index)
	{
      int e = getLevel();

      if (index != -1)
        e = index;

      if (b.j(getItems().get_Item(e), EditableText.class))
      {
        if (isTextMode() && index == -1)
        {
          // When the current item's text differs from the element text, an item holding am.m of it
          // takes the element text. Otherwise itemIndex moves to a neighbour whose text matches,
          // checking +1, then -1, then -2.
          if (getItemIndex() < getItems2().size() && !am.equals(getItems2().get_Item(getItemIndex()).getText(), b.g(getItems().get_Item(e), EditableText.class).getText()))
          {
            if (am.equals(getItems2().get_Item(getItemIndex()).getText(), am.m(b.g(getItems().get_Item(e), EditableText.class).getText())))
              getItems2().get_Item(getItemIndex()).setText(b.g(getItems().get_Item(e), EditableText.class).getText());
            else if ((getItemIndex() + 1 < getItems2().size()) && am.equals(getItems2().get_Item(getItemIndex() + 1).getText(), b.g(getItems().get_Item(e), EditableText.class).getText()))
              setItemIndex(getItemIndex() + 1);
            else if ((getItemIndex() > 0) && am.equals(getItems2().get_Item(getItemIndex() - 1).getText(), b.g(getItems().get_Item(e), EditableText.class).getText()))
              setItemIndex(getItemIndex() - 1);
            else if ((getItemIndex() > 1) && am.equals(getItems2().get_Item(getItemIndex() - 2).getText(), b.g(getItems().get_Item(e), EditableText.class).getText()))
              setItemIndex(getItemIndex() - 2);
            else
            {
              com.belvovio.comparison.internal.c.a.ms.a.d.b locale = com.belvovio.comparison.internal.c.a.ms.a.j.c.aHF().aDZ();
              if (!SupportedLocales.isCultureSupported(locale))
              {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                locale = new com.belvovio.comparison.internal.c.a.ms.a.d.b("en-US");
              }

              ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();
              throw new B(localizationManager.getString("EXCEPTION.INDEXING", locale));
            }
          }
          else if (getItemIndex() == getItems2().size() && getItemIndex() > 0 && am.equals(getItems2().get_Item(getItemIndex() - 1).getText(), b.g(getItems().get_Item(e), EditableText.class).getText()))
            setItemIndex(getItemIndex() - 1);
        }

        // When no neighbour matches, the method above throws B with the localized
        // EXCEPTION.INDEXING message, and the locale falls back to en-US when the current culture
        // is not supported.
        return am.b(b.g(getItems().get_Item(e), EditableText.class).getText(), '\u00A0', ' ');
      }
      else if (b.j(getItems().get_Item(e), TextObject.class))
      {
        if (isTextMode() && index == -1)
        {
          if (getItemIndex() < getItems2().size() && !am.equals(getItems2().get_Item(getItemIndex()).getText(), b.g(getItems().get_Item(e), TextObject.class).getText()))
            if ((getItemIndex() + 1 < getItems2().size()) && am.equals(getItems2().get_Item(getItemIndex() + 1).getText(), b.g(getItems().get_Item(e), TextObject.class).getText()))
                setItemIndex(getItemIndex() + 1);
              else if ((getItemIndex() > 0) && am.equals(getItems2().get_Item(getItemIndex() - 1).getText(), b.g(getItems().get_Item(e), TextObject.class).getText()))
                setItemIndex(getItemIndex() - 1);
              else
              {
                com.belvovio.comparison.internal.c.a.ms.a.d.b locale = com.belvovio.comparison.internal.c.a.ms.a.j.c.aHF().aDZ();
                if (!SupportedLocales.isCultureSupported(locale))
                {
                  ComparisonLogger.warn("current culture is not supported, set default culture");
                  locale = new com.belvovio.comparison.internal.c.a.ms.a.d.b("en-US");
                }

                ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();
                throw new B(localizationManager.getString("EXCEPTION.INDEXING", locale));
              }
        }

        return am.b(b.g(getItems().get_Item(e), TextObject.class).getText(), '\u00A0', ' ');
      }

      return "";
	}

	/**
	 * Rejoins the raw text of all text elements and recomputes the paragraph type from the
	 * elements' types. It ends with updateStrings, so the lines are rebuilt together with the
	 * text.
	 */
	public void rebuildText(ChangeContext context)
	{
      setText("");

      for (int index = 0; index < getItems().size(); index++)
      {
        if (index == 243)
        {
          ComparisonLogger.debug("a");
        }

        if (b.j(getItems().get_Item(index), EditableText.class))
        {
          setText(getText() + b.g(getItems().get_Item(index), EditableText.class).getText());
          // Example: starting at 6, element types 0, 0 and 2 give 0, then 0, then 1.
          if (getTypeChanged() == 6)
            setTypeChanged(b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged());
          else if (getTypeChanged() != b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged())
            setTypeChanged(1);
        }
        if (b.j(getItems().get_Item(index), TextObject.class))
        {
          setText(getText() + b.g(getItems().get_Item(index), TextObject.class).getText());
          if (getTypeChanged() == 6)
            setTypeChanged(b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged());
          else if (getTypeChanged() != b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged())
            setTypeChanged(1);
        }
      }

      updateStrings(context);
	}

	/**
	 * Inserts a one-space TextObject at the cursor without an item. In text mode, it then adds the
	 * item itself, with adjust false and no cursor step.
	 */
	public void insertSpace(ObjectFactory factory, ChangeContext context)
	{
      insertElementAt(getLevel(), factory.createTextObject(" ", getNumberPage()), 0, context, factory, false, true, true);

      if (isTextMode())
        insertTextItem(" ", 0, factory, false, context, false);
	}

	/**
	 * True only when the cursor is on the last element and that element is not EditableText or
	 * TextObject.
	 */
	public boolean isAtItemsEnd()
	{
      if (getLevel() == getItems().size() - 1)
        if (!b.j(getItems().get_Item(getLevel()), EditableText.class))
          if (!b.j(getItems().get_Item(getLevel()), TextObject.class))
            return true;

      return false;
	}

	/**
	 * True when the element after the cursor is the last one and is not EditableText or
	 * TextObject.
	 */
	public boolean isLastLineEnd()
	{
      if (getLevel() + 1 == getItems().size() - 1)
        if (!b.j(getItems().get_Item(getLevel() + 1), EditableText.class))
          if (!b.j(getItems().get_Item(getLevel() + 1), TextObject.class))
            return true;

      return false;
	}

	/**
	 * Index of the nearest text element before the cursor, or -1 when there is none. With moveTo,
	 * the cursor moves there.
	 */
	public int findPreviousText(boolean moveTo)
	{
      for (int index = getLevel() - 1; index >= 0; index--)
      {
        if (b.j(getItems().get_Item(index), EditableText.class))
        {
          if (moveTo)
            setLevel(index);

          return index;
        }
        if (b.j(getItems().get_Item(index), TextObject.class))
        {
          if (moveTo)
            setLevel(index);

          return index;
        }
      }

      return -1;
	}

	/**
	 * Steps itemIndex forward, capped, when items exist, then scans forward from the element after
	 * the cursor. A text element receives the cursor and its index is returned. With nothing
	 * found, the cursor goes to the last element and -1 is returned.
	 */
	public int findNextText(boolean[] output, ChangeContext context)
	{
		output[0] = false;

		if (getItems2().size() > 0)
		{
          // The item step happens before the scan, so it happens even when no text element is
          // found.
          setItemIndex(getItemIndex() + 1);

          if (getItemIndex() > getItems2().size())
            setItemIndex(getItems2().size());

        }

        for (int index = getLevel() + 1; index < getItems().size(); index++)
        {
          if (b.j(getItems().get_Item(index), EditableText.class))
          {            
            setLevel(index);
            return index;
          }
          if (b.j(getItems().get_Item(index), TextObject.class))
          {            
        	  setLevel(index);
              return index;
          }
          // A placeholder also receives the cursor and sets output[0], even when the scan then
          // continues past it.
          if (isPlaceholder(index, null))
          {
            setLevel(index);

            TextPart line = getLineAt(getLevel() + 1);
            int index2 = 0;
            F node2 = new F();

            if (getLineIndex() == 0)
            {
              index2 = context.getFirstLineCount();
              node2 = context.getFirstWords();
            }
            else
            {
              index2 = context.getSecondLineCount();
              node2 = context.getSecondWords();
            }

            output[0] = true;

            // The placeholder's index is returned only when F.a holds for the chosen word node and
            // getOrigin(), and the line at the next element is numbered above the matching count.
            if ((F.a(node2, getOrigin())) && (line.getNumber() > index2))
              return index;
          }
        }

        setLevel(getItems().size() - 1);

        return -1;
	}

	/**
	 * Replaces element index with up to three TextObjects. A non-empty prefix or suffix keeps the
	 * element's old type, and middle gets typeChanged, where 5 also means the old type. In text
	 * mode, the old text's item is then split into the same three parts through insertTextParts,
	 * with swap used as its moveNext.
	 */
	public void replaceElementText(int index, String prefix, String middle, String suffix, ObjectFactory factory, ChangeContext context, boolean swap, int typeChanged)
	{
        int targetType = b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged();

        if (typeChanged == 5)
          typeChanged = targetType;

        // Read before the removal, since the element is gone afterwards. For an index other than
        // -1, this does not touch itemIndex.
        String text = getElementText(index);

        getItems().removeAt(index);

        if (!"".equals(prefix))
        {
          insertElement(index, factory.createTextObject(prefix, getNumberPage()), targetType, context, factory);
          index++;
        }

        insertElement(index, factory.createTextObject(middle, getNumberPage()), typeChanged, context, factory);
        index++;

        if (!"".equals(suffix))
          insertElement(index, factory.createTextObject(suffix, getNumberPage()), targetType, context, factory);

        // index now points just after middle, which is the suffix when one was inserted.
        setLevel(index);
        TextPart line = getCurrentLine();
        rebuildText(context);

        // If the cursor is still before the line's last element, it moves on to the next text
        // element.
        if (getLevel() < line.getEndPosition())
          moveToNextText();

        if (isTextMode())
        {
          GenericList<String> items = new GenericList<String>();
          items.addItem(prefix);
          items.addItem(middle);
          items.addItem(suffix);
          insertTextParts(text, items, factory, swap, typeChanged, context);
        }
	}

	/**
	 * Moves the cursor to the first text element at or after it, and leaves it in place when there
	 * is none.
	 */
	public void moveToNextText()
	{
      for (int index = getLevel(); index < getItems().size(); index++)
      {
        if (b.j(getItems().get_Item(index), EditableText.class))
        {
          setLevel(index);
          break;
        }
        if (b.j(getItems().get_Item(index), TextObject.class))
        {
          setLevel(index);
          break;
        }
      }
	}


	/**
	 * Scans forward over text elements of type 0. It stops on the first type-0 element that is
	 * followed, among text elements, by another type-0 element. Example: types 0, 2, 0, 0 end on
	 * the third. Without such a pair, the cursor ends on the last type-0 element reached.
	 */
	public void moveToNextUnchanged()
	{
      boolean gapFound = false;

      for (int index = getLevel(); index < getItems().size(); index++)
      {
        if (b.j(getItems().get_Item(index), EditableText.class))
        {
          if (b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged() == 0)
          {
            if (gapFound)
              break;
            else
            {
              setLevel(index);
              gapFound = true;
            }
          }
          else
          	gapFound = false;
        }
        if (b.j(getItems().get_Item(index), TextObject.class))
        {
          if (b.g(getItems().get_Item(index), TrackedElement.class).getTypeChanged() == 0)
          {
            if (gapFound)
              break;
            else
            {
              setLevel(index);
              gapFound = true;
            }
          }
          else
            gapFound = false;
        }
      }

      // The item cursor is searched separately, from itemIndex, for the first item of type 0.
      if (isTextMode())
        for (int itemIndex = getItemIndex(); itemIndex < getItems2().size(); itemIndex++)
          if (getItems2().get_Item(itemIndex).getTypeChanged() == 0)
          {
            setItemIndex(itemIndex);
            break;
          }
	}


	/**
	 * Returns the cursor when it is not 0. At 0, it returns the first text element, or the last
	 * index when there is no text element.
	 */
	public int getFirstTextIndex()
	{
      if (getLevel() != 0)
        return getLevel();
      else
        for (int index = 0; index < getItems().size(); index++)
        {
          if (b.j(getItems().get_Item(index), EditableText.class))
          {
            return index;
          }
          if (b.j(getItems().get_Item(index), TextObject.class))
          {
            return index;
          }
        }

      return getItems().size() - 1;
	}
	
	/**
	 * Rebuilds lines from getItems in a single pass and keeps the previous list as savedLines.
	 * Text elements extend the current line's text, start and end positions. Points and regions,
	 * matrix objects and PositionedObjects decide where lines begin and which element anchors each
	 * line. Finally the change in line count is passed to the context.
	 */
	public void updateStrings(ChangeContext context)
	{
      ComparisonLogger.debug("Start UpdateStrings");

      double epsilon = 1e-7;
      // index is the element just past the last text, point or region added, and each new line
      // stores it as getLineIndex. getLineAt uses that value as an exclusive lower bound.
      int index = 1;
      double x = 0;
      double y = 0;
      double previousX = 0;
      double previousY = 0;

      int lineCount = getLineCount();

      // The old list object is kept as savedLines and a new one is created, so the two never share
      // a list after this call.
      setSavedLines(getLines());
      setLines(new GenericList<TextPart>());

      TextPart line = new TextPart(null);
      line.setNumber(getLines().size());
      line.setLineIndex(index);

      getLines().addItem(line);

      for (int itemIndex = 0; itemIndex < getItems().size(); itemIndex++)
      {
        if (b.j(getItems().get_Item(itemIndex), MovablePoint.class))
        {
          previousX = x;
          previousY = y;
          x = b.g(getItems().get_Item(itemIndex), MovablePoint.class).getX();
          y = b.g(getItems().get_Item(itemIndex), MovablePoint.class).getY();

          // A point or region whose Y is nonzero (beyond 1e-7) starts a new line, but only once
          // the current line has text. Otherwise it becomes the anchor if none is set, adds its X
          // to the line width and extends the line's end.
          if ((aB.abs(y) > epsilon) && !"".equals(line.getText()))
          {
            line = new TextPart(b.g(getItems().get_Item(itemIndex), MovablePoint.class));
            line.setNumber(getLines().size());
            line.setLineIndex(index);
            line.setX(x);
            line.setY(y);

            getLines().addItem(line);

          }
          else
          {
            if (line.getPoint() == null)
              line.setPoint(b.g(getItems().get_Item(itemIndex), MovablePoint.class));
            line.setWidth(line.getWidth() + x);
            line.setEndPosition(itemIndex);
            index = itemIndex + 1;
          }
        }
        if (b.j(getItems().get_Item(itemIndex), MovableRegion.class))
        {
          previousX = x;
          previousY = y;
          x = b.g(getItems().get_Item(itemIndex), MovableRegion.class).getX();
          y = b.g(getItems().get_Item(itemIndex), MovableRegion.class).getY();

          if ((aB.abs(y) > epsilon) && (!"".equals(line.getText())))
          {
            line = new TextPart(b.g(getItems().get_Item(itemIndex), MovableRegion.class));
            line.setNumber(getLines().size());
            line.setLineIndex(index);
            line.setX(x);
            line.setY(y);

            getLines().addItem(line);

          }
          else
          {
            if (line.getPoint() == null)
              line.setPoint(b.g(getItems().get_Item(itemIndex), MovableRegion.class));
            line.setWidth(line.getWidth() + x);
            line.setEndPosition(itemIndex);
            index = itemIndex + 1;
          }
        }
        if (b.j(getItems().get_Item(itemIndex), TransformedObject.class))
        {
          previousX = x;
          previousY = y;
          x = b.g(getItems().get_Item(itemIndex), TransformedObject.class).getMatrix().getE();
          y = b.g(getItems().get_Item(itemIndex), TransformedObject.class).getMatrix().getF();

          // previousY is the vertical value of whichever point, region or matrix object came
          // before. Example: F values 700 then 700 keep one line, while 700 then 686 start a new
          // line if the current line has text.
          if ((aB.abs(previousY - y) > epsilon) && !"".equals(line.getText()))
          {
            line = new TextPart(b.g(getItems().get_Item(itemIndex), TransformedObject.class));
            line.setNumber(getLines().size());
            line.setLineIndex(index);
            line.setX(x);
            line.setY(y);

            getLines().addItem(line);

          }
          else if ("".equals(line.getText()))
          {
            // On a line with no text yet, a matrix object moves the line's position and becomes
            // its anchor without starting a new line.
            line.setX(x);
            line.setY(y);
            line.setPoint(b.g(getItems().get_Item(itemIndex), TransformedObject.class));
          }
        }
        if (b.j(getItems().get_Item(itemIndex), MatrixRegion.class))
        {
          previousX = x;
          previousY = y;
          x = b.g(getItems().get_Item(itemIndex), MatrixRegion.class).getMatrix().getE();
          y = b.g(getItems().get_Item(itemIndex), MatrixRegion.class).getMatrix().getF();

          if ((aB.abs(previousY - y) > epsilon) && !"".equals(line.getText()))
          {
            line = new TextPart(b.g(getItems().get_Item(itemIndex), MatrixRegion.class));
            line.setNumber(getLines().size());
            line.setLineIndex(index);
            line.setX(x);
            line.setY(y);

            getLines().addItem(line);

          }
          else if ("".equals(line.getText()))
          {
            line.setX(x);
            line.setY(y);
            line.setPoint(b.g(getItems().get_Item(itemIndex), MatrixRegion.class));
          }
        }
        // Each PositionedObject starts a new line, even when the current line is still empty.
        if (b.j(getItems().get_Item(itemIndex), PositionedObject.class))
        {
          line = new TextPart(b.g(getItems().get_Item(itemIndex), PositionedObject.class));
          line.setNumber(getLines().size());
          line.setLineIndex(index);
          line.setX(x);
          line.setY(y);

          getLines().addItem(line);

        }
        if (b.j(getItems().get_Item(itemIndex), EditableText.class))
        {
          // The first text element of a line sets its start position.
          if ("".equals(line.getText()))
            line.setStartPosition(itemIndex);
          line.setText(line.getText() + am.b(b.g(getItems().get_Item(itemIndex), EditableText.class).getText(), '\u00A0', ' '));
          line.setEndPosition(itemIndex);
          index = itemIndex + 1;
        }
        if (b.j(getItems().get_Item(itemIndex), TextObject.class))
        {
          if ("".equals(line.getText()))
            line.setStartPosition(itemIndex);
          line.setText(line.getText() + am.b(b.g(getItems().get_Item(itemIndex), TextObject.class).getText(), '\u00A0', ' '));
          line.setEndPosition(itemIndex);
          index = itemIndex + 1;
        }
      }

      // Each context side whose word node passes F.a with the origin has its line count moved by
      // the same difference. Example: going from 3 lines to 4 adds 1.
      if (getLineCount() != lineCount)
      {
        if (F.a(context.getFirstWords(), getOrigin()))
          context.setFirstLineCount(context.getFirstLineCount() + (getLineCount() - lineCount));
        if (F.a(context.getSecondWords(), getOrigin()))
          context.setSecondLineCount(context.getSecondLineCount() + (getLineCount() - lineCount));

      }

      // A lone line with lineIndex 1 and end position 0 is dropped, so getLineAt and
      // getCurrentLine give null for this paragraph.
      if (getLines().size() == 1 && getLines().get_Item(0).getLineIndex() == 1 && getLines().get_Item(0).getEndPosition() == 0)
        setLines(new GenericList<TextPart>());

      ComparisonLogger.debug("End UpdateStrings");
	}

	/**
	 * Joins text from the cursor forward with am.al until the joined string is at least as long as
	 * text and passes am.ap with it. done[0] and output[0] then record the match and the index of
	 * the element that completed it. The joined text is returned whether or not a match occurs.
	 */
	public String findTextFromPosition(String text, int[] output, boolean[] done)
	{
        output[0] = 0;
        done[0] = false;
        String source = "";

        for (int index = getLevel(); index < getItems().size(); index++)
        {
          if (b.j(getItems().get_Item(index), EditableText.class))
          {
            source = am.al(source, b.g(getItems().get_Item(index), EditableText.class).getText());
            if (source.length() >= text.length())
              if (am.ap(source, text))
              {
                done[0] = true;
                output[0] = index;
                break;
              }
          }
          if (b.j(getItems().get_Item(index), TextObject.class))
          {
            source = am.al(source, b.g(getItems().get_Item(index), TextObject.class).getText());
            if (source.length() >= text.length())
              if (am.ap(source, text))
              {
                done[0] = true;
                output[0] = index;
                break;
              }
          }
        }

        return source;
	}


	/**
	 * Moves index[0] forward, up to endIndex, to the first text element and returns that element's
	 * text. index[0] is left on that element, or at endIndex + 1 when none is found. If index[0]
	 * starts past the list, it returns "".
	 */
	public String nextTextUntil(int[] index, int endIndex)
	{
        String text = "";
        if (index[0] < getItems().size())
          while (index[0] <= endIndex)
          {
            if (b.j(getItems().get_Item(index[0]), EditableText.class))
            {
              text = b.g(getItems().get_Item(index[0]), EditableText.class).getText();
              break;
            }
            if (b.j(getItems().get_Item(index[0]), TextObject.class))
            {
              text = b.g(getItems().get_Item(index[0]), TextObject.class).getText();
              break;
            }
            index[0]++;
          }

        return text;
	}


	/**
	 * Stamps changeType on every text element of the current line and, when items exist, on the
	 * line's items2 range.
	 */
	public void applyTypeToLine(int changeType)
	{
		TextPart line = getCurrentLine();

        for (int index = line.getStartPosition(); index <= line.getEndPosition(); index++)
          if (b.j(getItems().get_Item(index), EditableText.class))
            b.g(getItems().get_Item(index), TrackedElement.class).setTypeChanged(changeType);
          else if (b.j(getItems().get_Item(index), TextObject.class))
            b.g(getItems().get_Item(index), TrackedElement.class).setTypeChanged(changeType);

        if (getItems2().size() > 0)
        {
          for (int itemIndex = line.getFromIndex(); itemIndex <= line.getToIndex(); itemIndex++)
            getItems2().get_Item(itemIndex).setTypeChanged(changeType);
        }

        // Only a one-line paragraph takes changeType directly; otherwise the paragraph type
        // becomes 1.
        if (getLines().size() == 1)
          setTypeChanged(changeType);
        else
          setTypeChanged(1);
	}


	/**
	 * Stamps changeType on every text element and every item, and on the paragraph itself.
	 */
	public void applyTypeToAll(int changeType)
	{
        for (int index = 0; index <= getItems().size() - 1; index++)
        {
          if (b.j(getItems().get_Item(index), EditableText.class))
            b.g(getItems().get_Item(index), TrackedElement.class).setTypeChanged(changeType);
          else if (b.j(getItems().get_Item(index), TextObject.class))
            b.g(getItems().get_Item(index), TrackedElement.class).setTypeChanged(changeType);
        }

        if (getItems2().size() > 0)
          for (int index = 0; index < getItems2().size(); index++)
            getItems2().get_Item(index).setTypeChanged(changeType);

        setTypeChanged(changeType);
	}


	/**
	 * Aligns the current line's text elements with text, using the relinked items and
	 * consumeTextPrefix first in text mode. The return is 0 or 1 after a split, depending on
	 * whether the rest am.equals text2. Otherwise it is the old cursor minus the index of the
	 * stopping element, where the cursor then moves.
	 */
	public int consumeText(String text, String text2, ObjectFactory factory, ChangeContext context, boolean[] any)
	{
        TextPart line = getCurrentLine();
        int itemIndex = -1;

        any[0] = false;

        if (isTextMode())
        {
          relinkLines();
          consumeTextPrefix(line.getNumber(), text, factory, any, context);
        }

        // Whole element texts are cut off text in order. An EditableText stops the loop only when
        // it is longer than the remaining text.
        for (int index = line.getStartPosition(); index <= line.getEndPosition(); index++)
          if (b.j(getItems().get_Item(index), EditableText.class))
          {
            String text3 = b.g(getItems().get_Item(index), EditableText.class).getText();

            if (text3.length() > text.length())
            {
              itemIndex = index;
              break;
            }

            text = am.substring(text, text3.length());
          }
          else if (b.j(getItems().get_Item(index), TextObject.class))
          {
            String text3 = b.g(getItems().get_Item(index), TextObject.class).getText();

            // A TextObject stops the loop already when it is as long as the remaining text, unlike
            // EditableText above.
            if (text3.length() >= text.length())
            {
              itemIndex = index;
              break;
            }
            text = am.substring(text, text3.length());
          }

        int difference;

        // Remaining text means the stopping element is split by replaceElementText into text and
        // the rest of the element.
        if (!"".equals(text))
        {
          String text3 = am.substring(getElementText(itemIndex), text.length());
          replaceElementText(itemIndex, "", text, text3, factory, context, false, -1);

          if (am.equals(text2, text3))
            difference = 0;
          else
            difference = 1;

        }
        else
        {
          difference = getLevel() - itemIndex;
          setLevel(itemIndex);
        }

        return difference;
	}


	/**
	 * Takes the elements from the cursor to the current line's end and separates points and
	 * regions from everything else. The others go to getItems().a at startIndex, which defaults to
	 * the next line's start. The original range is then removed and the points and regions are
	 * handed to a at the old cursor. Returns the number of points and regions moved.
	 */
	public int splitLineAt(ObjectFactory factory, ChangeContext context, int startIndex)
	{
      int count = 0;

      TextPart line = getCurrentLine();

      // Items are placed at the following line's start before the elements move, while the old
      // line ranges are still valid.
      if (isTextMode())
      {
        relinkLines();
        copyItemPositions(line.getNumber());
      }

      int index = getLevel();
      // Example: a cursor at 5 on a line ending at 8 gives a range of 4 elements.
      int length = line.getEndPosition() - index + 1;

      if (startIndex == -1)
        startIndex = getLines().get_Item(line.getNumber() + 1).getStartPosition();

      setLevel(startIndex);

      GenericList<PageObject> before = new GenericList<PageObject>();
      GenericList<PageObject> after = new GenericList<PageObject>();

      // The range must hold at least one element that is not a point or region, because the last
      // such element is read below.
      for (int i = index; i < index + length; i++)
      {
        if (b.j(getItems().get_Item(i), MovableRegion.class) || b.j(getItems().get_Item(i), MovablePoint.class))
        {
          after.addItem(getItems().get_Item(i));
          count++;
        }
        else
          before.addItem(getItems().get_Item(i));
      }

      // The last non-point element's text is rewritten as am.S of am.m of its text with " ". A
      // TextObject is replaced by a new one from factory.createTextObject rather than edited.
      if (b.j(before.get_Item(before.size() - 1), EditableText.class))
        b.g(before.get_Item(before.size() - 1), EditableText.class).setText(am.S(am.m(b.g(before.get_Item(before.size() - 1), EditableText.class).getText()), " "));
      if (b.j(before.get_Item(before.size() - 1), TextObject.class))
      {
        String text = am.S(am.m(b.g(before.get_Item(before.size() - 1), TextObject.class).getText()), " ");
        before.set_Item(before.size() - 1, factory.createTextObject(text, getNumberPage()));
      }

      getItems().a(getLevel(), before);
      getItems().removeRange(index, length);
      getItems().a(index, after);

      // The cursor moves back by the range length to account for the removed elements, and then
      // the lines are rebuilt.
      setLevel(getLevel() - length);
      updateStrings(context);

      return count;
	}


	/**
	 * Splits the current line at the cursor and reports in ignoreCount[0] how many points and
	 * regions lay between the cursor and the line's last element. Returns whether splitLineAfter
	 * ran. Lines are rebuilt, and in text mode relinked and realigned through alignLineItems.
	 */
	public boolean splitLineBefore(ObjectFactory factory, ChangeContext context, int[] ignoreCount)
	{
        int count = 0;

        ignoreCount[0] = count;

        boolean result = false;

        if (isTextMode())
          relinkLines();

        TextPart line = getCurrentLine();

        // The line's last text is rewritten with am.S of am.m and " ". In text mode, the matching
        // last item follows only when its text am.equals am.m of the new text.
        if (b.j(getItems().get_Item(line.getEndPosition()), EditableText.class))
        {
          b.g(getItems().get_Item(line.getEndPosition()), EditableText.class).setText(am.S(am.m(b.g(getItems().get_Item(line.getEndPosition()), EditableText.class).getText()), " "));

          if (isTextMode())
            if (am.equals(getItems2().get_Item(line.getToIndex()).getText(), am.m(b.g(getItems().get_Item(line.getEndPosition()), EditableText.class).getText())))
              getItems2().get_Item(line.getToIndex()).setText(b.g(getItems().get_Item(line.getEndPosition()), EditableText.class).getText());
        }
        if (b.j(getItems().get_Item(line.getEndPosition()), TextObject.class))
        {
          String text = am.S(am.m(b.g(getItems().get_Item(line.getEndPosition()), TextObject.class).getText()), " ");
          getItems().set_Item(line.getEndPosition(), factory.createTextObject(text, getNumberPage()));
        }

        GenericList<PageObject> before = new GenericList<PageObject>();
        GenericList<PageObject> after = new GenericList<PageObject>();

        // The line's last element is left out of the range, since it has already been rewritten
        // above.
        for (int index = getLevel(); index < line.getEndPosition(); index++)
        {
          if (b.j(getItems().get_Item(index), MovableRegion.class) || b.j(getItems().get_Item(index), MovablePoint.class))
          {
            after.addItem(getItems().get_Item(index));
            ignoreCount[0]++;
          }
          else
            before.addItem(getItems().get_Item(index));
        }

        // With points or regions in the range, the range is removed, the points are handed to a at
        // the cursor and stepped over, splitLineAfter adds the new anchor, and the other elements
        // are handed to a after it.
        if (ignoreCount[0] > 0)
        {
          int length = line.getEndPosition() - getLevel();

          getItems().removeRange(getLevel(), length);
          getItems().a(getLevel(), after);
          setLevel(getLevel() + after.size());

          // Runs only while the points sit before the cursor, so the new anchor comes after them
          // and before the moved text.
          splitLineAfter(factory, context);
          result = true;

          getItems().a(getLevel(), before);
        }
        else if (!isAtLineEnd(false))
        {
          splitLineAfter(factory, context);
          result = true;
        }

        // Without points, splitLineAfter runs only when isAtLineEnd(false) is false, meaning there
        // are lines and the cursor is before the last element.
        updateStrings(context);

        if (isTextMode())
        {
          relinkLines();
          alignLineItems(getCurrentLine().getNumber());
        }

        return result;
	}


	/**
	 * Inserts a new anchor at the cursor so that the following elements start a new line, and
	 * returns the vertical step used. The template is the cursor element when it is an anchor,
	 * else the next line's anchor in some cases, else the cached anchor. Afterwards the cursor
	 * steps past the new anchor, content below shifts when the step is positive, and the lines are
	 * rebuilt.
	 */
	public double splitLineAfter(ObjectFactory factory, ChangeContext context)
	{
		setPassCount(getPassCount() + 1);

        double delta = 0;
        double lineHeight = defaultHeight;
        double eomHeight = 0;

        TextPart nextLine = getNextLine();
        TextPart prevLine = getCurrentLine();
        // width is the negated width of the current line, so new points and regions are offset
        // back by it.
        double width = -prevLine.getWidth();

        // An anchor at the cursor becomes the template, and lineHeight stays at defaultHeight.
        if (isAnchorElement(getLevel()))
          setAnchorElement(b.g(getItems().get_Item(getLevel()), Positioned.class));
        else if (nextLine != null && nextLine.getPoint() != null)
        {
          // A next-line anchor that is not a point, region or PositionedObject keeps the cached
          // template. lineHeight becomes 0 unless the current line shares the cached anchor.
          if (!b.j(nextLine.getPoint(), MovablePoint.class) && !b.j(nextLine.getPoint(), MovableRegion.class) && !b.j(nextLine.getPoint(), PositionedObject.class))
          {
            if (prevLine == null || !prevLine.isSamePoint(getAnchorElement()))
              lineHeight = 0;
          }
          else
          {
            // A point, region or PositionedObject from the next line becomes the template, with a
            // step of -defaultHeight.
            setAnchorElement(nextLine.getPoint());
            lineHeight = -defaultHeight;
            width = -prevLine.getWidth();
          }
        }

      	double eps = 1e-9;
        if (b.j(getAnchorElement(), TransformedObject.class))
        {
          // The gap from the current line's anchor to the template. When lineHeight is 0, this gap
          // becomes the step, although the transform just below still uses 0. Example: anchors at
          // Y 700 and 686 give 14.
          eomHeight = prevLine.getPoint().getY() - getAnchorElement().getY();
          setAnchorElement(factory.transformObject(b.g(getAnchorElement(), TransformedObject.class), lineHeight, getNumberPage()));

          if (aB.abs(lineHeight) < eps)
            lineHeight = eomHeight;

          getItems().insertItem(getLevel(), getAnchorElement());

          // Items from itemIndex to the old line end move onto the new anchor. The drop is the
          // item's Y minus its getLineSpacing when that spacing is below the anchor's Y, and the
          // item's Y minus the anchor's Y otherwise. X restarts at the anchor's X.
          if (isTextMode() && getItems2().size() > 0 && getItemIndex() < getItems2().size())
          {
            if (getItems2().get_Item(getItemIndex()).getLineSpacing() < getAnchorElement().getY())
              delta = getItems2().get_Item(getItemIndex()).getY() - getItems2().get_Item(getItemIndex()).getLineSpacing();
            else
              delta = getItems2().get_Item(getItemIndex()).getY() - getAnchorElement().getY();

            shiftItemsY(delta, getItemIndex(), prevLine.getToIndex());
            setItemsX(getAnchorElement().getX(), getItemIndex(), prevLine.getToIndex());
          }
        }
        else if (b.j(getAnchorElement(), MatrixRegion.class))
        {
          eomHeight = prevLine.getPoint().getY() - getAnchorElement().getY();
          setAnchorElement(factory.transformMatrixRegion(b.g(getAnchorElement(), MatrixRegion.class), lineHeight, getNumberPage()));

          if (aB.abs(lineHeight) < eps)
            lineHeight = eomHeight;

          getItems().insertItem(getLevel(), getAnchorElement());

          if (getItems2().size() > 0)
          {
            getItems2().get_Item(getItemIndex()).setY(getAnchorElement().getY());
            getItems2().get_Item(getItemIndex()).setX(getAnchorElement().getX());
          }
        }
        else if (b.j(getAnchorElement(), MovablePoint.class))
        {
          double x;

          // A negative X is treated as 0 before width is added.
          if (b.g(getAnchorElement(), MovablePoint.class).getX() < 0)
            x = 0;
          else
            x = b.g(getAnchorElement(), MovablePoint.class).getX();

          setAnchorElement(factory.createMovablePoint(x + width, b.g(getAnchorElement(), MovablePoint.class).getY(), getNumberPage()));

          getItems().insertItem(getLevel(), getAnchorElement());

          // With a nonzero width, a -width point goes before the next anchor and lineHeight
          // becomes 0, so nothing below is shifted.
          if (aB.abs(width) > eps)
          {
            getItems().insertItem(findNextAnchorIndex(), factory.createMovablePoint(-width, 0, getNumberPage()));
            lineHeight = 0;
          }

          if (getItems2().size() > 0)
          {
            // Subtracting a lineHeight of -defaultHeight raises the item's Y by 12. A lineHeight
            // of 0 leaves the Y as it was.
            getItems2().get_Item(getItemIndex()).setY(getItems2().get_Item(getItemIndex()).getY() - lineHeight);
            getItems2().get_Item(getItemIndex()).setX(x);
          }
        }
        else if (b.j(getAnchorElement(), MovableRegion.class))
        {
          double x;

          if (b.g(getAnchorElement(), MovableRegion.class).getX() < 0)
            x = 0;
          else
            x = b.g(getAnchorElement(), MovableRegion.class).getX();

          setAnchorElement(factory.createMovableRegion(x + width, b.g(getAnchorElement(), MovableRegion.class).getY(), getNumberPage()));

          getItems().insertItem(getLevel(), getAnchorElement());

          if (aB.abs(width) > eps)
          {
            getItems().insertItem(findNextAnchorIndex(), factory.createMovableRegion(-width, 0, getNumberPage()));
            lineHeight = 0;
          }

          if (getItems2().size() > 0)
          {
            getItems2().get_Item(getItemIndex()).setY(getItems2().get_Item(getItemIndex()).getY() - lineHeight);
            getItems2().get_Item(getItemIndex()).setX(x);
          }
        }
        else if (b.j(getAnchorElement(), PositionedObject.class))
          getItems().insertItem(getLevel(), getAnchorElement());

        setLevel(getLevel() + 1);

        // Zero or negative steps never shift the content below.
        if (lineHeight > 0)
          shiftBelow(lineHeight);

        updateStrings(context);

        return lineHeight;
	}

	/**
	 * The line holding the cursor according to getLineAt, or null when there are no lines.
	 */
	public TextPart getCurrentLine()
	{
		return getLineAt(getLevel());
	}

	/**
	 * The line after the cursor's line, or null when there are no lines or the cursor is on the
	 * last line.
	 */
	public TextPart getNextLine()
	{
      if (getLines() == null || getLines().size() == 0)
        return null;

      TextPart result = null;
      int index = getLineAt(getLevel()).getNumber();

      if (index + 1 < getLines().size())
        result = getLines().get_Item(index + 1);

      return result;
	}

	public TextPart getLineAt(int itemIndex)
	{
      if ((getLines() == null) || (getLines().size() == 0))
    	  return null;

      if (itemIndex < 0 || itemIndex < getLines().get_Item(0).getLineIndex())
          return getLines().get_Item(0);

      // Example: lines (1, end 4) and (5, end 9) map index 5 to the first line, since 5 <= 4 + 1,
      // and index 6 to the second.
      for (int index = 0; index < getLines().size(); index++)
        if (getLines().get_Item(index).getLineIndex() < itemIndex && itemIndex <= getLines().get_Item(index).getEndPosition() + 1)
          return getLines().get_Item(index);

      return getLines().get_Item(getLines().size() - 1);
	}

	/**
	 * True when the cursor's line is the last one in getLines.
	 */
	public boolean isLastLine()
	{
		return (getCurrentLine().getNumber() + 1 >= getLines().size()) ? true : false;
	}

	public String getPrecedingText()
	{
      int startIndex = getLevel() - 1;
      int endIndex = getLevel();

      // The scan stops at index 1, so element 0 is included whenever no placeholder lies above it.
      while (startIndex > 0)
      {
        if (isPlaceholder(startIndex, null))
          break;
        startIndex--;
      }

      String text = "";

      if (startIndex >= 0 && endIndex < getItems().size())
      {
        for (int i = startIndex; i < endIndex; i++)
        {
          if (b.j(getItems().get_Item(i), CombinedEditableText.class))
            text = am.al(text, am.b(b.g(getItems().get_Item(i), CombinedEditableText.class).getText(), '\u00A0', ' '));
          if (b.j(getItems().get_Item(i), TextObject.class))
            text = am.al(text, am.b(b.g(getItems().get_Item(i), TextObject.class).getText(), '\u00A0', ' '));
        }

        return text;
      }
      else
        return text;

	}

	/**
	 * Joins the text from the cursor up to, but not including, the next placeholder or the last
	 * element.
	 */
	public String getCurrentLineText()
	{
      int startIndex = getLevel();
      int endIndex = getLevel();

      while (endIndex < getItems().size() - 1)
      {
        if (isPlaceholder(endIndex, null))
          break;
        endIndex++;
      }

      String text = "";

      if (startIndex >= 0 && endIndex < getItems().size())
      {
        for (int i = startIndex; i < endIndex; i++)
        {
          if (b.j(getItems().get_Item(i), CombinedEditableText.class))
            text = am.al(text, am.b(b.g(getItems().get_Item(i), CombinedEditableText.class).getText(), '\u00A0', ' '));
          if (b.j(getItems().get_Item(i), TextObject.class))
            text = am.al(text, am.b(b.g(getItems().get_Item(i), TextObject.class).getText(), '\u00A0', ' '));
        }

        return text;
      }
      else
        return text;
	}

	/**
	 * Joins the text of every text element from the cursor to the end of the list.
	 */
	public String getRemainingText()
	{
      int i = getLevel();

      String result = "";

      for (int index = i; index < getItems().size(); index++)
      {
        if (b.j(getItems().get_Item(index), CombinedEditableText.class))
          result = am.al(result, am.b(b.g(getItems().get_Item(index), CombinedEditableText.class).getText(), '\u00A0', ' '));
        if (b.j(getItems().get_Item(index), TextObject.class))
          result = am.al(result, am.b(b.g(getItems().get_Item(index), TextObject.class).getText(), '\u00A0', ' '));
      }

      return result;
	}

	/**
	 * Text of the first text element after the cursor, or "" when there is none.
	 */
	public String getNextText()
	{
      for (int index = getLevel() + 1; index < getItems().size(); index++)
      {
        if (b.j(getItems().get_Item(index), CombinedEditableText.class))
          return b.g(getItems().get_Item(index), CombinedEditableText.class).getText();
        if (b.j(getItems().get_Item(index), TextObject.class))
          return b.g(getItems().get_Item(index), TextObject.class).getText();
      }

      return "";
	}

	/**
	 * The nearest anchor at or before the cursor, or 0 when there is none.
	 */
	public int findPreviousAnchor()
	{
      for (int i = getLevel(); i >= 0; i--)
        if (isAnchorElement(i))
          return i;

      return 0;
	}


	public int findAnchorBeforeLine()
	{
      TextPart line = getCurrentLine();

      for (int i = getLines().get_Item(line.getNumber() - 1).getStartPosition(); i >= 0; i--)
        if (isAnchorElement(i))
          return i;

      return 0;
	}


	/**
	 * Returns -1 on the last line. Otherwise it returns the first anchor from the next line's
	 * first text element onward, or 0 when there is none. Callers that test for a value above 0
	 * treat both results alike.
	 */
	public int findNextAnchor()
	{
      TextPart line = getCurrentLine();

      if (line.getNumber() + 1 >= getLines().size())
        return -1;

      for (int i = getLines().get_Item(line.getNumber() + 1).getStartPosition(); i < getItems().size(); i++)
        if (isAnchorElement(i))
          return i;

      return 0;
	}


	/**
	 * Lowers everything after the current line by value: the origin template, items past the
	 * current line's range, and the elements from the cursor onward.
	 */
	public void shiftBelow(double value)
	{
      if (isTextMode())
      {
        // In text mode, the origin moves too, so items later cloned from it land at the new
        // height.
        if (getOrigin2() != null)
          getOrigin2().setY(getOrigin2().getY() - value);

        if (getItems2().size() > 0)
        {
          relinkLines();

          int i = getItemIndex();

          TextPart line = getCurrentLine();

          // The items start after the relinked current line's toIndex, or at itemIndex when there
          // is no current line.
          if (line != null)
            i = getLines().get_Item(line.getNumber()).getToIndex() + 1;

          for (int index = i; index < getItems2().size(); index++)
            getItems2().get_Item(index).setY(getItems2().get_Item(index).getY() - value);

        }
      }

      // Matrix F values always drop. Points and regions drop only when their Y exceeds value.
      for (int index = getLevel(); index < getItems().size(); index++)
      {
        if (b.j(getItems().get_Item(index), TransformedObject.class))
          b.g(getItems().get_Item(index), TransformedObject.class).getMatrix().setF(b.g(getItems().get_Item(index), TransformedObject.class).getMatrix().getF() - value);
        else if (b.j(getItems().get_Item(index), MatrixRegion.class))
          b.g(getItems().get_Item(index), MatrixRegion.class).getMatrix().setF(b.g(getItems().get_Item(index), MatrixRegion.class).getMatrix().getF() - value);
        else if (b.j(getItems().get_Item(index), MovablePoint.class))
        {
          if (b.g(getItems().get_Item(index), MovablePoint.class).getY() > value)
            b.g(getItems().get_Item(index), MovablePoint.class).setY(b.g(getItems().get_Item(index), MovablePoint.class).getY() - value);
        }
        else if (b.j(getItems().get_Item(index), MovableRegion.class))
          if (b.g(getItems().get_Item(index), MovableRegion.class).getY() > value)
            b.g(getItems().get_Item(index), MovableRegion.class).setY(b.g(getItems().get_Item(index), MovableRegion.class).getY() - value);
      }
	}


	/**
	 * When the current line's anchor Y differs from endY, it walks from that line to the end. Each
	 * matrix anchor whose Y is not endY is replaced at a running Y that starts at endY. Example:
	 * endY 700 and lineHeight 14 give 700, 686 and 672.
	 */
	public void realignLines(double endY, double lineHeight, ObjectFactory factory)
	{
        double startY = endY;

        relinkLines();

        TextPart line = getCurrentLine();

        if (getLines().get_Item(line.getNumber()).getPoint() != null && getLines().get_Item(line.getNumber()).getPoint().getY() != endY)
        {
          for (int index = line.getNumber(); index < getLines().size(); index++)
          {
            if ((b.j(getLines().get_Item(index).getPoint(), TransformedObject.class) || b.j(getLines().get_Item(index).getPoint(), MatrixRegion.class)))
            {
              if (getLines().get_Item(index).getPoint().getY() != endY)
                realignItemAt(index, factory, startY);
            }

            // The running Y drops on every line, including lines that were not replaced.
            startY -= lineHeight;
          }
        }
	}

	/**
	 * Swaps the first Positioned element in line index's range for obj; an index past the last
	 * line does nothing.
	 */
	public void replaceAnchor(int index, Positioned obj)
	{
      if (index >= getLines().size())
        return;

      TextPart line = getLines().get_Item(index);

      // The range runs from getLineIndex up to, but not including, getEndPosition.
      for (int i = line.getLineIndex(); i < line.getEndPosition(); i++)
      {
        if (b.j(getItems().get_Item(i), Positioned.class))
        {
          getItems().set_Item(i, obj);
          break;
        }
      }
	}

	/**
	 * The first anchor after the cursor, or the last index when there is none.
	 */
	public int findNextAnchorIndex()
	{
      for (int index = getLevel() + 1; index < getItems().size(); index++)
        if (isAnchorElement(index))
          return index;

      return getItems().size() - 1;
	}

	/**
	 * Matrix objects and PositionedObjects always count as anchors.
	 */
	private boolean isAnchorElement(int index)
	{
      if (b.j(getItems().get_Item(index), MatrixRegion.class))
      {
        return true;
      }
      else if (b.j(getItems().get_Item(index), TransformedObject.class))
      {
        return true;
      }
      else if (b.j(getItems().get_Item(index), PositionedObject.class))
      {
        return true;
      }
      else if (b.j(getItems().get_Item(index), MovablePoint.class))
      {
        // Points and regions count only when the magnitude of their Y exceeds 1e-6, so those with
        // a Y near zero do not split lines.
        if (aB.abs(b.g(getItems().get_Item(index), MovablePoint.class).getY()) > 1e-6)
        {
          return true;
        }
        else
          return false;
      }
      else if (b.j(getItems().get_Item(index), MovableRegion.class))
      {
        if (aB.abs(b.g(getItems().get_Item(index), MovableRegion.class).getY()) > 1e-6)
        {
          return true;
        }
        else
          return false;
      }

      return false;
	}
	
	/**
	 * Anchors and PageAnnotation elements bound the text runs that the surrounding-text methods
	 * join.
	 */
	private boolean isPlaceholder(int index, ObjectFactory factory)
	{
      if (isAnchorElement(index))
        return true;
      else if (b.j(getItems().get_Item(index), PageAnnotation.class))
        return true;
      else
        return false;
	}


	public boolean isPrecedingTextBlankCheck()
	{
		return ("".equals(getPrecedingText())) ? true : false;
	}


	/**
	 * True in text mode when itemIndex sits one past the last item.
	 */
	public boolean isAtLineEndCheck()
	{
		return (isTextMode() && getItems2().size() == getItemIndex()) ? true : false;
	}


	/**
	 * True when there are no lines, or when the cursor is at or past the last element.
	 */
	public boolean isAtLineEnd(boolean checkTarget)
	{
        if ((getLines() == null) || (getLines().size() == 0))
          return true;

        // With checkTarget, a cursor on the line's last element or the one before it is first
        // moved past the line.
        if (checkTarget)
          moveBeforeLineEnd();

        if (getLevel() >= getItems().size() - 1)
          return true;
        else
          return false;
	}

	/**
	 * Does nothing at element 0, so a paragraph that is empty or just starting is left in place.
	 */
	private void moveBeforeLineEnd()
	{
		if(getLevel() == 0) {
			return;
		}
		TextPart line = getCurrentLine();
        if (getLevel() == line.getEndPosition() || getLevel() == line.getEndPosition() - 1)
          setLevel(line.getEndPosition() + 1);
	}

	/**
	 * The size of the nearest FontInfo at or before the cursor.
	 */
	private double getCurrentFontSize(ChangeContext context)
	{
      for (int index = getLevel(); index >= 0; index--)
      {
        if (b.j(getItems().get_Item(index), FontInfo.class))
          return b.g(getItems().get_Item(index), FontInfo.class).getSize();
      }

      // Without a preceding FontInfo, context.getMarginLeft() is returned as the size.
      return context.getMarginLeft();
	}


	/**
	 * The largest FontInfo size in the paragraph, never below 1, also stored in maxSize for
	 * computeTotalHeight.
	 */
	private double computeMaxSize()
	{
       maxSize = 1;

       for (int i = 0; i < getItems().size(); i++)
       {
         if (b.j(getItems().get_Item(i), FontInfo.class))
           if (b.g(getItems().get_Item(i), FontInfo.class).getSize() > maxSize)
             maxSize = b.g(getItems().get_Item(i), FontInfo.class).getSize();
       }

       return maxSize;
	}

	/**
	 * The most frequent FontInfo size, or -1 when there is no FontInfo.
	 */
	public double getModalFontSize()
	{
        int sizeCount = 0;
        double size = -1;

        a_2<Double, Integer> sizeList = new a_2<Double, Integer>();

        for (int i = 0; i < getItems().size(); i++)
        {
          if (b.j(getItems().get_Item(i), FontInfo.class))
            if (sizeList.containsKey(b.g(getItems().get_Item(i), FontInfo.class).getSize()))
              sizeList.set_Item(b.g(getItems().get_Item(i), FontInfo.class).getSize(), ((Integer)sizeList.get_Item(b.g(getItems().get_Item(i), FontInfo.class).getSize())).intValue() + 1);
            else
              sizeList.addItem(b.g(getItems().get_Item(i), FontInfo.class).getSize(), 1);
        }

        if (sizeList.size() > 0)
        {
          Iterator iterator = sizeList.aCW_2();
          try {
          while (iterator.hasNext())
          {
            j entry = (j)iterator.next();

            // A strict comparison, so among tied counts the entry the iterator gives first wins.
            if (((Integer)entry.getValue()).intValue() > sizeCount)
            {
              sizeCount = (Integer)entry.getValue();
              size = (Double)entry.getKey();
            }
          }
          }
          finally {
        	  if(b.j(iterator, J.class)) {
        		  ((J)iterator).dispose();
        	  }
          }
        }

        return size;
	}
	
	/**
	 * Starts from computeSpacing. When that is 1, the first output of computeMetrics replaces it
	 * if larger.
	 */
	public double computeLineHeight(ChangeContext context)
	{
      double baseHeight = computeSpacing(context);

      if ((aB.abs(baseHeight - 1) < 1e-9))
      {
        double[] extreme = {0};
        double[] spread = {0};
        double[] offset = {0};

        computeMetrics(extreme, spread, offset);

        if (extreme[0] > baseHeight)
          baseHeight = extreme[0];
      }

      return baseHeight;
	}

	/**
	 * Derives the spacing of the current line from its anchor, the next or previous anchors, the
	 * font size and the context.
	 */
	private double computeSpacing(ChangeContext context)
	{
      double fontSize = getCurrentFontSize(context);

      TextPart line = getCurrentLine();

      // With no lines, the result is defaultHeight.
      if (line == null || (getLines() == null || getLines().size() == 0))
        return defaultHeight;

      int anchorIndex = findNextAnchor();

      PageObject nextAnchor = null;

      if (anchorIndex > 0)
        nextAnchor = (PageObject)getItems().get_Item(anchorIndex);

      double epsilon = 1e-9;

      // A matrix-anchored line uses fontSize times matrix A, also scaled by the magnitude of
      // context.getWidth() when that is nonzero. Example: size 10, A 1 and width 1.2 give 12.
      if (b.j(line.getPoint(), TransformedObject.class))
      {
        if (!b.j(nextAnchor, CombinedMovablePoint.class) && !b.j(nextAnchor, CombinedMovableRegion.class))
        {
          if (aB.abs(context.getWidth()) > epsilon)
            return fontSize * b.g(line.getPoint(), TransformedObject.class).getMatrix().getA() * aB.abs(context.getWidth());
          return fontSize * b.g(line.getPoint(), TransformedObject.class).getMatrix().getA();
        }
        // A combined point or region after the line uses its own Y magnitude times A instead.
        // Example: A 1 and Y -14 give 14.
        return b.g(line.getPoint(), TransformedObject.class).getMatrix().getA() * aB.abs(b.g(nextAnchor, Positioned.class).getY());
      }

      if (b.j(line.getPoint(), MatrixRegion.class))
      {
        if (!b.j(nextAnchor, CombinedMovablePoint.class) && !b.j(nextAnchor, CombinedMovableRegion.class))
        {
          if (aB.abs(context.getWidth()) > epsilon)
            return fontSize * b.g(line.getPoint(), MatrixRegion.class).getMatrix().getA() * aB.abs(context.getWidth());
          return fontSize * b.g(line.getPoint(), MatrixRegion.class).getMatrix().getA();
        }
        return b.g(line.getPoint(), MatrixRegion.class).getMatrix().getA() * aB.abs(b.g(nextAnchor, Positioned.class).getY());
      }

      if (line.getNumber() == 0)
        return defaultHeight;

      int prevAnchorIndex = findPreviousAnchor();
      PageObject prevAnchor = (PageObject)getItems().get_Item(prevAnchorIndex);

      int lineAnchorIndex = findAnchorBeforeLine();
      PageObject prevLineAnchor = (PageObject)getItems().get_Item(lineAnchorIndex);

      // Unless the nearest anchor is a combined point or region and the previous line's anchor is
      // a matrix object, the result falls back to a fixed or context height.
      if (!b.j(prevAnchor, CombinedMovablePoint.class) && !b.j(prevAnchor, CombinedMovableRegion.class)
          || !b.j(prevLineAnchor, TransformedObject.class) && !b.j(prevLineAnchor, MatrixRegion.class))
      {
        a_2<Double, Integer> pointCount = new a_2<Double, Integer>();

        for (int i = 0; i < getLines().size(); i++)
        {
          if (b.j(getLines().get_Item(i).getPoint(), TransformedObject.class) || b.j(getLines().get_Item(i).getPoint(), MatrixRegion.class))
          {
            if (pointCount.containsKey(getLines().get_Item(i).getPoint().getX()))
              pointCount.set_Item(getLines().get_Item(i).getPoint().getX(), ((Integer)pointCount.get_Item(getLines().get_Item(i).getPoint().getX())).intValue() + 10);
            else
              pointCount.addItem(getLines().get_Item(i).getPoint().getX(), 10);
          }

          if (b.j(getLines().get_Item(i).getPoint(), MovablePoint.class) || b.j(getLines().get_Item(i).getPoint(), MovableRegion.class))
          {
            if (pointCount.containsKey(getLines().get_Item(i).getPoint().getX()))
              pointCount.set_Item(getLines().get_Item(i).getPoint().getX(), ((Integer)pointCount.get_Item(getLines().get_Item(i).getPoint().getX())).intValue() + 1);
            else
              pointCount.addItem(getLines().get_Item(i).getPoint().getX(), 1);
          }
        }

        double ox = 0;
        int maxCount = 0;

        Iterator iterator = pointCount.aCW_2();
        try {
        while (iterator.hasNext())
        {
          j entry = (j)iterator.next();

          if (((Integer)entry.getValue()).intValue() > maxCount)
          {
            maxCount = (Integer)entry.getValue();
            ox = ((Double)entry.getKey()).doubleValue();
          }
        }
        }
        finally{
      	  if(b.j(iterator, J.class)) {
      		  ((J)iterator).dispose();
      	  }
        }

        // With several lines, |context.getHeight()| is returned only when both anchors are
        // combined points or regions. Otherwise the result is defaultHeight.
        if (getLines().size() > 1)
        {
          if (!b.j(prevAnchor, CombinedMovablePoint.class) && !b.j(prevAnchor, CombinedMovableRegion.class)
              || !b.j(prevLineAnchor, CombinedMovablePoint.class) && !b.j(prevLineAnchor, CombinedMovableRegion.class))
            return defaultHeight;
          return aB.abs(context.getHeight());
        }

        // Zero or one line gives 12.
        return 12;
      }

      // The matrix A of the previous line's anchor, times the font size and the magnitude of the
      // nearest anchor's Y.
      if (b.j(prevLineAnchor, TransformedObject.class))
        return fontSize * b.g(prevLineAnchor, TransformedObject.class).getMatrix().getA() * aB.abs(b.g(prevAnchor, Positioned.class).getY());

      return fontSize * b.g(prevLineAnchor, MatrixRegion.class).getMatrix().getA() * aB.abs(b.g(prevAnchor, Positioned.class).getY());
	}

	/**
	 * The X with the highest weight across line anchors. Matrix anchors add 10 to their X, and
	 * points and regions add 1.
	 */
	public double getModalX()
	{
		double x = 0;
        int pointCount = 0;

        a_2<Double, Integer> pointList = new a_2<Double, Integer>();
        // X 0 starts with a weight of 5, so it wins until another X gathers more. Example: a
        // single matrix line at X 72 (weight 10) beats it.
        pointList.addItem(0.0, 5);

        for (int i = 0; i < getLines().size(); i++)
        {
          if (b.j(getLines().get_Item(i).getPoint(), TransformedObject.class) || b.j(getLines().get_Item(i).getPoint(), MatrixRegion.class))
          {
            if (pointList.containsKey(getLines().get_Item(i).getPoint().getX()))
              pointList.set_Item(getLines().get_Item(i).getPoint().getX(), ((Integer)pointList.get_Item(getLines().get_Item(i).getPoint().getX())).intValue() + 10);
            else
              pointList.addItem(getLines().get_Item(i).getPoint().getX(), 10);
          }

          if (b.j(getLines().get_Item(i).getPoint(), MovablePoint.class) || b.j(getLines().get_Item(i).getPoint(), MovableRegion.class))
          {
            if (pointList.containsKey(getLines().get_Item(i).getPoint().getX()))
              pointList.set_Item(getLines().get_Item(i).getPoint().getX(), ((Integer)pointList.get_Item(getLines().get_Item(i).getPoint().getX())).intValue() + 1);
            else
              pointList.addItem(getLines().get_Item(i).getPoint().getX(), 1);
          }
        }

        Iterator iterator = pointList.aCW_2();
        try {
        while (iterator.hasNext())
        {
          j entry = (j)iterator.next();

          if (((Integer)entry.getValue()).intValue() > pointCount)
          {
            pointCount = (Integer)entry.getValue();
            x = (Double)entry.getKey();
          }
        }
        }
        finally {
      	  if(b.j(iterator, J.class)) {
      		  ((J)iterator).dispose();
      	  }
        }

        return x;
	}

	/**
	 * Vertical position of element index: matrix F for matrix objects, Y for points and regions,
	 * and -1 for any other element or an index out of range.
	 */
	public double getItemPosition(int index)
	{
      if (index >= 0 && index < getItems().size())
      {
        if (b.j(getItems().get_Item(index), TransformedObject.class))
          return b.g(getItems().get_Item(index), TransformedObject.class).getMatrix().getF();
        else if (b.j(getItems().get_Item(index), MatrixRegion.class))
          return b.g(getItems().get_Item(index), MatrixRegion.class).getMatrix().getF();
        else if (b.j(getItems().get_Item(index), MovablePoint.class))
          return b.g(getItems().get_Item(index), MovablePoint.class).getY();
        else if (b.j(getItems().get_Item(index), MovableRegion.class))
          return b.g(getItems().get_Item(index), MovableRegion.class).getY();
      }

      return -1;
	}


	/**
	 * Sums a height over the lines after resetting height to 0. Points and regions add the
	 * magnitude of Y × maxSize × scale. PositionedObjects add the magnitude of context.getWidth()
	 * × maxSize × scale. additionalValue[0] holds the scale, and the caller sees its final value.
	 */
	private double computeTotalHeight(ChangeContext context, double[] additionalValue)
	{
		double lastHeight = 0;
        boolean lastHeightEnabled = false;

        setHeight(0);

        for (int i = 0; i < getLines().size(); i++)
        {
          if (b.j(getLines().get_Item(i).getPoint(), MovablePoint.class) || b.j(getLines().get_Item(i).getPoint(), MovableRegion.class))
          {
            lastHeightEnabled = false;
            // A point or region breaks the chain, so the next matrix anchor uses the width-based
            // amount.
            setHeight(getHeight() + aB.abs(getLines().get_Item(i).getPoint().getY() * maxSize * additionalValue[0]));
          }
          if (b.j(getLines().get_Item(i).getPoint(), PositionedObject.class))
          {
            lastHeightEnabled = false;
            setHeight(getHeight() + aB.abs(context.getWidth() * maxSize * additionalValue[0]));
          }
          if (b.j(getLines().get_Item(i).getPoint(), TransformedObject.class) || b.j(getLines().get_Item(i).getPoint(), MatrixRegion.class))
          {
            if (b.j(getLines().get_Item(i).getPoint(), TransformedObject.class))
              additionalValue[0] = b.g(getLines().get_Item(i).getPoint(), TransformedObject.class).getMatrix().getA();
            else
              additionalValue[0] = b.g(getLines().get_Item(i).getPoint(), MatrixRegion.class).getMatrix().getA();

            // A matrix anchor sets the scale to its A and adds the drop from the previous matrix
            // anchor's Y. Example: 700 then 686 adds 14.
            if (lastHeightEnabled)
              setHeight(getHeight() + (lastHeight - getLines().get_Item(i).getPoint().getY()));
            else
              setHeight(getHeight() + aB.abs(context.getWidth() * maxSize * additionalValue[0]));

            lastHeightEnabled = true;
            lastHeight = getLines().get_Item(i).getPoint().getY();
          }
        }

        return getHeight();
	}

	/**
	 * Sets referenceY to endY unless the first line has a matrix anchor, whose Y is used instead.
	 * It then recomputes the height and returns referenceY minus height. Example: 700 and 40 give
	 * 660.
	 */
	public double computeLayoutHeight(double endY, ChangeContext context, double[] additionalValue)
	{
        // With no lines, endY is used.
        if ((getLines() == null) || (getLines().size() == 0))
          setReferenceY(endY);
        else if ((b.j(getLines().get_Item(0).getPoint(), MovablePoint.class)) || b.j(getLines().get_Item(0).getPoint(), MovableRegion.class) || b.j(getLines().get_Item(0).getPoint(), PositionedObject.class))
          setReferenceY(endY);
        else if (b.j(getLines().get_Item(0).getPoint(), TransformedObject.class))
          setReferenceY(b.g(getLines().get_Item(0).getPoint(), TransformedObject.class).getY());
        else if (b.j(getLines().get_Item(0).getPoint(), MatrixRegion.class))
          setReferenceY(b.g(getLines().get_Item(0).getPoint(), MatrixRegion.class).getY());

        setHeight(computeTotalHeight(context, additionalValue));

        return getReferenceY() - getHeight();
	}


	public void replaceAnchorAt(int index, Positioned obj, ObjectFactory factory, boolean processNextLine)
	{
      Positioned replObj = null;

      double x = 0;

      if (index != 0)
        x = -getLines().get_Item(index - 1).getWidth();

      if (b.j(obj, MovableRegion.class))
        replObj = factory.createMovableRegion(x, b.g(obj, MovableRegion.class).getY(), getNumberPage());
      else
        replObj = factory.createMovablePoint(x, b.g(obj, MovablePoint.class).getY(), getNumberPage());

      replaceAnchor(index, replObj);

      // With processNextLine, the next line is redone once when its anchor is a combined point or
      // region, and the recursion passes false so it stops there.
      if (processNextLine)
      {
        TextPart line = getNextLine();

        if (line != null && (b.j(line.getPoint(), CombinedMovablePoint.class) || b.j(line.getPoint(), CombinedMovableRegion.class)))
          replaceAnchorAt(line.getNumber(), line.getPoint(), factory, false);
      }
	}
	

	/**
	 * Replaces line index's anchor with a new matrix object of the same kind at the old X and a Y
	 * of endY, keeping the matrix A.
	 */
	public void realignItemAt(int index, ObjectFactory factory, double endY)
	{
      if (index >= getLines().size())
        return;

      Positioned obj = null;

      if (b.j(getLines().get_Item(index).getPoint(), TransformedObject.class))
        obj = factory.createTransformedObject(getLines().get_Item(index).getPoint().getX(), endY, getNumberPage(), b.g(getLines().get_Item(index).getPoint(), TransformedObject.class).getMatrix().getA(), 0);
      else
        obj = factory.createMatrixRegion(getLines().get_Item(index).getPoint().getX(), endY, getNumberPage(), b.g(getLines().get_Item(index).getPoint(), MatrixRegion.class).getMatrix().getA(), 0);

      replaceAnchor(index, obj);

      // In text mode, the line's items also get a Y of endY.
      if (isTextMode())
        for (int itemIndex = getLines().get_Item(index).getFromIndex(); itemIndex <= getLines().get_Item(index).getToIndex(); itemIndex++)
          getItems2().get_Item(itemIndex).setY(endY);
	}

	/**
	 * Applies only when name am.equals getName(). For each fragment anchored on a matrix object
	 * below endY, it realigns line startIndex plus the fragment's position.
	 */
	public void realignFragments(String name, int startIndex, double endY, ObjectFactory factory, GenericList<TextItem> items, double stepValue)
	{
		if (!am.equals(name, getName()))
          return;

        for (int index = 0; index < items.size(); index++)
        {
          if ((b.j(items.get_Item(index).getPoint(), TransformedObject.class) || b.j(items.get_Item(index).getPoint(), MatrixRegion.class)))
            if (items.get_Item(index).getPoint().getY() < endY)
              realignItemAt(startIndex + index, factory, endY);

          // endY drops by stepValue for every fragment, whether or not that fragment was
          // realigned.
          endY -= stepValue;
        }
	}


	/**
	 * Scans the line anchors and returns maxY, the lowest point or region Y seen, which starts at
	 * -1. maxYArray[0] gets the first matrix anchor's Y. maxXArray[0] gets the most frequent
	 * matrix A, or 1 when there is none.
	 */
	public double computeMetrics(double[] maxCosineArray, double[] maxXArray, double[] maxYArray)
	{
      double maxY = -1;
      double largestSize = computeMaxSize();
      double curCos = 1;

      a_2<Double, Integer> cosList = new a_2<Double, Integer>();

      maxYArray[0] = -1;
      maxCosineArray[0] = 1;

      for (int i = 0; i < getLines().size(); i++)
      {
        if (b.j(getLines().get_Item(i).getPoint(), TransformedObject.class))
        {
          if ((aB.abs(maxYArray[0] + 1) < 1e-9))
            maxYArray[0] = getLines().get_Item(i).getPoint().getY();
          curCos = b.g(getLines().get_Item(i).getPoint(), TransformedObject.class).getMatrix().getA();
          // maxCosineArray[0] keeps the largest of 1 and largest size × current A × |maxY|.
          // Example: 12 × 1 × 14 gives 168.
          if (maxCosineArray[0] < largestSize * curCos * aB.abs(maxY))
            maxCosineArray[0] = largestSize * curCos * aB.abs(maxY);

          if (cosList.containsKey(curCos))
            cosList.set_Item(curCos, ((Integer)cosList.get_Item(curCos)).intValue() + 1);
          else
            cosList.addItem(curCos, 1);
        }

        if (b.j(getLines().get_Item(i).getPoint(), MatrixRegion.class))
        {
          if ((aB.abs(maxYArray[0] + 1) < 1e-9))
            maxYArray[0] = getLines().get_Item(i).getPoint().getY();
          curCos = b.g(getLines().get_Item(i).getPoint(), MatrixRegion.class).getMatrix().getA();
          if (maxCosineArray[0] < largestSize * curCos * aB.abs(maxY))
            maxCosineArray[0] = largestSize * curCos * aB.abs(maxY);

          if (cosList.containsKey(curCos))
            cosList.set_Item(curCos, ((Integer)cosList.get_Item(curCos)).intValue() + 1);
          else
            cosList.addItem(curCos, 1);
        }

        if (b.j(getLines().get_Item(i).getPoint(), MovablePoint.class) || b.j(getLines().get_Item(i).getPoint(), MovableRegion.class))
        {
          // maxY only decreases, so later matrix lines reuse the lowest point Y reached so far.
          if (getLines().get_Item(i).getPoint().getY() < maxY)
            maxY = getLines().get_Item(i).getPoint().getY();

          if (maxCosineArray[0] < largestSize * curCos * aB.abs(maxY))
            maxCosineArray[0] = largestSize * curCos * aB.abs(maxY);
        }
      }

      // Starts at 1 so that a paragraph without matrix anchors reports a scale of 1.
      maxXArray[0] = 1;
      int cosCount = 0;

      if (cosList.size() > 0)
      {
        Iterator iterator = cosList.aCW_2();
        try {
        while (iterator.hasNext())
        {
          j entry = (j)iterator.next();

          if (((Integer)entry.getValue()).intValue() > cosCount)
          {
            cosCount = (Integer)entry.getValue();
            maxXArray[0] = (Double)entry.getKey();
          }
        }
        }finally
        {
            if(b.j(iterator, J.class)){
            ((J)iterator).dispose();
            }
        }
      }

      return maxY;
	}
}
