/*
 * SecureTask packs several unrelated behaviours into one class, and the integer kind records which
 * constructor built an instance. Each constructor stores its collaborators in the five untyped
 * slots owner, state, flag, channel and buffer. Each method casts those slots back to the types
 * that its own constructor stored, so calling a method on an instance built another way ends in a
 * ClassCastException. The behaviours are: building a Scheduler, building a SurfaceNode, linking
 * dual output edges, reading the display rotation, assembling OutputSettings, finishing a
 * secure-storage migration, and feeding queued items in batches to a consumer through isActive,
 * collect and handleError.
 */
package app.plugin.secure

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.Surface
import android.view.WindowManager

import androidx.lifecycle.c1_2

import app.compat.AppExecutors
import app.compat.AtomicFlags
import app.compat.CameraLog
import app.compat.Checks
import app.compat.MainThreads
import app.compat.QueueFactory
import app.compat.StateHolder

import backend.Backends

import callbacks.EdgeCallback

import com.it_nomads.fluttersecurestorage.ciphers.e_2

import common.BatchConsumer
import common.BatchItem
import common.ControlState
import common.UndeliveredHandler

import config.EffectSet
import config.Mode
import config.NodeConfig

import deque.BufferDeque

import dual.DualProcessor
import dual.DualTarget

import edge.LinkTask
import edge.OutputEdge

import events.Sink
import events.SinkHandler

import format.DynamicRangeInfo
import errors.Failures

import format.OutputSpec

import functions.Callback

import futures.CallbackRunnable
import futures.FutureUtils

import inject.InstanceSource

import io.flutter.plugin.platform.k_2

import java.util.concurrent.Executor

import javax.crypto.Cipher

import listeners.TaskListener

import node.ModeResolver
import node.SurfaceInput
import node.SurfaceNode

import orientation.ScreenOrientation

import prefs.EncryptedPreferences

import inject.ValueSource

import queue.BufferedQueue
import queue.FailedResult
import queue.QueueResults

import scheduling.Scheduler

import securestorage.ResultCallback
import securestorage.SecureStorage

import store.EventRepository

import surface.FrameEdge
import surface.OutputSettings
import surface.OutputSurface


/**
 * Implements three callback interfaces, but only the overrides that match the chosen constructor
 * find the slot types they cast to.
 */
class SecureTask : InstanceSource, ResultCallback, SinkHandler {
    /**
     * Selects which of the behaviours held by this class an instance performs.
     */
    val kind: Int;
    /**
     * The meaning of these slots changes per constructor, so any new method must read them with
     * the same types its constructor writes.
     */
    var owner: Any? = null;
    var state: Any? = null;
    var flag: Any? = null;

    var channel: Any? = null;
    var buffer: Any? = null;


    /**
     * Leaves every slot null, which fits build(); build treats each slot as nullable and reports
     * the ones still unset.
     */
    constructor(kind: Int) {
        this.kind = kind;
    }

    /**
     * The caller chooses kind here, and onSuccess and onError branch on it. Kind 7 expects owner to
     * hold EncryptedPreferences, state SharedPreferences, flag k_2 and channel a ResultCallback. Any other
     * kind expects owner to hold a Cipher, state a HashMap, flag SharedPreferences and channel a
     * StateHolder.
     */
    constructor (storage: SecureStorage, owner: Any?, state: Any?, flag: Any?, callback: ResultCallback, kind: Int) {
        this.kind = kind;

        buffer = storage
        this.owner = owner
        this.state = state
        this.flag = flag
        channel = callback
    }

    /**
     * linkOutputEdge takes its edges as arguments, so from this instance it only passes `this` on
     * to EdgeCallback.
     */
    constructor(
        primary: FrameEdge, secondary: FrameEdge, processor: DualProcessor
    ) {
        this.kind = 10;
        this.state = primary;
        this.flag = secondary;
        this.owner = processor;
    }

    /**
     * Kind 0 backs the batching path: channel is the queue that isActive feeds and collect drains,
     * and buffer is the batch shared by collect and handleError.
     */
    constructor(undeliveredHandler: UndeliveredHandler, consumer: BatchConsumer) {
        kind = 0
        this.owner = undeliveredHandler
        this.state = consumer
        flag = AtomicFlags.create(false)
        // The TaskCallback given to the queue holds a reference back to this instance.
        channel = QueueFactory.create(Int.MAX_VALUE, null, TaskCallback(0, this), 2)
        buffer = BufferDeque()
    }

