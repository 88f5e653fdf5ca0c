package com.belteno.alaska.library.operation;

/**
 * Tracks the operations started on it.
 */
public interface OperationOwner {
    void registerOperation(Operation<?> operation);

    void operationComplete(Operation<?> operation);
}
