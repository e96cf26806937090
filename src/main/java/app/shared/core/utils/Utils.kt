package app.shared.core.utils

/** The current time in milliseconds. */
fun now(): Long = System.currentTimeMillis()
