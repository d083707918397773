package com.huawei.ifield.framework.log;

/**
 * 应用日志输出接口
 *
 */
public interface Logger {

    /**
     * 输出Debug级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    void debug(Class clazz, String method, Object msg);

    /**
     * 输出Debug级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param throwable 异常信息
     * @param msg 需要输出的日志消息
     */
    void debug(Class clazz, String method, Object msg, Throwable throwable);

    /**
     * 输出Info级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    void info(Class clazz, String method, Object msg);

    /**
     * 输出Info级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param throwable 异常信息
     * @param msg 需要输出的日志消息
     */
    void info(Class clazz, String method, Object msg, Throwable throwable);
    
    /**
     * 输出Warn级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    void warn(Class clazz, String method, Object msg);
    
    /**
     * 输出Error级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    void error(Class clazz, String method, Object msg);
    
    /**
     * 输出Error级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param message 需要输出的日志消息
     * @param throwable 异常信息
     */
    void error(Class clazz, String method, Object message,Throwable throwable);
}
