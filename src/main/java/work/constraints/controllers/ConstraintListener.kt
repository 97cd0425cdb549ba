package work.constraints.controllers

import kotlinx.coroutines.channels.ProducerScope
import work.constraints.state.ConstraintState

/** Sends the constraint's state, as controller judges it, through scope. */
class ConstraintListener(
    @JvmField val controller: ConstraintController<Any?>,
    @JvmField val scope: ProducerScope<ConstraintState>,
)
