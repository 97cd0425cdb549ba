package rpc;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

/**
 * Continuations for RPC replies.
 */
public final class RpcResults {
    private RpcResults() {
    }

    /** Passes a reply bundle on unchanged. */
    public static final SuccessContinuation<Bundle, Bundle> CONTINUATION = Tasks::forResult;
}
