package event

/** Same as [fragment.ArgumentFragment]. */
typealias ArgumentFragment = fragment.ArgumentFragment
