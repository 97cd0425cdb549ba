package launcher

/** Same as [navigation.FragmentLauncher]. */
typealias FragmentLauncher = navigation.FragmentLauncher
