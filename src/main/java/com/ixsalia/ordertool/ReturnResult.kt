/*
 * Maps the codes -1, -2 and -10 to success, failure and timeout, and fromInt turns a code back
 * into its constant, rejecting any other value.
 */
package com.ixsalia.ordertool

enum class ReturnResult(val result: Int) {
    /** 执行成功, */
    RESULT_SUCCESS(-1),
    /** 执行失败, */
    RESULT_FAIL(-2),
    /** 执行超时, */
    RESULT_TIMEOUT(-10);

    companion object {

        @JvmStatic
        fun fromInt(result: Int): ReturnResult = when (result) {
            RESULT_SUCCESS.result -> RESULT_SUCCESS
            RESULT_FAIL.result -> RESULT_FAIL
            RESULT_TIMEOUT.result -> RESULT_TIMEOUT
            else -> throw IllegalArgumentException("result: $result")
        }
    }
}
