/*
 * Dagger binding for the gesture detector, split into three steps: attach looks up the Context and
 * FolioViewGestureListener bindings by type name, getDependencies reports them, and get builds the
 * detector from their current values. The true argument to the base constructor marks the binding
 * as a singleton, matching the class's @Singleton annotation.
 */
package com.belteno.alaska.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} that provides {@code FolioViewGestureDetector}
 * instances by calling its constructor with the bound {@code Context} and
 * {@code FolioViewGestureListener}.
 */
@SuppressWarnings("ALL")
public final class FolioViewGestureDetector$$InjectAdapter
        extends Binding<FolioViewGestureDetector>
        implements Provider<FolioViewGestureDetector> {
    /**
     * Null until attach runs, so get must not be called before linking.
     */
    private Binding<Context> context;
    private Binding<FolioViewGestureListener> listener;

    public FolioViewGestureDetector$$InjectAdapter() {
        super("com.belteno.alaska.folioview.gesture.FolioViewGestureDetector",
                "members/com.belteno.alaska.folioview.gesture.FolioViewGestureDetector", true,
                FolioViewGestureDetector.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker
                .requestBinding("android.content.Context", FolioViewGestureDetector.class);
        listener = (Binding<FolioViewGestureListener>) linker
                .requestBinding("com.belteno.alaska.folioview.gesture.FolioViewGestureListener",
                        FolioViewGestureDetector.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are constructor arguments, so they go in getBindings; the detector has no injected
        // members, so the second set stays empty.
        getBindings.add(context);
        getBindings.add(listener);

    }

    @Override
    public FolioViewGestureDetector get() {
        // Each call builds a new detector, passing the values in the constructor's parameter
        // order.
        return new FolioViewGestureDetector(context.get(), listener.get());
    }
}
