/*
 * Adds decoding of tag levels to the reference-tracking reader for paragraph-like objects.
 * readLevels takes a property whose value is an array of items, keeps only those with a nested
 * property set, and turns each into a NoteTagEntry through readLevel. readLevel switches on each
 * inner id and may read a referenced tag object from the same shared reference queue the subclass
 * uses. References are therefore consumed in the order the properties are visited.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.vendor.office.note.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.office.note.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Predicate2;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.StringHelper;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.List;

abstract class ParagraphReaderBase<T extends Element2> extends ObjectReferenceTracker<T> {
    protected ParagraphReaderBase(PropertySetSource source, ReaderContext context, ObjectId revisionId) {
        super(source, context, revisionId);
    }

    protected final IGenericList<NoteTagEntry> readLevels(Property property) {
        List<NoteTagEntry> runs = new List<NoteTagEntry>();


        // A missing array gives an empty list, never null.
        if (property.getPropertyArray() == null)
            return runs;

        // Items without a nested property set are dropped. For example, an array of four items
        // where one has no set yields three entries.
        Iterable<Property> properties = ArrayUtil.where(property.getPropertyArray().getItems(),
                new Predicate2<Property>() {
                    @Override
                    public boolean invoke(Property p) {
                        return p.getPropertySet() != null;
                    }
                }
        );

        for (Property p : properties)
            runs.addItem(readLevel(p));
        return runs;
    }


    private NoteTagEntry readLevel(Property property) {
        NoteTagEntry tagEntry = new NoteTagEntry();

        for (Property p : property.getPropertySet().getProperties()) {
            switch (p.getPropertyId().getValue()) {
                case 13411:
                    int revision = PropertyValues.readInt(p);
                    // Keeps only values from 100 to 105 inclusive. For example, 99 or 106 leaves
                    // the revision unset.
                    if ((revision > 99) && (revision < 106))
                        tagEntry.setRevision(revision);
                    break;
                case 13412:
                    tagEntry.setIndex(PropertyValues.readInt(p)); break;
                case 13415:
                    tagEntry.setStatus(NoteTagStatus.read(p)); break;
                case 13419:
                    tagEntry.setResolvedOn(PropertyValues.readFileTime(p)); break;
                case 13422:
                    tagEntry.setCreatedOn(PropertyValues.readFileTime(p)); break;
                case 13423:
                    Transform2 modified = PropertyValues.readFileTime(p);
                    // A value equal to DefaultValues.defaultDate counts as absent, so modifiedOn
                    // keeps its initial value.
                    if (Transform2.notEqual(modified, DefaultValues.defaultDate))
                        tagEntry.setModifiedOn(modified);
                    break;
                case 13424:
                    tagEntry.setOwner(ActionItemStatus.read(p)); break;
                case 13427:
                    // Id 13427 is consumed with no effect and is not passed to ignoreProperty.
                    break;
                case 13448:
                    Element2[] referenceArg0 = new Element2[]{null};
                    // Dequeues one reference whether or not the read succeeds, and passes argument
                    // 1179715.
                    boolean result = getReader().tryReadObject((ObjectId) getObjectReferences().dequeue(), referenceArg0, getRevisionId(), 1179715);
                    Element2 obj = referenceArg0[0];
                    if (result) {
                        // If the read succeeds but the cast leaves the tag null, the check below
                        // throws instead of leaving the tag unset.
                        tagEntry.setTag(MathUtil.safeCast(obj, NoteTag.class));
                        if (tagEntry.getTag() == null)
                            throw ExceptionFactory.create("The tag is corrupt");
                    } else {
                        // no tag object could be read: fall back to an empty tag
                        tagEntry.setTag(new NoteTag(ObjectId.newId()));
                        tagEntry.getTag().setStartPoint(ColorValue2.EMPTY.copy());
                        tagEntry.getTag().setLabel(StringHelper.EMPTY);
                        tagEntry.getTag().setPosition(0);
                        tagEntry.getTag().setEndPoint(ColorValue2.EMPTY.copy());
                    }
                    break;
                default:
                    // Any other id, including unknown ones, goes to ignoreProperty rather than
                    // readUnknownProperty.
                    ignoreProperty(p); break;
            }
        }
        return tagEntry;
    }
}
