package com.lorroren.dslayer.network

import java.io.IOException

/**
 * A plain OkHttp request ([getRequest], [postRequest]) answered with a non-2xx [code].
 */
class OkHttpException(val code: Int, message: String) : IOException(message)
