package work.constraints.state

/** The constraint is not met, for reason. */
data class UnmetState(val reason: Int) : ConstraintState()
