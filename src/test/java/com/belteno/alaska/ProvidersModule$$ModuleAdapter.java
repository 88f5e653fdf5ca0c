package com.belteno.alaska;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

/**
 * ProvidersModule's adapter, written by hand as ApplicationModule's is: one entry point, no
 * bindings of its own.
 */
public final class ProvidersModule$$ModuleAdapter extends ModuleAdapter<ProvidersModule> {

    public ProvidersModule$$ModuleAdapter() {
        super(new String[] {"members/com.belteno.alaska.ProvidersModule$Providers"}, new Class<?>[0], false,
                new Class<?>[0], false, true);
    }

    @Override
    protected ProvidersModule newModule() {
        return new ProvidersModule();
    }

    @Override
    public void getBindings(Map<String, Binding<?>> map) {
    }
}
