/*
 * Holds eleven string document properties on top of SettingsBase, serializes them in a fixed
 * order, and can fold a page rotation or reflection into the matrix text stored as the file name.
 * applyPageRotation reads the extent of a HeaderOnlyRecordData element and builds a transform for
 * the requested mode. For quarter turns it also rewrites the extent, and it then replaces the file
 * name with the combined matrix. writeFields and readFields walk the same property sequence after
 * the base class, then let two helper objects owned by each instance write or read.
 */
package com.belvovio.comparison.internal.engines.vector.drawing.formats.tree;

import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.FormatException2;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.PropertyWriter;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionHolder;
import com.belvovio.comparison.internal.imaging.core.metadata.Balanced;
import com.belvovio.comparison.internal.imaging.core.metadata.Companied;
import com.belvovio.comparison.internal.imaging.core.metadata.Dated;
import com.belvovio.comparison.internal.imaging.core.metadata.Described;
import com.belvovio.comparison.internal.imaging.core.metadata.Filed;
import com.belvovio.comparison.internal.imaging.core.metadata.Justified;
import com.belvovio.comparison.internal.imaging.core.metadata.Keyworded;
import com.belvovio.comparison.internal.imaging.core.metadata.Noted;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathless;
import com.belvovio.comparison.internal.imaging.core.metadata.Shaded;
import com.belvovio.comparison.internal.imaging.core.metadata.Subjected;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.geometry.Transform2;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.transforms.WhipMeasure;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.globalization.CultureInfo2;

