package singleton

/** Same as [util.SingletonHolder]. */
typealias SingletonHolder<T> = util.SingletonHolder<T>
