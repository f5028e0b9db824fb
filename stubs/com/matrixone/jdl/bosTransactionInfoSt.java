// Stand-in for the server interface library: the parameters of a transaction.
package com.matrixone.jdl;

/**
 * Holds a transaction's flags, stamp and name-value data; the constructor stores each argument
 * unchanged.
 */
public class bosTransactionInfoSt implements java.io.Serializable
{
  public boolean update;
  public boolean historyOff;
  public boolean triggerOff;
  public String ceStamp;
  public boolean nowait;
  public boolean dncmd;
  public bosNameValueSt[] data;
  public boolean allTriggersOff;
  public boolean lowPriority;

  public bosTransactionInfoSt(boolean update, boolean historyOff, boolean triggerOff, String ceStamp,
      boolean nowait, boolean dncmd, bosNameValueSt[] data, boolean allTriggersOff, boolean lowPriority)
  {
    this.update = update;
    this.historyOff = historyOff;
    this.triggerOff = triggerOff;
    this.ceStamp = ceStamp;
    this.nowait = nowait;
    this.dncmd = dncmd;
    this.data = data;
    this.allTriggersOff = allTriggersOff;
    this.lowPriority = lowPriority;
  }
}
