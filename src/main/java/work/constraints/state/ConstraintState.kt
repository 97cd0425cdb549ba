package work.constraints.state

/** Whether a work constraint is met. */
sealed class ConstraintState
