package com.belteno.alaska.library.operation;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.ModificationKey;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A piece of work on the library that runs once on an executor. An owner, if it has one, tracks
 * it from its start until it is complete; the removed signal follows completion.
 */
public abstract class Operation<T> {
    private final String _id = UUID.randomUUID().toString();
    private final OperationOwner _owner;
    private final boolean _isStateChanging;
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal;
    private final AtomicBoolean _started = new AtomicBoolean(false);
    private volatile boolean _cancelled = false;

    /**
     * The key its owner handed over, which lets a state-changing operation modify the owner.
     */
    protected volatile ModificationKey _modificationKey = null;

    protected Operation(OperationOwner owner, boolean isStateChanging, SignalFactory signalFactory) {
        _owner = owner;
        _isStateChanging = isStateChanging;
        _removedSignal = signalFactory.createSignal();
    }

    public String getId() {
        return _id;
    }

    public boolean isStateChanging() {
        return _isStateChanging;
    }

    public void provideKey(ModificationKey modificationKey) {
        _modificationKey = modificationKey;
    }

    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public void start(Executor executor) throws DoubleStartException {
        if (_started.getAndSet(true)) {
            throw new DoubleStartException();
        }

        if (_owner != null) {
            _owner.registerOperation(this);
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!_cancelled) {
                        doWork();
                    }
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.LIBRARY, e, "Operation %s failed", getClass().getSimpleName());
                } finally {
                    if (_owner != null) {
                        _owner.operationComplete(Operation.this);
                    }
                    _removedSignal.dispatch(Operation.this);
                }
            }
        });
    }

    /**
     * The work itself, run on the executor unless the operation was cancelled first.
     */
    protected abstract void doWork() throws Exception;

    public static class DoubleStartException extends Exception {
        private static final long serialVersionUID = 1L;

        public DoubleStartException() {
            super("The operation was already started");
        }
    }
}
