/* Stand-in for the BCS SDK's response: it carries the request's result. */
package com.baidu.inf.iis.bcs.response;

public class BaiduBCSResponse<T> {
  private T result;

  public BaiduBCSResponse(T result) {
    this.result = result;
  }

  public T getResult() {
    return result;
  }
}
