package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Iterator;

/**
 * Base writer for a layer record. LayerTableWriter.resolveReferences finds instances of this type
 * and lists each one's position as a code-2 handle.
 */
public class LayerRecordWriter extends OwnedObjectRecord
{
    /// <summary>
    /// The layer object to be written.
    /// </summary>
    private final CadLayerTable layer;


    /// <summary>
    /// Gets the layer object.
    /// </summary>
    /// <value>The layer.</value>
    public final CadLayerTable getLayer()
        {
            return layer;
        }

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerRecordWriter" /> class.
    /// </summary>
    /// <param name="b">Bit stream to write.</param>
    /// <param name="layer">The entity to write.</param>
    /// <param name="context">Context of the object to define limits of the writing data.</param>
    public LayerRecordWriter(CadBitStream b, CadLayerTable layer, ObjectContext context)
        {
            // Passes the fixed value 51 for every layer record; subclasses vary only the layout.
            super(b, layer, 51, context);
            this.layer = layer;
        }

    /// <inheritdoc />
    @Override
    public boolean isExtended()
        {
            // Despite its name, this writes: it runs computeFlags, normalizes the colour, writes
            // it and always returns true. computeFlags must run first because isColorNegative
            // turns false once the colour below is fixed.
            computeFlags();
            // Negative colours are changed on the layer itself: -5 becomes 5 and -1 becomes 0.
            // -32768 stays negative because its negation overflows short.
            if (isColorNegative())
                {
                    if (getLayer().getColorId() < -1)
                        {
                            getLayer().setColorId((short)(getLayer().getColorId() * -1));
                        }
                    else if (getLayer().getColorId() == -1)
                        {
                            getLayer().setColorId((short)0);
                        }
                }
            writeRecordShort(getLayer().getColorId());
            return true;
        }

    /// <inheritdoc />
    @Override
    public void postProcess(EntityList list)
        {
            // Clears the name of every xdata item. This changes the layer model, not only the
            // output. A null container or an empty list is skipped.
            if (getLayer().getXdataContainer() != null && getLayer().getXdataContainer().getXdataList().size() > 0)
                {
                    Iterator<CadXdata> enumerator = getLayer().getXdataContainer().getXdataList().iterator();
                    try
                        {
                            while (enumerator.hasNext())
                                {
                                    CadXdata item = enumerator.next();
                                    item.setName(null);
                                }
                        }
                    finally
                        {
                            if (TypeUtils.isOfType(enumerator, Disposable.class))
                                {
                                    Disposable disposable = (Disposable)enumerator;
                                    disposable.dispose();
                                }
                        }
                }
        }

    /**
     * Hook run by isExtended before the colour is normalized; the base version writes nothing.
     */
    protected void computeFlags()
        {
        }

    /// <inheritdoc />
    @Override
    protected String getName5()
        {
            return getLayer().getName();
        }

    /// <inheritdoc />
    @Override
    protected boolean isEnabled()
        {
            return false;
        }

    /// <inheritdoc />
    @Override
    protected boolean isVisible()
        {
            return true;
        }

    /// <summary>
    /// Determines whether color is written negative.
    /// </summary>
    /// <returns>true if the layer object color is negative; otherwise, false.</returns>
    protected boolean isColorNegative()
        {
            // Reads the current colour, so this returns false after isExtended or a write has
            // normalized a colour below -1 or equal to -1.
            return getLayer().getColorId() < 0;
        }
}
