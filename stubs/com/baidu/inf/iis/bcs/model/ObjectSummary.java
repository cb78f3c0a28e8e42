/* Stand-in for the BCS SDK's summary of one object: its name ("/folder/file") and time. */
package com.baidu.inf.iis.bcs.model;

public class ObjectSummary {
  private String name;
  private long lastModifiedTime;

  public ObjectSummary(String name, long lastModifiedTime) {
    this.name = name;
    this.lastModifiedTime = lastModifiedTime;
  }

  public String getName() {
    return name;
  }

  /** @return the last change, in seconds since 1970 */
  public long getLastModifiedTime() {
    return lastModifiedTime;
  }
}
