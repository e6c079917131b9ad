/*
 * Turns a flat task list, sorted by LayoutItemByIndex, into a parent-child outline under one root
 * task. Nesting follows each task's integerProperty10 level, while tasks flagged by rProperty4
 * neither open nor close a level. linkTasks recurses one level at a time and returns the index
 * where its caller resumes.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

class OutlineBuilder {
    public void buildOutline(ProjectModel project, ObjectList<RevisionNode> tasks) {
        if (tasks.size() > 0) {
            tasks.sort(new LayoutItemByIndex());
            project.setRootTask(tasks.get(0));
            project.getRootTask().setProject(project);
            project.getRootTask().setParentNode(null);

            if (project.getRootTask().getProperty(AttrKeys.integerProperty0) > 0) {
                // the first task cannot serve as the root, so a new root task is created
                project.setRootTask(new RevisionNode(project, null));
                project.initSampleData();
                project.getRootTask().setProject(project);
                tasks.insert(0, project.getRootTask());
                // Index 0 now holds the new root, so the former first task, at index 1, becomes
                // one of its children.
                linkTasks(tasks, project.getRootTask(), 1, 1);
                RevisionNode.finish(project.getRootTask());
                project.getRootTask().recalculate();
                project.getRootTask().setInsertOnly(true);
                project.getRootTask().refresh();
            } else {
                // The first task stays the root and linking starts right after it, at level 1.
                linkTasks(tasks, project.getRootTask(), 1, 1);
            }
        }
    }

    private int linkTasks(ObjectList<RevisionNode> tasks, RevisionNode node, int start, int level) {
        int i = start;
        boolean insertMode = false;
        // Stops at the first unflagged task whose level is below the given one, or at the list
        // end; that index is returned.
        while (i < tasks.size() && !isWithinLevel(tasks, i, level)) {
            RevisionNode task = tasks.get(i);
            task.setDocument(node.getDocument());
            // Until an unflagged task is attached in this call, flagged tasks go under the node's
            // source node, or stay unattached if it is null.
            if (!task.getProperty(AttrKeys.rProperty4).getValue() || insertMode) {
                insertMode = true;
                node.getChildNodes().add(task);
                task.setParentNode(node);
                if (hasSubtasksAt(tasks, i)) {
                    // Children are read one level deeper than this task, e.g. level 3 for a
                    // level-2 task.
                    i = linkTasks(tasks, task, i + 1, task.getProperty(AttrKeys.integerProperty10) + 1);
                } else {
                    i++;
                }
            } else {
                if (node.getSourceNode() != null) {
                    node.getSourceNode().getChildNodes().add(task);
                    task.setParentNode(node.getSourceNode());
                }
                i++;
            }
        }
        return i;
    }

    private boolean hasSubtasksAt(ObjectList<RevisionNode> tasks, int i) {
        RevisionNode task = tasks.get(i);
        if (task.getProperty(AttrKeys.rProperty4).getValue()) {
            return false;
        }
        // Flagged tasks are skipped; only the next unflagged task is compared. Example: levels 2,
        // flagged, 3 gives true.
        for (; i + 1 < tasks.size(); i++) {
            RevisionNode next = tasks.get(i + 1);
            if (!next.getProperty(AttrKeys.rProperty4).getValue()) {
                return task.getProperty(AttrKeys.integerProperty10) < next.getProperty(AttrKeys.integerProperty10);
            }
        }
        return false;
    }

    private boolean isWithinLevel(ObjectList<RevisionNode> tasks, int i, int level) {
        if (i < tasks.size() && i > -1) {
            RevisionNode task = tasks.get(i);
            if (task.getProperty(AttrKeys.rProperty4).getValue()) {
                return false;
            }
            return task.getProperty(AttrKeys.integerProperty10) < level;
        }
        return false;
    }
}
