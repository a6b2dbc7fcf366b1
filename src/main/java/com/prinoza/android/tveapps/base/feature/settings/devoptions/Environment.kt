package com.prinoza.android.tveapps.base.feature.settings.devoptions

/** The server environment chosen in the developer options; [key] "" is the build's own default. */
enum class Environment(val key: String) {
    DEV("dev"),
    QA("qa"),
    PROD("prod"),
    REVERT(""),
}
