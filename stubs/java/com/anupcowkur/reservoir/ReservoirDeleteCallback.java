package com.anupcowkur.reservoir;

/**
 * Stand-in for reservoir's ReservoirDeleteCallback (com.anupcowkur.reservoir, not served by any
 * registry): the outcome of Reservoir.deleteAsync, on the main thread.
 */
public interface ReservoirDeleteCallback {
    void onSuccess();

    void onFailure(Exception e);
}
