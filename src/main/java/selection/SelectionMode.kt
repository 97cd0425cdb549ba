package selection

/** Whether a [SelectionGroup] keeps one checked label or any number. */
enum class SelectionMode {
    single,
    multi
}
