/*
 * Two-valued on/off switch state; ordinal 0 is OFF, 1 is ON.
 */
package com.example.playersf2

enum class TestState {
    OFF, ON
}
