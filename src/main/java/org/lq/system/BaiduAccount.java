package org.lq.system;

/**
 * The cloud storage account: keys, service host and the bucket that holds the articles.
 * The stand-in under stubs/ takes any keys and keeps the bucket as a folder on this machine.
 */
public class BaiduAccount {
	public static String accessKey = "";
	public static String secretKey = "";
	public static String host = "bcs.duapp.com";
	public static String bucket = "english-reader";
}
