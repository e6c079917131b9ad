package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.style.CellFormat;
import com.belvovio.comparison.cells.style.FontFormat;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A worksheet cell taking part in the comparison.
 */

public class CellItem extends CellChange {
    /**
     * The wrapped worksheet cell (source).
     *
     */
    private WorksheetCell source;
    /**
     * The name of cell.
     *
     */
    private String name;
    /**
     * The text of cell.
     *
     */
    private String text;
    /**
     * The label set by setNewText.
     *
     */
    private String label;
    /**
     * The flag returned by isRemoved.
     *
     */
    private boolean modified;
    /**
     * The index of row in worksheet
     *
     */
    private int row;
    /**
     * The index of column in worksheet
     *
     */
    private int column;
    /**
     * The style of cell
     *
     */
    private CellElement style;

    /**
     * The text runs of the cell.
     */
    private ColumnChange[] content;
    /**
     * The flag returned by isFormatted.
     */
    private boolean merged;
    /**
     * The address passed to the constructor.
     */
    private CellAddress location;
    /**
     * The owner address of the cell.
     */
    private CellAddress owner;

    /**
     * Instantiates an instance of CellItem according to source with
     * reference to the address.
     *
     * @param data    {@link WorksheetCell} - the worksheet cell
     * @param loc     {@link CellAddress} - the address of the cell
     */
    public CellItem(WorksheetCell data, CellAddress loc)
    {
        // With null data no field is set: the indexes stay 0, and source, content and style stay
        // null.
        if(data != null)
        {
            this.setColumnIndex(data.ds());
            this.setRowIndex(data.dt());
            // source must be assigned before buildContent, which reads it.
            source = data;
            this.setContent(buildContent());
            this.setFormatted(false);
            // This runs before setOwner, so the owner is still null here and its text is not
            // appended during construction.
            String formatedText = formatValue(data);
            this.setText(formatedText);
            location = loc;
            // owner and location are the same object after this, so setRange also moves the owner.
            this.setOwner(location);
            this.setStyleChanges(new ArrayList<>());
            this.setStyleInfo(new CellFormat(data, true));
            this.setName(data.getName());
        }
    }

    /**
     * Instantiates an instance of CellItem according to line.
     *
     * @param line value of the cell attribute
     */
    public CellItem(String line)
    {
        // No source or content is set here. getValue, setValue and isInserted then catch the
        // resulting exception, log it, and give null, nothing or false.
        setText(line);
        this.setStyleChanges(new ArrayList<>());
        setComponents(new ArrayList<>());
    }

    /**
     * Builds the text of the cell from its value and, when an owner is set,
     * the owner's text.
     *
     * @param cell {@link WorksheetCell} - the worksheet cell
     */
    private String formatValue(WorksheetCell cell)
    {
        // A null value yields StringHelper.uNY instead of mZ().
        String text = cell.getValue() != null ? cell.mZ() : StringHelper.uNY;
        if(this.getOwner() != null)
        {
            // The owner's text is appended only when an owner is set.
            text = StringHelper.cG(text, StringHelper.ae(" ", this.getOwner().getText()));
        }
        return text;
    }

    /**
     * Returns a name of current item.
     */
    @Override
    public final String getNewText()
    {
        return name;
    }

    /**
     * Sets a name of current item.
     *
     * @param value name of current item
     */
    public final void setName(String value)
    {
        this.name = value;
    }

    /**
     * Returns the text of current item.
     */
    @Override
    public String getOldText()
    {
        return text;
    }

    /**
     * Sets the text of the current item.
     *
     * @param value text of the current item
     */
    @Override
    public void setOldText(String value)
    {
        text = value;
    }

    /**
     * Gets the removed flag of the item.
     *
     * @return the stored flag
     */
    @Override
    public boolean isRemoved()
    {
        return modified;
    }

    @Override
    public void setInserted(boolean value)
    {
        this.modified = value;
    }

    /**
     * Gets the file row index of the item.
     */
    @Override
    public final int getRowIndex()
    {
        return row;
    }

    /**
     * Sets the file row index of the item.
     *
     * @param value row index value of the current cell.
     */
    @Override
    public final void setRowIndex(int value)
    {
        this.row = value;
    }

    /**
     * Reads the inserted flag from the wrapped cell.
     *
     * @return the flag of the wrapped cell, or false when reading it fails.
     */
    @Override
    public boolean isInserted()
    {
        boolean htmlTableTrInsertedProperty = false;
        try
        {
            // Any exception while reading is logged and the method returns false.
            htmlTableTrInsertedProperty = source.dp();
        }
        catch(Exception e)
        {
            ComparisonLogger.error(e, "21ffa9161616");
        }

        return htmlTableTrInsertedProperty;
    }

    /**
     * Gets the file column index of the item.
     */
    @Override
    public final int getColumnIndex()
    {
        return column;
    }

