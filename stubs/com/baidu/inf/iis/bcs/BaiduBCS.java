/*
 * Stand-in for the Baidu cloud storage (BCS) client, which no package registry serves. Each
 * bucket is a folder under the root folder that the system property bcs.root names (default
 * stubs/bcs, inside the project); objects are its files, named by their path with a leading "/".
 * No remote host is reached.
 */
package com.baidu.inf.iis.bcs;

import com.baidu.inf.iis.bcs.auth.BCSCredentials;
import com.baidu.inf.iis.bcs.model.DownloadObject;
import com.baidu.inf.iis.bcs.model.ObjectListing;
import com.baidu.inf.iis.bcs.model.ObjectSummary;
import com.baidu.inf.iis.bcs.request.GetObjectRequest;
import com.baidu.inf.iis.bcs.request.ListObjectRequest;
import com.baidu.inf.iis.bcs.response.BaiduBCSResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class BaiduBCS {

  /** The stand-in takes any credentials and host. */
  public BaiduBCS(BCSCredentials credentials, String host) {
  }

  public BaiduBCSResponse<ObjectListing> listObject(ListObjectRequest request) {
    File bucket = bucket(request.getBucket());
    ObjectListing listing = new ObjectListing();
    list(bucket, "", listing.getObjectSummaries());
    return new BaiduBCSResponse<ObjectListing>(listing);
  }

  public BaiduBCSResponse<DownloadObject> getObject(GetObjectRequest request) {
    File file = new File(bucket(request.getBucket()), request.getObject());
    try {
      return new BaiduBCSResponse<DownloadObject>(new DownloadObject(new FileInputStream(file)));
    } catch (FileNotFoundException e) {
      throw new RuntimeException("no such object: " + request.getObject(), e);
    }
  }

  private static File bucket(String name) {
    File bucket = new File(System.getProperty("bcs.root", "stubs/bcs"), name);
    if (!bucket.isDirectory()) {
      throw new RuntimeException("no such bucket: " + name);
    }
    return bucket;
  }

  private static void list(File dir, String prefix, List<ObjectSummary> summaries) {
    File[] files = dir.listFiles();
    Arrays.sort(files);
    for (File file : files) {
      String name = prefix + "/" + file.getName();
      if (file.isDirectory()) {
        list(file, name, summaries);
      } else {
        summaries.add(new ObjectSummary(name, file.lastModified() / 1000));
      }
    }
  }
}
