/* Stand-in for the BCS SDK's downloaded object: its bytes as a stream. */
package com.baidu.inf.iis.bcs.model;

import java.io.InputStream;

public class DownloadObject {
  private InputStream content;

  public DownloadObject(InputStream content) {
    this.content = content;
  }

  public InputStream getContent() {
    return content;
  }
}
