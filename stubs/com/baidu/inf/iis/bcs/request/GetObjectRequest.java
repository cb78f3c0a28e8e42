/* Stand-in for the BCS SDK's request that reads one object of a bucket. */
package com.baidu.inf.iis.bcs.request;

public class GetObjectRequest {
  private String bucket;
  private String object;

  public GetObjectRequest(String bucket, String object) {
    this.bucket = bucket;
    this.object = object;
  }

  public String getBucket() {
    return bucket;
  }

  public String getObject() {
    return object;
  }
}
