/*
 * Declares a source that can be collected with a two-argument transform or exposed as a Flow.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public abstract interface FlowSource {
        Object collectWith(Function2 transform, Continuation continuation);

        Flow flow();
}
