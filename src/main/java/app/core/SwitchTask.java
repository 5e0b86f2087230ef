/*
 * Runs one small deferred action chosen by index, each casting input to the type it needs. The
 * actions are releasing a preferences file path, checking a preferences file name, building a
 * SQLite open helper, building a navigation controller restored from saved state, decoding an
 * orientation-corrected bitmap, creating DAOs and deep links, and several UI callbacks. Callers
 * build one instance per action and invoke b() later, so the class serves both as a lazily
 * computed value and as a callback. Any throwable raised inside, checked or not, leaves b()
 * unchanged through rethrowUnchecked. Every index other than 0 to 16 reaches the default branch.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.media3.ui.PlayerView;
import androidx.navigation.fragment.NavHostFragment;

import app.adapters.EpisodesAdapter;
import app.db.preferences.PreferencesDaoImpl;
import app.episodes.EpisodesBottomSheet;
import app.reader2.MangaViewModel;
import app.reader2.ReaderState;
import com.google.android.gms.internal.ads.hc_2;
import com.google.android.gms.internal.ads.iv0;
import com.google.android.gms.internal.measurement.h4_2;
import com.lorreza.R;
import com.lorreza.manga.room.AppDatabase_Impl;
import com.lorreza.manga.ui.browse.BrowseFragment;
import com.lorreza.manga.ui.config.ConfigFragment;
import com.lorreza.ui.activities.PlayerActivity;
import com.lorreza.ui.player.youtube.YouTubeOverlay;
import com.lorreza.ui.player.youtube.views.SecondsView;

import db.cache.StatementCache;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class SwitchTask implements eg.a_2 {

    /**
     * Selects the branch in b(). It is final, so one instance always performs the same action.
     */
    public final int index;
    /**
     * Argument for the chosen branch. Its runtime type must match that branch's cast, otherwise
     * b() throws ClassCastException.
     */
    public final Object input;

    public SwitchTask(int index, Object input) {
        this.index = index;
        this.input = input;
    }

    @Override
    public final Object b() {
        try {
            switch (index) {
                case 0: {
                    File file = (File) input;
                    // activeFiles is static and a plain LinkedHashSet, so the removal is done
                    // while holding PreferencesStore.lock. The key is the file's absolute path.
                    synchronized (PreferencesStore.lock) {
                        PreferencesStore.activeFiles.remove(file.getAbsolutePath());
                    }
                    return qf.m_2.a;
                }

                case 1:
                    // Delegates entirely to u0_2.f with the input cast to g1_2 and returns its
                    // result unchanged.
                    return androidx.lifecycle.u0_2.f((androidx.lifecycle.g1_2) input);

                case 2: {
                    c5.e_2 viewBindings = (c5.e_2) input;
                    // Hands a c5.b_2, built with tag 0 and the bindings themselves, to the object
                    // returned by f(). The branch then returns the constant qf.m_2.a.
                    viewBindings.f().f(new c5.b_2(0, viewBindings));
                    return qf.m_2.a;
                }

                case 3: {

                    YouTubeOverlay youTubeOverlay = (YouTubeOverlay) input;

                    // The callback is optional. When it is null, only the seconds view is reset.
                    u5.p_2 callback = youTubeOverlay.callback;
                    SecondsView secondsView = youTubeOverlay.secondsView;


                    if (callback != null) {
                        // callback.D is cast to PlayerActivity, so this branch only works when the
                        // overlay's callback belongs to that activity. Any other owner fails with
                        // ClassCastException.
                        PlayerActivity playerActivity = (PlayerActivity) callback.D;
                        YouTubeOverlay ytOverlay = playerActivity.ytOverlay;
                        // A null ytOverlay leads to fg.i_2.j with the field name and then throw
                        // null, so execution never continues with a null overlay. playerView below
                        // is handled the same way.
                        if (ytOverlay == null) {
                            fg.i_2.j("ytOverlay");
                            throw null;
                        }
                        hh.l.p(ytOverlay);
                        PlayerView playerView = playerActivity.playerView;
                        if (playerView == null) {
                            fg.i_2.j("playerView");
                            throw null;
                        }
                        // Turns the player's built-in controls back on after the overlay has been
                        // handled.
                        playerView.setUseController(true);
                    }
                    // 4 is View.INVISIBLE, so the view keeps its layout space while hidden. Its
                    // counter is reset to 0 and its animation stopped, so the next display starts
                    // from zero.
                    secondsView.setVisibility(4);
                    secondsView.setSeconds(0);
                    secondsView.stopAnimation();


                    return qf.m_2.a;
                }

                case 4: {

                    // The file comes from c1.a_2.b(). The branch either returns its absolute form
                    // or throws IllegalStateException.
                    File file = (File) ((c1.a_2) input).b();
                    String name = file.getName();
                    fg.i_2.d(name, "getName(...)");

                    // extension is the part after the last '.', or empty
                    String extension = ng.h_2.h0('.', name, "");

                    // For example, "settings.preferences_pb" yields "preferences_pb" and passes.
                    // "settings.pb" yields "pb", and a name with no dot yields the empty string;
                    // both throw.
                    if (!extension.equals("preferences_pb")) {
                        throw new IllegalStateException(("File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb").toString());
                    }


                    // The absolute form is returned so a relative path is resolved once. Case 0
                    // also identifies files by absolute path.
                    File absolute = file.getAbsoluteFile();

                    fg.i_2.d(absolute, "getAbsoluteFile(...)");


                    return absolute;
                }

                case 5: {

                    g5.h_2 androidSQLiteConfig = (g5.h_2) input;
                    iv0 callback = androidSQLiteConfig.F;
                    Context context = androidSQLiteConfig.D;
                    String configuration = androidSQLiteConfig.E;
                    SQLiteOpenHelper create;
                    // With a name and G set, the name is turned into an absolute path under
                    // getNoBackupFilesDir, which Android excludes from backups. Otherwise the bare
                    // name, possibly null, is passed on.
                    if (configuration != null && androidSQLiteConfig.G) {
                        fg.i_2.e(context, "context");


                        File directory = context.getNoBackupFilesDir();
                        fg.i_2.d(directory, "getNoBackupFilesDir(...)");

                        File noBackupFilesDir = directory;
                        String absolutePath = new File(noBackupFilesDir, configuration).getAbsolutePath();
                        // Both branches build an identical cd.c_2 with argument 10. Only the name
                        // argument differs.
                        cd.c_2 callback2 = new cd.c_2(10);


                        g5.g_2 openHelper = new g5.g_2(context, absolutePath, callback2, callback);

                        create = openHelper;
                    } else {
                        cd.c_2 callback2 = new cd.c_2(10);
                        create = new g5.g_2(context, configuration, callback2, callback);
                    }
                    boolean enabled = androidSQLiteConfig.I;
                    // The helper has not opened a database yet, so SQLiteOpenHelper applies the
                    // WAL setting when the database is first opened.
                    create.setWriteAheadLoggingEnabled(enabled);
                    return create;
                }

                case 6: {
                    EpisodesBottomSheet episodesBottomSheet = (EpisodesBottomSheet) input;
                    // The adapter gets a DispatchAction built with tag 1 and this bottom sheet,
                    // which ties the new adapter to the sheet.
                    DispatchAction dispatchAction = new DispatchAction(1, episodesBottomSheet);

                    EpisodesAdapter episodesDialog = new EpisodesAdapter(dispatchAction);
                    return episodesDialog;
                }

                case 7: {
                    // Builds the controller in a fixed order. First it attaches the lifecycle
                    // owner and the view-model store, then registers navigators, restores saved
                    // state, registers savers, and finally sets the graph.
                    NavHostFragment navHostFragment = (NavHostFragment) input;

                    Context context = navHostFragment.i();
                    // i() is null before the fragment is attached, and the controller cannot be
                    // created without a context.
                    if (context == null) throw new IllegalStateException("NavController cannot be created before the fragment is attached");

                    i4.y_2 navController = new i4.y_2(context);

                    qf.k graphLazy = navController.h;
                    l4.h_2 navControllerImpl = navController.b;
                    d5.a_2 lifecycleObserver = navControllerImpl.q;
                    i4.l0_2 navigatorProvider = navControllerImpl.r;
                    // The swap happens only when the owner changes. The previous owner's
                    // lifecycle, if any, gets A(observer); then the fragment is stored as m and
                    // its s0_3 gets the observer.
                    if (!navHostFragment.equals(navControllerImpl.m)) {
                        androidx.lifecycle.w_2 previousOwner = navControllerImpl.m;
                        if (previousOwner != null) {
                            androidx.lifecycle.q_2 lifecycle = previousOwner.f();
                            if (lifecycle != null) {
                                lifecycle.A(lifecycleObserver);
                            }
                        }
                        navControllerImpl.m = navHostFragment;
                        navHostFragment.s0_3.f(lifecycleObserver);
                    }


                    androidx.lifecycle.f1_2 viewModelStore = navHostFragment.c();
                    // When the wrapped store differs from n, it is replaced only while f is empty.
                    // Otherwise IllegalStateException is thrown, because the store must be set
                    // before setGraph.
                    if (!fg.i_2.a(navControllerImpl.n, t1.i_2.x(viewModelStore))) {
                        if (!navControllerImpl.f.isEmpty()) throw new IllegalStateException("ViewModelStore should be set before setGraph call");
                        navControllerImpl.n = t1.i_2.x(viewModelStore);
                    }


                    Context context1 = navHostFragment.N();
                    k1.n0 fragmentManager = navHostFragment.h();
                    fg.i_2.d(fragmentManager, "getChildFragmentManager(...)");
                    // Two navigators are added in order, k4.d_2 first and then k4.f_2, both bound
                    // to the child fragment manager.
                    navigatorProvider.a(new k4.d_2(context1, fragmentManager));
                    Context context2 = navHostFragment.N();
                    k1.n0 childFragmentManager = navHostFragment.h();
                    fg.i_2.d(childFragmentManager, "getChildFragmentManager(...)");
                    int navHostId = navHostFragment.b0;
                    // An id of 0 or -1 (View.NO_ID) means the fragment has no usable id, so
                    // R.id.nav_host_fragment_container is used instead.
                    if (navHostId == 0 || navHostId == -1) {
                        navHostId = R.id_2.nav_host_fragment_container;
                    }

                    k4.f_2 fragmentNavigator = new k4.f_2(context2, childFragmentManager, navHostId);
                    navigatorProvider.a(fragmentNavigator);
                    // Reads controller state saved under this key. The result is null when nothing
                    // was saved, and the whole restore block is then skipped.
                    Bundle savedState = ((h4_2) navHostFragment.v0.F).e("android-support-nav:fragment:navControllerState");
                    if (savedState != null) {
                        // The class loader is set before nested bundles are read, so parcelable
                        // contents can be unmarshalled with the app's classes.
                        savedState.setClassLoader(context.getClassLoader());
                        LinkedHashMap map3 = navControllerImpl.l_2;
                        Bundle navigatorState;
                        // A missing key leaves the navigator state null. A key that is present but
                        // maps to null goes to l9.a_2.w and then throw null. The keys below follow
                        // the same rule.
                        if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                            navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState");
                            if (navigatorState == null) {
                                l9.a_2.w("android-support-nav:controller:navigatorState");
                                throw null;
                            }
                        } else {
                            navigatorState = null;
                        }
                        navControllerImpl.d = navigatorState;
                        // The back stack is saved as a list of bundles and converted to an array
                        // here. A missing key sets e to null.
                        navControllerImpl.e = savedState.containsKey("android-support-nav:controller:backStack") ? (Bundle[]) hh.l.o("android-support-nav:controller:backStack", savedState).toArray(new Bundle[0]) : null;
                        // map3 is cleared before it is refilled, so back-stack states from earlier
                        // are dropped even when the saved state holds none.
                        map3.clear();
                        // Both keys must be present. The two lists are parallel, so index i of the
                        // destination ids pairs with index i of the string ids.
                        if (savedState.containsKey("android-support-nav:controller:backStackDestIds")
                                && savedState.containsKey("android-support-nav:controller:backStackIds")) {
                            int[] intArray = savedState.getIntArray("android-support-nav:controller:backStackDestIds");
                            if (intArray == null) {
                                l9.a_2.w("android-support-nav:controller:backStackDestIds");
                                throw null;
                            }

                            List<String> arrayList = savedState.getStringArrayList("android-support-nav:controller:backStackIds");
                            if (arrayList == null) {
                                l9.a_2.w("android-support-nav:controller:backStackIds");
                                throw null;
                            }


                            int i = 0;
                            for (int destId : intArray) {
                                int next = i + 1;
                                Integer valueOf = destId;
                                // An empty string id is stored as null. Example: dest ids [5, 9]
                                // with ids ["a", ""] give k_2 entries 5→"a" and 9→null. The string
                                // list must be at least as long as the int array.
                                navControllerImpl.k_2.put(valueOf, !fg.i_2.a(arrayList.get(i), "") ? arrayList.get(i) : null);
                                i = next;
                            }
                        }
                        if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                            ArrayList<String> arrayListOfStrings = savedState.getStringArrayList("android-support-nav:controller:backStackStates");
                            if (arrayListOfStrings == null) {
                                l9.a_2.w("android-support-nav:controller:backStackStates");
                                throw null;
                            }


                            // Each queue id is appended to the prefix to form its own key, and ids
                            // with no such key are skipped. Each list found becomes an rf.i_2
                            // filled by addLast with i4.j_2 entries, in saved order.
                            for (Object o : arrayListOfStrings) {
                                String queueId = (String) o;
                                String key = "android-support-nav:controller:backStackStates:" + queueId;
                                fg.i_2.e(key, "key");
                                if (savedState.containsKey(key)) {
                                    ArrayList savedStates = hh.l.o("android-support-nav:controller:backStackStates:" + queueId, savedState);

                                    rf.i_2 backStackState = new rf.i_2(savedStates.size());
                                    for (Object entry : savedStates) {
                                        Bundle entryState = (Bundle) entry;
                                        backStackState.addLast(new i4.j_2(entryState));
                                    }
                                    map3.put(queueId, backStackState);
                                }
                            }
                        }
                        boolean deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                        Boolean bool = (!deepLinkHandled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) ? null : deepLinkHandled;
                        navController.e = bool != null ? bool.booleanValue() : false;
                    }
                    ((h4_2) navHostFragment.v0.F).v("android-support-nav:fragment:navControllerState", new k1.e0_2(1, navController));
                    // Registration with v under the same key comes after the read above, so the
                    // saved state is consumed before a new saver is registered. A graph id saved
                    // under graphId is read next.
                    BaseBundle graphState = ((h4_2) navHostFragment.v0.F).e("android-support-nav:fragment:graphId");
                    // A graph id saved earlier overrides B0. When none was saved, B0 keeps the
                    // value it already had.
                    if (graphState != null) {
                        navHostFragment.B0 = graphState.getInt("android-support-nav:fragment:graphId");
                    }
                    ((h4_2) navHostFragment.v0.F).v("android-support-nav:fragment:graphId", new k1.e0_2(2, navHostFragment));


                    // A non-zero B0 wins. Otherwise the fragment arguments supply the graph id. If
                    // both are 0, no graph is set and the controller is returned without one.
                    int graphId = navHostFragment.B0;
                    if (graphId != 0) {
                        navControllerImpl.p(((i4.z_2) graphLazy.getValue()).b(graphId), null);
                    } else {
                        Bundle arguments = navHostFragment.I;
                        int argumentGraphId;
                        if (arguments != null) {
                            argumentGraphId = arguments.getInt("android-support-nav:fragment:graphId");
                        } else {
                            argumentGraphId = 0;
                        }

                        // Start-destination arguments are passed only with a graph taken from the
                        // arguments. A graph id from B0 is set with null arguments.
                        Bundle bundle = (arguments != null) ? arguments.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
                        if (argumentGraphId != 0) {
                            navControllerImpl.p(((i4.z_2) graphLazy.getValue()).b(argumentGraphId), bundle);
                        }
                    }
                    return navController;
                }

                case 8: {
                    // Decodes in two passes over one buffered source. The first pass reads only
                    // the bounds; the second reads pixels with sampling, density scaling, config
                    // and EXIF orientation applied. The result is a drawable plus whether it was
                    // downsampled or scaled.
                    k6.e_2 decoder = (k6.e_2) input;
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    t6.m_2 requestOptions = decoder.b;

                    k6.n_2 imageSource = decoder.a;

                    mh.i_2 source = imageSource.g();
                    // Field F holds an exception caught while reading. It is checked and rethrown
                    // after each pass, so read failures surface as themselves.
                    k6.b_2 exceptionCatchingSource = new k6.b_2(source);
                    mh.z_2 buffer = n9.e_2.c(exceptionCatchingSource);

                    // first pass only reads the bounds
                    decodeOptions.inJustDecodeBounds = true;
                    // The bounds pass and the EXIF pass read through buffer.s(), while the final
                    // decode reads buffer itself.
                    mh.z_2 boundsPeek = buffer.s();
                    BitmapFactory.decodeStream(new mh.f_2(boundsPeek, 1), null, decodeOptions);
                    Exception exception = (Exception) exceptionCatchingSource.F;
                    if (exception != null) {
                        throw exception;
                    }
                    // The out fields from the first pass (outWidth, outHeight, outMimeType,
                    // outConfig) stay set and drive the choices below.
                    decodeOptions.inJustDecodeBounds = false;
                    Paint paint = k6.k.a;
                    String outMimeType = decodeOptions.outMimeType;
                    k6.j_2 exifOrientationPolicy = decoder.d;
                    Set supportedMimeTypes = k6.l.a;
                    // Policy ordinal 0 never reads EXIF. Ordinal 1 reads it only when the MIME
                    // type is in k6.l.a. Ordinal 2 always reads it, and any other ordinal throws
                    // hc_2. Every skipped case uses k6.h_2.c.
                    int ordinal = exifOrientationPolicy.ordinal();
                    k6.h_2 exifData;
                    orientation: {
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new hc_2();
                                }
                            } else if (outMimeType == null || !k6.l.a.contains(outMimeType)) {
                                exifData = k6.h_2.c;
                                break orientation;
                            }
                            boolean exifFlag = i1.g_2.l;
                            mh.z_2 exifPeek = buffer.s();
                            mh.f_2 exifStream = new mh.f_2(exifPeek, 1);
                            k6.i_2 exifInput = new k6.i_2(exifStream);
                            i1.g_2 exifInterface = new i1.g_2(exifInput);
                            i1.c_2 orientationTag = exifInterface.c("Orientation");
                            int orientationValue;

                            // A missing tag or an unparsable value falls back to 1, the EXIF value
                            // for normal orientation.
                            if (orientationTag != null) {
                                try {
                                    orientationValue = orientationTag.e(exifInterface.f);
                                } catch (NumberFormatException nfe) {
                                    orientationValue = 1;
                                }
                            } else {
                                orientationValue = 1;
                            }
                            // EXIF values 2, 4, 5 and 7 include a mirror. For example, 5 gives
                            // flipped with 270 degrees, and 7 gives flipped with 90.
                            boolean exifFlipped = (orientationValue == 2 || orientationValue == 7 || orientationValue == 4 || orientationValue == 5);

                            // The same tag is looked up a second time with the same fallback to 1.
                            i1.c_2 rotationTag = exifInterface.c("Orientation");
                            int rotationValue;
                            if (rotationTag != null) {
                                try {
                                    rotationValue = rotationTag.e(exifInterface.f);
                                } catch (NumberFormatException nfe) {
                                    rotationValue = 1;
                                }
                            } else {
                                rotationValue = 1;
                            }
                            int degrees;

                            // 3 and 4 map to 180 degrees, 5 and 8 to 270, 6 and 7 to 90. Values 1,
                            // 2 and anything else map to 0.
                            switch (rotationValue) {
                                case 3:
                                case 4: {
                                    degrees = 180;
                                    break;
                                }
                                case 5:
                                case 8: {
                                    degrees = 270;
                                    break;
                                }
                                case 6:
                                case 7: {
                                    degrees = 90;
                                    break;
                                }
                                default: {
                                    degrees = 0;
                                    break;
                                }
                            }
                            exifData = new k6.h_2(degrees, exifFlipped);
                        } else {
                            exifData = k6.h_2.c;
                        }
                    }
                    int rotation = exifData.b;
                    boolean flipped = exifData.a;

                    // Checked again because the EXIF pass read from the same wrapped source.
                    Exception error = (Exception) exceptionCatchingSource.F;
                    if (error != null) {
                        throw error;
                    }
                    decodeOptions.inMutable = false;
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // ColorSpace exists only from API 26, so the requested color space is applied
                    // only there.
                    if (sdkVersion >= 26) {
                        ColorSpace colorSpace = requestOptions.c;
                        if (colorSpace != null) {
                            com.onesignal.r0_2.s(decodeOptions, colorSpace);
                        }
                    }
                    boolean premultiplied = requestOptions.h;
                    Context context = requestOptions.a;
                    u6.h_2 size = requestOptions.d;
                    decodeOptions.inPremultiplied = premultiplied;
                    Bitmap.Config config = requestOptions.b;
                    // A rotated or mirrored image is redrawn onto a new bitmap later. So when no
                    // config is requested, or pb.b_2.m returns true for the requested one, the
                    // image is decoded as ARGB_8888.
                    if ((flipped || rotation > 0) && (config == null || pb.b_2.m(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // With flag g set, ARGB_8888 JPEGs are decoded as RGB_565. JPEG has no alpha
                    // channel, and this halves the bytes per pixel from 4 to 2.
                    if (requestOptions.g && config == Bitmap.Config.ARGB_8888
                            && fg.i_2.a(decodeOptions.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // When the bounds pass reported RGBA_F16 on API 26 or later, F16 is kept
                    // unless HARDWARE was requested, so high-precision data is not reduced.
                    decodeOptions.inPreferredConfig = sdkVersion >= 26
                            && decodeOptions.outConfig == Bitmap.Config.RGBA_F16
                            && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;

                    cc.k1_2 metadata = imageSource.a();
                    // With k6.o_2 metadata and a size equal to u6.h_2.c, nothing is sampled.
                    // Density scaling then maps the metadata density c to the display density.
                    if ((metadata instanceof k6.o_2) && fg.i_2.a(size, u6.h_2.c)) {
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inScaled = true;
                        decodeOptions.inDensity = ((k6.o_2) metadata).c;
                        decodeOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    } else {
                        int outWidth = decodeOptions.outWidth;
                        // Unknown bounds, meaning a width or height of 0 or less, skip both
                        // sampling and scaling.
                        if (outWidth > 0) {
                            int outHeight = decodeOptions.outHeight;
                            if (outHeight > 0) {
                                // width and height swap for rotated images
                                int srcWidth;
                                int srcHeight;
                                if (rotation != 90 && rotation != 270) {
                                    srcWidth = outWidth;
                                    srcHeight = outHeight;
                                } else {
                                    srcWidth = outHeight;
                                    srcHeight = outWidth;
                                }

                                u6.g_2 scale = requestOptions.e;
                                u6.h_2 original = u6.h_2.c;

                                // The target comes from the requested size through x6.f_2.e,
                                // except when the size is u6.h_2.c; then the source dimensions are
                                // kept.
                                int dstWidth = fg.i_2.a(size, original) ?
                                        srcWidth : x6.f_2.e(size.a, scale);

                                int dstHeight = fg.i_2.a(size, original) ?
                                        srcHeight : x6.f_2.e(size.b, scale);

                                // The decoder applies inSampleSize in powers of two, so each
                                // integer ratio is reduced to one. Example: a 4000x3000 source
                                // with a 1000x1000 target gives ratios 4 and 3, which become 4 and
                                // 2. Ordinal 0 takes the min (2), ordinal 1 the max (4).
                                int highestOneBit = Integer.highestOneBit(srcWidth / dstWidth);
                                int highestOneBit2 = Integer.highestOneBit(srcHeight / dstHeight);

                                int inSampleSize;
                                switch (scale.ordinal()) {
                                    case 0: {
                                        inSampleSize = Math.min(highestOneBit, highestOneBit2);
                                        break;
                                    }
                                    case 1: {
                                        inSampleSize = Math.max(highestOneBit, highestOneBit2);
                                        break;
                                    }
                                    default:
                                        throw new hc_2();
                                }

                                // A target larger than the source gives a ratio of 0, so
                                // highestOneBit returns 0 and the sample size is clamped to 1.
                                if (inSampleSize < 1) {
                                    inSampleSize = 1;
                                }
                                decodeOptions.inSampleSize = inSampleSize;

                                double sample = inSampleSize;
                                // This is the scale still needed after sampling. Continuing the
                                // example with ordinal 0 and sample 2: width gives 1000/(4000/2) =
                                // 0.5, height gives 1000/(3000/2) ≈ 0.667, and max picks 0.667.
                                double widthPercent = dstWidth / (srcWidth / sample);
                                double heightPercent = dstHeight / (srcHeight / sample);

                                double multiplier;
                                switch (scale.ordinal()) {
                                    case 0: {
                                        multiplier = Math.max(widthPercent, heightPercent);
                                        break;
                                    }
                                    case 1: {
                                        multiplier = Math.min(widthPercent, heightPercent);
                                        break;
                                    }
                                    default:
                                        throw new hc_2();
                                }

                                // With flag f set, the image is never enlarged, so any multiplier
                                // above 1 is capped at 1.
                                if (requestOptions.f && multiplier > 1.0D) {
                                    multiplier = 1.0D;
                                }

                                boolean unscaled;
                                if (multiplier == 1.0D) {
                                    unscaled = true;
                                } else {
                                    unscaled = false;
                                }


                                decodeOptions.inScaled = !unscaled;
                                if (!unscaled) {
                                    if (multiplier > 1.0D) {
                                        // The scale is expressed as a density ratio against
                                        // Integer.MAX_VALUE, so inTargetDensity/inDensity ≈
                                        // multiplier with fine precision. For 0.667, inDensity is
                                        // MAX_VALUE and inTargetDensity is about 0.667 ×
                                        // MAX_VALUE, via hh.l.D.
                                        decodeOptions.inDensity = hh.l.D(Integer.MAX_VALUE / multiplier);
                                        decodeOptions.inTargetDensity = Integer.MAX_VALUE;
                                    } else {
                                        decodeOptions.inDensity = Integer.MAX_VALUE;
                                        decodeOptions.inTargetDensity = hh.l.D(Integer.MAX_VALUE * multiplier);
                                    }
                                }
                            } else {
                                decodeOptions.inSampleSize = 1;
                                decodeOptions.inScaled = false;
                            }
                        } else {
                            decodeOptions.inSampleSize = 1;
                            decodeOptions.inScaled = false;
                        }

                    }

                    Bitmap result;
                    try {
                        // If decoding throws, a.a_2.u receives the buffer and the throwable before
                        // the throwable propagates. On success, the buffer is closed explicitly
                        // below.
                        result = BitmapFactory.decodeStream(new mh.f_2(buffer, 1), null, decodeOptions);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            a.a_2.u(buffer, th);
                        }
                    }

                    buffer.close();
                    // Read errors are checked before the null test, so an I/O failure is not
                    // reported as undecodable image data.
                    Exception exception1 = (Exception) exceptionCatchingSource.F;
                    if (exception1 != null) {
                        throw exception1;
                    }
                    if (result == null)
                        throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");

                    // Setting the bitmap density to the display density makes the drawable draw at
                    // its pixel size instead of being rescaled.
                    result.setDensity(context.getResources().getDisplayMetrics().densityDpi);

                    if (flipped || rotation > 0) {

                        Matrix matrix = new Matrix();
                        // The bitmap is mirrored, then rotated about its centre, then translated
                        // so the mapped bounds start at 0,0. E.g. a 400x300 bitmap rotated 90 maps
                        // to left 50, top -50, so it is shifted by -50, +50 onto a 300x400 canvas.
                        float dx = result.getWidth() / 2.0f;
                        float dY = result.getHeight() / 2.0f;

                        if (flipped)
                            matrix.postScale(-1.0f, 1.0f, dx, dY);
                        if (rotation > 0)
                            matrix.postRotate(rotation, dx, dY);
                        float fltWidth = (float) result.getWidth();
                        float fltHeight = (float) result.getHeight();
                        RectF rectF = new RectF(0.0f, 0.0f, fltWidth, fltHeight);
                        matrix.mapRect(rectF);
                        float left = rectF.left;
                        if ((left != 0.0f) || (rectF.top != 0.0f)) {
                            matrix.postTranslate(-left, -rectF.top);
                        }

                        Bitmap bitmap;

                        // For 90 and 270 degrees the target swaps width and height. A null source
                        // config falls back to ARGB_8888.
                        if ((rotation != 90) && (rotation != 270)) {
                            int width = result.getWidth();
                            int height = result.getHeight();
                            Bitmap.Config bitmapConfig = result.getConfig();
                            bitmap = Bitmap.createBitmap(width, height,
                                    bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);

                        } else {
                            int height = result.getHeight();
                            int width = result.getWidth();
                            Bitmap.Config bitmapConfig = result.getConfig();
                            bitmap = Bitmap.createBitmap(height, width,
                                    bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                        }
                        Canvas canvas = new Canvas(bitmap);

                        canvas.drawBitmap(result, matrix, k6.k.a);
                        // The decoded bitmap is recycled once it has been drawn, and only the
                        // transformed copy is kept.
                        result.recycle();
                        result = bitmap;

                    }

                    Resources res = context.getResources();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(res, result);
                    // The flag is true when the image was downsampled or density-scaled. Metadata
                    // density scaling sets inScaled, so that path reports true even with a sample
                    // size of 1.
                    boolean isSampled = (decodeOptions.inSampleSize > 1) || decodeOptions.inScaled;
                    return new k6.g_2(bitmapDrawable, isSampled);
                }

                case 9: {
                    String uriPattern = (String) input;
                    fg.i_2.e(uriPattern, "uriPattern");
                    // The pattern is required. The other two constructor arguments are always null
                    // here.
                    i4.t_2 deepLink = new i4.t_2(uriPattern, null, null);
                    return deepLink;
                }

                case 10:
                    // Returns input as is, so an instance with index 10 acts as a constant
                    // supplier.
                    return input;

                case 11: {
                    AppDatabase_Impl db = (AppDatabase_Impl) input;
                    // Each call creates a new PreferencesDaoImpl on the given database. Nothing is
                    // cached here.
                    return new PreferencesDaoImpl(db);
                }

                case 12: {

                    BrowseFragment browseFragment = (BrowseFragment) input;

                    MangaViewModel mangaViewModel = browseFragment.getBrowseViewModel();
                    String key = browseFragment.mangaKey;

                    // mangaKey must be set before this runs. A null key goes to fg.i_2.j and then
                    // throw null, and nothing is loaded.
                    if (key == null) {
                        fg.i_2.j("mangaKey");
                        throw null;
                    }

                    // Loads with the fragment's language as it is at call time.
                    MangaViewModel.load(mangaViewModel, key, browseFragment.language);
                    return qf.m_2.a;
                }

                case 13: {

                    ConfigFragment configFragment = (ConfigFragment) input;
                    // The view model's current value must be a ReaderState, otherwise the cast
                    // fails before refresh is called.
                    ReaderState readerState = (ReaderState) configFragment.viewModel.getValue();
                    readerState.refresh();
                    return qf.m_2.a;
                }

                case 14: {

                    w4.f_2 state = (w4.f_2) input;

                    // The result is boxed as a Boolean. It is false only when m() is true and p()
                    // is false; every other combination gives true.
                    boolean result = (!state.a.m() || state.a.p()) ? true : false;

                    return result;
                }

                case 15: {

                    StatementCache statementCache = (StatementCache) input;

                    String query = statementCache.createQuery();
                    w4.v_2 db = (w4.v_2) statementCache.database;

                    // getClass() fails with NullPointerException when database is null, before a()
                    // and b() run. The query text is created first and then passed to j().I().n.
                    db.getClass();

                    db.a();
                    db.b();

                    return db.j().I().n(query);
                }

                case 16: {
                    r6.f_2 driver = (r6.f_2) input;
                    // ":memory:" is the SQLite name for a database held only in memory, so each
                    // call is given that name.
                    return driver.x(":memory:");
                }

                default: {
                    y4.q_2 entry = (y4.q_2) input;
                    // Every unlisted index, including negative ones, passes entry.E to entry.D.x.
                    return entry.D.x(entry.E);
                }
            }

        }

        catch (Throwable th) {
            // Rethrows the original throwable, checked or not, without wrapping it, so callers of
            // b() see the exact exception.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing checked
     * exceptions. The cast is erased at run time and the original throwable is thrown as is. The
     * return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
