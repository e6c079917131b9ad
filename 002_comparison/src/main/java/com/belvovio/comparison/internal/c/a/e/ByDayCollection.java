/*
 * Ordered collection of ByDay rules with a recurrence check and order-insensitive equality.
 * containsOccurrence asks whether a given day matches any entry, resolving nth occurrences against
 * a year through RecurrenceHelper. The equals pair compares two collections as multisets, counting
 * duplicates, and hashCode returns a constant so it stays consistent with that equality.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.internal.reflection.TypeHelper;
import com.belvovio.comparison.internal.shaded.library.mail.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

public class ByDayCollection extends Collection<ByDay>
{
    /**
     * A null source yields an empty collection, so copying from null gives an empty copy instead
     * of throwing.
     */
    private ByDayCollection ensureNotNull(ByDayCollection value)
    {
        if (value == null)
        {
            return new ByDayCollection();
        }

        return value;
    }

    ByDayCollection()
    {

    }

    ByDayCollection(ByDayCollection daysOfTheMonth)
    {
        for (ByDay dayOfTheMonth : ensureNotNull(daysOfTheMonth))
        {
            get_Items().addItem(dayOfTheMonth);
        }
    }

    /**
     * Returns what indexOfItem reports for byDay after appending it, rather than the appended
     * position itself.
     */
    public final int add(ByDay byDay)
    {
        get_Items().addItem(byDay);

        return get_Items().indexOfItem(byDay);
    }

    /**
     * An entry matches when its day of week equals context's and it either covers all occurrences
     * or resolves to the same occurrence as context for currentYear. An empty collection returns
     * false.
     */
    final boolean containsOccurrence(ByDay context, int currentYear)
    {
        for (int currentDay = 0; currentDay < this.size(); currentDay++)
        {
            ByDay byDayOfTheWeek = get_Items().get_Item(currentDay);
            if ((byDayOfTheWeek.getDayOfWeek() == context.getDayOfWeek()) &&
                (byDayOfTheWeek.isAllOccurrences() ||
                    (RecurrenceHelper.resolveOccurrence(byDayOfTheWeek.getNthOccurrence(), currentYear) ==
                        RecurrenceHelper.resolveOccurrence(
                            context.getNthOccurrence(), currentYear))))
            {
                return true;
            }
        }

        return false;
    }

    public boolean equals(ByDayCollection other)
    {
        if (ObjectComparer.referenceEquals((Object)null, other))
        {
            return false;
        }

        if (ObjectComparer.referenceEquals(this, other))
        {
            return true;
        }

        if (this.size() != other.size())
        {
            return false;
        }

        //remove day from other list to handle duplicates properly
        ByDayCollection otherClone = new ByDayCollection(other);
        // Example: [Mon, Mon, Tue] against [Mon, Tue, Tue] has equal sizes, but the second Mon
        // finds no Mon left in otherClone, so the result is false. The argument itself is left
        // unchanged because only the copy is trimmed.
        for (int index = 0; index < this.size(); ++index)
        {
            boolean contains = false;
            ByDay day = this.get_Item(index);
            int otherIndex = 0;
            for (otherIndex = 0; otherIndex < otherClone.size(); ++otherIndex)
            {
                if (day.equals(otherClone.get_Item(otherIndex)))
                {
                    contains = true;
                    otherClone.removeAt(otherIndex);
                    break;
                }
            }

            if (!contains)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectComparer.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectComparer.referenceEquals(this, obj))
        {
            return true;
        }

        // Requires the exact ByDayCollection type, so an instance of a subclass never compares
        // equal here.
        if (ObjectComparer.getType(obj) != TypeHelper.typeOf(ByDayCollection.class))
        {
            return false;
        }

        return equals((ByDayCollection) obj);
    }

    @Override
    public int hashCode()
    {
        return 0;
    }
}
