package com.huawei.ifield.ontom;

public final class R {
}
