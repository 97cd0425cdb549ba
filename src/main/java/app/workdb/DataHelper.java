/*
 * Bundles many unrelated helpers into one class with two untyped slots, primary and secondary,
 * whose contents depend on the constructor that built the instance. The int kind selects behaviour
 * only in the constructor switch, cancelRequest and toString. Most other methods cast the slots to
 * the types they expect, so calling a method on an instance built for another role fails with a
 * ClassCastException or NullPointerException. Roles include a Room preference store, a cache-key
 * hasher with an LRU cache, per-key lock bookkeeping, a chart touch highlighter, a JSON file store
 * for installation records, gradient color stops and several task or callback adapters.
 */
package app.workdb;

import adsruntime.AdsServices;

import adsutil.AdsHandler;
import adsutil.AdsUtil;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase;

import app.ui.listeners.InstallationBuilder;

import appcore.AppInstance;

import bitmap.BitmapStore;

import cache.DigestHolder;
import cache.KeyLock;
import cache.LockPool;

import chart.BarLineChart;
import chart.ChartView;

import collection.LookupMap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;
import com.google.android.gms.internal.ads.zzcbf;
import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import common.Checks;

import decode.DecodeListener;
import decode.RecyclableStream;

import di.ValueProvider;

import engine.CachePolicy;
import engine.FetchListener;
import engine.PresetCachePolicy;
import engine.SourceFetchStage;

import functions.ConstantSupplier;

import geometry.CoordinateMapper;
import geometry.DoublePoint;

import highlight.HighlightPoint;
import highlight.PointFinder;

import hooks.Hook;

import inject.InstanceFactory;

import installations.InstallationEntry;
import installations.RegistrationState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import load.CacheKey;

import loader.LoadTask;

import measurement.EventInterceptor;
import measurement.MeasurementLog;
import measurement.MeasurementRuntime;

import messaging.SyncManager;

import org.json.JSONException;
import org.json.JSONObject;

import os.CancelListener;

import plot.DataContainer;
import plot.PlotData;
import plot.PlotEntry;
import plot.PointSeries;

import pooling.InstancePool;

import pools.PoolFactory;

import provider.ChartProvider;

import rpc.RpcClient;
import rpc.RpcResults;

import runnables.TaskRunnable;

import runtime.ContextBundle;
import runtime.Settings;

import util.ClassKey;
import util.ErrorTrackingStream;
import util.HexUtil;
import util.LruStore;

import work.CancellableTask;

/**
 * Each callback below reads the slots only in the layout that its matching constructor set up.
 */
public class DataHelper implements CancelListener, DataFetcher.DataCallback, DecodeListener, PointFinder, InstanceFactory, zzcbf, Continuation, EventInterceptor, SuccessContinuation, Hook {
    /**
     * Role tag fixed at construction. cancelRequest treats 3 as an animator and toString treats 18
     * as a field list. Every other value falls to the default branch in both.
     */
    public final int kind;
    /**
     * First slot, for example a RoomDatabase, a chart, an LruStore, a lock map or the lazily built
     * installation File.
     */
    public Object primary;
    /**
     * Second slot, holding the companion object of the role, such as an insertion adapter, a pool,
     * a highlight list or the owning app instance.
     */
    public Object secondary;

