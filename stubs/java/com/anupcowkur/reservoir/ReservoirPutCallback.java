package com.anupcowkur.reservoir;

/**
 * Stand-in for reservoir's ReservoirPutCallback (com.anupcowkur.reservoir, not served by any
 * registry): the outcome of Reservoir.putAsync, on the main thread.
 */
public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
