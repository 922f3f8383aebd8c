/*
 * Runs a few of the library's jobs under Robolectric, the Android host, and prints what they return:
 * mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
package example;

import android.content.Context;

import app.compat.StateHolder;
import app.platform.PlatformChannelAdapter;

import io.flutter.embedding.engine.EngineMessenger;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // The storage cipher: the first holder makes and wraps an AES-256 key, the second unwraps it.
        KeyPair wrapping = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Cipher wrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        wrap.init(Cipher.ENCRYPT_MODE, wrapping.getPublic());
        Cipher unwrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        unwrap.init(Cipher.DECRYPT_MODE, wrapping.getPrivate());
        securestorage.KeyStoreConfig config = new securestorage.KeyStoreConfig("example_prefs", "example_key");
        byte[] sealed = new StateHolder(context, wrap, config).encrypt("a secret".getBytes(StandardCharsets.UTF_8));
        byte[] opened = new StateHolder(context, unwrap, config).decrypt(sealed);
        System.out.println("storage cipher: " + sealed.length + " bytes sealed, opened to \""
                + new String(opened, StandardCharsets.UTF_8) + "\"");

        // A basic message channel through the engine's messenger: the handler answers each message.
        StateHolder channel = new StateHolder(new EngineMessenger(), "example/echo", e6.StandardCallCodec.INSTANCE, null);
        channel.setMessageHandler((message, reply) -> reply.reply("echo of " + message));
        channel.send("hello", answer -> System.out.println("basic channel: " + answer));

        // The backend factory named "cct" in the manifest's service meta-data.
        Object backend = new PlatformChannelAdapter(1, context).findBackend("cct");
        System.out.println("backend cct: " + backend.getClass().getName());
    }
}
