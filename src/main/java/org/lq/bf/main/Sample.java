package org.lq.bf.main;

import com.baidu.inf.iis.bcs.BaiduBCS;
import com.baidu.inf.iis.bcs.model.ObjectSummary;
import com.baidu.inf.iis.bcs.request.ListObjectRequest;

import java.io.IOException;
import java.net.URISyntaxException;

import org.lq.factory.BCSFactory;
import org.lq.system.BaiduAccount;

/**
 * A sample call against the cloud bucket: prints the name of each object it holds.
 */
public class Sample {
	public static String bucket = BaiduAccount.bucket;

	public static void main(String[] args) throws URISyntaxException, IOException {
		BaiduBCS baiduBCS = BCSFactory.getBaiduBCS();
		for (ObjectSummary summary : baiduBCS.listObject(new ListObjectRequest(bucket))
				.getResult().getObjectSummaries()) {
			System.out.println(summary.getName());
		}
	}
}