public class RenderingSettings extends SettingsBase implements Noted, Described, Keyworded, Subjected, Companied, Dated, Justified,
    Balanced, Shaded, Pathless, Filed
{
    /**
     * Owned helper that writeFields calls after all property fields and that readFields reads into
     * only when its isEmpty reports false. It is created per instance and never reassigned in this
     * class.
     */
    private PropertyWriter propertyWriter = new StyleNode();
    /**
     * Second owned helper, written after propertyWriter and read after it under the same isEmpty
     * condition, so the two keep one order in both directions.
     */
    private WhipSectionHolder sectionHolder = new ByteConverter();

    public RenderingSettings(WhipContext context)
    {
        super(context);
    }

    /**
     * Counts as empty when the base settings are empty or when StringUtils.getTypeName returns
     * true for the file name, so the file name alone can make otherwise filled settings empty.
     */
    @Override
    public boolean isEmpty()
    {
        return super.isEmpty() || StringUtils.getTypeName(this.getFileName());
    }

    /**
     * Level 1; ExtendedRenderingSettings overrides it with 2.
     */
    @Override
    public int getLevel()
    {
        return 1;
    }

    private String fileName;

    @Override
    public final String getFileName()
    {
        return this.fileName;
    }

    @Override
    public final void setFileName(String value)
    {
        this.fileName = value;
    }

    private String company;

    @Override
    public final String getCompany()
    {
        return this.company;
    }

    @Override
    public final void setCompany(String value)
    {
        this.company = value;
    }

    private String note;

    @Override
    public final String getNote()
    {
        return this.note;
    }

    @Override
    public final void setNote(String value)
    {
        this.note = value;
    }

    private String balance;

    @Override
    public final String getBalance()
    {
        return this.balance;
    }

    @Override
    public final void setBalance(String value)
    {
        this.balance = value;
    }

    private String keyword;

    @Override
    public final String getKeyword()
    {
        return this.keyword;
    }

    @Override
    public final void setKeyword(String value)
    {
        this.keyword = value;
    }

    private String description;

    @Override
    public final String getDescription()
    {
        return this.description;
    }

    @Override
    public final void setDescription(String value)
    {
        this.description = value;
    }

    private String date;

    @Override
    public final String getDate()
    {
        return this.date;
    }

    @Override
    public final void setDate(String value)
    {
        this.date = value;
    }

    private String justification;

    @Override
    public final String getJustification()
    {
        return this.justification;
    }

    @Override
    public final void setJustification(String value)
    {
        this.justification = value;
    }

    private String subject;

    @Override
    public final String getSubject()
    {
        return this.subject;
    }

    @Override
    public final void setSubject(String value)
    {
        this.subject = value;
    }

    private String file;

    @Override
    public final String getFile()
    {
        return this.file;
    }

    @Override
    public final void setFile(String value)
    {
        this.file = value;
    }

    private String shading;

    @Override
    public final String getShading()
    {
        return this.shading;
    }

    @Override
    public final void setShading(String value)
    {
        this.shading = value;
    }

    /**
     * Rewrites this object's file name as the matrix that results from turning and/or mirroring
     * the element's page, and for quarter turns also swaps the extent's width and height. The mode
     * comes from options.getPageIndex(): the rotation is (index mod 4) times 90 degrees, and index
     * / 4 picks either no reflection or one of three reflection matrices. For example, index 9
     * gives a 90 degree turn with the second reflection. Index 0 and any index outside 1 to 15
     * leave everything unchanged.
     */
    public final void applyPageRotation(ExportOptionsBase options, WhipElement element)
    {
        if (options == null)
            return;

        // Returns silently unless the element's content is a HeaderOnlyRecordData with a placement
        // and an extent, because every later step reads or writes that extent.
        if (element == null || !TypeUtils.isInstance(element.getContent(), HeaderOnlyRecordData.class) ||
            ((HeaderOnlyRecordData)element.getContent()).getPlacement() == null ||
            ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent() == null)
            return;

        // Mode 0 means no change, so the method exits before any transform is built or the extent
        // is touched.
        if (options.getPageIndex() == 0)
        {
            return;
        }

        // Width and height are captured before the switch, so a quarter-turn case can overwrite
        // the extent's height with the old width and still write the old height as the new width.
        double width = ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().getWidth();
        double height = ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().getHeight();

        // The two translations use half the extent in each axis, one positive and one negative,
        // and they enclose the rotation and reflection in the product built below.
        Transform2 translateTransform = Transform2.translation(width / 2, height / 2, 0);
        Transform2 revertTranslateTransform = Transform2.translation(-width / 2, -height / 2, 0);
        Transform2 rotationTransform;
        // Stays a default Transform2 for modes 1 to 3, which only rotate.
        Transform2 reflectionTransform = new Transform2();

        // View box tokens stay null when StringUtils.getTypeName returns true for the view box,
        // which keeps the quarter-turn cases from rewriting it.
        String[] tokens = null;

        if (!StringUtils.getTypeName(((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().getViewBox()))
        {
            tokens = StringUtils.split(((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().getViewBox(), ' ');
        }

        // Each mode combines a rotation with an optional reflection; quarter turns also rewrite the extent and view box
        switch (options.getPageIndex())
        {
            // Quarter turn: the extent's sides are exchanged and stored as invariant-culture text,
            // so a 200 by 100 extent becomes width "100" and height "200".
            case 1:
                rotationTransform = Transform2.rotation(90);
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                // Only a view box with exactly four tokens is rewritten. The first two and the
                // last two tokens are swapped, so "0 10 200 100" becomes "10 0 100 200", and the
                // result goes to setUnitName.
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            // Half turn: the extent keeps its proportions, so neither the extent nor the view box
            // changes.
            case 2:
                rotationTransform = Transform2.rotation(180);
                break;
            case 3:
                rotationTransform = Transform2.rotation(270);
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            // Modes 4, 8 and 12 apply only a reflection; the rotation stays a default Transform2.
            case 4:
                rotationTransform = new Transform2();
                // This matrix text is shared by modes 4 to 7; modes 8 to 11 and modes 12 to 15
                // each use their own text.
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
                break;
            case 5:
                rotationTransform = Transform2.rotation(90);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            case 6:
                rotationTransform = Transform2.rotation(180);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
                break;
            case 7:
                rotationTransform = Transform2.rotation(270);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            case 8:
                rotationTransform = new Transform2();
                reflectionTransform = new WhipMeasure("1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                break;
            case 9:
                rotationTransform = Transform2.rotation(90);
                reflectionTransform = new WhipMeasure("1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            case 10:
                rotationTransform = Transform2.rotation(180);
                reflectionTransform = new WhipMeasure("1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                break;
            case 11:
                rotationTransform = Transform2.rotation(270);
                reflectionTransform = new WhipMeasure("1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            case 12:
                rotationTransform = new Transform2();
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                break;

            case 13:
                rotationTransform = Transform2.rotation(90);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            case 14:
                rotationTransform = Transform2.rotation(180);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                break;
            case 15:
                rotationTransform = Transform2.rotation(270);
                reflectionTransform = new WhipMeasure("-1 0 0 0 0 -1 0 0 0 0 1 0 0 0 0 1");
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setHeight(NumberUtils.formatDouble(width, CultureInfo2.getInvariant()));
                ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setWidth(NumberUtils.formatDouble(height, CultureInfo2.getInvariant()));
                if (tokens != null && tokens.length == 4)
                    ((HeaderOnlyRecordData)element.getContent()).getPlacement().getExtent().setUnitName(StringUtils.format("{0} {1} {2} {3}", new Object[]{tokens[1], tokens[0], tokens[3], tokens[2]}));
                break;
            // Negative and larger indexes return before the file name is touched.
            default:
                return;
        }

        // Multiply the resulting transform by the current matrix
        WhipMeasure cumulativeTransform = StringUtils.getTypeName(getFileName()) ? new WhipMeasure() : new WhipMeasure(this.getFileName());
        // The product is the translation, the rotation, the reflection, the reverse translation
        // and finally the existing matrix, in that order. The existing matrix was parsed from the
        // current file name, or default-constructed when getTypeName reports true for it. The
        // result is turned into matrix text and parsed again as a WhipMeasure.
        cumulativeTransform = new WhipMeasure(Transform2.multiply(Transform2.multiply(
                Transform2.multiply(Transform2.multiply(translateTransform, rotationTransform),
                    reflectionTransform), revertTranslateTransform), cumulativeTransform)
            .toMatrixString());

        // Only the first four values of the combined matrix are kept. In each one, parentheses are
        // replaced by StringUtils.title and commas by periods, so a comma decimal separator such
        // as "0,5" is stored as "0.5".
        setFileName(
            StringUtils.format(
                "{0} {1} {2} {3}",
                new Object[]{
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(cumulativeTransform.getValueAt(0), "(", StringUtils.title),
                        ")", StringUtils.title),
                    ",", "."),
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(cumulativeTransform.getValueAt(1), "(", StringUtils.title),
                        ")", StringUtils.title),
                    ",", "."),
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(cumulativeTransform.getValueAt(2), "(", StringUtils.title),
                        ")", StringUtils.title),
                    ",", "."),
                StringUtils.replace(
                    StringUtils.replace(
                        StringUtils.replace(cumulativeTransform.getValueAt(3), "(", StringUtils.title),
                        ")", StringUtils.title),
                    ",", ".")}));
    }

    /**
     * Base fields go first, then the eleven properties in a fixed order that readFields follows,
     * then the two helper objects.
     */
    @Override
    protected boolean writeFields(KeyKind writer)
    {
        boolean result = super.writeFields(writer);
        writer.add(TypeUtils.castTo(this, Companied.class));
        writer.add(TypeUtils.castTo(this, Noted.class));
        writer.add(TypeUtils.castTo(this, Balanced.class));
        writer.add(TypeUtils.castTo(this, Keyworded.class));
        writer.add(TypeUtils.castTo(this, Described.class));
        writer.add(TypeUtils.castTo(this, Dated.class));
        writer.add(TypeUtils.castTo(this, Justified.class));
        writer.add(TypeUtils.castTo(this, Subjected.class));
        writer.add(TypeUtils.castTo(this, Filed.class));
        writer.add(TypeUtils.castTo(this, Shaded.class));
        // The return value is the base result combined with the Pathless add. Because &&
        // short-circuits, the Pathless field is not added when the base write returned false, and
        // the results of the other adds are ignored.
        boolean written = result && writer.add(TypeUtils.castTo(this, Pathless.class));

        // The helpers write after every property field, matching readFields, which reads them
        // after the last property.
        propertyWriter.writeTo(writer);
        sectionHolder.writeTo(writer);

        return written;
    }

    /**
     * Reads the base fields, then the properties in the same order writeFields adds them, then
     * each helper.
     */
    @Override
    protected void readFields(FormatException2 reader)
    {
        super.readFields(reader);

        reader.read(TypeUtils.castTo(this, Companied.class));
        reader.read(TypeUtils.castTo(this, Noted.class));
        reader.read(TypeUtils.castTo(this, Balanced.class));
        reader.read(TypeUtils.castTo(this, Keyworded.class));
        reader.read(TypeUtils.castTo(this, Described.class));
        reader.read(TypeUtils.castTo(this, Dated.class));
        reader.read(TypeUtils.castTo(this, Justified.class));
        reader.read(TypeUtils.castTo(this, Subjected.class));
        reader.read(TypeUtils.castTo(this, Filed.class));
        reader.read(TypeUtils.castTo(this, Shaded.class));
        reader.read(TypeUtils.castTo(this, Pathless.class));

        // Each helper reads only when its isEmpty reports false at this point; otherwise its
        // content is left as constructed.
        if (!propertyWriter.isEmpty())
        {
            propertyWriter.readFrom(reader);
        }

        if (!sectionHolder.isEmpty())
        {
            sectionHolder.readFrom(reader);
        }
    }
}
