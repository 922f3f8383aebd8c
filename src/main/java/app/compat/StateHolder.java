/*
 * Packs many unrelated roles into one final class: the public slots value, store, extra and helper
 * are read differently by each role, and kind records which constructor filled them. The roles are
 * a camera still-capture pipeline and its teardown, AES-GCM encryption with a key kept wrapped in
 * shared preferences, steps of a secure-storage algorithm migration, parser registries, builders
 * for AEAD and HMAC parameter objects, message-channel sending and handler registration, fragment
 * active and added bookkeeping, back-gesture dispatch, action-mode wrapping, emoji metadata
 * loading and span building. Each method casts the slots to the types its own constructor stored,
 * so calling it on an instance built for another role ends in a ClassCastException or
 * NullPointerException. Setters such as setIvSize or setKeySize write the same slots that the
 * build methods read, so every setter must run before the matching build call.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.window.BackEvent;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.NullCipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

/**
 * Multi-purpose state holder; {@link #kind} selects which role an instance plays.
 */
public final class StateHolder implements com.it_nomads.fluttersecurestorage.ciphers.StorageCipher, factory.InstanceFactory,
        securestorage.ResultCallback {
    /**
     * Role tag, set once by every constructor; onSuccess, onError, setKeySize and
     * setDefaultTagSize branch on it, and kind 12 takes a separate path in the two callbacks.
     */
    public final int kind;
    /**
     * First slot: for example the capture config, action-mode callback, channel name, AES key
     * size, span text or added-fragment list, depending on role.
     */
    public Object value;
    /**
     * Second slot: for example the capture node that close() reads back, the key-parser map, the
     * messenger, the IV size, the active-fragment map or the encrypting Cipher.
     */
    public Object store;
    /**
     * Third slot: for example the processing node, the SecureRandom for IVs, the message codec,
     * the tag size or the result callback of a migration.
     */
    public Object extra;
    /**
     * Fourth slot: for example the capture node input, the parameters-parser map, the AES key
     * spec, the task queue or the migration context.
     */
    public Object helper;

    /**
     * Builds and wires the still-capture pipeline (kind 11): value keeps the config, store the
     * capture node, extra the processing node and helper the node input that close() later tears
     * down.
     */
    public StateHolder(cameraconfig.ImageCaptureConfig config, Size size, CameraCharacteristics characteristics,
            boolean directReader) {
        kind = 11;
        // The pipeline must be built on the main thread, because the readers' image listeners
        // below are also delivered through the main-thread executor.
        MainThreads.checkMainThread();
        value = config;
        support.OptionUnpacker unpacker = (support.OptionUnpacker) config
                .retrieveOption(cameraconfig.UseCaseConfig.OPTION_UNPACKER, null);
        // Without an option unpacker the config's target name, or its toString when no name is
        // set, goes into the error message and construction stops here.
        if (unpacker == null) {
            androidx.lifecycle.v_2.g(config.retrieveOption(cameraoptions.TargetConfig.TARGET_NAME, config.toString()),
                    "Implementation is missing option unpacker for ");
            throw null;
        }
        capture.CaptureBuilder builder = new capture.CaptureBuilder();
        unpacker.unpack(config, builder);
        builder.build();
        // The capture node can be wired only once; the state check further down rejects a node
        // whose input or reader is already set.
        androidx.lifecycle.c1_2 captureNode = new androidx.lifecycle.c1_2(22, false);
        store = captureNode;
        executors.IoExecutor ioExecutor = CameraExecutors.ioExecutor();
        // Falls back to the shared IO executor when the config names none, so the requireNonNull
        // fails only if both are missing.
        Executor executor = (Executor) config.retrieveOption(cameraoptions.IoConfig.IO_EXECUTOR, ioExecutor);
        Objects.requireNonNull(executor);
        cameraconfig.Quirks deviceQuirks = devicequirks.DeviceQuirks.QUIRKS;
        imagepipeline.ProcessingNode processingNode = new imagepipeline.ProcessingNode();
        if (devicequirks.DeviceQuirks.QUIRKS.get(LowMemoryQuirk.class) != null) {
            new executors.LowMemoryExecutor(executor);
        }
        processingNode.quirks = deviceQuirks;
        // Stores the device quirks and caches whether the JPEG-metadata quirk is present, so later
        // processing need not look it up again.
        processingNode.hasIncorrectJpegMetadata = deviceQuirks.has(IncorrectJpegMetadataQuirk.class);
        extra = processingNode;
        ArrayList outputFormats = new ArrayList<>();
        // A nonzero output-format mode asks for two outputs, RAW_SENSOR and JPEG; the list
        // size of two is what turns on the secondary reader below.
        if (((Integer) config.retrieveOption(cameraconfig.ImageInputConfig.OUTPUT_FORMAT_MODE, Integer.valueOf(0)))
                .intValue() != 0) {
            outputFormats.add(Integer.valueOf(ImageFormat.RAW_SENSOR));
            outputFormats.add(Integer.valueOf(ImageFormat.JPEG));
        } else {
            // Single-output case: an explicit buffer format wins; otherwise input format JPEG_R or
            // RAW_SENSOR is kept and any other value, null included, becomes JPEG. For example, an
            // input format of YUV_420_888 gives JPEG.
            Integer bufferFormat = (Integer) config.retrieveOption(cameraconfig.ImageCaptureConfig.BUFFER_FORMAT, null);
            int format;
            if (bufferFormat != null) {
                format = bufferFormat;
            } else {
                Integer inputFormat = (Integer) config.retrieveOption(cameraconfig.ImageInputConfig.INPUT_FORMAT, null);
                format = inputFormat != null && inputFormat.intValue() == ImageFormat.JPEG_R ? ImageFormat.JPEG_R
                        : inputFormat != null && inputFormat.intValue() == ImageFormat.RAW_SENSOR ? ImageFormat.RAW_SENSOR
                        : ImageFormat.JPEG;
            }
            outputFormats.add(Integer.valueOf(format));
        }
        // The reader format comes from the config's input format, not from the output list, and it
        // is the format tagged on the surfaces created below.
        int readerFormat = config.getInputFormat();
        // A custom reader provider in the config is not handled here and stops construction.
        if (config.retrieveOption(cameraconfig.ImageCaptureConfig.READER_PROVIDER, null) != null) {
            androidx.lifecycle.v_2.b();
            throw null;
        }
        // The request and error edges get their listeners only at the end, after both readers and
        // their surfaces exist.
        edges.Edge requestEdge = new edges.Edge();
        edges.Edge errorEdge = new edges.Edge();
        imagepipeline.CaptureNodeIn nodeIn = new imagepipeline.CaptureNodeIn(size, readerFormat, outputFormats,
                directReader, requestEdge, errorEdge);
        helper = nodeIn;
        Checks.state("CaptureNode does not support recreation yet.",
                captureNode.i == null && captureNode.g == null);
        captureNode.i = nodeIn;
        imagepipeline.CaptureCallbacks callbacks = new imagepipeline.CaptureCallbacks();
        // True when two output formats were chosen; it decides whether a second reader and surface
        // are created.
        boolean hasSecondary = outputFormats.size() > 1;
        cameraconfig.ImageReaderProxy primaryReader;
        imagereader.MetadataImageReader secondaryReader;
        imagereader.NodeListener requestListener;
        // The non-direct path uses metadata readers whose capture callbacks are registered, so the
        // images can be paired with capture results.
        if (!directReader) {
            imagereader.MetadataImageReader reader;
            if (hasSecondary) {
                // In the dual case the primary reader is fixed to JPEG and the secondary to
                // RAW_SENSOR, whatever readerFormat says.
                reader = new imagereader.MetadataImageReader(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 4);
                primaryReader = reader;
                CaptureCallbackLists.register(callbacks, reader.cameraCaptureCallback);
                secondaryReader = new imagereader.MetadataImageReader(size.getWidth(), size.getHeight(),
                        ImageFormat.RAW_SENSOR, 4);
                CaptureCallbackLists.register(callbacks, secondaryReader.cameraCaptureCallback);
            } else {
                reader = new imagereader.MetadataImageReader(size.getWidth(), size.getHeight(), readerFormat, 4);
                primaryReader = reader;
                CaptureCallbackLists.register(callbacks, reader.cameraCaptureCallback);
                secondaryReader = null;
            }
            // The request listener mode depends on the reader path: 1 for metadata readers and 2
            // for the direct reader; the error edge uses mode 3.
            requestListener = new imagereader.NodeListener(captureNode, 1);
        } else {
            // The direct path builds a plain reader through ImageReaders, wraps it in an adapter,
            // registers no capture callbacks and never creates a secondary reader.
            imagereader.ReaderHandle handle = ImageReaders.create(size.getWidth(), size.getHeight(), readerFormat, 4);
            primaryReader = new adapters.ReaderAdapter(3, handle);
            requestListener = new imagereader.NodeListener(captureNode, 2);
            secondaryReader = null;
        }
        Surface surface = primaryReader.getSurface();
        Objects.requireNonNull(surface);
        // Guards against wiring a second primary surface onto the same node input.
        Checks.state("The surface is already set.", nodeIn.primarySurface == null);
        nodeIn.primarySurface = new imagereader.ImmediateSurface(surface, size, readerFormat);
        // The reader is wrapped for safe closing and kept on the capture node; close() releases it
        // only after its surface has terminated.
        captureNode.g = new imagereader.SafeCloseReader(primaryReader);
        primaryReader.setOnImageAvailableListener(new androidx.lifecycle.v_2(27, captureNode),
                CameraExecutors.mainThreadExecutor());
        // The secondary surface and reader are attached only when two formats were requested and a
        // metadata reader exists, so the direct path never gets one.
        if (hasSecondary && secondaryReader != null) {
            Surface secondarySurface = secondaryReader.getSurface();
            Checks.state("The secondary surface is already set.", nodeIn.secondarySurface == null);
            nodeIn.secondarySurface = new imagereader.ImmediateSurface(secondarySurface, size, readerFormat);
            captureNode.h_2 = new imagereader.SafeCloseReader(secondaryReader);
            secondaryReader.setOnImageAvailableListener(new androidx.lifecycle.v_2(27, captureNode),
                    CameraExecutors.mainThreadExecutor());
        }
        // The edges are connected last, so no request or error can reach the node before both
        // readers and surfaces are in place.
        requestEdge.listener = requestListener;
        errorEdge.listener = new imagereader.NodeListener(captureNode, 3);
    }

    /**
     * Action-mode bridge (kind 9): wraps the support action mode and menu before passing them to
     * the framework callback in value. Wrapped menus are cached in the helper map, keyed by the
     * original menu, so repeated calls for one menu reuse a single wrapper.
     */
    public boolean onCreateActionMode(actionmode.ActionModeBase mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) value;
        actionmode.ActionModeWrapper wrapper = getActionModeWrapper(mode);
        collection.ArrayMapLite menus = (collection.ArrayMapLite) helper;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new menuwrappers.MenuWrapper((Context) store, (menuwrappers.MenuBuilder) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu);
    }

    /**
     * Registry role (kind 19): key parsers are indexed by record class plus parser identifier in
     * the store map. Registering an equal parser again (equality checked both ways) does nothing;
     * a different parser for an index already taken is passed to v_2.w with an error message, and
     * the existing entry is kept.
     */
    public void registerKeyParser(registry.KeyParser parser) throws GeneralSecurityException {
        // Forces a NullPointerException for a null parser before any map access.
        parser.getClass();
        Class<registry.KeySerializationRecord> recordClass = registry.KeySerializationRecord.class;
        binary.ByteSequence identifier = parser.identifier;
        registry.ParserIndex index = new registry.ParserIndex(recordClass, identifier);
        HashMap parsers = (HashMap) this.store;
        if (parsers.containsKey(index)) {
            registry.KeyParser existing = (registry.KeyParser) parsers.get(index);
            if (existing.equals(parser) && parser.equals(existing)) {
                return;
            }
            androidx.lifecycle.v_2.w(index, "Attempt to register non-equal parser for already existing object of type: ");
            return;
        }
        parsers.put(index, parser);
    }

    /**
     * Same duplicate rules as registerKeyParser, but for parameters parsers, indexed under
     * TypedRecord and kept in the helper map.
     */
    public void registerParametersParser(registry.ParametersParser parser) throws GeneralSecurityException {
        parser.getClass();
        Class<registry.TypedRecord> recordClass = registry.TypedRecord.class;
        binary.ByteSequence identifier = parser.identifier;
        registry.ParserIndex index = new registry.ParserIndex(recordClass, identifier);
        HashMap parsers = (HashMap) helper;
        if (parsers.containsKey(index)) {
            registry.ParametersParser existing = (registry.ParametersParser) parsers.get(index);
            if (existing.equals(parser) && parser.equals(existing)) {
                return;
            }
            androidx.lifecycle.v_2.w(index, "Attempt to register non-equal parser for already existing object of type: ");
            return;
        }
        parsers.put(index, parser);
    }

    /**
     * Channel role (kind 4): encodes the message with the codec in extra and sends it under the
     * channel name in value; a null reply sends no reply adapter, so any answer is not delivered
     * back.
     */
    public void send(Serializable message, e6.ReplyListener reply) {
        ((i.Messenger) store).send((String) value, ((e6.PayloadCodec) extra).encode(message),
                reply == null ? null : new messaging.ReplyAdapter(0, this, reply));
    }

    /**
     * Puts the default IV size of 12 bytes into store, the slot buildAeadParameters and
     * buildCipherParameters read.
     */
    public void setDefaultIvSize() {
        store = 12;
    }

    public void setIvSize(int ivSize) throws GeneralSecurityException {
        // Only 12 and 16 pass; for example, 8 throws before store is touched, so an earlier valid
        // size stays in place.
        if (ivSize != 12 && ivSize != 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                    Integer.valueOf(ivSize)));
        }
        store = ivSize;
    }

    /**
     * For every kind only 16, 24 or 32 bytes are accepted and stored in value; for example, 20
     * throws and leaves value unchanged.
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        switch (kind) {
            case 15:
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            Integer.valueOf(keySize)));
                }
                value = keySize;
                return;
            default:
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            Integer.valueOf(keySize)));
                }
                value = keySize;
                return;
        }
    }

    /**
     * Registers a handler for the channel name in value; a null handler passes null and so clears
     * the registration. A non-null handler is wrapped in a tag-20 PlatformChannelAdapter together
     * with this holder, and when helper holds a task queue the registration goes onto that queue.
     */
    public void setMessageHandler(e6.IncomingMessageHandler handler) {
        String channelName = (String) value;
        plugins.MultiHandle taskQueue = (plugins.MultiHandle) helper;
        i.Messenger messenger = (i.Messenger) this.store;
        if (taskQueue != null) {
            messenger.setMessageHandlerOnQueue(channelName,
                    handler != null ? new app.platform.PlatformChannelAdapter(20, this, handler) : null, taskQueue);
            return;
        }
        messenger.setMessageHandler(channelName, handler != null ? new app.platform.PlatformChannelAdapter(20, this, handler) : null);
    }

    /**
     * A non-null bundle replaces any entry under key and the previous bundle is returned; a null
     * bundle removes the key and returns what was removed, or null.
     */
    public Bundle setSavedState(String key, Bundle bundle) {
        HashMap states = (HashMap) extra;
        if (bundle != null) {
            return (Bundle) states.put(key, bundle);
        }
        return (Bundle) states.remove(key);
    }

    /**
     * Puts the default tag size of 16 bytes into extra for every kind.
     */
    public void setDefaultTagSize() {
        switch (kind) {
            case 15:
                extra = 16;
                return;
            default:
                extra = 16;
                return;
        }
    }

    /**
     * Kind 12 continues a migration after a second biometric prompt succeeds, and every other kind
     * reports the end of a migration. The kind-12 steps run in a fixed order: build the new
     * cipher, re-encrypt the data, delete the backup, update the markers, delete the old key, swap
     * in the cipher. Any exception before the swap goes to the callback's onError, and the backup
     * survives when encryption fails.
     */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 12:
                {
                    com.it_nomads.fluttersecurestorage.ciphers.e_2.x(result);
                    HashMap pending = (HashMap) this.store;
                    securestorage.MigrationContext migration = (securestorage.MigrationContext) helper;
                    StateHolder callback = migration.callback;
                    securestorage.SecureStorage storage = migration.storage;
                    try {
                        Log.d("FlutterSecureStorage", "Step 4/8: Initializing current biometric cipher...");
                        io.flutter.plugin.platform.k_2 platformHandle = migration.platformHandle;
                        SharedPreferences preferences = migration.preferences;
                        Context appContext = storage.context;
                        // The new cipher comes from the storage's factory, built around the Cipher
                        // in value, which the second authentication unlocked.
                        com.it_nomads.fluttersecurestorage.ciphers.StorageCipher newCipher = storage.cipherFactory
                                .createCipher(storage.context, (Cipher) value);
                        // With nothing pending, no data is re-encrypted, yet the backup is still
                        // deleted and the markers are still updated.
                        if (pending.isEmpty()) {
                            Log.i("FlutterSecureStorage", "Step 5/8: No data to encrypt, skipping...");
                        } else {
                            Log.d("FlutterSecureStorage",
                                    "Step 5/8: Encrypting all data with current biometric cipher...");
                            securestorage.SecureStorage.encryptAll(pending, preferences, newCipher);
                        }
                        Log.d("FlutterSecureStorage", "Step 6/8: Deleting backup after successful re-encryption...");
                        // The backup is deleted only after encryptAll has returned, so a failed
                        // re-encryption still leaves a backup behind.
                        BackupStore.deleteBackup(preferences, migration.backup, platformHandle,
                                storage.options.storageName);
                        Log.d("FlutterSecureStorage", "Step 7/8: Updating algorithm markers to current...");
                        storage.updateAlgorithmMarkers(platformHandle);
                        Log.d("FlutterSecureStorage",
                                "Step 8/8: Deleting old biometric AES key from Android KeyStore...");
                        // Deleting the old key is best effort: a failure is logged as a warning
                        // and the migration still completes.
                        if (storage.cipherFactory.supportsKeyDeletion()) {
                            try {
                                storage.cipherFactory.keyManager(appContext).deleteKey();
                                ((com.it_nomads.fluttersecurestorage.ciphers.StorageCipher) extra).deleteKey(appContext);
                                Log.d("FlutterSecureStorage", "Old key deleted from KeyStore");
                            } catch (Exception e) {
                                Log.w("FlutterSecureStorage", "Failed to delete old key from KeyStore (may not exist)",
                                        e);
                            }
                        }
                        // The storage switches to the new cipher only after every earlier step has
                        // succeeded.
                        storage.currentCipher = newCipher;
                        Log.i("FlutterSecureStorage",
                                "Biometric\u2192Biometric migration WITH BACKUP completed! Data now uses new biometric cipher.");
                        Log.i("FlutterSecureStorage",
                                "Migrated " + pending.size() + " data items with new biometric algorithm.");
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e);
                        callback.onError(e);
                    }
                    return;
                }
            default:
                {
                    // Kind 13: the migration finished, so the migration state kept for the
                    // platform handle in store is cleared before the callback in extra is told of
                    // success.
                    Void unused = (Void) result;
                    Log.i("FlutterSecureStorage", "Data migration completed successfully!");
                    securestorage.SecureStorage.finishMigration((io.flutter.plugin.platform.k_2) this.store);
                    ((securestorage.ResultCallback) extra).onSuccess(null);
                    return;
                }
        }
    }

    /** Encrypts with AES-GCM; the result is the 12-byte IV followed by the ciphertext. */
    @Override
    public byte[] encrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // Every call draws a fresh 12-byte IV from the SecureRandom in extra; a 128-bit tag is
        // used, with the AES key in helper. For example, a
        // 5-byte input yields 21 bytes from doFinal (ciphertext plus 16-byte tag), so 33 bytes are
        // returned.
        byte[] iv = new byte[12];
        ((SecureRandom) extra).nextBytes(iv);
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        Cipher cipher = (Cipher) this.store;
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) helper, spec);
        byte[] encrypted = cipher.doFinal(input);
        byte[] output = new byte[encrypted.length + 12];
        System.arraycopy(iv, 0, output, 0, 12);
        System.arraycopy(encrypted, 0, output, 12, encrypted.length);
        return output;
    }

    /**
     * Removes the wrapped key entry from the preferences named in value; apply writes in the
     * background, and the kind-1 constructor creates a new key once the entry is gone.
     */
    @Override
    public void deleteKey(Context context) {
        context.getSharedPreferences((String) value, Context.MODE_PRIVATE).edit()
                .remove("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK").apply();
    }

    /** Decrypts input laid out as a 12-byte IV followed by the AES-GCM ciphertext. */
    @Override
    public byte[] decrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        // Splits off the 12-byte IV that encrypt wrote at the front; input shorter than 12 bytes makes
        // arraycopy throw. For example, 33 bytes give a 21-byte ciphertext with tag and a 5-byte
        // plaintext, and a tag mismatch makes doFinal throw.
        byte[] iv = new byte[12];
        System.arraycopy(input, 0, iv, 0, 12);
        int length = input.length - 12;
        byte[] encrypted = new byte[length];
        System.arraycopy(input, 12, encrypted, 0, length);
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        Cipher cipher = (Cipher) this.store;
        // The same Cipher object in store is initialised again on every call, so encrypt and
        // decrypt must not run on it at the same time.
        cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) helper, spec);
        return cipher.doFinal(encrypted);
    }

    /**
     * Fragment-store role: value is the added list. The add takes the list's lock because
     * getAddedFragments copies under that same lock; a fragment already present goes to v_2.s with
     * a message and its added flag is left as it was.
     */
    public void addFragment(d2.FragmentNode fragment) {
        if (!((ArrayList) value).contains(fragment)) {
            synchronized ((ArrayList) value) {
                ((ArrayList) value).add(fragment);
            }
            fragment.added = true;
            return;
        }
        androidx.lifecycle.v_2.s(fragment, "Fragment already added: ");
    }

    /**
     * The helper set drops duplicates, so only a source not yet present is handed to the
     * dispatcher, at priority -1.
     */
    public void addCallback(back.BackInputSource source) {
        if (((LinkedHashSet) helper).add(source)) {
            ((back.BackDispatcher) store).addInput(this, source, -1);
        }
    }

    public void addCallbackWithPriority(back.BackInputHandler handler, int priority) {
        // Only priorities 0 and 1 are accepted; any other value goes to v_2.d with a message and
        // nothing is registered.
        if (priority != 1 && priority != 0) {
            androidx.lifecycle.v_2.d(support.Strings.append("Unsupported priority value: ", priority));
            return;
        }
        if (((LinkedHashSet) helper).add(handler)) {
            ((back.BackDispatcher) store).addInput(this, handler, priority);
        }
    }

    /**
     * Factory role: resolves the four providers on every call and returns a new kind-6 holder with
     * the executor, the backend, the work scheduler and the event store, in that order.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((inject.ValueSource) value).get();
        scheduling.Scheduler backend = (scheduling.Scheduler) ((inject.ValueSource) store).get();
        androidx.lifecycle.c1_2 workScheduler = (androidx.lifecycle.c1_2) ((androidx.lifecycle.c1_2) extra).get();
        scheduling.Scheduler eventStore = (scheduling.Scheduler) ((inject.ValueSource) helper).get();
        return new StateHolder(executor, backend, workScheduler, eventStore, 6);
    }

    /**
     * Builds the accessibility text: it returns null when the text in value is null, then applies
     * the per-range spans from extra, then a URL span and a locale span over the whole text.
     */
    public SpannableString toSpannable() {
        if (value == null) {
            return null;
        }
        SpannableString string = new SpannableString((String) value);
        List spans = (List) extra;
        if (spans != null) {
            for (io.flutter.view.StringAttribute span : (List<io.flutter.view.StringAttribute>) spans) {
                // Ordinal 0 adds a verbatim TTS span and ordinal 1 a locale span from the span's
                // language tag, both over the span's own start and end; all other ordinals are
                // skipped.
                int ordinal = span.type.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        continue;
                    }
                    Locale locale = Locale.forLanguageTag(((io.flutter.view.LocaleStringAttribute) span).locale);
                    string.setSpan(new LocaleSpan(locale), span.start, span.end, 0);
                    continue;
                }
                string.setSpan(new TtsSpan.Builder<>("android.type.verbatim").build(), span.start, span.end, 0);
            }
        }
        String url = (String) helper;
        // An empty or null URL in helper adds no link; otherwise the link covers the full text,
        // from 0 to its length.
        if (url != null && !url.isEmpty()) {
            string.setSpan(new URLSpan(url), 0, ((String) value).length(), 0);
        }
        String language = (String) this.store;
        if (language != null && !language.isEmpty()) {
            Locale locale = Locale.forLanguageTag(language);
            string.setSpan(new LocaleSpan(locale), 0, ((String) value).length(), 0);
        }
        return string;
    }

    /**
     * Builds a CTR-HMAC key only after checking, in order, that parameters exist, that both keys
     * are present, that each key's byte length matches the size in the parameters, and that an ID
     * is given exactly when the parameters require one. Each failure is reported through
     * Failures.fail and returns null.
     */
    public aead.CtrHmacKey buildCtrHmacKey() {
        aead.CtrHmacParameters parameters = (aead.CtrHmacParameters) value;
        if (parameters != null) {
            secret.KeyMaterial aesKey = (secret.KeyMaterial) this.store;
            if (aesKey != null) {
                secret.KeyMaterial hmacKey = (secret.KeyMaterial) extra;
                if (hmacKey != null) {
                    // For example, parameters with AES key size 16 and a 32-byte AES key report an
                    // AES key size mismatch.
                    if (parameters.aesKeySize == ((binary.ByteSequence) aesKey.bytes).data.length) {
                        if (parameters.hmacKeySize == ((binary.ByteSequence) hmacKey.bytes).data.length) {
                            if (parameters.hasIdRequirement() && helper == null) {
                                errors.Failures.fail("Cannot create key without ID requirement with parameters with ID requirement");
                                return null;
                            }
                            if (!parameters.hasIdRequirement() && helper != null) {
                                errors.Failures.fail("Cannot create key with ID requirement with parameters without ID requirement");
                                return null;
                            }
                            aead.VariantKind variant = parameters.variant;
                            binary.ByteSequence outputPrefix;
                            // NO_PREFIX uses the empty prefix; LEGACY and STANDARD each build
                            // their own prefix from the ID in helper; any other variant is
                            // reported as unknown.
                            if (variant == aead.VariantKind.NO_PREFIX) {
                                outputPrefix = registry.OutputPrefixes.EMPTY;
                            } else if (variant == aead.VariantKind.LEGACY) {
                                outputPrefix = registry.OutputPrefixes.legacyPrefix((Integer) helper);
                            } else {
                                if (variant != aead.VariantKind.STANDARD) {
                                    androidx.lifecycle.v_2.g(variant,
                                            "Unknown AesCtrHmacAeadParameters.Variant: ");
                                    return null;
                                }
                                outputPrefix = registry.OutputPrefixes.prefix((Integer) helper);
                            }
                            return new aead.CtrHmacKey(parameters, aesKey, hmacKey, outputPrefix, (Integer) helper);
                        }
                        errors.Failures.fail("HMAC key size mismatch");
                        return null;
                    }
                    errors.Failures.fail("AES key size mismatch");
                    return null;
                }
            }
            // Reached when either the AES key in store or the HMAC key in extra is null.
            errors.Failures.fail("Cannot build without key material");
        } else {
            errors.Failures.fail("Cannot build without parameters");
        }
        return null;
    }

    /**
     * Reads the key size from value, the IV size from store, the variant from helper and the tag
     * size from extra; the first missing one, checked in that order, is reported and null is
     * returned.
     */
    public aead.AeadParameters buildAeadParameters() {
        Integer keySize = (Integer) value;
        if (keySize != null) {
            if (store != null) {
                if (helper != null) {
                    if (extra != null) {
                        return new aead.AeadParameters(keySize, (Integer) store, (Integer) extra,
                                (aead.VariantKind) helper);
                    }
                    errors.Failures.fail("Tag size is not set");
                } else {
                    errors.Failures.fail("Variant is not set");
                }
            } else {
                errors.Failures.fail("IV size is not set");
            }
        } else {
            errors.Failures.fail("Key size is not set");
        }
        return null;
    }

    /**
     * Same slots as buildAeadParameters, but the variant is checked before the IV size, so with
     * both missing the variant is reported.
     */
    public aead.CipherParameters buildCipherParameters() {
        Integer keySize = (Integer) value;
        if (keySize != null) {
            if (helper != null) {
                if (store != null) {
                    if (extra != null) {
                        return new aead.CipherParameters(keySize, (Integer) store, (Integer) extra,
                                (aead.VariantKind) helper);
                    }
                    errors.Failures.fail("Tag size is not set");
                } else {
                    errors.Failures.fail("IV size is not set");
                }
            } else {
                errors.Failures.fail("Variant is not set");
            }
        } else {
            errors.Failures.fail("Key size is not set");
        }
        return null;
    }

    /**
     * Checks that all four fields are set, then the sizes: the key must be at least 16 bytes, and
     * the tag at least 10 bytes and no longer than the digest, 20 bytes for SHA1, 28 for SHA224,
     * 32 for SHA256, 48 for SHA384 and 64 for SHA512. For example, a 33-byte tag with SHA256
     * throws, while 32 bytes pass.
     */
    public mac.HmacParameters buildHmacParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) value;
        if (keySize != null) {
            if (store != null) {
                if (extra != null) {
                    if (helper != null) {
                        if (keySize.intValue() < 16) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes",
                                    keySize));
                        }
                        Integer tagSize = (Integer) this.store;
                        int tagBytes = tagSize;
                        mac.HashType hashType = (mac.HashType) extra;
                        if (tagBytes < 10) {
                            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes",
                                    tagSize));
                        }
                        if (hashType == mac.HashType.SHA1) {
                            if (tagBytes > 20) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1",
                                        tagSize));
                            }
                        } else if (hashType == mac.HashType.SHA224) {
                            if (tagBytes > 28) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224",
                                        tagSize));
                            }
                        } else if (hashType == mac.HashType.SHA256) {
                            if (tagBytes > 32) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256",
                                        tagSize));
                            }
                        } else if (hashType == mac.HashType.SHA384) {
                            if (tagBytes > 48) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384",
                                        tagSize));
                            }
                        } else {
                            // A hash type outside the five handled ones is reported and null is
                            // returned instead of throwing.
                            if (hashType != mac.HashType.SHA512) {
                                errors.Failures.fail("unknown hash type; must be SHA256, SHA384 or SHA512");
                                return null;
                            }
                            if (tagBytes > 64) {
                                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512",
                                        tagSize));
                            }
                        }
                        return new mac.HmacParameters(keySize, tagSize, (mac.Variant) helper, hashType);
                    }
                    errors.Failures.fail("variant is not set");
                    return null;
                }
                errors.Failures.fail("hash type is not set");
                return null;
            }
            errors.Failures.fail("tag size is not set");
            return null;
        }
        errors.Failures.fail("key size is not set");
        return null;
    }

    /** Closes the pipeline's surfaces and releases each reader once its surface has terminated. */
    public void close() {
        // Main-thread only, and it needs the node input and primary reader set by the capture
        // constructor; requireNonNull throws if the node was never wired.
        MainThreads.checkMainThread();
        androidx.lifecycle.c1_2 captureNode = (androidx.lifecycle.c1_2) this.store;
        captureNode.getClass();
        MainThreads.checkMainThread();
        imagepipeline.CaptureNodeIn nodeIn = (imagepipeline.CaptureNodeIn) captureNode.i;
        Objects.requireNonNull(nodeIn);
        imagereader.SafeCloseReader primaryReader = (imagereader.SafeCloseReader) captureNode.g;
        Objects.requireNonNull(primaryReader);
        imagereader.SafeCloseReader secondaryReader = (imagereader.SafeCloseReader) captureNode.h_2;
        cameraconfig.DeferrableSurface primarySurface = nodeIn.primarySurface;
        Objects.requireNonNull(primarySurface);
        primarySurface.close();
        // The termination future is wrapped so it cannot be cancelled, so the reader is always
        // closed, on the main thread, once its surface has really terminated, and not while a
        // frame may still be in flight.
        concurrent.ListenableResult termination = futures.FutureUtils.nonCancellable(primarySurface.terminationFuture);
        imagepipeline.ReaderCloser closer = new imagepipeline.ReaderCloser(primaryReader, 0);
        termination.addListener(CameraExecutors.mainThreadExecutor(), closer);
        cameraconfig.DeferrableSurface postviewSurface = nodeIn.postviewSurface;
        // A postview surface, when present, is closed too; its closer has no reader to release.
        if (postviewSurface != null) {
            postviewSurface.close();
            concurrent.ListenableResult postviewTermination = futures.FutureUtils
                    .nonCancellable(postviewSurface.terminationFuture);
            imagepipeline.ReaderCloser postviewCloser = new imagepipeline.ReaderCloser(null, 1);
            postviewTermination.addListener(CameraExecutors.mainThreadExecutor(), postviewCloser);
        }
        // The secondary surface exists only in the two-format case, so it is checked and released
        // only then.
        if (nodeIn.outputFormats.size() > 1) {
            cameraconfig.DeferrableSurface secondarySurface = nodeIn.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                concurrent.ListenableResult secondaryTermination = futures.FutureUtils
                        .nonCancellable(secondarySurface.terminationFuture);
                imagepipeline.ReaderCloser secondaryCloser = new imagepipeline.ReaderCloser(secondaryReader, 2);
                secondaryTermination.addListener(CameraExecutors.mainThreadExecutor(), secondaryCloser);
            }
        }
        ((imagepipeline.ProcessingNode) extra).getClass();
    }

    /**
     * Back-dispatch role: acts only while the dispatcher is idle (state 0). It picks the callback
     * for priority -1, marks a gesture as in progress and records its source; the start is
     * forwarded only when an event is given.
     */
    public void dispatchBackStarted(back.BackInputSource source, back.BackEventInfo event) {
        back.BackDispatcher dispatcher = (back.BackDispatcher) this.store;
        dispatcher.getClass();
        if (dispatcher.state == 0) {
            activity.BackCallbackHolder callback = dispatcher.findCallback(-1);
            dispatcher.activeCallback = callback;
            dispatcher.state = -1;
            dispatcher.activeSource = source;
            if (event != null) {
                if (callback != null) {
                    embedding.BackHandler handler = callback.handler;
                    activity.BackEventCompat eventCompat = new activity.BackEventCompat(event);
                    // Handler kind 0 sends startBackGesture to the Flutter engine over its method
                    // channel, or logs a warning if no engine is attached yet; kind 2 runs the
                    // fragment manager's pending operations first, then queues a back-start
                    // operation; other kinds do nothing.
                    switch (handler.kind) {
                        case 0:
                            {
                                embedding.FlutterHost host = (embedding.FlutterHost) handler.target;
                                if (host.shouldDispatch("startBackGesture")) {
                                    embedding.ActivityDelegate delegate = host.delegate;
                                    BackEvent backEvent = eventCompat.toBackEvent();
                                    delegate.ensureAlive();
                                    engine.EngineHandle engineHandle = delegate.engine;
                                    if (engineHandle != null) {
                                        engineHandle.backGestureChannel.methodChannel.invokeMethod("startBackGesture",
                                                channels.BackEventArgs.fromEvent(backEvent), null);
                                        break;
                                    }
                                    Log.w("FlutterActivityAndFragmentDelegate",
                                            "Invoked startBackGesture() before FlutterFragment was attached to an Activity.");
                                }
                                break;
                            }
                        case 2:
                            {
                                d2.FragmentRegistry manager = (d2.FragmentRegistry) handler.target;
                                if (d2.FragmentRegistry.isLoggingEnabled(Log.DEBUG)) {
                                    Log.d("FragmentManager",
                                            "handleOnBackStarted. PREDICTIVE_BACK = true fragment manager " + manager);
                                }
                                manager.executePendingOps();
                                manager.enqueue(new fragments.BackStartOp(manager), false);
                                break;
                            }
                        default:
                            break;
                    }
                }
                // The event is published to the event flow even when no callback was found.
                flows.MutableState eventFlow = dispatcher.eventFlow;
                back.BackEventState eventState = new back.BackEventState(event);
                eventFlow.getClass();
                eventFlow.updateState(null, eventState);
            }
        }
    }

    /**
     * Returns null both when who was never active and when makeInactive has set its slot to null.
     */
    public d2.FragmentNode findActiveFragment(String who) {
        fragments.StateManager manager = (fragments.StateManager) ((HashMap) store).get(who);
        if (manager != null) {
            return manager.fragment;
        }
        return null;
    }

    /**
     * Checks each active fragment itself first, then searches its child fragment store
     * recursively; the first match wins, and map iteration order decides which one that is.
     */
    public d2.FragmentNode findFragmentByWho(String who) {
        for (fragments.StateManager manager : (Collection<fragments.StateManager>) ((HashMap) store).values()) {
            if (manager != null) {
                d2.FragmentNode fragment = manager.fragment;
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childManager.fragmentStore.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Kind 12 wraps the failure of the second biometric prompt as a cancellation for the
     * migration's callback. Other kinds handle a failed migration: with resetOnError all data is
     * deleted through the same callback and the migration state is cleared; otherwise the callback
     * receives an error that quotes the algorithm change held in value.
     */
    @Override
    public void onError(Exception e) {
        switch (kind) {
            case 12:
                {
                    Log.e("FlutterSecureStorage", "Second biometric authentication failed for migration", e);
                    ((securestorage.MigrationContext) helper).callback
                            .onError(new Exception("Migration cancelled: Second biometric authentication failed", e));
                    return;
                }
            default:
                {
                    securestorage.ResultCallback callback = (securestorage.ResultCallback) extra;
                    io.flutter.plugin.platform.k_2 platformHandle = (io.flutter.plugin.platform.k_2) this.store;
                    Log.e("FlutterSecureStorage", "Data migration failed: " + e.getMessage(), e);
                    securestorage.SecureStorage storage = (securestorage.SecureStorage) helper;
                    if (storage.options.resetOnError) {
                        Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...");
                        storage.deleteAll(platformHandle, callback);
                        securestorage.SecureStorage.finishMigration(platformHandle);
                    } else {
                        Log.e("FlutterSecureStorage",
                                "Set resetOnError=true to automatically delete data after migration failure.");
                        String message = support.Strings.wrap("Migration failed after algorithm change (", (String) value,
                                "). Enable resetOnError=true or call deleteAll().");
                        callback.onError(new Exception(message, e));
                    }
                    return;
                }
        }
    }

    /**
     * Linear scan by reference identity with the support mode; when none matches, a new wrapper is
     * created and kept in extra, so later calls for the same mode return the same wrapper.
     */
    public actionmode.ActionModeWrapper getActionModeWrapper(actionmode.ActionModeBase mode) {
        ArrayList wrappers = (ArrayList) extra;
        int size = wrappers.size();
        for (int index = 0; index < size; index++) {
            actionmode.ActionModeWrapper wrapper = (actionmode.ActionModeWrapper) wrappers.get(index);
            if (wrapper != null && wrapper.wrapped == mode) {
                return wrapper;
            }
        }
        actionmode.ActionModeWrapper created = new actionmode.ActionModeWrapper((Context) store, mode);
        wrappers.add(created);
        return created;
    }

    /**
     * Leaves out the null slots that makeInactive leaves behind.
     */
    public ArrayList getActiveStateManagers() {
        ArrayList list = new ArrayList<>();
        for (fragments.StateManager manager : (Collection<fragments.StateManager>) ((HashMap) store).values()) {
            if (manager != null) {
                list.add(manager);
            }
        }
        return list;
    }

    /**
     * Keeps a null entry for every cleared slot, so the list is as long as the active map.
     */
    public ArrayList getActiveFragments() {
        ArrayList list = new ArrayList<>();
        for (fragments.StateManager manager : (Collection<fragments.StateManager>) ((HashMap) store).values()) {
            if (manager != null) {
                list.add(manager.fragment);
                continue;
            }
            list.add(null);
        }
        return list;
    }

    /**
     * An empty added list returns the shared immutable empty list; otherwise it returns a snapshot
     * copied under the list's lock, so callers may iterate while fragments are being added.
     */
    public List getAddedFragments() {
        if (((ArrayList) value).isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        synchronized ((ArrayList) value) {
            return new ArrayList<>((ArrayList) value);
        }
    }

    /**
     * Points into the app's private "lib" directory under the platform library name, which is
     * "libflutter.so" on Android.
     */
    public File getLibraryFile(Context context) {
        ((plugins.MultiHandle) store).getClass();
        String libraryName = System.mapLibraryName("flutter");
        return new File(context.getDir("lib", Context.MODE_PRIVATE), libraryName);
    }

    public void logFormatted(String format, Object... args) {
        // Formats with Locale.US so that numbers do not depend on the device locale; when helper
        // is null the message is formatted but then dropped.
        String message = String.format(Locale.US, format, args);
        if (helper != null) {
            FlutterJNI.a(message);
        }
    }

    /**
     * The first manager registered under a who stays; a later one for the same who is ignored
     * while the slot is non-null.
     */
    public void makeActive(fragments.StateManager manager) {
        d2.FragmentNode fragment = manager.fragment;
        String who = fragment.who;
        HashMap active = (HashMap) this.store;
        if (active.get(who) != null) {
            return;
        }
        active.put(fragment.who, manager);
        if (d2.FragmentRegistry.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * A retaining fragment is removed from the retained state in helper first. The slot is set to
     * null rather than removed, and only when it still points to this manager, so a newer manager
     * for the same who is not cleared.
     */
    public void makeInactive(fragments.StateManager manager) {
        HashMap active = (HashMap) this.store;
        d2.FragmentNode fragment = manager.fragment;
        if (fragment.retaining) {
            ((fragments.RetainedState) helper).removeRetained(fragment);
        }
        if (active.get(fragment.who) == manager && active.put(fragment.who, null) != null
                && d2.FragmentRegistry.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Each click wraps the item anew, unlike menus, which are cached.
     */
    public boolean onActionItemClicked(actionmode.ActionModeBase mode, MenuItem item) {
        return ((ActionMode.Callback) value).onActionItemClicked(getActionModeWrapper(mode),
                new menuwrappers.MenuItemWrapper((Context) store, (menuitem.SupportMenuItem) item));
    }

    /**
     * Fills the slots exactly as given; get() uses it to build kind-6 holders.
     */
    public StateHolder(Object value, Object store, Object extra, Object helper, int kind) {
        this.kind = kind;
        this.value = value;
        this.store = store;
        this.extra = extra;
        this.helper = helper;
    }

    /** Loads the wrapped AES key from preferences, or creates, wraps and stores a new one. */
    public StateHolder(Context context, Cipher cipher, securestorage.KeyStoreConfig config)
            throws NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Kind 1: value gets the preferences name, extra the SecureRandom used for IVs, helper the
        // AES key and store the Cipher that encrypt and decrypt use.
        kind = 1;
        String preferencesName = config.getPreferencesName();
        value = preferencesName;
        SecureRandom random = new SecureRandom();
        extra = random;
        // The given cipher only unwraps or wraps the stored key; when none is given, a NullCipher
        // stands in and the key is stored unwrapped.
        if (cipher == null) {
            cipher = new NullCipher();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                null);
        SecretKeySpec spec;
        if (string != null) {
            // An existing entry is Base64-decoded and unwrapped into the AES key.
            byte[] keyBytes = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
            spec = new SecretKeySpec(keyBytes, "AES");
        } else {
            // With no stored entry, 32 random bytes give an AES-256 key; it is wrapped,
            // Base64-encoded and written with apply, which saves in the background.
            byte[] keyBytes = new byte[32];
            random.nextBytes(keyBytes);
            spec = new SecretKeySpec(keyBytes, "AES");
            byte[] wrappedKey = cipher.doFinal(keyBytes);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                    Base64.encodeToString(wrappedKey, Base64.DEFAULT));
            editor.apply();
        }
        helper = spec;
        // Encryption gets its own Cipher instance, separate from the wrapping cipher.
        store = Cipher.getInstance("AES/GCM/NoPadding");
    }

    /**
     * Kind 19 gets four empty registry maps; kind 22 gets a set and two MultiHandles, built with
     * 27 and 26; any other kind gets the fragment-store layout, an added list in value, an active
     * map in store and a saved-state map in extra, with helper left null.
     */
    public StateHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                value = new HashMap<>();
                store = new HashMap<>();
                extra = new HashMap<>();
                helper = new HashMap<>();
                return;
            case 22:
                {
                    plugins.MultiHandle primaryHandle = new plugins.MultiHandle(27);
                    plugins.MultiHandle secondaryHandle = new plugins.MultiHandle(26);
                    value = new HashSet<>();
                    store = primaryHandle;
                    extra = secondaryHandle;
                    return;
                }
            default:
                value = new ArrayList<>();
                store = new HashMap<>();
                extra = new HashMap<>();
                return;
        }
    }

    /**
     * Copies each of the registry's four maps, so parsers registered here do not change the maps
     * of parserRegistry.
     */
    public StateHolder(registry.ParserRegistry parserRegistry) {
        kind = 19;
        value = new HashMap<>(parserRegistry.keySerializers);
        store = new HashMap<>(parserRegistry.keyParsers);
        extra = new HashMap<>(parserRegistry.parametersSerializers);
        helper = new HashMap<>(parserRegistry.parametersParsers);
    }

    /**
     * Kind 8: store is a new dispatcher, and the helper set is the one addCallback and
     * addCallbackWithPriority use to reject duplicates.
     */
    public StateHolder(activity.BackOwner owner) {
        kind = 8;
        value = owner;
        store = new back.BackDispatcher();
        extra = new LinkedHashSet<>();
        helper = new LinkedHashSet<>();
    }

    public StateHolder(i.Messenger messenger, String channelName, e6.PayloadCodec codec,
            plugins.MultiHandle taskQueue) {
        // Kind 4: send and setMessageHandler read the messenger from store, the name from value,
        // the codec from extra and the optional task queue from helper.
        kind = 4;
        this.store = messenger;
        value = channelName;
        extra = codec;
        helper = taskQueue;
    }

    public StateHolder(cameraconfig.CameraSource source, support.Dependency dependency, support.Settings settings,
            io.flutter.plugin.platform.k_2 platformHandle) {
        // Each getClass call throws at once on a null argument, before any slot is filled.
        kind = 5;
        source.getClass();
        dependency.getClass();
        settings.getClass();
        platformHandle.getClass();
        value = source;
        this.store = dependency;
        extra = settings;
        helper = platformHandle;
    }

    public StateHolder(Typeface typeface, emojimetadata.MetadataList metadataList) {
        // Kind 23: the typeface goes to helper, the metadata to value and a root trie node, built
        // with 1024, to extra; store receives two chars per metadata entry.
        kind = 23;
        helper = typeface;
        value = metadataList;
        extra = new emoji.TrieNode(1024);
        // Length of the metadata vector stored at field offset 6.
        int listOffset = metadataList.offset(6);
        int count;
        // A field offset of 0 means the field is absent and the count is 0. Otherwise the vector's
        // position is read relative to where it is referenced, and the vector's first int is its
        // length; for example, 3 entries give a char array of 6.
        if (listOffset != 0) {
            int vectorStart = listOffset + metadataList.position;
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(vectorStart) + vectorStart;
            count = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            count = 0;
        }
        store = new char[count * 2];
        int entriesOffset = metadataList.offset(6);
        int entryCount;
        if (entriesOffset != 0) {
            int vectorStart = entriesOffset + metadataList.position;
            int vectorPosition = ((ByteBuffer) metadataList.buffer).getInt(vectorStart) + vectorStart;
            entryCount = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition);
        } else {
            entryCount = 0;
        }
        for (int index = 0; index < entryCount; index++) {
            emoji.EmojiEntry entry = new emoji.EmojiEntry(this, index);
            flatbuffers.MetadataItem item = entry.table();
            int idOffset = item.offset(4);
            // Writes the entry's id, read from field 4 with 0 when absent, as a code point into
            // its two-char slot; a supplementary code point fills both chars, a BMP one only the
            // first.
            Character.toChars(idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0,
                    (char[]) store, index * 2);
            flatbuffers.MetadataItem codepointItem = entry.table();
            int codepointsOffset = codepointItem.offset(16);
            int codepointCount;
            if (codepointsOffset != 0) {
                int vectorStart = codepointsOffset + codepointItem.position;
                int vectorPosition = ((ByteBuffer) codepointItem.buffer).getInt(vectorStart) + vectorStart;
                codepointCount = ((ByteBuffer) codepointItem.buffer).getInt(vectorPosition);
            } else {
                codepointCount = 0;
            }
            // Every entry must list at least one code point; an empty list fails this check before
            // the trie is touched.
            Checks.argument("invalid metadata codepoint length", codepointCount > 0);
            emoji.TrieNode root = (emoji.TrieNode) extra;
            flatbuffers.MetadataItem lengthItem = entry.table();
            int lengthOffset = lengthItem.offset(16);
            int length;
            if (lengthOffset != 0) {
                int vectorStart = lengthOffset + lengthItem.position;
                int vectorPosition = ((ByteBuffer) lengthItem.buffer).getInt(vectorStart) + vectorStart;
                length = ((ByteBuffer) lengthItem.buffer).getInt(vectorPosition);
            } else {
                length = 0;
            }
            // Inserts the entry into the trie over the index range 0 to length - 1 of its code
            // points.
            root.put(entry, 0, length - 1);
        }
        // Once loaded, this holder is the metadata every emoji field's watcher uses.
        a2.EmojiWatcher.metadata = this;
    }

    /**
     * Only sets kind; all four slots stay null.
     */
    public StateHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public StateHolder(inject.ValueSource source, dataflow.DataSource dataSource, scope.TaskScope taskScope) {
        // Kind 24: value, store and extra hold the source, data source and scope; helper is a flow
        // built from an observe block that takes this holder.
        kind = 24;
        source.getClass();
        dataSource.getClass();
        taskScope.getClass();
        value = source;
        this.store = dataSource;
        extra = taskScope;
        dataflow.ObserveBlock block = new dataflow.ObserveBlock(this, null, 7);
        helper = new flows.BlockFlow(block, EmptyCoroutineContext.INSTANCE, Channel.BUFFERED, BufferOverflow.SUSPEND);
    }

    public StateHolder(Context context, ActionMode.Callback callback) {
        // Kind 9: extra collects action-mode wrappers and helper caches menu wrappers, both filled
        // lazily by the callback methods.
        kind = 9;
        this.store = context;
        value = callback;
        extra = new ArrayList<>();
        helper = new collection.ArrayMapLite(0);
    }

    public StateHolder(Cipher cipher) {
        // Kind 17: only store holds the cipher; the other slots stay null.
        kind = 17;
        value = null;
        this.store = cipher;
        extra = null;
        helper = null;
    }

    public StateHolder(String text, String[] parts, String language, channels.SpanData spanData) {
        // Kind 3: the text goes to value, the parts to extra, the language to store and the span
        // data to helper.
        kind = 3;
        value = text;
        extra = parts;
        this.store = language;
        helper = spanData;
    }

    public StateHolder(securestorage.SecureStorage storage, io.flutter.plugin.platform.k_2 platformHandle,
            securestorage.ResultCallback callback, String algorithmChange) {
        // Kind 13: the default branches of onSuccess and onError read the storage from helper, the
        // platform handle from store, the callback from extra and the algorithm-change text from
        // value.
        kind = 13;
        helper = storage;
        this.store = platformHandle;
        extra = callback;
        value = algorithmChange;
    }

    public StateHolder(securestorage.MigrationContext migration, Cipher cipher, HashMap pending,
            com.it_nomads.fluttersecurestorage.ciphers.StorageCipher oldCipher) {
        // Kind 12: value holds the authenticated Cipher, store the decrypted entries still to
        // re-encrypt, and extra the old cipher whose deleteKey method removes its stored key during
        // step 8.
        kind = 12;
        helper = migration;
        value = cipher;
        this.store = pending;
        extra = oldCipher;
    }
}
