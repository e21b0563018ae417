package com.dorrerix.alipay;

public final class R {
    private R() {
    }
}