    /**
     * Sets the file column index of the item.
     *
     * @param value Column index
     */
    @Override
    public final void setColumnIndex(int value)
    {
        this.column = value;
    }

    /**
     * Gets the value of the current item.
     */
    @Override
    public Object getValue()
    {
        Object val = null;
        try
        {
            // Failures are logged and yield null, so a failed read looks the same as a null value.
            val = source.getValue();
        }
        catch(Exception e)
        {
            ComparisonLogger.error(e, "bb022aab63ee");
        }

        return val;
    }

    /**
     * Sets the value of the wrapped cell.
     *
     * @param value new value of the cell
     */
    @Override
    public void setValue(Object value)
    {
        try
        {
            // Failures are logged and swallowed, and the caller gets no signal.
            source.C(value);
        }
        catch(Exception e)
        {
            ComparisonLogger.error(e, "61c6d0cf560c");
        }
    }

    /**
     * Gets the style of the current item.
     */
    @Override
    public final CellElement getStyleInfo()
    {
        return this.style;
    }

    /**
     * Sets the style of the current item.
     *
     * @param value style element
     */
    @Override
    public final void setStyleInfo(CellElement value)
    {
        this.style = value;
    }

    /**
     * Gets the type name of current item.
     */
    @Override
    public String getTypeName()
    {
        return "Cell";
    }

    /**
     * Sets range info.
     *
     * @param column the file column index of the item
     * @param row   the file row index of the item
     */
    @Override
    public void setRange(int column, int row)
    {
        setColumnIndex(column);
        setRowIndex(row);
        // location is null for items built from a line or from null data. In that case only the
        // indexes change.
        if(location != null)
        {
            location.setColumnIndex(column);
            location.setRowIndex(row);
        }
    }

    /**
     * Gets the Content of the current Cell.
     */
    public final ColumnChange[] getContent()
    {
        return content;
    }

    /**
     * Sets the Content of Cell.
     *
     * @param value Value of Content
     */
    public final void setContent(ColumnChange[] value)
    {
        content = value;
    }

    /**
     * Gets the source of the current item.
     */
    @Override
    public Object getSource()
    {
        return source;
    }

    /**
     * Gets the list of child entities.
     */
    @Override
    public List<ComparisonChange> getChildren()
    {
        // A new list is built on each call, so changes to it leave content untouched. content must
        // be non-null here.
        return new ArrayList<>(Arrays.asList(getContent()));
    }

    /**
     * Builds the text runs of the cell.
     */
    private ColumnChange[] buildContent()
    {
        List<ColumnChange> runs = new ArrayList<>();
        CharacterRun[] originRuns = source.np();
        // One run is made per np() entry, with its text taken from mZ() using that entry's ka()
        // and getLength(). A null np() makes the whole cell one run with the nh().ks() font.
        if(originRuns != null)
        {
            for(CharacterRun run : originRuns)
            {
                String text = StringHelper.I(source.mZ(), run.ka(), run.getLength());
                // Every run starts as ChangeType.NONE.
                runs.add(new Run(new FontFormat(run.ks()), text, ChangeType.NONE));
            }
        }
        else
        {
            // a single run for the whole cell
            FontFormat css = new FontFormat(source.nh().ks());
            runs.add(new Run(css, source.mZ(), ChangeType.NONE));
        }
        return runs.toArray(new ColumnChange[0]);
    }

    /**
     * Gets the deep copy of the current item
     */
    @Override
    public Object deepClone()
    {
        // The constructor rebuilds content and text from source, and the calls below overwrite the
        // rest. The clone shares location, so setRange on either moves both.
        CellItem clone = new CellItem(source, location);
        clone.setZIndex(getZIndex());
        // The lists are passed on as returned; no copy is made here.
        clone.setStyleChanges(getStyleChanges());
        clone.setComponents(getComponents());
        clone.setChangeType(getChangeType());
        clone.setFormatted(isFormatted());
        clone.setStyleInfo(getStyleInfo());
        clone.setOwner(getOwner());
        clone.setName(getNewText());
        return clone;
    }

    /**
     * Gets the formatted flag of the cell.
     */
    public final boolean isFormatted()
    {
        return merged;
    }

    /**
     * Sets the formatted flag of the cell.
     *
     * @param value formatted flag
     */
    public final void setFormatted(boolean value)
    {
        this.merged = value;
    }

    /**
     * Sets the label of the current item
     *
     * @param value label of the current item
     */
    @Override
    public void setNewText(String value)
    {

        this.label = value;
    }

    /**
     * Gets the owner address of the cell.
     */
    @Override
    public CellAddress getOwner()
    {
        return owner;
    }

    /**
     * Sets the owner address for current cell.
     *
     * @param value {@link CellAddress}
     */
    public void setOwner(CellAddress value)
    {
        owner = value;
    }
}
