/*
 * Wraps a source in a Flow whose collect behaviour is picked by kind: kinds 0, 1 and 2 collect one
 * upstream Flow through a wrapping collector, and any other kind combines an array of Flows with
 * combineInternal. Each branch hands back the suspension marker unchanged and maps any other
 * result to Unit.
 */
package coroutines;

import app.paging.CollectorAdapter;
import combine.CombineTransform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
    /**
     * Selects the branch in collect and fixes source's type: a Flow for 0, 1 and 2, a Flow array
     * otherwise, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object source;

    public CombinedFlow(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object combined;
        switch (this.kind) {
            case 0: {
                Flow flow = (Flow) this.source;
                ForwardingCollector forwardingCollector = new ForwardingCollector(collector, 0);
                Object collect = flow.collect(forwardingCollector, continuation);
                // COROUTINE_SUSPENDED must be returned as is so the caller suspends; any completed
                // result is reported as Unit.
                return (collect != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : collect;
            }
            case 1: {
                Object collect = ((Flow)
                        this.source).collect(new CollectorAdapter(1, collector, this), continuation);
                return (collect != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : collect;
            }
            case 2: {
                Object collect = ((Flow)
                        this.source).collect(new CollectorAdapter(2, collector, this), continuation);
                return (collect != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : collect;
            }
            default:
                // Any kind other than 0, 1 or 2 lands here; source is cast to Flow[] and also
                // handed to DataValueProvider, which fills combineInternal's array-factory slot.
                combined =
                        CombineKt.combineInternal(collector,
                                (Flow[]) this.source, (Function0) new DataValueProvider((Flow[]) this.source, 7),
                                new CombineTransform(null, 0), continuation);
                return (combined != CoroutineSingletons.COROUTINE_SUSPENDED) ? Unit.INSTANCE : combined;
        }
    }
}
