/*
 * Packs many one-argument callbacks into one class, where the kind given at construction picks the
 * branch that a runs. The branches cover path canonicalizing, formatting preference entries,
 * night-mode and context-wrapper checks, navigation lookups, navigation option setup, and reads
 * through database statements. Kinds 19 and 20 create further instances with kinds 21 to 24 to
 * fill nested option blocks. All branches run inside one try, so any throwable, checked or not,
 * leaves a unchanged through sneakyThrow. Kinds outside 0 to 26 fall to the default branch.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import app.db.preferences.ChapterPreferencesEntity;
import com.google.android.gms.internal.measurement.w4_2;
import com.lorreza.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/* One-argument callbacks, selected by kind. */
public final class UiCallbacks implements eg.l {
    public final int kind;

    public UiCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object argument) {
        try {
            switch (kind) {
                case 0:
                    {
                        File file = (File) argument;
                        // getCanonicalFile resolves ".", ".." and symbolic links before the
                        // absolute path is taken, so two routes to the same file give equal
                        // strings. It can throw IOException, which the outer catch rethrows.
                        String absolutePath = file.getCanonicalFile().getAbsolutePath();
                        return new CanonicalPath(absolutePath);
                    }
                case 1:
                    return rf.s_2.D;
                case 2:
                    {
                        Map.Entry entry = (Map.Entry) argument;
                        Object value = entry.getValue();
                        String text;
                        // Byte arrays are written out element by element, because String.valueOf
                        // on an array gives only its type and hash.
                        if (value instanceof byte[]) {
                            byte[] bytes = (byte[]) value;
                            StringBuilder builder = new StringBuilder();
                            builder.append("[");
                            int count = 0;
                            for (byte b : bytes) {
                                // count goes up before the test, so the separator comes before
                                // every byte but the first: bytes 1 and -2 give "[1, -2]", and an
                                // empty array gives "[]".
                                if (++count > 1) {
                                    builder.append(", ");
                                }
                                builder.append(String.valueOf(b));
                            }
                            builder.append("]");
                            text = builder.toString();
                        } else {
                            text = String.valueOf(entry.getValue());
                        }
                        return w4_2.k(new StringBuilder("  "), ((d1.d_2) entry.getKey()).a, " = ", text);
                    }
                case 3:
                    {
                        Resources resources = (Resources) argument;
                        // Masks the night bits of uiMode (0x30) and compares them with the
                        // night-yes value 32 (0x20); night-no or undefined gives false.
                        return (resources.getConfiguration().uiMode & 0x30) == 32;
                    }
                case 4:
                    {
                        Context context = (Context) argument;
                        // Steps one level down a wrapper chain; a context that is not a
                        // ContextWrapper yields null, which ends a repeated walk.
                        return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
                    }
                case 5:
                    {
                        Context context = (Context) argument;
                        // Same step as kind 4.
                        return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
                    }
                case 6:
                    return new i4.o_2();
                case 7:
                    {
                        i4.v_2 destination = (i4.v_2) argument;
                        return destination.F;
                    }
                case 8:
                    {
                        i4.v_2 destination = (i4.v_2) argument;
                        i4.v_2 start;
                        if (destination instanceof i4.w_2) {
                            i4.w_2 graph = (i4.w_2) destination;
                            // Only an i4.w_2 gives a result, via o applied to its J.b; any other
                            // destination yields null.
                            start = graph.o(graph.J.b);
                        } else {
                            start = null;
                        }
                        return start;
                    }
                case 9:
                    {
                        View view = (View) argument;
                        ViewParent parent = view.getParent();
                        // Returns the parent only when it is itself a View, so a detached view or
                        // the top of the hierarchy yields null.
                        return parent instanceof View ? (View) parent : null;
                    }
                case 10:
                    {
                        View view = (View) argument;
                        Object tag = view.getTag(R.id.nav_controller_view_tag);
                        // The tag may hold the i4.y_2 directly or through a WeakReference; a
                        // cleared reference, another type or no tag gives null.
                        return tag instanceof WeakReference ? (i4.y_2) ((WeakReference) tag).get()
                                : tag instanceof i4.y_2 ? (i4.y_2) tag : null;
                    }
                case 11:
                    return new k4.f_2.a_2();
                case 12:
                    {
                        p1.c_2 extras = (p1.c_2) argument;
                        return new l4.b_2(androidx.lifecycle.u0_2.c(extras));
                    }
                case 13:
                    {
                        i4.v_2 destination = (i4.v_2) argument;
                        i4.w_2 graph = destination.F;
                        // Returns the graph only when its J.b equals the destination's E.D;
                        // otherwise, or when there is no graph, returns null.
                        return graph == null || graph.J.b != destination.E.D ? null : graph;
                    }
                case 14:
                    {
                        i4.v_2 destination = (i4.v_2) argument;
                        i4.w_2 graph = destination.F;
                        return graph == null || graph.J.b != destination.E.D ? null : graph;
                    }
                case 15:
                    {
                        i4.v_2 destination = (i4.v_2) argument;
                        return destination.E.D;
                    }
                case 16:
                    // True only for a null argument.
                    return argument == null;
                case 17:
                    {
                        e5.a_2 connection = (e5.a_2) argument;
                        e5.c_2 statement = connection.f0("SELECT * FROM chapter_preferences");
                        ArrayList list;
                        try {
                            // Column indexes are looked up by name once, before the loop, so each
                            // row is read by position.
                            int keyIndex = l9.a_2.s(statement, "key");
                            int lastPageIndex = l9.a_2.s(statement, "lastPage");
                            int progressIndex = l9.a_2.s(statement, "progress");
                            list = new ArrayList<>();
                            while (statement.b0()) {
                                String key = statement.N(keyIndex);
                                // lastPage is narrowed from long to int and progress from double
                                // to float; an empty table gives an empty list.
                                int lastPage = (int) statement.getLong(lastPageIndex);
                                float progress = (float) statement.getDouble(progressIndex);
                                list.add(new ChapterPreferencesEntity(key, lastPage, progress));
                            }
                        } finally {
                            // Runs whether reading succeeds or throws, so the statement is closed
                            // on every path.
                            statement.close();
                        }
                        return list;
                    }
                case 18:
                    {
                        e5.a_2 connection = (e5.a_2) argument;
                        e5.c_2 statement = connection.f0("SELECT value FROM global_preferences WHERE `key` = ? LIMIT 1");
                        try {
                            // Binds the key to the first parameter, since parameters count from 1.
                            statement.M("reader_orientation", 1);
                            // Returns null when no row matches or the stored value is SQL NULL;
                            // returning from inside try still runs the close in finally.
                            return statement.b0() && !statement.isNull(0) ? statement.N(0) : null;
                        } finally {
                            statement.close();
                        }
                    }
                case 19:
                    {
                        i4.b0_2 options = (i4.b0_2) argument;
                        // Option setup nests: kind 21 fills the block tied to the reader
                        // destination and kind 22 the animation block, each created fresh per
                        // call.
                        options.b(R.id.navigation_reader, new UiCallbacks(21));
                        options.a(new UiCallbacks(22));
                        return qf.m_2.a;
                    }
                case 20:
                    {
                        i4.b0_2 options = (i4.b0_2) argument;
                        // Same shape as kind 19, for the config destination, with kinds 23 and 24.
                        options.b(R.id.navigation_config, new UiCallbacks(23));
                        options.a(new UiCallbacks(24));
                        return qf.m_2.a;
                    }
                case 21:
                    {
                        i4.m0_2 popUpTo = (i4.m0_2) argument;
                        popUpTo.a = true;
                        return qf.m_2.a;
                    }
                case 22:
                    {
                        i4.c_2 anim = (i4.c_2) argument;
                        // All four slots get fade resources: a and c get fade_in, b and d get
                        // fade_out.
                        anim.a = R.anim.fade_in;
                        anim.b = R.anim.fade_out;
                        anim.c = R.anim.fade_in;
                        anim.d = R.anim.fade_out;
                        return qf.m_2.a;
                    }
                case 23:
                    {
                        i4.m0_2 popUpTo = (i4.m0_2) argument;
                        popUpTo.a = true;
                        return qf.m_2.a;
                    }
                case 24:
                    {
                        i4.c_2 anim = (i4.c_2) argument;
                        anim.a = R.anim.fade_in;
                        anim.b = R.anim.fade_out;
                        anim.c = R.anim.fade_in;
                        anim.d = R.anim.fade_out;
                        return qf.m_2.a;
                    }
                case 25:
                    {
                        uf.f_2 element = (uf.f_2) argument;
                        // Returns the element itself when it is a pg.r_2, and null otherwise.
                        return element instanceof pg.r_2 ? (pg.r_2) element : null;
                    }
                case 26:
                    {
                        e5.c_2 statement = (e5.c_2) argument;
                        return statement.b0();
                    }
                default:
                    {
                        e5.c_2 statement = (e5.c_2) argument;
                        sf.i_2 ids = new sf.i_2();
                        // Reads column 0 of each row as a long narrowed to int and collects the
                        // values in an sf.i_2 before handing it to hh.d_2.e; no rows gives an
                        // empty collection.
                        while (statement.b0()) {
                            ids.add((int) statement.getLong(0));
                        }
                        return hh.d_2.e(ids);
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw, so the compiler sees the branch end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as is,
        // neither wrapped nor converted.
        throw (T) thrown;
    }
}