    /**
     * Kind 9 serves getDisplay and getDisplayRotation, which need owner to be an Activity.
     */
    constructor(activity: Activity) {
        kind = 9;
        owner = activity;
        buffer =
            TaskListener(0, this);
    }

    /**
     * Kind 5: get() later reads each of these sources.
     */
    constructor(
        executorSource: ValueSource, backendSource: ValueSource, workSchedulerSource: c1_2, storeSource: ValueSource, cleanupSource: ValueSource
    ) {
        this.kind = 5;

        owner = executorSource;
        state = backendSource;
        flag = workSchedulerSource;
        channel = storeSource;
        buffer = cleanupSource;
    }

    /**
     * Kind 11: createNode uses these together with the inputs passed to each call.
     */
    constructor(
        host: SessionHost, config: NodeConfig, controls: ControlState?, resolver: ModeResolver, effects: EffectSet
    ) {
        this.kind = 11;

        owner = host;
        state = config;
        flag = controls;
        channel = resolver;
        buffer = effects;
    }

    /**
     * Every call reads all five sources again and builds a new Scheduler, so nothing is cached
     * between calls.
     */
    override fun get(): Any {
        return Scheduler(
            (owner as ValueSource).get() as Executor,
            (state as ValueSource).get() as Backends,
            (flag as c1_2).get() as c1_2,
            (channel as ValueSource).get() as EventRepository,
            (buffer as ValueSource).get() as EventRepository
        );
    }

    /**
     * The SurfaceInput argument becomes the node's first constructor argument. The last argument
     * is Mode.isSupported applied to whatever the resolver's registry returns for config.key.
     */
    fun createNode(surfaceEdge: SurfaceInput, inputEdge: Map<*, *>, outEdges: Map<*, *>): SurfaceNode {
        val host = owner as SessionHost;
        val config = state as NodeConfig;

        val targets = config.targets;
        val controls = flag as ControlState?;
        val effects = buffer as EffectSet;
        val resolver = channel as ModeResolver;

        return SurfaceNode(
            surfaceEdge,
            host,
            targets,
            inputEdge,
            outEdges,
            controls,
            effects,
            Mode.isSupported(resolver.registry.resolve(config.key))
        );
    }

    /**
     * Builds one OutputSpec per side of the pair from the entry key's crop rect, rotation and
     * mirroring plus that side's output-edge size. It then links the entry's output edge exactly
     * once.
     */
    fun linkOutputEdge(
        parentFactoryEdge: FrameEdge, childFactoryEdge: FrameEdge, primaryEdge: OutputEdge, secondaryEdge: OutputEdge, entry: Map.Entry<DualTarget, OutputEdge>
    ) {
        val outputEdge = entry.value;
        CameraLog.debug("DualSurfaceProcessorNode", "     -> outputEdge = $outputEdge");
        val primarySize = primaryEdge.spec.size;
        val primaryCropRect = entry.key.primary.cropRect;
        // The frame edge is attached only when that side's edge is linked to the input. If
        // primaryEdge.linkedToInput is true and secondaryEdge's is false, the first spec carries
        // parentFactoryEdge and the second carries null.
        val primaryFrameEdge = if (primaryEdge.linkedToInput) {
            parentFactoryEdge
        } else {
            null
        }
        val primaryRotation = entry.key.primary.rotation;
        val primaryMirroring = entry.key.primary.mirroring;

        val primarySpec = OutputSpec(primarySize, primaryCropRect, primaryFrameEdge, primaryRotation, primaryMirroring)
        val secondarySize = secondaryEdge.spec.size;
        val secondaryCropRect = entry.key.secondary.cropRect;
        val secondaryFrameEdge = if (secondaryEdge.linkedToInput) {
            childFactoryEdge
        } else {
            null
        }
        val secondaryRotation = entry.key.secondary.rotation;
        val secondaryMirroring = entry.key.secondary.mirroring;
        val secondarySpec = OutputSpec(secondarySize, secondaryCropRect, secondaryFrameEdge, secondaryRotation, secondaryMirroring)
        // The format comes from the primary side only; the secondary side's format is not read.
        val format = entry.key.primary.format;
        // Thread check, open check and the single-link check all run before linked is set. A
        // second call for the same edge fails at Checks.state and leaves the first link intact.
        MainThreads.checkMainThread();
        outputEdge.ensureOpen();
        Checks.state("Consumer can only be linked once.", !outputEdge.linked);
        // Set before the asynchronous work starts, so any later attempt sees the edge as already
        // linked.
        outputEdge.linked = true;

        val surface = outputEdge.surface;
        val linkTask = LinkTask(outputEdge, surface, format, primarySpec, secondarySpec);

        // LinkTask transforms the surface future on the current executor. EdgeCallback, wrapped in
        // a CallbackRunnable, receives the outcome of the transformed future.
        val future = FutureUtils.transform(
            surface.future(), linkTask, AppExecutors.current()
        );

        val callback = EdgeCallback(this, outputEdge, 3);
        future.addListener(AppExecutors.current(), CallbackRunnable(0, future, callback));
    }


