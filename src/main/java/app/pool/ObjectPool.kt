package app.pool

/** A pool of at most maxSize reusable objects; kind tells which user it serves. */
class ObjectPool<T>(@JvmField val maxSize: Int, @JvmField val kind: Int)
