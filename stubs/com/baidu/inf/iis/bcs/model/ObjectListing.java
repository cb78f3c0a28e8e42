/* Stand-in for the BCS SDK's listing of a bucket's objects. */
package com.baidu.inf.iis.bcs.model;

import java.util.ArrayList;
import java.util.List;

public class ObjectListing {
  private List<ObjectSummary> objectSummaries = new ArrayList<ObjectSummary>();

  public List<ObjectSummary> getObjectSummaries() {
    return objectSummaries;
  }
}
