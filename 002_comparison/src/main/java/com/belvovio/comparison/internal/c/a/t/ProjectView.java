/*
 * Holds an ordered set of view columns and supplies three default views built from fixed column
 * definitions. Each static factory fills a List with column objects, each given a title from
 * StringDecoder, a numeric second argument and a converter, and for Gantt and resource columns
 * also an integer field identifier, then passes the list to the constructor. The constructor
 * copies what it receives into a new List, so later additions to or removals from the caller's
 * collection do not affect the view.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.core.project.private_.Collections.Generic.List;

import java.util.Iterator;

public class ProjectView {
    /**
     * Filled only by the constructor; no method here adds to it or replaces it afterwards.
     */
    private List<ViewColumn> columns;

    public ProjectView(Iterable<ViewColumn> columns) {
        // The list is created before the null check, so a null argument still leaves an empty,
        // non-null column list instead of a null field.
        setColumns(new List<ViewColumn>());
        if (columns != null) {
            // Items are copied one by one in the iterable's own order; nothing here filters
            // duplicates or null entries.
            Iterator<ViewColumn> it = columns.iterator();
            while (it.hasNext()) {
                this.columns.add(it.next());
            }
        }
    }

    private void setColumns(List<ViewColumn> list) {
        this.columns = list;
    }

    public static ProjectView getDefaultAssignmentView() {
        // Each of the five assignment columns gets an empty-bodied anonymous
        // AssignmentToColumnTextConverter, so it relies on whatever behaviour that type provides
        // by default.
        List list = new List(5);
        list.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]{}), 25, new AssignmentToColumnTextConverter() {
        }));
        list.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]{}), 100, new AssignmentToColumnTextConverter() {
        }));
        list.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]{}), 100, new AssignmentToColumnTextConverter() {
        }));
        list.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]{}), 50, new AssignmentToColumnTextConverter() {
        }));
        list.addItem(new AssignmentViewColumn(StringDecoder.decode(new byte[]{}), 75, new AssignmentToColumnTextConverter() {
        }));
        // The constructor iterates this List, so column order in the view follows this List's
        // iteration order.
        return new ProjectView(list);
    }

    public static ProjectView getDefaultGanttChartView() {
        // Unlike the assignment columns, each Gantt column also takes an integer field identifier
        // as its fourth argument; the second entry is the exception, coming from
        // createUnnamedGanttColumn, which sets its field after construction.
        List list = new List(8);
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 20, new TaskToColumnTextConverter() {
        }, 188743703));
        // The untitled column comes second, between the first titled column and the remaining
        // ones.
        list.addItem(createUnnamedGanttColumn());
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 50, new TaskToColumnTextConverter() {
        }, 188744960));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 150, new TaskToColumnTextConverter() {
        }, 188743694));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 50, new TaskToColumnTextConverter() {
        }, 188743709));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 80, new TaskToColumnTextConverter() {
        }, 188743715));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 80, new TaskToColumnTextConverter() {
        }, 188743716));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 80, new TaskToColumnTextConverter() {
        }, 188743727));
        list.addItem(new GanttChartColumn(StringDecoder.decode(new byte[]{}), 120, new TaskToColumnTextConverter() {
        }, 188743729));
        return new ProjectView(list);
    }

    public static ProjectView getDefaultResourceSheetView() {
        List list = new List(16);
        // Unlike the Gantt converters, every anonymous resource converter overrides getDelegateId,
        // each returning a value from StringDecoder.
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 25, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520896));
        // As in the Gantt view, the second position holds the untitled column built by the helper
        // method.
        list.addItem(ProjectView.createUnnamedResourceColumn());
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 150, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520897));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205521196));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 60, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205521195));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520898));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520899));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 55, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520900));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520902));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520903));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520914));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 50, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520915));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 80, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520901));
        list.addItem(new ResourceViewColumn(StringDecoder.decode(new byte[]{}), 60, new ResourceToColumnTextConverter() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 205520906));
        return new ProjectView(list);
    }

    // Narrow column without a title or converter, bound to a fixed field.
    private static ResourceViewColumn createUnnamedResourceColumn() {
        // The three-argument constructor takes no field identifier, so the field has to be
        // supplied through setField before the column is returned.
        ResourceViewColumn resourceViewColumn = new ResourceViewColumn(null, 40, null);
        resourceViewColumn.setField(205520982);
        return resourceViewColumn;
    }

    // Narrow column without a title or converter, bound to a fixed field.
    private static GanttChartColumn createUnnamedGanttColumn() {
        // Same pattern as the resource helper: the field is supplied through setField because this
        // constructor form has no field argument.
        GanttChartColumn ganttChartColumn = new GanttChartColumn(null, 40, null);
        ganttChartColumn.setField(188743885);
        return ganttChartColumn;
    }
}
