package com.huawei.ifield.ontom.config;

public class Settings {
    /**
     * Global mutable values shared app-wide. They start empty rather than null.
     */
    public static String mainValue = "";
    public static String backupValue = "";
}
