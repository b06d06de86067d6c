/*
 * Exposes one compile-time string constant, read as Const.AA, through a companion object.
 */
package com.example.lottery_flutter

interface Const {
    companion object {
        const val AA = ""
    }
}
