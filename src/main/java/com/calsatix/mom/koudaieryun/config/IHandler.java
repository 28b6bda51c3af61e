package com.calsatix.mom.koudaieryun.config;

/**
 * Handler常量接口
 *
 */
public interface IHandler {

	// 请求返回成功
	int SUCCESS = 0x00;
	// 请求返回失败
	int FAIL = 0x01;
	// 请求返回登录错误
	int AUTH_FAIL = 0x02;
	// 请求抛出异常
	int EXCEPTION = 0x03;
}
