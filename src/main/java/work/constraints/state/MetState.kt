package work.constraints.state

/** The constraint is met. */
object MetState : ConstraintState()
