/* Stand-in for the BCS SDK's request that lists a bucket's objects. */
package com.baidu.inf.iis.bcs.request;

public class ListObjectRequest {
  private String bucket;

  public ListObjectRequest(String bucket) {
    this.bucket = bucket;
  }

  public String getBucket() {
    return bucket;
  }
}
