/*
 * Downloads one object by name from the bucket set in BaiduAccount and returns the DownloadObject
 * result of the response. The BaiduBCS client comes from BCSFactory on each call, and the request
 * is built from the fixed bucket plus the caller's object name.
 */
package org.lq.util;

import com.baidu.inf.iis.bcs.BaiduBCS;
import com.baidu.inf.iis.bcs.model.DownloadObject;
import com.baidu.inf.iis.bcs.request.GetObjectRequest;
import com.baidu.inf.iis.bcs.response.BaiduBCSResponse;

import org.lq.factory.BCSFactory;
import org.lq.system.BaiduAccount;

public class BaiduUtil {

	/**
	 * 从云下载文件
	 * @param objectName 对象名称
	 * @return DownloadObject 下载的对象
	 */
	public static DownloadObject DownloadObject(String objectName) {
		// 通过工厂获取baiduBCS对象
		BaiduBCS baiduBCS = BCSFactory.getBaiduBCS();
		// 构造GetObjectRequest
		GetObjectRequest request = new GetObjectRequest(
				BaiduAccount.bucket,
				objectName);
		// 获得 GetObject类型的response
		BaiduBCSResponse<DownloadObject> response = baiduBCS.getObject(request);
		// 获取DownloadObject对象
		DownloadObject target = response.getResult();

		return target;
	}
}
