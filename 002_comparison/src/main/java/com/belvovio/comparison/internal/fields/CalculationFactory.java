/*
 * Picks processor implementations from project settings: the AUTO_MERGE flag chooses
 * MergeProcessor or DependencyCalculator, calculation modes 1 and 2 choose state handlers, and any
 * other mode gives NoOpAction.
 */
package com.belvovio.comparison.internal.fields;

class CalculationFactory
{
  public static Sink<RevisionNode> createRecalcProcessor(ProjectModel wb)
  {
    if (wb.getValue(MarkKeys.AUTO_MERGE).getValue())
      return new MergeProcessor();
    return new DependencyCalculator();
  }

  public static Sink<ProjectModel> createSheetProcessor() {
    return new Page2();
  }

  public static StateHandler createCalculator(ProjectModel wb)
  {
    switch (wb.getCalculationMode()) {
    case 1:
      return new ApplyStateVisitor();
    case 2:
      return new EventStateWriter();
    }
    return new NoOpAction();
  }
}