    /**
     * Returns the display the activity is shown on.
     */
    fun getDisplay(): Display {
        val activity = owner as Activity;
        // From API 30 on, Activity.getDisplay() is tried first. A null result, or an older API
        // level, falls back to the WindowManager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = activity.display
            if (display != null) {
                return display
            }
        }
        return (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay;
    }

    /**
     * Maps the current display rotation to a screen orientation.
     */
    fun getDisplayRotation(): ScreenOrientation {
        val display = this.getDisplay();

        // Surface.ROTATION_90 maps to LANDSCAPE_LEFT and ROTATION_270 to LANDSCAPE_RIGHT; any
        // value outside the four constants is treated as PORTRAIT_UP.
        return when (display.rotation) {
            Surface.ROTATION_0 -> ScreenOrientation.PORTRAIT_UP
            Surface.ROTATION_90 -> ScreenOrientation.LANDSCAPE_LEFT
            Surface.ROTATION_180 -> ScreenOrientation.PORTRAIT_DOWN
            Surface.ROTATION_270 -> ScreenOrientation.LANDSCAPE_RIGHT
            else -> ScreenOrientation.PORTRAIT_UP
        };
    }

    fun build(): OutputSettings? {
        // Collects the name of every null slot. With only owner and flag unset, missing becomes "
        // surface mirrorMode". The casts still throw if a slot holds a value of another type.
        val missing = "" +
            (if (owner as OutputSurface? == null) " surface" else "") +
            (if (state as List<*>? == null) " sharedSurfaces" else "") +
            (if (flag as Int? == null) " mirrorMode" else "") +
            (if (channel as Int? == null) " surfaceGroupId" else "") +
            (if (buffer as DynamicRangeInfo? == null) " dynamicRange" else "");
        // OutputSettings is built only when all five slots are non-null. Otherwise the message is
        // passed to Failures.fail and null is returned.
        return if (missing.isEmpty()) {
            OutputSettings(
                owner as OutputSurface, state as List<*>, flag as Int, channel as Int, buffer as DynamicRangeInfo
            )
        } else {
            Failures.fail("Missing required properties:" + missing)
            null
        }
    }

