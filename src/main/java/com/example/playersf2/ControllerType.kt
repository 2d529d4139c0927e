/*
 * Lists the kinds of controller, with no behaviour attached to them.
 */
package com.example.playersf2

enum class ControllerType {
    KEYBOARD,
    CONTROL_SURFACE,
    MIXER,
    HYBRID,
    PAD_CONTROLLER,
    GENERIC
}
