package com.huawei.ifield.ontom.config;

public class Settings {
    /**
     * The account and password of the last login, for later smart requests. They start empty
     * rather than null.
     */
    public static String loginPassword = "";
    public static String loginAccount = "";
}
