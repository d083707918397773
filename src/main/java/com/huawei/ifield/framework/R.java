package com.huawei.ifield.framework;

public final class R {
}
