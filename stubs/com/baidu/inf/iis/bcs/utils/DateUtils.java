/* Stand-in for the BCS SDK's date helper: the app only constructs it. */
package com.baidu.inf.iis.bcs.utils;

public class DateUtils {
}
