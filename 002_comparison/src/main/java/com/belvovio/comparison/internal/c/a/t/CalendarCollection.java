/*
 * Keeps a project's calendars in a list and gives each new one a UID from one shared counter.
 * Lookups by name or UID scan the list and return the first match. Removal goes through
 * remove(Object): it finds the stored calendar by UID, refuses a protected base calendar, and
 * clears that calendar from each descendant task of the project's root before dropping it. clear
 * and remove(int) route through it, while set replaces an entry directly.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.IntegerHelper;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.util.IteratorUtils;

import java.util.Iterator;

public class CalendarCollection extends AttributeCollectionBase<Calendar> {
    private final IGenericList<Calendar> calendars;
    private final Project project;
    /**
     * Both add overloads draw from this counter; set does not, so a calendar placed by set keeps
     * whatever UID it already has.
     */
    private IdCounter uidSource;

    CalendarCollection(Project parentProject) {
        project = parentProject;
        calendars = new List<Calendar>(2);
        uidSource = new IdCounter(1);
    }

    /**
     * Throws ArgumentException for a null or empty name. Duplicate names are not checked, so
     * getByName would then return the one added first.
     */
    public final Calendar add(String name) {
        if (StringComparer2.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), name);

        }

        // Starts from the standard calendar, then attaches it to this collection's project and
        // gives it a fresh UID and a new GUID string before appending it.
        Calendar c = Calendar.createStandardCalendar();
        c.setProject(project);
        c.setName(name);
        c.setUid(uidSource.next());
        c.setGuid(GuidGenerator.newGuid().toString());
        calendars.addItem(c);

        return c;
    }

    /**
     * A null base falls back to add(name). The base must already be in this list, and that check
     * runs before the name check. So a foreign base with an empty name raises
     * InvalidOperationException rather than ArgumentException.
     */
    public final Calendar add(String name, Calendar baseCalendar) {
        if (baseCalendar == null) {
            return add(name);
        }
        if (!calendars.containsItem(baseCalendar)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));

        }
        if (StringComparer2.isNullOrEmpty(name)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), name);

        }

        // The derived calendar is built empty and gets only a name, a UID from the shared counter
        // and its base; project and GUID are not assigned here.
        Calendar c2 = new Calendar();
        c2.setName(name);
        c2.setUid(uidSource.next());
        c2.setBaseCalendar(baseCalendar);
        calendars.addItem(c2);

        return c2;
    }

    @Override
    public final void clear() {
        // Always removes index 0 through remove(Object), so each calendar is detached from tasks.
        // If that calendar is the protected base calendar, the exception ends the loop with the
        // rest still present.
        while (calendars.size() > 0) {
            remove(calendars.getItem(0));
        }
    }

    @Override
    public Calendar get(int index) {
        return calendars.getItem(index);
    }

    /**
     * A null name returns null without scanning. Otherwise it returns the first calendar whose
     * name compares equal under the (short)4 option of StringComparer2.compare, or null if none
     * does.
     */
    public final Calendar getByName(String name) {
        if (name == null) {
            return null;
        }

        Iterator<Calendar> iterator = calendars.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = iterator.next();
                if (StringComparer2.compare(name, c.getName(), (short)4)) {
                    return c;
                }
            }
        } finally {
            // Disposes a closeable iterator even on an early return from inside the loop; getByUid
            // and remove(Object) use the same pattern.
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns the first calendar with a matching UID, or null; remove(Object) relies on this to
     * find the stored instance.
     */
    public final Calendar getByUid(int uid) {
        Iterator<Calendar> iterator = calendars.iterator();
        try {
            while (iterator.hasNext()) {
                Calendar c = iterator.next();
                if (IntegerHelper.areEqual(c.getUid(), uid)) {
                    return c;
                }
            }
        } finally {
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return null;
    }

    @Override
    public Iterator<Calendar> iterator() {
        return calendars.iterator();
    }

    /**
     * Used by the CalendarCollection$1 delegate; the sign follows IntegerHelper.compare on the two
     * UIDs.
     */
    final int compareByUid(Calendar x, Calendar y) {
        return IntegerHelper.compare(x.getUid(), y.getUid());
    }

    @Override
    public Calendar remove(int index) {

        // Looks up the calendar and then removes it by value, so removal by index gets the same
        // protection and task detachment as remove(Object).
        Calendar c = get(index);
        remove(c);
        return c;
    }

    @Override
    public final boolean remove(Object value) {
        if (value == null) throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (!(value instanceof Calendar)) return false;
        Calendar c = (Calendar) value;
        // Resolves the argument to the stored calendar with the same UID, so a different instance
        // with a matching UID removes the stored one. An unknown UID throws
        // InvalidOperationException.
        c = getByUid(c.getUid());

        if (c == null) throw new InvalidOperationException(StringComparer2.concat(new String[]{}));
        // A base calendar whose name matches the fixed name compared here cannot be removed.
        if (c.isBaseCalendar() &&
            StringComparer2.compare(StringDecoder.decode(new byte[]{}), c.getName(), (short)4)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));

        }
        // Detach the calendar from every task that uses it
        Iterator iterator = Task.descendantsOf(project.getRootTask()).iterator();
        try {
            while (iterator.hasNext()) {
                Task t = (Task) iterator.next();
                // Tasks are compared against the argument value with equals, and a matching task
                // gets a null calendar.
                if (t.get(Tsk.CALENDAR.Clone()) != null && t.get(Tsk.CALENDAR.Clone()).equals(value)) {
                    t.set(Tsk.CALENDAR.Clone(), null);
                }
            }
        } finally {
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // List removal comes last, after every task is detached, and its result is returned.
        return calendars.removeItem(c);
    }

    @Override
    public Calendar set(int index, Calendar value) {
        // Replaces the entry in place without UID assignment, name checks or task detachment, and
        // returns the previous calendar.
        Calendar old = get(index);
        calendars.setItem(index, value);
        return old;
    }

    @Override
    public final int size() {
        return calendars.size();
    }

    /**
     * Builds a new List from the current calendars instead of handing out the field.
     */
    List<Calendar> copyCalendars() {
        return new List<Calendar>(this.calendars);
    }
}
