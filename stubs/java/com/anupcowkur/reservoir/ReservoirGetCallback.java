package com.anupcowkur.reservoir;

/**
 * Stand-in for reservoir's ReservoirGetCallback (com.anupcowkur.reservoir, not served by any
 * registry): the outcome of Reservoir.getAsync, on the main thread.
 */
public interface ReservoirGetCallback<T> {
    void onSuccess(T object);

    void onFailure(Exception e);
}
