package rpc;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/**
 * Sends a request bundle to the push service; the task yields the reply bundle.
 */
public interface RpcClient {
    Task send(Bundle request);
}
