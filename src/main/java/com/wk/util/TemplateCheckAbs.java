/*
 * Interface for a static configuration check that may throw any exception.
 */
package com.wk.util;

public interface TemplateCheckAbs {
	/** 静态配置检测 */
	public void check() throws Exception;
}
