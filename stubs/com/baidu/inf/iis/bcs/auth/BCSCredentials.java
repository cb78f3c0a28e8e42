/*
 * Stand-in for the BCS SDK's credentials: the sign-in service is not rebuilt, so any keys are
 * taken.
 */
package com.baidu.inf.iis.bcs.auth;

public class BCSCredentials {
  public BCSCredentials(String accessKey, String secretKey) {
  }
}
