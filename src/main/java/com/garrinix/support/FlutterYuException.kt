package com.garrinix.support

/**
 * Thrown by the Flutter error event handler so that an error reported from Dart surfaces as a
 * native crash.
 */
class FlutterYuException : RuntimeException {
    /**
     * Constructs an exception with the specified detail message, which can
     * later be retrieved through [Throwable.message].
     *
     * @param   message   the detail message.
     */
    constructor(message: String?) : super(message)

}
