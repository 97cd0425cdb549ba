package app.collection

/** A map that keeps its entries in insertion order. */
class IndexedMap<K, V> : LinkedHashMap<K, V>()
