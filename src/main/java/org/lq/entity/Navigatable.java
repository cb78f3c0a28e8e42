package org.lq.entity;

/**
 * item，art的顶级对象
 * @ClassName: Navigatable
 */
public interface Navigatable {
	
	/**
	 * 获取除文件路径以外的名字
	 * @return
	 */
	String getName();
}
