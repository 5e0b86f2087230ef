/*
 * Runs when a context becomes available for several activity types chosen by kind: kinds 0, 2 and
 * the default perform one-time injection into a drama, reader or Hilt activity, while kind 1 runs
 * appcompat delegate steps around a saved-state lookup. The host is cast to the type its kind
 * expects.
 */
package app.ui.drama;

import com.google.android.gms.internal.measurement.h4_2;
import com.lorreza.drama.ui.DramaActivity;
import com.lorreza.manga.ui.activities.ReaderActivity;

import app.player.HiltActivity;
import app.player.HiltActivityInjector;
import app.reader.ReaderActivityInjector;

import e.l;

import j.m_2;

public final class LifecycleCallback implements f.a_2 {

    public final int kind;
    public final j.g_2 host;

    public LifecycleCallback(j.g_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void a(l context) {
        switch (this.kind) {
            case 0: {
                DramaBaseActivity dramaBaseActivity = (DramaActivity) this.host;
                if (!dramaBaseActivity.injected) {
                    // The flag is set before the injector call, so a throw there still marks the
                    // activity as injected.
                    dramaBaseActivity.injected = true;
                    ((DramaActivityInjector) dramaBaseActivity.a()).getClass();
                }
                return;
            }
            case 1: {
                j.g_2 activity = this.host;
                // The same delegate is used for both calls, with the saved-state lookup for the
                // androidx:appcompat key between them.
                m_2 delegate = activity.n();
                delegate.a();
                ((h4_2) activity.G.F).e("androidx:appcompat");
                delegate.c();
                return;
            }
            case 2: {
                ReaderActivity readerActivity = (ReaderActivity) this.host;
                if (!readerActivity.injected) {
                    readerActivity.injected = true;
                    ((ReaderActivityInjector) readerActivity.a()).getClass();
                }
                return;
            }
            default: {
                HiltActivity hiltActivity = (HiltActivity) this.host;
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true;
                    ((HiltActivityInjector) hiltActivity.a()).getClass();
                }
                return;
            }
        }
    }

}