    /**
     * Completes the pending storage migration once its prerequisite step succeeded.
     */
    override fun onSuccess(result: Any?) {
        // Kind 7 copies data into the custom-cipher preferences. Every other kind re-encrypts the
        // data with a new biometric cipher.
        when (kind) {
            7 -> {
                val customCipherPrefs = state as SharedPreferences;
                val encryptedPrefs = owner as EncryptedPreferences;
                val storage = buffer as SecureStorage;
                val callback = channel as ResultCallback;
                try {
                    // The storage switches to the custom-cipher preferences only after migrate
                    // returns. If migrate throws, the catch block keeps the encrypted preferences
                    // in use.
                    storage.migrate(encryptedPrefs, customCipherPrefs, storage.currentCipher);
                    storage.preferences = customCipherPrefs;
                    Log.i(
                        "FlutterSecureStorage", "Migration completed successfully. Now using custom cipher storage."
                    )
                    // finishMigration runs before channel is notified. Both the success and the
                    // failure branch then call onSuccess(null) on it.
                    SecureStorage.finishMigration(flag as k_2);
                    callback.onSuccess(null)
                } catch (e: Exception) {
                    Log.e(
                        "FlutterSecureStorage", "Migration failed. Falling back to EncryptedSharedPreferences.", e
                    )
                    // Fall back to the encrypted shared preferences.
                    storage.preferences = encryptedPrefs
                    callback.onSuccess(null)
                }
            }
            else -> {
                e_2.x(result)
                val callback = channel as StateHolder;
                val storage = buffer as SecureStorage;
                try {
                    Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...")
                    // The new cipher is built from owner's Cipher and stored in storage.currentCipher only
                    // after encryptAll succeeds. On any exception the old cipher stays, and the
                    // StateHolder gets onError instead of onSuccess.
                    val biometricCipher = storage.cipherFactory.createCipher(storage.context, owner as Cipher);
                    Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...")
                    SecureStorage.encryptAll(
                        state as HashMap<*, *>,
                        flag as SharedPreferences,
                        biometricCipher
                    )
                    storage.currentCipher = biometricCipher
                    Log.i(
                        "FlutterSecureStorage",
                        "Non-biometric→Biometric migration completed! Data now requires biometric authentication."
                    )
                    callback.onSuccess(null);
                } catch (e: Exception) {
                    Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e)
                    callback.onError(e)
                }
            }
        }
    }

    /**
     * On the SinkHandler side, state holds the current sink: onListen stores it and onCancel drops
     * it.
     */
    override fun onCancel() {
        state = null;
    }

    /**
     * Handles the failure of the step the pending migration waited for.
     */
    override fun onError(error: Exception?) {
        // Kind 7 treats a failure the same as a failed migration: the storage stays on the
        // encrypted preferences and channel still receives onSuccess(null).
        when (kind) {
            7 -> {
                Log.e(
                    "FlutterSecureStorage", "Cipher initialization failed during migration. Using EncryptedSharedPreferences.", error
                )
                (buffer as SecureStorage).preferences = owner as EncryptedPreferences
                (channel as ResultCallback).onSuccess(null)
            }
            else -> {
                Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", error)
                val callback = channel as StateHolder
                // The original error is kept as the cause of the new exception.
                callback.onError(Exception("Migration cancelled: Biometric authentication failed", error))
            }
        }
    }

    override fun onListen(listener: Sink) {
        state = listener;
    }

    /**
     * Closes the queue and hands every element still waiting in it to the undelivered-items handler.
     */
    fun handleError(cause: Throwable) {
        val batch = buffer as BufferDeque;
        val queue = channel as BufferedQueue;
        // When close reports false, nothing is drained or delivered.
        val closed = queue.close(cause, false);

        if (!closed)
            return;

        // Drains without suspending until tryReceive yields a FailedResult.
        while (true) {
            val item = queue.tryReceive();
            if (item is FailedResult)
                break;

            QueueResults.check(item);
            batch.addLast(item);
        }

        // Items that collect left in the deque because the consumer did not take them are
        // delivered together with the ones drained here.
        if (batch.isEmpty())
            return;
        // The list is a copy, so clearing the deque afterwards does not empty the list passed to
        // the callback.
        val undelivered = ArrayList(batch)

        (owner as Callback).accept(undelivered);

        batch.clear();
    }

    /**
     * Returns false exactly when trySend yields a FailedResult.
     */
    fun isActive(item: BatchItem): Boolean = (channel as BufferedQueue).trySend(item) !is FailedResult;

    companion object {
        /**
         * Receives queued elements and passes them in batches to the consumer; waits for new
         * elements whenever the consumer left the batch unchanged or emptied it.
         */
        @JvmStatic
        suspend fun collect(task: SecureTask) {
            val queue =
                task.channel as BufferedQueue;
            val batch = task.buffer as BufferDeque;

            try {
                while (true) {
                    // The first receive suspends until an item arrives; the inner loop then only
                    // takes what is already queued.
                    batch.addLast(queue.receive());
                    do {
                        var item = queue.tryReceive();
                        while (item !is FailedResult) {
                            QueueResults.check(item);
                            batch.addLast(item);
                            item = queue.tryReceive();
                        }

                        // sizeBeforeConsume is declared inside the do block, and Kotlin lets the
                        // while condition read it. If the deque holds 3 items and the consumer
                        // takes 2, the count becomes 1, so the loop drains again and re-consumes.
                        // If the consumer takes 0, the count stays 3, or if it takes all 3 the
                        // deque is empty, and in either case the outer loop waits in receive for
                        // new items.
                        val sizeBeforeConsume = batch.count;
                        val consumer = task.state as BatchConsumer;
                        consumer.consume(batch);
                    } while (sizeBeforeConsume != batch.count && !batch.isEmpty())
                }
            } catch (e: Throwable) {
                // Every throwable, cancellation included, first closes the queue and delivers the
                // pending items, and is then rethrown to the caller.
                task.handleError(e)
                throw e
            }
        }
    }
}
