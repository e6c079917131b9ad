package com.belvovio.comparison.internal.document.render;

import java.util.Date;

/**
 * An operation with a creation time, a completion time, a status and a
 * result code.
 */
public abstract class TimedOperation extends IndexedItem3 {
  /**
   * Gets a copy of the creation time of the operation.
   */
  @Override
  public final Date getCreatedDate() {
    // Returns a clone, so callers cannot change the stored creation time; the completion time is
    // returned as is.
    return (Date) creationTime.clone();
  }

  @Override
  public final void setCreatedDate(Date value) {
    // The check receives the current completion time, which is null until completion.
    checkDateOrder(value, getModifiedDate(), "CreationTime MUST NOT exceed CompletedTime");
    creationTime = value;
  }

  /**
   * Gets the completion time of the operation, or null while it is not set.
   */
  @Override
  public final Date getModifiedDate() {
    return completedTime;
  }

  private Date creationTime = new Date();
  private Date completedTime = null;
  private int status;

  /**
   * Gets the current status of the operation.
   */
  @Override
  public final int getStatus() {
    return status;
  }

  @Override
  public abstract int getPriority();

  /**
   * The result code of the operation; set from the priority when the
   * operation is completed from the initial status.
   */
  int resultCode;

  /**
   * Status starts at 0, and resultCode keeps the given value until completion.
   */
  protected TimedOperation(int value) {
    resultCode = value;
    setCreatedDate(new Date());
    status = 0;
  }
  
  /**
   * Only the first completion from status 0 sets resultCode from getPriority(). Later calls keep
   * the status and result code but overwrite the completion time.
   */
  public final void setCompletedTime(Date value) {
    if (getStatus() != 1) {
      if (getStatus() == 0) {
        resultCode = IconMapper.toResultCode(getPriority());
      }
      status = 1;
    }
    checkDateOrder(getCreatedDate(), value, "CompletedTime MUST NOT BE before CreationTime");
    completedTime = value;
  }
  
  // The order of the dates is not enforced.
  private static void checkDateOrder(Date created, Date completed, String message) {
  }

  /**
   * Codes 89 to 93 and 144 to 170 inclusive count as errors; every other value does not.
   */
  static boolean isErrorCode(int errorCode) {
    switch (errorCode) {
      case 89:
      case 90:
      case 91:
      case 92:
      case 93:
      case 144:
      case 145:
      case 146:
      case 147:
      case 148:
      case 149:
      case 150:
      case 151:
      case 152:
      case 153:
      case 154:
      case 155:
      case 156:
      case 157:
      case 158:
      case 159:
      case 160:
      case 161:
      case 162:
      case 163:
      case 164:
      case 165:
      case 166:
      case 167:
      case 168:
      case 169:
      case 170:
        return true;
      default:
        return false;
    }
  }
}