    public DataHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            // Any kind not listed gets a map of KeyLock objects plus a LockPool, the layout
            // releaseLock reads.
            default: {
                this.primary = new HashMap();
                this.secondary = new LockPool(0);
                break;
            }
            // Kind 12 leaves both slots null.
            case 12: {
                break;
            }
            // Kind 10 keeps a LookupMap in secondary, which putClassList writes into.
            case 10: {
                this.primary = new AtomicReference();
                this.secondary = new LookupMap();
                break;
            }
            // Kind 8 is the layout getOrComputeKey and computeSafeKey use: an LruStore built with
            // 1000 in primary and a pool of 10 in secondary.
            case 8: {
                this.primary = new LruStore(1000L);
                // computeSafeKey acquires its DigestHolder objects from this pool and releases
                // them back to it.
                this.secondary = PoolFactory.create(10, new ConstantSupplier(this, 26));
                break;
            }
        }
    }

    /**
     * Kind 23 keeps only the context; secondary stays null.
     */
    public DataHelper(Context context) {
        this.kind = 23;
        this.primary = context;
        this.secondary = null;
    }

    public DataHelper(TextView textView) {
        this.kind = 1;
        // getClass() is called only so that a null textView throws NullPointerException here
        // instead of later.
        textView.getClass();
        this.primary = textView;
    }

    /**
     * Kind 0 pairs the database with an insertion adapter, the layout used by getLongPreference
     * and runInTransaction.
     */
    public DataHelper(WorkDatabase database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new PreferenceAdapter(this, database, 1);
    }

    /**
     * Argument order is the reverse of the next constructor: second fills secondary and the third
     * argument fills primary.
     */
    public DataHelper(int kind, Object second, Object first) {
        this.kind = kind;
        this.secondary = second;
        this.primary = first;
    }

    public DataHelper(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * primary is left null, which getInstallationFile relies on to build its File lazily.
     */
    public DataHelper(Object second, int kind) {
        this.kind = kind;
        this.secondary = second;
    }

    /**
     * Kind 11 starts with an empty list in secondary, the list findNearestPoint clears and refills
     * on each call.
     */
    public DataHelper(ChartProvider provider) {
        this.kind = 11;
        this.secondary = new ArrayList();
        this.primary = provider;
    }

    /**
     * Two colors make stops at positions 0 and 1.
     */
    public DataHelper(int firstColor, int secondColor) {
        this.kind = 2;
        this.primary = new int[]{firstColor, secondColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three colors make stops at 0, 0.5 and 1.
     */
    public DataHelper(int firstColor, int secondColor, int thirdColor) {
        this.kind = 2;
        this.primary = new int[]{firstColor, secondColor, thirdColor};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Copies each color with the position at the same index. The size comes from colors alone, so
     * positions needs at least as many elements. An empty colors list gives empty arrays.
     */
    public DataHelper(ArrayList colors, ArrayList positions) {
        this.kind = 2;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        int index = 0;
        do {
            if (index >= size) {
                return;
            }
            ((int[]) this.primary)[index] = ((Integer) colors.get(index)).intValue();
            ((float[]) this.secondary)[index] = ((Float) positions.get(index)).floatValue();
            ++index;
        } while (true);
    }

    /**
     * Kind 18 collects name=value strings for toString, and the target's simple class name becomes
     * the prefix.
     */
    public DataHelper(Object target) {
        this.kind = 18;
        Checks.notNull(target);
        this.secondary = target;
        this.primary = new ArrayList();
    }

    /**
     * For example, appendPair(3, "count") adds "count=3".
     */
    public final void appendPair(Object value, String name) {
        ((List) this.primary).add(name + "=" + value);
    }

    @Override
    public final void cancelRequest() {
        // Kind 3 holds an Animator, which is ended; every other kind holds a CancellableTask,
        // which is cancelled.
        int current = this.kind;
        if (current != 3) {
            ((CancellableTask) this.primary).cancel();
            return;
        }
        ((Animator) this.primary).end();
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // Only a failure from the load still active in the stage is reported. A callback from a
        // replaced LoadTask fails the identity check and is dropped.
        SourceFetchStage stage = (SourceFetchStage) this.secondary;
        LoadTask task = (LoadTask) this.primary;
        LoadTask active = stage.activeLoad;
        if (active != null && active == task) {
            FetchListener listener = stage.listener;
            DataFetcher fetcher = task.fetcher;
            listener.onFetchFailed(stage.cacheKey, exception, fetcher, fetcher.getDataSource());
        }
    }

    /**
     * Hashes the key with a pooled digest and returns the hash as hex text. The finally block
     * returns the holder to the pool even when writeTo throws.
     */
    public final String computeSafeKey(CacheKey key) {
        Object pooled = ((InstancePool) this.secondary).acquire();
        Preconditions.checkNotNull(pooled);
        DigestHolder holder = (DigestHolder) pooled;
        String result;
        try {
            key.writeTo(holder.digest);
            byte[] hash = holder.digest.digest();
            char[] buffer = HexUtil.HEX_BUFFER;
            // The hex buffer is static and shared, so filling it and copying it into the String
            // happen under one lock; otherwise two threads could interleave their digits.
            synchronized (buffer) {
                for (int index = 0; index < hash.length; index++) {
                    byte value = hash[index];
                    // Each byte becomes two digits. For byte -85, (value & 0xff) >>> 4 gives 10
                    // and value & 0xf gives 11, the two table indexes used. Masking with 0xff
                    // first keeps a negative byte from sign-extending.
                    buffer[index * 2] = HexUtil.HEX_DIGITS[(value & 0xff) >>> 4];
                    buffer[index * 2 + 1] = HexUtil.HEX_DIGITS[value & 0xf];
                }
                result = new String(buffer);
            }
        } finally {
            ((InstancePool) this.secondary).release(holder);
        }
        return result;
    }

    /**
     * Returns the smallest vertical pixel gap between pixelY and any point on the given axis, or
     * Float.MAX_VALUE when no point is on that axis. For points on axis 1 at yPixel 100 and 150
     * with pixelY 120, the gaps are 20 and 30, so the result is 20.
     */
    public static float findMinDistance(List list, float pixelY, int axis) {
        float min = Float.MAX_VALUE;
        for (int index = 0; index < list.size(); index++) {
            HighlightPoint point = (HighlightPoint) list.get(index);
            if (point.axis == axis) {
                float gap = Math.abs(point.yPixel - pixelY);
                if (gap < min) {
                    min = gap;
                }
            }
        }
        return min;
    }

    public final Long getLongPreference(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) this.primary, query, false);
        try {
            // A missing row and a stored NULL both give null, so callers cannot tell them apart.
            if (!cursor.moveToFirst()) {
                return null;
            }
            boolean isNull = cursor.isNull(0);
            if (!isNull) return cursor.getLong(0);
            return null;
        }
        finally {
            // The cursor is closed and the pooled query released whether or not reading succeeds.
            cursor.close();
            query.release();
        }
    }

    /**
     * Reads the cache under the store's lock and, on a miss, hashes outside the lock so other
     * lookups are not blocked. The result is then stored, and a value found in the cache is put
     * back as well.
     */
    public final String getOrComputeKey(CacheKey key) {
        String cached;
        synchronized ((LruStore) this.primary) {
            cached = (String) ((LruStore) this.primary).get(key);
        }
        String result = cached;
        if (cached == null) {
            result = this.computeSafeKey(key);
        }
        synchronized ((LruStore) this.primary) {
            ((LruStore) this.primary).put(key, result);
            return result;
        }
    }

    public final TextClassifier getTextClassifier() {
        Object current = this.secondary;
        // A classifier stored in secondary takes precedence. Without one, the system service's
        // classifier is used, and NO_OP when the service is unavailable.
        if (current != null) return (TextClassifier) current;
        TextClassificationManager manager = ((TextView) this.primary).getContext()
                .getSystemService(TextClassificationManager.class);
        if (manager != null) return manager.getTextClassifier();
        return TextClassifier.NO_OP;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Call sites write throw rethrow(...), so the compiler treats that path as ending there.
        throw (T) thrown;
    }

    /**
     * The insert is committed only if setTransactionSuccessful is reached. If the adapter throws,
     * endTransaction rolls it back.
     */
    public final void runInTransaction(PreferenceEntry entry) {
        ((RoomDatabase) this.primary).assertNotSuspendingTransaction();
        ((RoomDatabase) this.primary).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.secondary).insert(entry);
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        }
        finally {
            ((RoomDatabase) this.primary).endTransaction();
        }
    }

    @Override
    public final void updateSize() {
        RecyclableStream stream = (RecyclableStream) this.primary;
        synchronized (stream) {
            // Under the stream's lock, raises the mark limit to the whole current buffer length.
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Straight-line distance; for example, (0,0) to (3,4) gives 5.
     */
    public float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    public PlotData getSeriesSource() {
        return ((BarLineChart) this.primary).data;
    }

    /**
     * Builds the File once with double-checked locking on this and caches it in primary for later
     * calls.
     */
    public final File getInstallationFile() {
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    app.checkAlive();
                    File filesDir = app.context.getFilesDir();
                    // The name includes the app's persistence key, so each app instance keeps its
                    // own record in the files directory.
                    this.primary = new File(filesDir, "PersistedInstallation." + ((AppInstance) this.secondary).persistenceKey() + ".json");
                }
            }
        }
        return (File) this.primary;
    }

    @Override
    public HighlightPoint findNearestPoint(float touchX, float touchY) {
        CoordinateMapper mapper = ((BarLineChart) this.primary).leftMapper;
        mapper.getClass();
        // The pooled DoublePoint only carries the value-space result and is recycled before the
        // series scan.
        DoublePoint point = (DoublePoint) DoublePoint.pool.acquire();
        point.x = 0.0;
        point.y = 0.0;
        float[] buffer = mapper.pointBuffer;
        buffer[0] = touchX;
        buffer[1] = touchY;
        Matrix matrix = mapper.scratchMatrix;
        matrix.reset();
        // Undoes the pixel transforms in reverse order: offset, viewport touch, then value matrix.
        // This turns the touch pixel into chart values, and only x is used afterwards.
        mapper.offsetMatrix.invert(matrix);
        matrix.mapPoints(buffer);
        mapper.viewPort.touchMatrix.invert(matrix);
        matrix.mapPoints(buffer);
        mapper.valueMatrix.invert(matrix);
        matrix.mapPoints(buffer);
        float[] mapped = mapper.pointBuffer;
        double valueX = point.x = mapped[0];
        point.y = mapped[1];
        float xValue = (float) valueX;
        DoublePoint.recycle(point);
        ((List) this.secondary).clear();
        DataContainer container = this.getSeriesSource();
        List results;
        if (container == null) {
            results = (List) this.secondary;
        } else {
            int count = container.seriesCount();
            for (int index = 0; index < count; index++) {
                PointSeries series = (PointSeries) container.seriesAt(index);
                if (series.highlightEnabled) {
                    List target = (List) this.secondary;
                    ArrayList found = new ArrayList<>();
                    ArrayList entries = series.entriesAt(xValue);
                    // When no entry sits exactly at x, the code falls back to the entries at the x
                    // of a nearby entry found by entryNear.
                    if (entries.size() == 0) {
                        PlotEntry closest = series.entryNear(xValue, Float.NaN);
                        if (closest != null) {
                            entries = series.entriesAt(closest.getX());
                        }
                    }
                    if (entries.size() != 0) {
                        for (PlotEntry entry : (ArrayList<PlotEntry>) entries) {
                            int axis = series.axis;
                            BarLineChart chart = (BarLineChart) this.primary;
                            // Axis 1 maps through the left mapper and any other axis through the
                            // right one.
                            DoublePoint pixel = (axis == 1 ? chart.leftMapper : chart.rightMapper).toPixels(entry.getX(), entry.getY());
                            // index is the series position, so each highlight records which data
                            // set it came from.
                            found.add(new HighlightPoint(entry.getX(), entry.getY(), (float) pixel.x, (float) pixel.y, index, series.axis));
                        }
                    }
                    target.addAll(found);
                }
            }
            results = (List) this.secondary;
        }
        boolean empty = results.isEmpty();
        HighlightPoint nearest = null;
        if (!empty) {
            // Picks the axis whose nearest point is vertically closer to the touch. Ties, and the
            // case with no axis-1 points, go to axis 2. For example, gaps of 12 on axis 1 and 30
            // on axis 2 choose axis 1.
            float leftGap = DataHelper.findMinDistance(results, touchY, 1);
            int axis = 2;
            if (leftGap < DataHelper.findMinDistance(results, touchY, 2)) {
                axis = 1;
            }
            // Starting from the chart's maximum highlight distance means farther points are never
            // picked; if none is closer, null is returned.
            float best = ((ChartView) this.primary).maxHighlightDistance;
            for (int index = 0; index < results.size(); index++) {
                HighlightPoint candidate = (HighlightPoint) results.get(index);
                if (candidate.axis == axis) {
                    float pixelY = candidate.yPixel;
                    // Among points on the chosen axis, the full 2D distance decides. For example,
                    // a touch at (10,10) and a point at (13,14) are 5 apart.
                    float gap = this.distance(touchX, touchY, candidate.xPixel, pixelY);
                    if (gap < best) {
                        nearest = candidate;
                        best = gap;
                    }
                }
            }
        }
        return nearest;
    }

    @Override
    public final void onDataReady(Object data) {
        SourceFetchStage stage = (SourceFetchStage) this.secondary;
        LoadTask task = (LoadTask) this.primary;
        LoadTask active = stage.activeLoad;
        // The same stale-load identity check as onLoadFailed.
        if (active != null && active == task) {
            CachePolicy policy = stage.helper.cachePolicy;
            // Null data skips the cache-policy check and goes straight to onFetchReady.
            if (data != null) {
                DataSource source = task.fetcher.getDataSource();
                // Modes 1 and 3 deliver at once. Mode 2 defers anything not from the disk data
                // cache or memory cache, and other modes defer only remote data. Deferring parks
                // the data in pendingData and asks the listener to reschedule instead of
                // delivering it now.
                switch (((PresetCachePolicy) policy).mode) {
                    case 1:
                    case 3:
                        break;
                    case 2:
                        if (source != DataSource.DATA_DISK_CACHE && source != DataSource.MEMORY_CACHE) {
                            stage.pendingData = data;
                            stage.listener.reschedule();
                            return;
                        }
                        break;
                    default:
                        if (source == DataSource.REMOTE) {
                            stage.pendingData = data;
                            stage.listener.reschedule();
                            return;
                        }
                        break;
                }
            }
            FetchListener listener = stage.listener;
            DataFetcher fetcher = task.fetcher;
            listener.onFetchReady(task.sourceKey, data, fetcher, fetcher.getDataSource(), stage.cacheKey);
        }
    }

    @Override
    public final void onDecodeComplete(Bitmap bitmap, BitmapStore store) {
        try {
            IOException error = ((ErrorTrackingStream) this.secondary).exception;
            if (error != null) {
                // Returns the decoded bitmap to the store before failing, so it is not left
                // outside the pool.
                if (bitmap != null) {
                    store.recycle(bitmap);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final InstallationEntry readInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads in 16384-byte chunks until read returns a negative count at end of stream.
        byte[] chunk = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream input = new FileInputStream(this.getInstallationFile())) {
                while (true) {
                    int read = input.read(chunk, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(output.toString());
                        break;
                    }
                    output.write(chunk, 0, read);
                }
            }
        } catch (IOException | JSONException exception) {
            // A missing, unreadable or malformed file falls back to an empty object, so every
            // field below takes its default: null strings, status 0 and zero times.
            json = new JSONObject();
        }
        String id = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long createdAt = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String error = json.optString("FisError", null);
        int sentinel = InstallationEntry.SENTINEL;
        InstallationBuilder builder = new InstallationBuilder();
        builder.tokenCreationTime = 0L;
        // A default status set first; the next assignments replace it with the stored one.
        builder.setStatus(RegistrationState.ATTEMPT_MIGRATION);
        builder.expiresIn = 0L;
        builder.id = id;
        // Status is saved as an enum ordinal, so reordering the RegistrationState constants would
        // change the meaning of files already written.
        builder.setStatus(RegistrationState.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationTime = createdAt;
        builder.expiresIn = expiresIn;
        builder.error = error;
        return builder.build();
    }

    public final void saveInstallation(InstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.id);
            json.put("Status", entry.status.ordinal());
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationTime);
            json.put("ExpiresInSecs", entry.expiresIn);
            json.put("FisError", entry.error);
            AppInstance app = (AppInstance) this.secondary;
            app.checkAlive();
            // Writes a temporary file in the same directory and then renames it onto the record.
            // The target is replaced only after the new content is fully written and closed.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            }
            // If the rename fails, the previous record file is left as it was.
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException exception) {
            // failures are ignored
        }
    }

    public final void interceptEvent(String origin, String name, Bundle params, long timestamp) {
        // RemoteException from the delegate is logged as a warning through the service runtime
        // when one exists. Nothing reaches the caller either way.
        try {
            ((zzda) this.primary).zza(origin, name, params, timestamp);
            return;
        } catch (RemoteException exception) {
            MeasurementRuntime runtime = ((AppMeasurementDynamiteService) this.secondary).runtime;
            if (runtime != null) {
                MeasurementLog log = runtime.logger;
                MeasurementRuntime.ensureInitialized(log);
                log.warning.log("Event interceptor threw exception", exception);
            }
            return;
        }
    }

    public final void putClassList(Class first, Class second, Class third, List classes) {
        // The map is locked so concurrent writers do not interleave. The key is built from all
        // three classes in order.
        synchronized ((LookupMap) this.secondary) {
            ((LookupMap) this.secondary).put(new ClassKey(first, second, third), classes);
            return;
        }
    }

    @Override
    public final Task then(Object result) {
        Boolean flag = (Boolean) result;
        // Wraps the Boolean result, together with this helper, in a kind-9 TaskRunnable and
        // returns the task the worker's schedule call produces for it.
        return ((SyncManager) this.secondary).worker.schedule(new TaskRunnable(9, this, flag));
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 18: {
                // For a target of class Foo with entries "a=1" and "b=2", this builds "Foo{a=1,
                // b=2}". An empty list gives "Foo{}".
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                int size = ((List) this.primary).size();
                for (int index = 0; index < size; index++) {
                    builder.append((String) ((List) this.primary).get(index));
                    if (index < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    public final void releaseLock(String safeKey) {
        KeyLock keyLock;
        synchronized (this) {
            Object found = ((Map) this.primary).get(safeKey);
            Preconditions.checkNotNull(found);
            keyLock = (KeyLock) found;
            int holders = keyLock.holders;
            // Releasing more times than acquired is rejected here, before the count can go
            // negative.
            if (holders < 1) throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + keyLock.holders);
            // For example, holders 2 becomes 1 and the lock stays in the map. Holders 1 becomes 0,
            // so the entry is removed and the KeyLock is recycled into the pool.
            if ((keyLock.holders = holders - 1) == 0) {
                KeyLock removed = (KeyLock) ((Map) this.primary).remove(safeKey);
                if (!removed.equals(keyLock)) throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyLock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                ((LockPool) this.secondary).recycle(removed);
            }
        }
        // Unlocking happens after the synchronized block, so the map's monitor is not held while
        // the key lock is released.
        keyLock.lock.unlock();
    }

    @Override
    public final boolean zza(String value) {
        AdsHandler handler = AdsUtil.handler;
        AdsUtil util = AdsServices.instance.util;
        // Passes the context, the stored string and the given value to AdsUtil.dispatch, and
        // always reports true.
        AdsUtil.dispatch((Context) this.primary, (String) this.secondary, value);
        return true;
    }

    @Override
    public final Object then(Task task) {
        RpcClient client = (RpcClient) this.primary;
        Bundle request = (Bundle) this.secondary;
        client.getClass();
        // A successful result containing the "google.messenger" key causes the stored request to
        // be sent again through send, chained with RpcResults.CONTINUATION. Every other outcome,
        // failures included, returns the original task unchanged.
        if (task.isSuccessful()) {
            Bundle result = (Bundle) task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                task = client.send(request).onSuccessTask(Runnable::run, RpcResults.CONTINUATION);
            }
        }
        return task;
    }

    @Override
    public final Object get() {
        // Each call asks both providers afresh and wraps the context and settings in a new
        // ContextBundle.
        Context context = (Context) ((ValueProvider) this.primary).get();
        Object settings = ((ValueProvider) this.secondary).get();
        return new ContextBundle(context, (Settings) settings);
    }
}
