package com.elberia.core;

public final class R {
    private R() {
    }
}
