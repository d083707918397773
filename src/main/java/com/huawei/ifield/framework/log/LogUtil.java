/*
 * Writes each log call twice: to Logcat under the tag "ifield" with a "class|method|message" text,
 * and as a longer pipe-separated line appended to debug.log on external storage. Every level
 * method builds the Logcat text, checks isEnabled, logs to Logcat, then calls record. record adds
 * the timestamp, thread and level, and writeLog appends the result to the file. The shared
 * instance comes from getInstance, and the private constructor keeps other classes from creating
 * more. File writing runs synchronously on the caller's thread, and file errors go to Logcat
 * instead of being thrown.
 */
package com.huawei.ifield.framework.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用日志输出工具类，同时输出到Logcat和外部存储的日志文件。
 */
public final class LogUtil implements Logger {

    /**
     * 日志输出
     */
    private static Logger instance = new LogUtil();

    /**
     * 防止产生实例
     */
    private LogUtil() {
    }

    /**
     * 取日志工具实例
     * @return 日志工具实例
     */
    public static Logger getInstance() {
        // Returns the instance created when the class loads; the field is only assigned at its
        // declaration, so every caller gets the same object.
        return instance;
    }

    /**
     * A null class falls back to LogUtil's own name, so both the Logcat text and the file line
     * still get a class name.
     */
    private String getClassName(Class clazz) {
        return clazz == null ? LogUtil.class.getName() : clazz.getName();
    }

    /**
     * 异常转化为字符串输出
     * @param throwable 异常
     * @return 异常对应的字符串输出语句
     */
    public static String throwableToString(Throwable throwable) {
        // Collects the trace in memory so it can be returned as a string and appended to a file
        // line.
        Writer writer = new StringWriter();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            // Walks the cause chain from the first cause to the root, printing each cause's trace
            // after the top-level one; the loop stops when getCause returns null.
            for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pw);
            }

        } finally {
            // Closing in finally releases the writer even if printing throws; closing a
            // StringWriter does not clear its buffer, so toString below still returns the text.
            if (pw != null) {
                pw.close();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // A close failure is only logged, so the caller still receives whatever trace
                    // text was collected.
                    Log.e("LogUtil.throw2String", e.toString());
                }
            }
        }
        return writer.toString();
    }

    /**
     * 保存数据到日志文件
     * @param msg 日志内容
     */
    private void writeLog(String msg) {
        // Nothing is written unless external storage reports MEDIA_MOUNTED; in any other state the
        // message reaches only Logcat.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String logPath = Environment.getExternalStorageDirectory().getPath() + "/ifield/";
            File logDir = new File(logPath);
            // Starts true so an existing directory skips mkdirs; if mkdirs fails, the message is
            // dropped without any report.
            boolean isMKDir = true;
            if (!logDir.exists()) {
                isMKDir = logDir.mkdirs();
            }
            if (isMKDir) {
                BufferedWriter bw = null;
                try {
                    // The true flag opens debug.log in append mode, so each call adds one line and
                    // keeps earlier ones; the file is reopened and closed for every message.
                    bw = new BufferedWriter(new FileWriter(logPath + "debug.log", true));
                    bw.write(msg);
                    bw.newLine();
                } catch (Exception e) {
                    // getClass() here is LogUtil, so the Logcat text is LogUtil's name, then
                    // writeLog, then the failure text.
                    String tag = new StringBuilder().append(getClassName(getClass())).append("|")
                            .append("writeLog").append("|").append("writeLog failed").toString();
                    Log.e("ifield", tag, e);
                } finally {
                    if (bw != null) {
                        try {
                            // Closing flushes the buffered line to the file; a failure here is
                            // logged the same way as a write failure.
                            bw.close();
                        } catch (IOException e) {
                            String tag = new StringBuilder().append(getClassName(getClass()))
                                    .append("|").append("writeLog").append("|").append("close failed").toString();
                            Log.e("ifield", tag, e);
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds the file line in a fixed order: timestamp, thread name, level, the literal ifield,
     * class name, method, message and, when a throwable is given, its stack text. For example,
     * debug(Foo.class, "load", 3) on the main thread for a class Foo in the default package gives
     * a line ending in |main|debug|ifield|Foo|load|3. A new SimpleDateFormat is created on each
     * call because that class is not thread-safe and record runs on whichever thread logs.
     */
    @SuppressLint("SimpleDateFormat")
	private void record(String logLevel, Class clazz, String method, Object msg, Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        // The pattern separates hours, minutes and seconds with hyphens, not colons.
        builder.append(new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()));
        builder.append("|").append(Thread.currentThread().getName());
        builder.append("|").append(logLevel);
        builder.append("|").append("ifield");
        builder.append("|").append(getClassName(clazz));
        builder.append("|").append(method);
        // StringBuilder renders a null message as the text null, so the field count in the line
        // stays the same.
        builder.append("|").append(msg);
        if (throwable != null) {
            builder.append("|").append(throwableToString(throwable));
        }
        writeLog(builder.toString());
    }

    /**
     * 输出Debug级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void debug(Class clazz, String method, Object msg) {
        // The Logcat text is built before the isEnabled check, so it is computed on every call.
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.d("ifield", tag);
            // record receives the separate parts instead of the tag string and formats the file
            // line itself.
            this.record("debug", clazz, method, msg, null);
        }
    }

    /**
     * 输出Debug级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param throwable 异常信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void debug(Class clazz, String method, Object msg, Throwable throwable) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.d("ifield", tag, throwable);
            // When throwable is null, record leaves out the trailing stack field.
            this.record("debug", clazz, method, msg, throwable);
        }
    }

    /**
     * 输出Info级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void info(Class clazz, String method, Object msg) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.i("ifield", tag);
            this.record("info", clazz, method, msg, null);
        }
    }

    /**
     * 输出Info级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param throwable 异常信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void info(Class clazz, String method, Object msg, Throwable throwable) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.d("ifield", tag, throwable);
            this.record("info", clazz, method, msg, throwable);
        }
    }

    /**
     * 判断Log功能是否打开
     * @return Log功能打开则返回True，否则False；
     */
    public boolean isEnabled() {
        // Returns true unconditionally, so every level method writes to both Logcat and the file;
        // it is the one switch each method checks.
        return true;
    }

    /**
     * 输出Warn级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void warn(Class clazz, String method, Object msg) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.w("ifield", tag);
            this.record("warn", clazz, method, msg, null);
        }
    }

    /**
     * 输出Error级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param throwable 异常信息
     * @param message 需要输出的日志消息
     */
    @Override
    public void error(Class clazz, String method, Object message, Throwable throwable) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(message).toString();

        if (isEnabled()) {
            Log.e("ifield", tag, throwable);
            // The throwable goes both to Log.e and, through throwableToString, into the file line.
            this.record("error", clazz, method, message, throwable);
        }
    }

    /**
     * 输出Error级别日志
     * @param clazz 调用日志的类
     * @param method 方法名、属性名或其他描述信息
     * @param msg 需要输出的日志消息
     */
    @Override
    public void error(Class clazz, String method, Object msg) {
        String tag = new StringBuilder().append(getClassName(clazz)).append("|").append(method)
                .append("|").append(msg).toString();
        if (isEnabled()) {
            Log.e("ifield", tag);
            record("error", clazz, method, msg, null);
        }
    }

}
