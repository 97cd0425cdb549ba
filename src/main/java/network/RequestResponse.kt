package network

import app.network.response.ResponseWrapper

/**
 * The answer of a [com.lorroren.dslayer.api.NetworkClient] call: the same class as
 * [ResponseWrapper].
 */
typealias RequestResponse<T> = ResponseWrapper<T>
