/*
 * Holds a project's WorkCalendar entries and gives each new one a unique id from a counter. The
 * first constructor starts the counter at 1. The second takes an existing lookup, applies the
 * project's default rules to each item, and starts the counter one past the highest id it finds.
 * Both lookups scan in order and return the first match or null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.exceptions.StateException;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ValueException;
import com.belvovio.comparison.internal.fields.runtime.system.IntParser;
import com.belvovio.comparison.internal.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import java.util.Iterator;

public class Tasks implements Iterable<WorkCalendar> {
     private ProjectModel project;
     private NodeLookup<WorkCalendar> items;
     private Counter uidSequence;

     Tasks (ProjectModel project)
     {
          this.project = project;
          this.items = new ObjectList<WorkCalendar>(2);
          this.uidSequence = new Counter(1);
     }

     Tasks (NodeLookup<WorkCalendar> items, ProjectModel project)
     {
          this.items = items;
          this.project = project;
          this.updateUidSequence();
     }

     private void updateUidSequence ()
     {
          int maxUid = 0;
          for (WorkCalendar task : this.items) {
               task.setDefaultRules(this.project);
               if(task.getUid() > maxUid) {
                    maxUid = task.getUid();
               }
          }
          // Example: ids 3 and 7 seed the counter with 8; an empty lookup seeds it with 1.
          this.uidSequence = new Counter(maxUid + 1);
     }

     @Override
     public Iterator<WorkCalendar> iterator()
     {
          return this.items.getEnumerator();
     }

     public WorkCalendar addTask (String name) {
          // Null or empty names throw ValueException before anything is created.
          if (StringUtils.isNullOrEmpty (name)) throw new ValueException (StringDecoder.decode(new byte[]{}), name);
          WorkCalendar task = WorkCalendar.createStandard();
          task.setDefaultRules (this.project);
          task.setName (name);
          task.setUid (this.uidSequence.next());
          this.items.add (task);
          return task;
     }

     public WorkCalendar insertTask (String name, WorkCalendar task) {
          // A null base delegates to addTask, which validates the name there.
          if (task == null) return this.addTask (name);
          // The base must already belong to this collection, and this is checked before the name.
          // Unlike addTask, the new calendar is built from the name constructor and gets no
          // setDefaultRules call here.
          if (!this.items.contains (task)) throw new StateException (StringDecoder.decode(new byte[]{}));
          if (StringUtils.isNullOrEmpty (name)) throw new ValueException (StringDecoder.decode(new byte[]{}), name);
          WorkCalendar newTask = new WorkCalendar (name);
          newTask.setUid (this.uidSequence.next());
          newTask.setBaseCalendar (task);
          this.items.add (newTask);
          return newTask;
     }

     public WorkCalendar findByUid (int uid) {
          for (WorkCalendar task : this.items) {
               if(IntParser.isEqual (task.getUid(), uid)) return task;
          }
          return null;
     }

     public WorkCalendar findByName (String name) {
          for (WorkCalendar task : this.items) {
               if(StringUtils.isEqual (name, task.getName())) return task;
          }
          return null;
     }
}
