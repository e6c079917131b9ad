package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.AbstractStyleElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.DiagramDrawing;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.core.typing.TypeOps;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.util.collections.ItemList;

import java.util.Iterator;

// Class responsible for handling drawing operations within a slide.
class DrawingProcessor extends DrawingReaderBase {

    // Reads drawing nodes into the context and builds their shapes.
    final void applyDrawings(DrawingContext context, ChartOptionsHolder options) {
        // The reader is opened before the node loop and closed after it on the normal path only.
        open(); // Open the drawing processor.
        // Loop through the nodes until there are no more to process.
        while (getReader().hasNextNode()) {
            // The double negative means: depth is 1 and the node name is "drawing", so only
            // top-level drawing nodes are handled.
            if (!(getReader().getDepth() != 1 || !"drawing".equals(getReader().getName())))
            {
                DiagramDrawing drawing = new DiagramDrawing(getReader()); // Create a new diagram drawing.
                context.add(drawing); // Add the drawing to the context.
    
                // The id list is fresh for each drawing, so duplicates are detected only within
                // one drawing.
                ItemList<Long> ids = new ItemList<Long>(); // Track IDs of processed shapes.
                // Loop through all shapes in the document.
                Iterator iterator = context.getDocument().getShapeTree().getElements().getEnumerator();
                try
                {
                    while (iterator.hasNext())
                    {
                        NamedObject shape = (NamedObject) iterator.next();
                        // Only "sp" entries have their ids checked; other shape kinds keep
                        // whatever id they carry.
                        if ("sp".equals(shape.getId())) // Check for shapes with a specific ID.
                        {
                            AbstractStyleElement document = (AbstractStyleElement)shape.getElement();
                            long id = document.getTextProperties().getNonVisualProps().getIdValue();
                            // The mask keeps the low 32 bits, so 0x100000000 counts as zero and is
                            // skipped. Zero ids are never recorded.
                            if ((id & 0xFFFFFFFFL) != 0) // Skip shapes whose id is zero.
                            {
                                // The first shape with an id keeps it; every later shape with the
                                // same id is set to 0, the value skipped above.
                                if (ids.containsItem(id)) // If the ID already exists, reset it.
                                {
                                    document.getTextProperties().getNonVisualProps().setIdValue(0L);
                                }
                                else
                                {
                                    ids.addItem(id); // Add unique ID to the list.
                                }
                            }
                        }
                    }
                }
                finally
                {
                    // The enumerator is disposed only when it implements Disposable, and also when
                    // the loop throws.
                    if (TypeOps.isInstanceOf(iterator, Disposable.class))
                    {
                        ((Disposable)iterator).dispose();
                    }
                }
                // The flags are enabled only for this build call, after the ids have been
                // de-duplicated.
                options.getFlags().setEnabled(true);
                ShapeBuilder.build(context.getSourceRoot(), context.getDocument().getShapeTree(), options);
                options.getFlags().setEnabled(false);
            }
        }

        close(); // Close the drawing processor.
    }

    // Saves drawings associated with a shape in the given state.
    final void saveDrawings(DrawingContext context, DrawingState state) {
        // Existing links are cleared before the shape tree is rebuilt for writing.
        clearLinks();
        DiagramDrawing shape = new DiagramDrawing();
        // The shapes are built into a new drawing's tree with the given state; the last argument
        // is null.
        ShapeBuilder.build(context.getSourceRoot(), shape.getShapeTree(), state, null);
        // The drawing element is written under the processor's node name before the document is
        // ended.
        shape.write(null, getNodeName(), "drawing"); // Write drawing to the XML.
        endDocument(); // Finalize the document.
    }

    // Constructor for DrawingProcessor.
    public DrawingProcessor(PackagePart2 part, PackageContext context) {
        super(part, context);
    }

    // Constructor for DrawingProcessor.
    public DrawingProcessor(PackagePart2 part, PptxSerializationContext context) {
        super(part, context);
    }
}
