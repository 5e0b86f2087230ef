/*
 * Lends one shared statement, built from the subclass's createQuery, to one borrower at a time,
 * and gives any other caller a separately prepared statement. The inUse flag is claimed in
 * acquireStatement and cleared in releaseStatement. The second constructor puts unrelated objects
 * into the same Object fields, while acquireStatement and releaseStatement cast those fields to
 * the first constructor's types.
 */
package db.cache;

import app.core.p0_2;

import androidx.lifecycle.q_2;

import com.onesignal.m_2;
import com.onesignal.n3_2;

import fg.i_2;

import g5.j_2;

import java.util.concurrent.atomic.AtomicBoolean;

import qf.k;

import r7.d_2;

import w4.v_2;

public abstract class StatementCache {
    public final Object database;
    public final Object cachedStatement;
    public final Object inUse;

    public StatementCache(v_2 database) {
        i_2.e(database, "database");
        this.database = database;
        this.inUse = new AtomicBoolean(false);
        this.cachedStatement = new k(new p0_2(15, this));
    }

    public StatementCache(m_2 logger, d_2 outcomeEventsCache, q_2 eventRepo) {
        i_2.e(logger, "logger");
        i_2.e(outcomeEventsCache, "outcomeEventsCache");
        this.database = logger;
        this.inUse = outcomeEventsCache;
        this.cachedStatement = eventRepo;
    }

    public abstract String createQuery();

    public abstract void saveOutcome(String name, int value, vd.b_2 source, n3_2 listener);

    public j_2 acquireStatement() {
        v_2 db = (v_2) this.database;
        db.a();
        // Hand out the shared statement while it is free, otherwise compile a new one
        if (((AtomicBoolean) this.inUse).compareAndSet(false, true)) {
            return (j_2) ((k) this.cachedStatement).getValue();
        }
        // A statement built here is a different object from the shared one, so releasing it leaves
        // inUse unchanged.
        String query = createQuery();
        db.a();
        db.b();
        return db.j().I().n(query);
    }

    public void releaseStatement(j_2 statement) {
        i_2.e(statement, "statement");
        // Only the shared instance clears inUse. Releasing any other statement does nothing here,
        // and releasing the shared one twice just leaves the flag false.
        if (statement == (j_2) ((k) this.cachedStatement).getValue()) {
            ((AtomicBoolean) this.inUse).set(false);
        }
    }
}
