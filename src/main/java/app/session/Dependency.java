/*
 * Value type pairing a required mutex with a mutable, possibly null subscriber, so two instances
 * are equal only when both fields match.
 */
package app.session;

import ac.m_2;

import fg.i_2;

public final class Dependency {
    public final xg.c_2 mutex;
    public m_2 subscriber;

    public Dependency(xg.c_2 mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Dependency) && this.mutex.equals(((Dependency) obj).mutex) && i_2.a(this.subscriber, ((Dependency) obj).subscriber)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mutex hash times 31 plus the subscriber's hash, or 0 for a null subscriber; for example
        // a mutex hash of 2 with no subscriber gives 62.
        int hashCode = this.mutex.hashCode() * 31;
        m_2 subscriber = this.subscriber;
        return hashCode + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
