package app.ui.drama;

import android.os.Bundle;

import androidx.lifecycle.c1_2;

import com.lorreza.drama.ui.DramaActivity;

public abstract class DramaBaseActivity extends j.g_2 implements mf.b_2 {
    public bc.h_2 componentHolder;
    public volatile kf.b_2 componentManagerImpl;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DramaBaseActivity() {
        // Registers the kind-0 callback, which performs the one-time injection for this activity.
        this.j(new LifecycleCallback((DramaActivity) this, 0));
    }

    /**
     * Double-checked locking creates the manager at most once. The volatile field makes the
     * published instance visible to other threads.
     */
    public final kf.b_2 componentManager() {
        if (this.componentManagerImpl == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerImpl == null) {
                    this.componentManagerImpl = new kf.b_2(this, 0);
                }
            }
        }
        return this.componentManagerImpl;
    }

    @Override
    public final Object a() {
        return this.componentManager().a();
    }

    @Override
    public final c1_2 k() {
        return hh.d_2.o(this, (c1_2) U.getValue());
    }

    @Override
    public void onCreate(final Bundle b2) {
        super.onCreate(b2);
        this.componentHolder = this.componentManager().c();
        // Extras are attached only once. They require D to be true, otherwise an
        // IllegalStateException is thrown.
        if (componentHolder.E == null) {
            p1.d_2 extras = this.b();
            if (!componentHolder.D) {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            componentHolder.E = extras;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final bc.h_2 holder = this.componentHolder;
        if (holder != null) {
            // Releases the extras when the activity is destroyed.
            holder.E = null;
        }
    }

}
