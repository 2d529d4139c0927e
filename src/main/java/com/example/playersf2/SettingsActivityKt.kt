@file:JvmName("SettingsActivityKt")

package com.example.playersf2

/**
 * File-private, so only code in this file can read or change it.
 */
private var testState: TestState = TestState.OFF
