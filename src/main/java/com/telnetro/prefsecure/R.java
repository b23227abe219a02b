package com.telnetro.prefsecure;

public final class R {
    private R() {
    }
}
