package app.di;

import androidx.lifecycle.a1_2;

import app.components.AppRetainedComponent;

import bc.h_2;

import hh.d_2;

import app.di.e_2;

/**
 * ActivityComponentProvider reads both fields after fetching this holder through the provider
 * built in createViewModelProvider.
 */
public final class ViewModelComponentHolder extends a1_2 {

    public final AppRetainedComponent componentManager;
    public final h_2 stateHolder;

    public ViewModelComponentHolder(AppRetainedComponent componentManager,
                                    h_2 stateHolder) {
        this.componentManager = componentManager;
        this.stateHolder = stateHolder;
    }

    @Override
    public final void d() {
        AppRetainedComponent holder = (AppRetainedComponent) (e_2) d_2.m(e_2.class, componentManager);
        ((jf.f_2) holder.lifecycleProvider.get())
                .a();
    }

}
